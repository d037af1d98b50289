package melletec.jwfm.services;

/**
 * 流程服务接口
 */
public interface IFlowService {

	/** 获取某类型的流程定义列表 */
	ProcessList getProcessList(int processType) throws Exception;

	/** 获取流程定义（变量、节点树、分配规则） */
	ProcessInfo getProcess(int processId) throws Exception;

	/** 新建流程，返回流程服务器给出的流程实例ID */
	String createFlow(FlowNew flowNew) throws Exception;

	/** 获取流程实例信息 */
	FlowInfo getFlowInfo(String flowId) throws Exception;

	/** 获取流程实例视图，deep时展开子流程 */
	FlowInfo getFlowView(String flowId, boolean deep) throws Exception;

	/** 获取流程实例执行记录 */
	FlowRecord getFlowRecord(String flowId) throws Exception;

	/** 查询流程实例 */
	FlowList searchFlow(FlowSearch flowSearch) throws Exception;

	/** 获取流程实例的所有变量 */
	FlowVariableList getFlowVariable(String flowId) throws Exception;

	/** 获取流程实例的指定变量 */
	FlowVariable getFlowVariable(String flowId, String name) throws Exception;

	/** 设置流程变量 */
	void setFlowVariable(String flowId, FlowVariableList flowVariableList) throws Exception;

	/** 启动流程 */
	void startFlow(String flowId) throws Exception;

	/** 结束流程 */
	void finishFlow(String flowId, String userId, String userName, String desc) throws Exception;

	/** 流程操作 */
	String flowAction(FlowAction flowAction) throws Exception;

	/** 更新流程 */
	void updateFlow(FlowUpdate flowUpdate) throws Exception;

	/** 提交任务 */
	void commitTask(String taskId, String nextTaskId, String userId, String userName, String commitNote) throws Exception;

	/** 提交任务(CSS) */
	void cssCommitTask(String taskId, String nextTaskId, String userId, String userName, String commitNote) throws Exception;

	/** 回退任务 */
	void pushbackTask(String taskId, String backTaskId, String userId, String userName, String backNote) throws Exception;

	/** 回退任务(CSS) */
	void cssPushbackTask(String taskId, String backTaskId, String userId, String userName, String backNote) throws Exception;

	/** 任务操作 */
	String taskAction(TaskAction taskAction) throws Exception;

	/** 查询任务 */
	TaskList searchTask(TaskSearch taskSearch) throws Exception;

	/** 获取任务详细信息 */
	TaskInfo getTaskInfo(String taskId) throws Exception;

	/** 获取可回退到的任务 */
	TaskList getTasksCanBack(String taskId) throws Exception;

	/** 获取可提交到的任务 */
	TaskList getTasksCanCommit(String taskId) throws Exception;

	/** 获取任务执行人 */
	AssignUserList getTaskAssign(String taskId) throws Exception;

	/** 分配任务执行人 */
	void taskAssign(String taskId, AssignUserList assignUserList) throws Exception;

	/** 用户当前任务统计 */
	ReportResult userCurrentTaskReport(String userId) throws Exception;

	/** 用户创建流程统计 */
	ReportResult userCreateFlowReport(String userId, String minCreateTime, String maxCreateTime) throws Exception;

	/** 用户任务执行统计 */
	ReportResult userTaskExecReport(String userId, String minExecTime, String maxExecTime) throws Exception;

	/** 节点任务执行统计 */
	ReportResult taskExecReport(String actIds, String minExecTime, String maxExecTime) throws Exception;
}
