/*
 * Implements the workflow service over two channels. Reads go straight to the workflow tables
 * through the SQL executor. Every change to a flow or task is marshalled into an Fms command,
 * posted over HTTP to the flow manager, and answered with a reply that is unmarshalled and
 * checked. Lookups of an instance or task try the live tables WFM_PROCEXEC and WFM_TASKEXEC first
 * and fall back to WFM_PROCLOG and WFM_TASKLOG. Activity rows arrive flat with a PARENT_ID, and
 * recursive helpers rebuild them into trees that can splice in sub-flows started from a task. The
 * flow manager address is resolved once per instance and cached, while the command formatter is
 * one static object shared by all instances.
 */
package melletec.jwfm.services;

import java.util.ArrayList;
import java.util.List;

import melletec.jwfm.FlowObjectFactory;
import melletec.jwfm.IFmsFormat;
import melletec.jwfm.TaskAssign;
import melletec.jwfm.command.FmsAck;
import melletec.jwfm.command.FmsFlowAction;
import melletec.jwfm.command.FmsFlowNew;
import melletec.jwfm.command.FmsFlowUpdate;
import melletec.jwfm.command.FmsFlowVariable;
import melletec.jwfm.command.FmsReqTaskAssign;
import melletec.jwfm.command.FmsTaskAction;
import melletec.jwfm.command.FmsTaskAssign;
import melletec.jwfm.command.ICommand;
import melletec.net.HttpRequestProxy;
import melletec.sqlclient.ConnectionInfo;
import melletec.sqlclient.DataMap;
import melletec.sqlclient.ISqlExecutor;
import melletec.sqlclient.PageInfo;
import melletec.sqlclient.QueryTable;
import melletec.sqlclient.SqlClientObjFactory;
import melletec.sqlclient.SqlCondition;
import melletec.sqlclient.SqlLogicType;
import melletec.sqlclient.SqlParamType;
import melletec.sqlclient.SqlQuery;
import melletec.sqlclient.SqlRelationType;
import melletec.sqlclient.SqlValue;
import melletec.sqlclient.TableJoinType;
import melletec.util.StringUtil;

/**
 * 流程服务
 */
public class FlowService implements IFlowService {

	/** 流程管理服务器地址 */
	private String flowServerUrl;
	/**
	 * 命令转换器
	 */
	private static IFmsFormat fmsFormat = FlowObjectFactory.createFmsFormat();
	/**
	 * Every read goes through this executor. It also supplies the SQL parser that renders
	 * condition arrays into clause text for the reports and the task search.
	 */
	private ISqlExecutor sqlExecutor;

	/**
	 * @param sqlExecutor SQL执行器
	 */
	public FlowService(ISqlExecutor sqlExecutor) {
		// Uses an executor built elsewhere. flowServerUrl stays unset until the first command is
		// sent, when getFlowManagerUrl resolves it through this same executor.
		this.sqlExecutor = sqlExecutor;
	}

	/**
	 * @param driver 数据库驱动
	 * @param url 连接地址
	 * @param user 数据库用户名
	 * @param pwd 数据库密码
	 */
	public FlowService(String driver, String url, String user, String pwd) {
		// Builds its own executor from the four connection settings through SqlClientObjFactory;
		// from here on the object behaves as with the other constructor.
		sqlExecutor = SqlClientObjFactory.createSqlExecutor(new ConnectionInfo(driver, url, user, pwd));
	}

	/**
	 * Returns the processes of one type whose PROC_STATE is 10 or 11; processes in any other state
	 * are left out. The type passed in is copied onto every Process rather than read back. The
	 * default flag is 1 only for state 10, so rows in states 10, 11, 11 yield flags 1, 0, 0.
	 */
	@Override
	public ProcessList getProcessList(int processType) throws Exception {
		List<DataMap> pList = sqlExecutor.load(DataMap.class, "SELECT PROC_ID,PROC_NAME,PROC_DESC,PROC_STATE,OBJ_TYPE FROM WFM_PROCESS WHERE PROC_TYPE=%s AND PROC_STATE IN (%s,%s)",
				new SqlValue(processType), new SqlValue(10), new SqlValue(11));
		ProcessList processList = new ProcessList();
		for (DataMap item : pList) {
			Process process = new Process();
			process.setProcessId(Integer.parseInt(item.get("PROC_ID")));
			process.setProcessName(item.get("PROC_NAME"));
			process.setDescription(item.get("PROC_DESC"));
			process.setProcessType(processType);
			process.setDefault(Integer.parseInt(item.get("PROC_STATE")) == 10 ? 1 : 0);
			processList.add(process);
		}
		return processList;
	}

	/**
	 * Builds a process definition from its header row, the variables and the activity tree with
	 * assignment rules. Activities and rules are each loaded in a single query and handed to
	 * getFlowActivity, which links them in memory instead of querying once per node.
	 */
	@Override
	public ProcessInfo getProcess(int processId) throws Exception {
		// The PROC_ID read back from this row is the value the activity query below filters on.
		DataMap processData = sqlExecutor.find(DataMap.class, "SELECT PROC_ID,PROC_NAME,PROC_DESC,PROC_TYPE,OBJ_TYPE FROM WFM_PROCESS WHERE PROC_ID=%s", new SqlValue(processId));
		ProcessInfo processInfo = new ProcessInfo();
		processInfo.setProcessId(Integer.parseInt(processData.get("PROC_ID")));
		processInfo.setObjType(Integer.parseInt(processData.get("OBJ_TYPE")));
		processInfo.setProcessName(processData.get("PROC_NAME"));
		processInfo.setDescription(processData.get("PROC_DESC"));
		processInfo.setProcessType(Integer.parseInt(processData.get("PROC_TYPE")));

		List<DataMap> vars = sqlExecutor.load(DataMap.class, "SELECT VAR_NAME,VAR_TYPE,VAR_VALUE FROM WFM_VARIABLE");
		List<FlowVariable> varList = new ArrayList<FlowVariable>();
		for (DataMap item : vars) {
			FlowVariable var = new FlowVariable();
			var.setName(item.get("VAR_NAME"));
			var.setValue(item.get("VAR_VALUE"));
			var.setType(Integer.parseInt(item.get("VAR_TYPE")));
			varList.add(var);
		}
		processInfo.setVariables(varList);

		List<FlowActivity> actList = new ArrayList<FlowActivity>();
		// The list is attached before it is filled; getFlowActivity appends to this same object,
		// so the ProcessInfo ends up holding the finished tree.
		processInfo.setFlowActivities(actList);
		// ORDER BY PROCACT_ID fixes the order in which siblings are appended, because
		// getFlowActivity walks the rows in list order.
		List<DataMap> acts = sqlExecutor.load(DataMap.class, "SELECT a.ACT_ID,PROCACT_ID,PROCACT_NAME,ACT_PARAM,a.ACT_TYPE,pa.PARENT_ID FROM WFM_PROCACT pa INNER JOIN WFM_ACTIVITY a on pa.ACT_ID=a.ACT_ID WHERE PROC_ID=%s ORDER BY PROCACT_ID",
				new SqlValue(processInfo.getProcessId()));

		// Rules for every activity of the process are fetched in one query; getFlowActivity
		// matches them to nodes by PROCACT_ID.
		List<DataMap> ruleList = sqlExecutor.load(DataMap.class, "SELECT PROCACT_ID,ASSIGN_TYPE,ASSIGN_OBJID,ASSIGN_PARAM FROM WFM_ASSIGNRULE WHERE PROCACT_ID in (SELECT PROCACT_ID FROM WFM_PROCACT WHERE PROC_ID=%s)",
				new SqlValue(processId));

		// Parent id 0 marks the top-level activities, so rows whose PARENT_ID chain never reaches
		// 0 are left out of the tree.
		getFlowActivity(actList, acts, ruleList, 0);
		return processInfo;
	}

	/**
	 * Sends an FmsFlowNew built field by field from the request. A zero state code means success,
	 * and its description is returned to the caller. Any other code raises an Exception carrying
	 * that description. The reply is cast to FmsAck, so a reply of another command type fails with
	 * ClassCastException.
	 */
	@Override
	public String createFlow(FlowNew flowNew) throws Exception {
		FmsFlowNew fmsFlowNew = new FmsFlowNew();
		// The boolean auto-start flag travels as an integer: 1 for true, 0 for false.
		fmsFlowNew.setAutoStart(flowNew.isAutoStart() ? 1 : 0);
		fmsFlowNew.setFlowId(flowNew.getProcessId());
		fmsFlowNew.setParentTaskId(flowNew.getParentTaskID());
		fmsFlowNew.setFlowName(flowNew.getFlowName());
		fmsFlowNew.setProcType(flowNew.getProcessType());
		fmsFlowNew.setObjId(flowNew.getObjId());
		fmsFlowNew.setObjType(flowNew.getObjType());
		fmsFlowNew.setObjName(flowNew.getObjName());
		fmsFlowNew.setCreateUser(flowNew.getCreateUser());
		fmsFlowNew.setCreateUserId(flowNew.getCreateUserId());
		fmsFlowNew.setExtendInfo(flowNew.getExtendInfo());
		fmsFlowNew.setNotifyUrl(flowNew.getNotifyUrl());
		// This is the round trip every command method here uses: marshal, post to the flow manager
		// URL, then unmarshal the reply. On first use, getFlowManagerUrl may query NET_SERVER, and
		// it throws when no server row exists.
		FmsAck ack = (FmsAck) fmsFormat.unmarshal(HttpRequestProxy.send(getFlowManagerUrl(), fmsFormat.marshal(fmsFlowNew)));
		if (ack.getStateCode() != 0) {
			throw new Exception(ack.getStateDesc());
		}
		return ack.getStateDesc();
	}

	/**
	 * Returns the flow header and, for flows not in state 10 or 11, their variables and task-level
	 * activity tree. For state 10 or 11, only the header from getFlowBaseInfo comes back, with no
	 * variables or activities set. An instance found in neither the live table nor the log table
	 * yields null.
	 */
	@Override
	public FlowInfo getFlowInfo(String flowId) throws Exception {
		FlowInfo flowInfo = getFlowBaseInfo(flowId);
		if (flowInfo == null) {
			return null;
		}
		// States 10 and 11 are the ones getFlowView reads from the log tables; here they skip the
		// detail queries altogether.
		boolean isLog = flowInfo.getFlowState() == 10 || flowInfo.getFlowState() == 11;
		if (!isLog) {
			// Variables are read from WFM_VAREXEC and keyed by the instance id.
			List<DataMap> vars = sqlExecutor.load(DataMap.class, "SELECT VAR_NAME,VAR_TYPE,VAR_VALUE FROM WFM_VAREXEC WHERE PROCEXEC_ID=%s", new SqlValue(flowId));
			List<FlowVariable> varList = new ArrayList<FlowVariable>();
			for (DataMap item : vars) {
				FlowVariable var = new FlowVariable();
				var.setName(item.get("VAR_NAME"));
				var.setValue(item.get("VAR_VALUE"));
				var.setType(Integer.parseInt(item.get("VAR_TYPE")));
				varList.add(var);
			}
			flowInfo.setVariables(varList);

			List<FlowActivity> actList = new ArrayList<FlowActivity>();
			flowInfo.setFlowActivities(actList);
			// Tasks come from WFM_TASKEXEC joined to their process activity and activity
			// definition. Each row therefore carries both the node layout (PARENT_ID, PROCACT_ID)
			// and the task's own state and timing.
			List<DataMap> acts = sqlExecutor.load(DataMap.class,
					"SELECT a.ACT_ID,t.PROCACT_ID,PROCACT_NAME,pa.ACT_PARAM,a.ACT_TYPE,pa.PARENT_ID,TASK_ID,TASK_STATE,TASK_PERCENT,TASK_DESC,BACK_TIMES,EXT_TASKID,t.CREATE_TIME,START_TIME,END_TIME,CREATE_USER FROM WFM_TASKEXEC t INNER JOIN WFM_PROCACT pa on t.PROCACT_ID=pa.PROCACT_ID INNER JOIN WFM_ACTIVITY a on pa.ACT_ID=a.ACT_ID WHERE PROCEXEC_ID=%s ORDER BY t.PROCACT_ID",
					new SqlValue(flowId));
			// The rule subquery is filtered by getFlowId, which holds PROC_ID. It therefore
			// returns the rules of the whole process definition rather than of one instance.
			List<DataMap> ruleList = sqlExecutor.load(DataMap.class, "SELECT PROCACT_ID,ASSIGN_TYPE,ASSIGN_OBJID,ASSIGN_PARAM FROM WFM_ASSIGNRULE WHERE PROCACT_ID in (SELECT PROCACT_ID FROM WFM_PROCACT WHERE PROC_ID=%s)",
					new SqlValue(flowInfo.getFlowId()));
			// Passing null for the sub-flows turns sub-flow expansion off, so this tree shows only
			// the instance's own tasks.
			getTaskActivity(actList, acts, ruleList, null, 0);
		}
		return flowInfo;
	}

	/**
	 * Works like getFlowInfo, but without variables and for every state. The tree is built by
	 * getFlowActView, which reads WFM_TASKLOG for states 10 and 11 and WFM_TASKEXEC otherwise.
	 * With deep true, sub-flows started from qualifying tasks are expanded into the tree; with
	 * deep false they are not.
	 */
	@Override
	public FlowInfo getFlowView(String flowId, boolean deep) throws Exception {
		FlowInfo flowInfo = getFlowBaseInfo(flowId);
		if (flowInfo == null) {
			return null;
		}
		boolean isLog = flowInfo.getFlowState() == 10 || flowInfo.getFlowState() == 11;
		List<FlowActivity> actList = getFlowActView(flowId, isLog, deep);
		flowInfo.setFlowActivities(actList);
		return flowInfo;
	}

	/**
	 * Returns the flow header and the history rows from WFM_TASKOVER for one instance. It returns
	 * null when the instance is in neither WFM_PROCEXEC nor WFM_PROCLOG.
	 */
	@Override
	public FlowRecord getFlowRecord(String flowId) throws Exception {
		DataMap flowData = sqlExecutor.find(DataMap.class,
				"SELECT pe.PROCEXEC_ID,pe.PROC_ID,pe.PROC_TYPE,OBJ_ID,OBJ_NAME,pe.OBJ_TYPE,PROC_NAME,START_TIME,START_USER,pe.STATE_DESC,pe.PROC_STATE FROM WFM_PROCEXEC pe INNER JOIN WFM_PROCESS p on pe.PROC_ID=p.PROC_ID WHERE pe.PROCEXEC_ID=%s",
				new SqlValue(flowId));
		// Falls back to the log table with the same columns, for instances no longer present in
		// the live table.
		if (flowData == null) {
			flowData = sqlExecutor.find(DataMap.class,
					"SELECT pe.PROCEXEC_ID,pe.PROC_ID,pe.PROC_TYPE,OBJ_ID,OBJ_NAME,pe.OBJ_TYPE,PROC_NAME,START_TIME,START_USER,pe.STATE_DESC,pe.PROC_STATE FROM WFM_PROCLOG pe INNER JOIN WFM_PROCESS p on pe.PROC_ID=p.PROC_ID WHERE pe.PROCEXEC_ID=%s",
					new SqlValue(flowId));
		}
		if (flowData == null) {
			return null;
		}
		FlowRecord flowRecord = new FlowRecord();
		// setFlowId receives PROC_ID, the process definition id, while the instance id goes to
		// setFlowInstanceId.
		flowRecord.setFlowId(Integer.parseInt(flowData.get("PROC_ID")));
		flowRecord.setFlowType(Integer.parseInt(flowData.get("PROC_TYPE")));
		flowRecord.setFlowInstanceId(flowData.get("PROCEXEC_ID"));
		flowRecord.setObjId(flowData.get("OBJ_ID"));
		flowRecord.setObjName(flowData.get("OBJ_NAME"));
		// An empty or null OBJ_TYPE is read as 0, so a flow with no object type still parses.
		flowRecord.setObjType(Integer.parseInt(StringUtil.isNullOrEmpty(flowData.get("OBJ_TYPE")) ? "0" : flowData.get("OBJ_TYPE")));
		flowRecord.setStartTime(flowData.get("START_TIME"));
		flowRecord.setStartUser(flowData.get("START_USER"));
		flowRecord.setStateDesc(flowData.get("STATE_DESC"));
		flowRecord.setFlowState(Integer.parseInt(flowData.get("PROC_STATE")));
		flowRecord.setFlowName(flowData.get("PROC_NAME"));

		// The history query has no ORDER BY, so items are added in whatever order the database
		// returns. Only WFM_TASKOVER is read, for live and logged instances alike.
		List<DataMap> records = sqlExecutor.load(DataMap.class,
				"SELECT TASK_ID,O.ACT_ID,OLD_STATE,OVER_STATE,TASK_DESC,NTASK_DESC,PROCACT_NAME,EXECUTE_USER,EXECUTE_USERID,START_TIME,END_TIME FROM WFM_TASKOVER O INNER JOIN WFM_PROCACT PA ON O.PROCACT_ID=PA.PROCACT_ID WHERE PROCEXEC_ID=%s", new SqlValue(flowId));
		for (DataMap item : records) {
			RecordItem ritem = new RecordItem();
			ritem.setTaskId(item.get("TASK_ID"));
			ritem.setActId(Integer.parseInt(item.get("ACT_ID")));
			ritem.setOldState(Integer.parseInt(item.get("OLD_STATE")));
			ritem.setTaskState(Integer.parseInt(item.get("OVER_STATE")));
			ritem.setTaskDesc(item.get("TASK_DESC"));
			ritem.setActionDesc(item.get("NTASK_DESC"));
			ritem.setActName(item.get("PROCACT_NAME"));
			ritem.setExecuteUser(item.get("EXECUTE_USER"));
			ritem.setExecuteUserId(item.get("EXECUTE_USERID"));
			ritem.setStartTime(item.get("START_TIME"));
			ritem.setEndTime(item.get("END_TIME"));
			flowRecord.add(ritem);
		}
		return flowRecord;
	}

	/**
	 * Searches instances in WFM_PROCEXEC joined to WFM_PROCESS; instances present only in
	 * WFM_PROCLOG do not appear. Each non-empty filter in FlowSearch becomes one AND condition. An
	 * empty or null filter leaves null in its slot of the conditions array.
	 */
	@Override
	public FlowList searchFlow(FlowSearch flowSearch) throws Exception {
		String objId = flowSearch.getObjId();
		String objName = flowSearch.getObjName();
		String procType = flowSearch.getFlowType();
		String userId = flowSearch.getCreateUserId();
		String createUser = flowSearch.getCreateUser();
		String flowState = flowSearch.getFlowState();
		String flowInstanceId = flowSearch.getFlowInstanceId();
		// objId is matched with In, so a comma list of ids can match several objects; objName uses
		// InLike.
		SqlCondition c0 = StringUtil.isNullOrEmpty(objId) ? null : new SqlCondition("OBJ_ID", objId, SqlLogicType.And, SqlRelationType.In, SqlParamType.String);
		SqlCondition c1 = StringUtil.isNullOrEmpty(objName) ? null : new SqlCondition("OBJ_NAME", objName, SqlLogicType.And, SqlRelationType.InLike, SqlParamType.String);
		// A comma anywhere after the first character picks In; otherwise Equal is used. "3,5"
		// gives In and "3" gives Equal, and ",5" also gives Equal because indexOf returns 0.
		SqlCondition c2 = StringUtil.isNullOrEmpty(procType) ? null : new SqlCondition("p.PROC_TYPE", procType, SqlLogicType.And, procType.indexOf(",") > 0 ? SqlRelationType.In : SqlRelationType.Equal,
				SqlParamType.Numeric);
		SqlCondition c3 = StringUtil.isNullOrEmpty(userId) ? null : new SqlCondition("START_USERID", userId, SqlLogicType.And, SqlRelationType.IEqual, SqlParamType.String);
		SqlCondition c4 = StringUtil.isNullOrEmpty(createUser) ? null : new SqlCondition("START_USER", createUser, SqlLogicType.And, SqlRelationType.ILike, SqlParamType.String);
		// Flow state is always matched with In, so "10,11" matches either state.
		SqlCondition c5 = StringUtil.isNullOrEmpty(flowState) ? null : new SqlCondition("e.PROC_STATE", flowState, SqlLogicType.And, SqlRelationType.In, SqlParamType.Numeric);
		SqlCondition c6 = StringUtil.isNullOrEmpty(flowInstanceId) ? null : new SqlCondition("E.PROCEXEC_ID", flowInstanceId, SqlLogicType.And, SqlRelationType.Equal, SqlParamType.String);
		PageInfo pInfo = new PageInfo();
		pInfo.setPageSize(flowSearch.getPageSize());
		pInfo.setCurrentPage(flowSearch.getCurrentPage());

		SqlQuery sqlQuery = new SqlQuery();
		sqlQuery.keyId = "PROCEXEC_ID";
		// A page size of 0 or less turns paging off and loads every match.
		sqlQuery.isPageResult = flowSearch.getPageSize() > 0;
		sqlQuery.queryTable = new QueryTable("WFM_PROCEXEC", "e");
		sqlQuery.queryTable.AddJoinTable("WFM_PROCESS", "p", "e.PROC_ID=p.PROC_ID", TableJoinType.Inner);
		sqlQuery.resultFields = "PROCEXEC_ID,e.PROC_ID,p.PROC_TYPE,e.PROC_STATE,PROC_NAME,OBJ_ID,OBJ_NAME,e.OBJ_TYPE,START_USER,START_USERID,START_TIME,STATE_DESC,e.FIELD_1";
		sqlQuery.orderString = "";
		sqlQuery.pageInfo = pInfo;
		sqlQuery.conditions = new SqlCondition[] { c0, c1, c2, c3, c4, c5, c6 };

		FlowList flowSet = new FlowList();
		List<DataMap> flowList = sqlExecutor.load(DataMap.class, sqlQuery);
		for (DataMap item : flowList) {
			FlowItem flowItem = new FlowItem();
			flowItem.setFlowInstanceId(item.get("PROCEXEC_ID"));
			flowItem.setFlowId(Integer.parseInt(item.get("PROC_ID")));
			flowItem.setFlowType(Integer.parseInt(item.get("PROC_TYPE")));
			flowItem.setFlowState(Integer.parseInt(item.get("PROC_STATE")));
			flowItem.setFlowName(item.get("PROC_NAME"));
			flowItem.setObjId(item.get("OBJ_ID"));
			flowItem.setObjName(item.get("OBJ_NAME"));
			flowItem.setObjType(Integer.parseInt(StringUtil.isNullOrEmpty(item.get("OBJ_TYPE")) ? "0" : item.get("OBJ_TYPE")));
			flowItem.setCreateUser(item.get("START_USER"));
			flowItem.setCreateUserId(item.get("START_USERID"));
			flowItem.setStartTime(item.get("START_TIME"));
			flowItem.setStateDesc(item.get("STATE_DESC"));
			flowItem.setExtendInfo(item.get("FIELD_1"));
			flowSet.add(flowItem);
		}
		// When the search is paged, the total is read from pInfo after the load has run, not from
		// the rows on this page. Unpaged, the list length is the total, so 37 matches with page
		// size 0 give 37 items and a total of 37.
		flowSet.setTotalCount(flowSearch.getPageSize() > 0 ? pInfo.getRowCount() : flowList.size());
		return flowSet;
	}

	/**
	 * Reads every variable of one instance from WFM_VAREXEC. An instance with no variables, or an
	 * unknown id, yields an empty list rather than null.
	 */
	@Override
	public FlowVariableList getFlowVariable(String flowId) throws Exception {
		List<DataMap> varList = sqlExecutor.load(DataMap.class, "SELECT VAR_NAME,VAR_VALUE,VAR_TYPE FROM WFM_VAREXEC WHERE PROCEXEC_ID=%s", new SqlValue(flowId));
		FlowVariableList flowVariableList = new FlowVariableList();
		for (DataMap item : varList) {
			FlowVariable var = new FlowVariable();
			var.setName(item.get("VAR_NAME"));
			var.setValue(item.get("VAR_VALUE"));
			var.setType(Integer.parseInt(item.get("VAR_TYPE")));
			flowVariableList.add(var);
		}
		return flowVariableList;
	}

	/**
	 * Looks up one variable by instance id and exact name, returning null when no row matches.
	 * Only the live table WFM_VAREXEC is read.
	 */
	@Override
	public FlowVariable getFlowVariable(String flowId, String name) throws Exception {
		DataMap var = sqlExecutor.find(DataMap.class, "SELECT VAR_NAME,VAR_VALUE,VAR_TYPE FROM WFM_VAREXEC WHERE PROCEXEC_ID=%s AND VAR_NAME=%s", new SqlValue(flowId), new SqlValue(name));
		if (var == null) {
			return null;
		}
		FlowVariable flowVariable = new FlowVariable();
		flowVariable.setName(var.get("VAR_NAME"));
		flowVariable.setValue(var.get("VAR_VALUE"));
		flowVariable.setType(Integer.parseInt(var.get("VAR_TYPE")));
		return flowVariable;
	}

	/**
	 * Sends new values for several variables of one instance in a single FmsFlowVariable command.
	 * An empty list returns before any network call. Only the name and value are sent; the type
	 * held on each FlowVariable is not copied.
	 */
	@Override
	public void setFlowVariable(String flowId, FlowVariableList flowVariableList) throws Exception {
		if (flowVariableList.getVariable().isEmpty()) {
			return;
		}
		// The command carries melletec.jwfm.FlowVariable objects, so each service-level variable
		// is copied into one and stamped with the instance id.
		List<melletec.jwfm.FlowVariable> varList = new ArrayList<>();
		for (FlowVariable item : flowVariableList.getVariable()) {
			melletec.jwfm.FlowVariable flowVariable = new melletec.jwfm.FlowVariable();
			flowVariable.setVariableValue(item.getValue());
			flowVariable.setVariableName(item.getName());
			flowVariable.setFlowInstanceId(flowId);
			varList.add(flowVariable);
		}
		FmsFlowVariable fmsFlowVariable = new FmsFlowVariable();
		fmsFlowVariable.setFlowVariableList(varList);
		ICommand command = fmsFormat.unmarshal(HttpRequestProxy.send(getFlowManagerUrl(), fmsFormat.marshal(fmsFlowVariable)));
		// Unlike the other commands, a reply is rejected only when it is an ack with state code
		// -1. An ack with any other code, or a reply of another type, is treated as success.
		if (command.isAck() && ((FmsAck) command).getStateCode() == -1) {
			throw new Exception(((FmsAck) command).getStateDesc());
		}
	}

	/**
	 * Starts an instance by sending an FmsFlowAction with action type 10 and only the instance id;
	 * no user or note is sent. A non-zero state code throws with the ack's description.
	 */
	@Override
	public void startFlow(String flowId) throws Exception {
		FmsFlowAction fmsFlowAction = new FmsFlowAction();
		fmsFlowAction.setActionType(10);
		fmsFlowAction.setFlowInstanceId(flowId);
		FmsAck ack = (FmsAck) fmsFormat.unmarshal(HttpRequestProxy.send(getFlowManagerUrl(), fmsFormat.marshal(fmsFlowAction)));
		if (ack.getStateCode() != 0) {
			throw new Exception(ack.getStateDesc());
		}
	}

	/**
	 * Uses the same round trip as startFlow, with action type 50, and this time includes the
	 * acting user's name and id and a description.
	 */
	@Override
	public void finishFlow(String flowId, String userId, String userName, String desc) throws Exception {
		FmsFlowAction fmsFlowAction = new FmsFlowAction();
		fmsFlowAction.setActionType(50);
		fmsFlowAction.setFlowInstanceId(flowId);
		fmsFlowAction.setActionUser(userName);
		fmsFlowAction.setActionUserId(userId);
		fmsFlowAction.setActionDesc(desc);
		FmsAck ack = (FmsAck) fmsFormat.unmarshal(HttpRequestProxy.send(getFlowManagerUrl(), fmsFormat.marshal(fmsFlowAction)));
		if (ack.getStateCode() != 0) {
			throw new Exception(ack.getStateDesc());
		}
	}

	/**
	 * General form of the flow actions. The caller picks the action type, extend info and whether
	 * the flow manager handles the action asynchronously. The ack description is returned on
	 * success.
	 */
	@Override
	public String flowAction(FlowAction flowAction) throws Exception {
		FmsFlowAction fmsFlowAction = new FmsFlowAction();
		fmsFlowAction.setActionType(flowAction.getActionType());
		fmsFlowAction.setFlowInstanceId(flowAction.getFlowInstanceId());
		fmsFlowAction.setActionUser(flowAction.getActionUser());
		fmsFlowAction.setActionUserId(flowAction.getActionUserId());
		fmsFlowAction.setActionDesc(flowAction.getActionDesc());
		fmsFlowAction.setExtendInfo(flowAction.getExtendInfo());
		fmsFlowAction.setAsync(flowAction.isAsync());
		FmsAck ack = (FmsAck) fmsFormat.unmarshal(HttpRequestProxy.send(getFlowManagerUrl(), fmsFormat.marshal(fmsFlowAction)));
		if (ack.getStateCode() != 0) {
			throw new Exception(ack.getStateDesc());
		}
		return ack.getStateDesc();
	}

	/**
	 * Changes only the object id and object name of an instance; no other field of FmsFlowUpdate
	 * is set here.
	 */
	@Override
	public void updateFlow(FlowUpdate flowUpdate) throws Exception {
		FmsFlowUpdate fmsFlowUpdate = new FmsFlowUpdate();
		fmsFlowUpdate.setFlowId(flowUpdate.getFlowId());
		fmsFlowUpdate.setObjId(flowUpdate.getObjId());
		fmsFlowUpdate.setObjName(flowUpdate.getObjName());
		FmsAck ack = (FmsAck) fmsFormat.unmarshal(HttpRequestProxy.send(getFlowManagerUrl(), fmsFormat.marshal(fmsFlowUpdate)));
		if (ack.getStateCode() != 0) {
			throw new Exception(ack.getStateDesc());
		}
	}

	/**
	 * Sends a task action of type 1 that names the task and the task to move to, along with the
	 * acting user and a note. cssCommitTask differs only in sending type 2.
	 */
	@Override
	public void commitTask(String taskId, String nextTaskId, String userId, String userName, String commitNote) throws Exception {
		FmsTaskAction fmsTaskAction = new FmsTaskAction();
		fmsTaskAction.setActionType(1);
		fmsTaskAction.setTaskId(taskId);
		fmsTaskAction.setNextTaskId(nextTaskId);
		fmsTaskAction.setActionUser(userName);
		fmsTaskAction.setActionUserId(userId);
		fmsTaskAction.setActionDesc(commitNote);
		FmsAck ack = (FmsAck) fmsFormat.unmarshal(HttpRequestProxy.send(getFlowManagerUrl(), fmsFormat.marshal(fmsTaskAction)));
		if (ack.getStateCode() != 0) {
			throw new Exception(ack.getStateDesc());
		}
	}

	/**
	 * Identical to commitTask except for action type 2; a non-zero ack code throws with its
	 * description.
	 */
	@Override
	public void cssCommitTask(String taskId, String nextTaskId, String userId, String userName, String commitNote) throws Exception {
		FmsTaskAction fmsTaskAction = new FmsTaskAction();
		fmsTaskAction.setActionType(2);
		fmsTaskAction.setTaskId(taskId);
		fmsTaskAction.setNextTaskId(nextTaskId);
		fmsTaskAction.setActionUser(userName);
		fmsTaskAction.setActionUserId(userId);
		fmsTaskAction.setActionDesc(commitNote);
		FmsAck ack = (FmsAck) fmsFormat.unmarshal(HttpRequestProxy.send(getFlowManagerUrl(), fmsFormat.marshal(fmsTaskAction)));
		if (ack.getStateCode() != 0) {
			throw new Exception(ack.getStateDesc());
		}
	}

	/**
	 * Sends a pushback as action type 100. The target backTaskId travels in the same nextTaskId
	 * field that commits use. getTasksCanBack lists the tasks that qualify as targets.
	 */
	@Override
	public void pushbackTask(String taskId, String backTaskId, String userId, String userName, String backNote) throws Exception {
		FmsTaskAction fmsTaskAction = new FmsTaskAction();
		fmsTaskAction.setActionType(100);
		fmsTaskAction.setTaskId(taskId);
		fmsTaskAction.setNextTaskId(backTaskId);
		fmsTaskAction.setActionUser(userName);
		fmsTaskAction.setActionUserId(userId);
		fmsTaskAction.setActionDesc(backNote);
		FmsAck ack = (FmsAck) fmsFormat.unmarshal(HttpRequestProxy.send(getFlowManagerUrl(), fmsFormat.marshal(fmsTaskAction)));
		if (ack.getStateCode() != 0) {
			throw new Exception(ack.getStateDesc());
		}
	}

	/**
	 * Same as pushbackTask, with action type 101.
	 */
	@Override
	public void cssPushbackTask(String taskId, String backTaskId, String userId, String userName, String backNote) throws Exception {
		FmsTaskAction fmsTaskAction = new FmsTaskAction();
		fmsTaskAction.setActionType(101);
		fmsTaskAction.setTaskId(taskId);
		fmsTaskAction.setNextTaskId(backTaskId);
		fmsTaskAction.setActionUser(userName);
		fmsTaskAction.setActionUserId(userId);
		fmsTaskAction.setActionDesc(backNote);
		FmsAck ack = (FmsAck) fmsFormat.unmarshal(HttpRequestProxy.send(getFlowManagerUrl(), fmsFormat.marshal(fmsTaskAction)));
		if (ack.getStateCode() != 0) {
			throw new Exception(ack.getStateDesc());
		}
	}

	/**
	 * General form of the task actions above. The action type, async flag and extend info come
	 * from the caller, and the ack description is returned on success.
	 */
	@Override
	public String taskAction(TaskAction taskAction) throws Exception {
		FmsTaskAction fmsTaskAction = new FmsTaskAction();
		fmsTaskAction.setActionType(taskAction.getActionType());
		fmsTaskAction.setTaskId(taskAction.getTaskId());
		fmsTaskAction.setNextTaskId(taskAction.getNextTaskId());
		fmsTaskAction.setActionUser(taskAction.getActionUser());
		fmsTaskAction.setActionUserId(taskAction.getActionUserId());
		fmsTaskAction.setActionDesc(taskAction.getActionDesc());
		fmsTaskAction.setExtendInfo(taskAction.getExtendInfo());
		fmsTaskAction.setAsync(taskAction.isAsync());
		FmsAck ack = (FmsAck) fmsFormat.unmarshal(HttpRequestProxy.send(getFlowManagerUrl(), fmsFormat.marshal(fmsTaskAction)));
		if (ack.getStateCode() != 0) {
			throw new Exception(ack.getStateDesc());
		}
		return ack.getStateDesc();
	}

	/**
	 * Searches live tasks in WFM_TASKEXEC joined to their instance, process activity and activity
	 * definition. Each non-empty filter adds one condition, and the optional request-user filter
	 * adds a nested group. Paging and the total count follow the same rules as searchFlow.
	 */
	@Override
	public TaskList searchTask(TaskSearch taskSearch) throws Exception {
		String taskId = taskSearch.getTaskId();
		String actId = taskSearch.getActId();
		String flowActId = taskSearch.getFlowActId();
		String objId = taskSearch.getObjId();
		String objName = taskSearch.getObjName();
		String procType = taskSearch.getFlowType();
		String taskState = taskSearch.getTaskState();
		String flowState = taskSearch.getFlowState();
		String flowInstanceId = taskSearch.getFlowInstanceId();
		String requestUser = taskSearch.getRequestUser();// @ 任务状态+当前执行人

		String taskType = taskSearch.getActType();
		String createUser = taskSearch.getCreateUser();
		String executeUser = taskSearch.getExecuteUser();
		String minCreateTime = taskSearch.getMinCreateTime();
		String maxCreateTime = taskSearch.getMaxCreateTime();
		SqlCondition c0 = null;
		// When a request user is given, c0 limits the result to tasks that user may act on. It is
		// built from nested condition groups.
		if (!StringUtil.isNullOrEmpty(requestUser)) {
			c0 = new SqlCondition();
			c0.setSqlLogicType(SqlLogicType.And);
			SqlCondition c00 = new SqlCondition();
			c00.setSqlLogicType(SqlLogicType.Or);
			SqlCondition c001 = null;
			// With a non-zero style, only state 1 is tested here, and state 5 is handled by the
			// c01 group below. With style 0, states 1 and 5 both go through the assignment test.
			if (taskSearch.getRequestUserStyle() != 0) {
				c001 = new SqlCondition("TASK_STATE", "1", SqlLogicType.And, SqlRelationType.Equal, SqlParamType.Numeric);
			} else {
				c001 = new SqlCondition("TASK_STATE", "1,5", SqlLogicType.And, SqlRelationType.In, SqlParamType.Numeric);
			}
			// 用户名条件由SQL解析器生成
			String userCond = sqlExecutor.getSqlParser().parseSqlCondition(
					new SqlCondition[] { new SqlCondition("T2.EXECUTE_USERID", requestUser, SqlLogicType.And, SqlRelationType.Equal, SqlParamType.String) });
			// userCond is appended right after the alias and is followed by AND, so the parser's
			// output must open the WHERE clause. The subquery is correlated to the outer alias T
			// through T2.TASK_ID=T.TASK_ID.
			String assignSql = new StringBuilder("SELECT 1 FROM WFM_TASKASSIGN T2 ").append(userCond).append(" AND T2.TASK_ID=T.TASK_ID").toString();
			// The EXISTS condition has no field name; the whole correlated subquery text is its
			// value.
			SqlCondition c002 = new SqlCondition(null, assignSql, SqlLogicType.And, SqlRelationType.Exists, SqlParamType.UnKnow, true);
			c00.getSqlConditions().add(c001);
			c00.getSqlConditions().add(c002);
			c0.getSqlConditions().add(c00);
			// With a non-zero style, c01 (logic Or) adds tasks in state 5 whose own EXECUTE_USERID
			// equals the request user, without needing an assignment row.
			if (taskSearch.getRequestUserStyle() != 0) {
				SqlCondition c01 = new SqlCondition();
				c01.setSqlLogicType(SqlLogicType.Or);
				SqlCondition c011 = new SqlCondition("TASK_STATE", "5", SqlLogicType.And, SqlRelationType.Equal, SqlParamType.Numeric);
				SqlCondition c012 = new SqlCondition("EXECUTE_USERID", requestUser, SqlLogicType.And, SqlRelationType.Equal, SqlParamType.String);
				c01.getSqlConditions().add(c011);
				c01.getSqlConditions().add(c012);
				c0.getSqlConditions().add(c01);
			}

		}
		// Activity ids accept a comma list in the same way as flow types: "11,12" uses In and "11"
		// uses Equal.
		SqlCondition c1 = StringUtil.isNullOrEmpty(actId) ? null : new SqlCondition("T.ACT_ID", actId, SqlLogicType.And, actId.indexOf(",") > 0 ? SqlRelationType.In : SqlRelationType.Equal, SqlParamType.Numeric);
		SqlCondition c2 = StringUtil.isNullOrEmpty(flowActId) ? null : new SqlCondition("T.PROCACT_ID", flowActId, SqlLogicType.And, SqlRelationType.Equal, SqlParamType.Numeric);
		SqlCondition c3 = StringUtil.isNullOrEmpty(objId) ? null : new SqlCondition("T.OBJ_ID", objId, SqlLogicType.And, SqlRelationType.Equal, SqlParamType.String);
		SqlCondition c4 = StringUtil.isNullOrEmpty(procType) ? null : new SqlCondition("T.PROC_TYPE", procType, SqlLogicType.And, procType.indexOf(",") > 0 ? SqlRelationType.In : SqlRelationType.Equal,
				SqlParamType.Numeric);
		// Task state follows the same comma rule: "1,5" uses In and "1" uses Equal.
		SqlCondition c5 = StringUtil.isNullOrEmpty(taskState) ? null : new SqlCondition("TASK_STATE", taskState, SqlLogicType.And, taskState.indexOf(",") > 0 ? SqlRelationType.In : SqlRelationType.Equal,
				SqlParamType.Numeric);
		SqlCondition c6 = StringUtil.isNullOrEmpty(flowInstanceId) ? null : new SqlCondition("T.PROCEXEC_ID", flowInstanceId, SqlLogicType.And, SqlRelationType.Equal, SqlParamType.String);
		// Activity type is always matched with In, so a single value and a list both work.
		SqlCondition c7 = StringUtil.isNullOrEmpty(taskType) ? null : new SqlCondition("A.ACT_TYPE", taskType, SqlLogicType.And, SqlRelationType.In, SqlParamType.Numeric, true);
		SqlCondition c8 = StringUtil.isNullOrEmpty(objName) ? null : new SqlCondition("P.OBJ_NAME", objName, SqlLogicType.And, SqlRelationType.InLike, SqlParamType.String);
		SqlCondition c9 = StringUtil.isNullOrEmpty(createUser) ? null : new SqlCondition("P.START_USER", createUser, SqlLogicType.And, SqlRelationType.ILike, SqlParamType.String);
		// Both time bounds are inclusive and filter on the instance's START_TIME in P, not on the
		// task's own start time.
		SqlCondition c10 = StringUtil.isNullOrEmpty(minCreateTime) ? null : new SqlCondition("P.START_TIME", minCreateTime, SqlLogicType.And, SqlRelationType.ThanEqual, SqlParamType.DateTime);
		SqlCondition c11 = StringUtil.isNullOrEmpty(maxCreateTime) ? null : new SqlCondition("P.START_TIME", maxCreateTime, SqlLogicType.And, SqlRelationType.LessEqual, SqlParamType.DateTime);
		// executeUser matches the task's EXECUTE_USERID exactly, independently of the assignment
		// test in c0.
		SqlCondition c12 = StringUtil.isNullOrEmpty(executeUser) ? null : new SqlCondition("T.EXECUTE_USERID", executeUser, SqlLogicType.And, SqlRelationType.Equal, SqlParamType.String);
		// Flow state here uses Equal, so unlike searchFlow it is compared as a single value.
		SqlCondition c13 = StringUtil.isNullOrEmpty(flowState) ? null : new SqlCondition("P.PROC_STATE", flowState, SqlLogicType.And, SqlRelationType.Equal, SqlParamType.Numeric);
		SqlCondition c14 = StringUtil.isNullOrEmpty(taskId) ? null : new SqlCondition("T.TASK_ID", taskId, SqlLogicType.And, SqlRelationType.Equal, SqlParamType.String);
		PageInfo pInfo = new PageInfo();
		pInfo.setPageSize(taskSearch.getPageSize());
		pInfo.setCurrentPage(taskSearch.getCurrentPage());

		SqlQuery sqlQuery = new SqlQuery();
		sqlQuery.keyId = "TASK_ID";
		sqlQuery.isPageResult = taskSearch.getPageSize() > 0;
		sqlQuery.queryTable = new QueryTable("WFM_TASKEXEC", "T");
		sqlQuery.queryTable.AddJoinTable("WFM_PROCEXEC", "P", "T.PROCEXEC_ID=P.PROCEXEC_ID", TableJoinType.Inner);
		sqlQuery.queryTable.AddJoinTable("WFM_PROCACT", "PA", "PA.PROCACT_ID=T.PROCACT_ID", TableJoinType.Inner);
		sqlQuery.queryTable.AddJoinTable("WFM_ACTIVITY", "A", "PA.ACT_ID=A.ACT_ID", TableJoinType.Inner);
		sqlQuery.orderString = "";
		sqlQuery.pageInfo = pInfo;
		sqlQuery.conditions = new SqlCondition[] { c0, c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12, c13, c14 };
		// Task fields come from T, object and process fields from the instance P, and the display
		// name from PA.
		sqlQuery.resultFields = "TASK_ID,T.ACT_ID,PA.PROCACT_ID,A.ACT_TYPE,PA.PROCACT_NAME,TASK_STATE,TASK_DESC,TASK_PERCENT,EXECUTE_USER,EXECUTE_USERID,T.START_TIME,P.PROC_ID,T.PROCEXEC_ID,T.PROC_TYPE,P.OBJ_ID,P.OBJ_NAME,P.OBJ_TYPE";

		List<DataMap> taskList = sqlExecutor.load(DataMap.class, sqlQuery);
		TaskList taskSet = new TaskList();
		for (DataMap item : taskList) {
			TaskItem taskItem = new TaskItem();
			taskItem.setTaskId(item.get("TASK_ID"));
			taskItem.setActId(Integer.parseInt(item.get("ACT_ID")));
			taskItem.setFlowActId(Integer.parseInt(item.get("PROCACT_ID")));
			taskItem.setActType(Integer.parseInt(item.get("ACT_TYPE")));
			taskItem.setName(item.get("PROCACT_NAME"));
			taskItem.setTaskState(Integer.parseInt(item.get("TASK_STATE")));
			taskItem.setTaskDesc(item.get("TASK_DESC"));
			taskItem.setTaskPercent(item.get("TASK_PERCENT"));
			taskItem.setStartTime(item.get("START_TIME"));
			taskItem.setObjId(item.get("OBJ_ID"));
			taskItem.setObjType(Integer.parseInt(StringUtil.isNullOrEmpty(item.get("OBJ_TYPE")) ? "0" : item.get("OBJ_TYPE")));
			taskItem.setFlowId(Integer.parseInt(item.get("PROC_ID")));
			taskItem.setFlowInstanceId(item.get("PROCEXEC_ID"));
			taskItem.setFlowType(Integer.parseInt(item.get("PROC_TYPE")));
			taskItem.setObjName(item.get("OBJ_NAME"));
			taskItem.setExecuteUser(item.get("EXECUTE_USER"));
			taskItem.setExecuteUserId(item.get("EXECUTE_USERID"));
			taskSet.add(taskItem);
		}
		// The total follows searchFlow: pInfo's row count when paged, the list size otherwise.
		taskSet.setTotalCount(taskSearch.getPageSize() > 0 ? pInfo.getRowCount() : taskList.size());
		return taskSet;
	}

	/**
	 * Reads a task's state from WFM_TASKEXEC, then from WFM_TASKLOG if the task is absent, and
	 * returns null when neither table has it. The table name is bound as a Field-type SqlValue, so
	 * one SQL template serves both tables.
	 */
	public TaskState getTaskState(String taskId) throws Exception {
		String getTaskStateSql = "SELECT TASK_ID,TASK_STATE,TASK_PERCENT,TASK_DESC,START_TIME FROM %s WHERE TASK_ID=%s";
		DataMap taskData = sqlExecutor.find(DataMap.class, getTaskStateSql, new SqlValue("WFM_TASKEXEC", SqlParamType.Field), new SqlValue(taskId));
		if (taskData == null) {
			taskData = sqlExecutor.find(DataMap.class, getTaskStateSql, new SqlValue("WFM_TASKLOG", SqlParamType.Field), new SqlValue(taskId));
		}
		if (taskData == null) {
			return null;
		}
		TaskState taskState = new TaskState();
		taskState.setTaskId(taskData.get("TASK_ID"));
		taskState.setTaskState(Integer.parseInt(taskData.get("TASK_STATE")));
		taskState.setStateDesc(taskData.get("TASK_DESC"));
		taskState.setTaskPercent(taskData.get("TASK_PERCENT"));
		taskState.setStartTime(taskData.get("START_TIME"));
		return taskState;
	}

	/**
	 * Returns full task details, searching WFM_TASKEXEC and then WFM_TASKLOG. For activity type 1
	 * found in the live table, the assignment rule and the assigned users are also loaded. For
	 * logged tasks or other types, those stay unset.
	 */
	@Override
	public TaskInfo getTaskInfo(String taskId) throws Exception {
		boolean taskOver = false;
		String getTaskInfoSql = "SELECT t.TASK_ID,t.PROCEXEC_ID,t.PROC_TYPE,pa.PROC_ID,a.ACT_ID,t.PROCACT_ID,PROCACT_NAME,pa.ACT_PARAM,a.ACT_TYPE,pa.PARENT_ID,TASK_STATE,TASK_PERCENT,TASK_DESC,BACK_TIMES,EXT_TASKID,t.CREATE_TIME,START_TIME,END_TIME,CREATE_USER FROM %s t INNER JOIN WFM_PROCACT pa on t.PROCACT_ID=pa.PROCACT_ID INNER JOIN WFM_ACTIVITY a on pa.ACT_ID=a.ACT_ID WHERE TASK_ID=%s";
		// The table name is bound as a Field value, the same technique getTaskState uses, so one
		// template covers both tables.
		DataMap taskData = sqlExecutor.find(DataMap.class, getTaskInfoSql, new SqlValue("WFM_TASKEXEC", SqlParamType.Field), new SqlValue(taskId));
		if (taskData == null) {
			taskData = sqlExecutor.find(DataMap.class, getTaskInfoSql, new SqlValue("WFM_TASKLOG", SqlParamType.Field), new SqlValue(taskId));
			// taskOver is set as soon as the live lookup misses. If the log lookup also misses,
			// the method returns null before the flag is read.
			taskOver = true;
		}
		if (taskData == null) {
			return null;
		}

		TaskInfo taskInfo = new TaskInfo();
		taskInfo.setTaskId(taskData.get("TASK_ID"));
		taskInfo.setFlowId(Integer.parseInt(taskData.get("PROC_ID")));
		taskInfo.setFlowInstanceId(taskData.get("PROCEXEC_ID"));
		taskInfo.setFlowType(Integer.parseInt(taskData.get("PROC_TYPE")));
		taskInfo.setActId(Integer.parseInt(taskData.get("ACT_ID")));
		taskInfo.setFlowActId(Integer.parseInt(taskData.get("PROCACT_ID")));
		taskInfo.setActType(Integer.parseInt(taskData.get("ACT_TYPE")));
		taskInfo.setName(taskData.get("PROCACT_NAME"));
		taskInfo.setParameter(taskData.get("ACT_PARAM"));
		taskInfo.setTaskState(Integer.parseInt(taskData.get("TASK_STATE")));
		taskInfo.setStateDesc(taskData.get("TASK_DESC"));
		taskInfo.setTaskPercent(taskData.get("TASK_PERCENT"));
		taskInfo.setBackTimes(Integer.parseInt(taskData.get("BACK_TIMES")));
		taskInfo.setExtTaskId(taskData.get("EXT_TASKID"));
		taskInfo.setCreateTime(taskData.get("CREATE_TIME"));
		taskInfo.setStartTime(taskData.get("START_TIME"));
		taskInfo.setEndTime(taskData.get("END_TIME"));
		taskInfo.setCreateUser(taskData.get("CREATE_USER"));
		if (taskInfo.getActType() == 1 && !taskOver) {
			// The rule is looked up by the task's PROCACT_ID; when no rule row exists, assignRule
			// is left unset.
			DataMap ruleData = sqlExecutor.find(DataMap.class, "SELECT PROCACT_ID,ASSIGN_TYPE,ASSIGN_OBJID,ASSIGN_PARAM FROM WFM_ASSIGNRULE WHERE PROCACT_ID=%s",
					new SqlValue(Integer.parseInt(taskData.get("PROCACT_ID"))));
			if (ruleData != null) {
				AssignRule assignRule = new AssignRule();
				assignRule.setAssignObjId(ruleData.get("ASSIGN_OBJID"));
				assignRule.setAssignType(Integer.parseInt(ruleData.get("ASSIGN_TYPE")));
				assignRule.setAssignParam(ruleData.get("ASSIGN_PARAM"));
				taskInfo.setAssignRule(assignRule);
			}

			// Assigned users are read from WFM_TASKASSIGN. No rows gives an empty list here,
			// whereas getTaskAssign goes on to ask the flow manager in that case.
			List<DataMap> teList = sqlExecutor.load(DataMap.class, "SELECT EXECUTE_USER,EXECUTE_USERID FROM WFM_TASKASSIGN WHERE TASK_ID=%s", new SqlValue(taskId));
			List<AssignUser> executorList = new ArrayList<>();
			for (DataMap item : teList) {
				AssignUser taskAssign = new AssignUser();
				taskAssign.setUserId(item.get("EXECUTE_USERID"));
				taskAssign.setUserName(item.get("EXECUTE_USER"));
				executorList.add(taskAssign);
			}
			taskInfo.setAssignUser(executorList);
		}
		return taskInfo;
	}

	/**
	 * Lists the tasks a given task could be pushed back to. These are tasks of the same instance
	 * that share its PARENT_ID, have a smaller PROCACT_ID, and have activity type 1 or 2. The
	 * starting task must be in WFM_TASKEXEC; otherwise an Exception is thrown.
	 */
	@Override
	public TaskList getTasksCanBack(String taskId) throws Exception {
		// The untyped find returns the row as a String array in SELECT order: [0] instance id, [1]
		// parent id, [2] PROCACT_ID. These three values drive the sibling query below.
		String[] taskInfo = sqlExecutor.find("SELECT PROCEXEC_ID,PARENT_ID,PA.PROCACT_ID FROM WFM_PROCACT PA INNER JOIN WFM_TASKEXEC T ON T.PROCACT_ID=PA.PROCACT_ID WHERE TASK_ID=%s", new SqlValue(taskId));
		if (taskInfo == null) {
			throw new Exception("无效的任务");
		}

		// Selects the siblings before the current node. For a task at PROCACT_ID 5 under parent 2,
		// rows 3 and 4 under parent 2 qualify and row 6 does not. Results ascend by PROCACT_ID.
		List<DataMap> taskList = sqlExecutor.load(DataMap.class,
				"SELECT TASK_ID,T.ACT_ID,PA.PROCACT_ID,A.ACT_TYPE,PA.PROCACT_NAME,TASK_STATE,TASK_DESC,TASK_PERCENT,T.START_TIME,PA.PROC_ID,T.PROCEXEC_ID,T.PROC_TYPE,PE.OBJ_TYPE,PE.OBJ_ID,PE.OBJ_NAME" + " FROM WFM_PROCACT PA INNER JOIN WFM_ACTIVITY A ON PA.ACT_ID=A.ACT_ID " + " INNER JOIN WFM_TASKEXEC T on T.PROCACT_ID=PA.PROCACT_ID " + " LEFT JOIN WFM_PROCEXEC PE on T.PROCEXEC_ID=PE.PROCEXEC_ID"
						+ " WHERE T.PROCEXEC_ID=%s AND PARENT_ID=%s AND PA.PROCACT_ID<%s AND A.ACT_TYPE IN (1,2) ORDER BY PA.PROCACT_ID",
				new SqlValue(taskInfo[0]), new SqlValue(taskInfo[1]), new SqlValue(taskInfo[2], SqlParamType.Numeric));
		TaskList taskSet = new TaskList();
		// The total is the list size, since this listing is never paged.
		taskSet.setTotalCount(taskList.size());
		for (DataMap item : taskList) {
			TaskItem taskItem = new TaskItem();
			taskItem.setTaskId(item.get("TASK_ID"));
			taskItem.setActId(Integer.parseInt(item.get("ACT_ID")));
			taskItem.setFlowActId(Integer.parseInt(item.get("PROCACT_ID")));
			taskItem.setActType(Integer.parseInt(item.get("ACT_TYPE")));
			taskItem.setName(item.get("PROCACT_NAME"));
			taskItem.setTaskState(Integer.parseInt(item.get("TASK_STATE")));
			taskItem.setTaskDesc(item.get("TASK_DESC"));
			taskItem.setTaskPercent(item.get("TASK_PERCENT"));
			taskItem.setStartTime(item.get("START_TIME"));
			taskItem.setObjId(item.get("OBJ_ID"));
			taskItem.setObjType(Integer.parseInt(StringUtil.isNullOrEmpty(item.get("OBJ_TYPE")) ? "0" : item.get("OBJ_TYPE")));
			taskItem.setFlowId(Integer.parseInt(item.get("PROC_ID")));
			taskItem.setFlowInstanceId(item.get("PROCEXEC_ID"));
			taskItem.setFlowType(Integer.parseInt(item.get("PROC_TYPE")));
			taskItem.setObjName(item.get("OBJ_NAME"));
			taskSet.add(taskItem);
		}
		return taskSet;
	}

	/**
	 * Mirror of getTasksCanBack that lists later siblings: tasks of the same instance and parent
	 * with a greater PROCACT_ID and activity type 1 or 2. An unknown or finished task throws.
	 */
	@Override
	public TaskList getTasksCanCommit(String taskId) throws Exception {
		String[] taskInfo = sqlExecutor.find("SELECT PROCEXEC_ID,PARENT_ID,PA.PROCACT_ID FROM WFM_PROCACT PA INNER JOIN WFM_TASKEXEC T ON T.PROCACT_ID=PA.PROCACT_ID WHERE TASK_ID=%s", new SqlValue(taskId));
		if (taskInfo == null) {
			throw new Exception("无效的任务");
		}
		// For a task at PROCACT_ID 5 under parent 2, rows 6 and 7 under parent 2 qualify and row 4
		// does not, listed in ascending order.
		List<DataMap> taskList = sqlExecutor.load(DataMap.class,
				"SELECT TASK_ID,T.ACT_ID,PA.PROCACT_ID,A.ACT_TYPE,PA.PROCACT_NAME,TASK_STATE,TASK_DESC,TASK_PERCENT,T.START_TIME,PA.PROC_ID,T.PROCEXEC_ID,T.PROC_TYPE,PE.OBJ_TYPE,PE.OBJ_ID,PE.OBJ_NAME" + " FROM WFM_PROCACT PA INNER JOIN WFM_ACTIVITY A ON PA.ACT_ID=A.ACT_ID"
						+ " INNER JOIN WFM_TASKEXEC T on T.PROCACT_ID=PA.PROCACT_ID" + " LEFT JOIN WFM_PROCEXEC PE on T.PROCEXEC_ID=PE.PROCEXEC_ID" + " WHERE T.PROCEXEC_ID=%s AND PARENT_ID=%s AND PA.PROCACT_ID>%s AND A.ACT_TYPE IN (1,2) ORDER BY PA.PROCACT_ID",
				new SqlValue(taskInfo[0]), new SqlValue(taskInfo[1]), new SqlValue(taskInfo[2], SqlParamType.Numeric));
		TaskList taskSet = new TaskList();
		taskSet.setTotalCount(taskList.size());
		for (DataMap item : taskList) {
			TaskItem taskItem = new TaskItem();
			taskItem.setTaskId(item.get("TASK_ID"));
			taskItem.setActId(Integer.parseInt(item.get("ACT_ID")));
			taskItem.setFlowActId(Integer.parseInt(item.get("PROCACT_ID")));
			taskItem.setActType(Integer.parseInt(item.get("ACT_TYPE")));
			taskItem.setName(item.get("PROCACT_NAME"));
			taskItem.setTaskState(Integer.parseInt(item.get("TASK_STATE")));
			taskItem.setTaskDesc(item.get("TASK_DESC"));
			taskItem.setTaskPercent(item.get("TASK_PERCENT"));
			taskItem.setStartTime(item.get("START_TIME"));
			taskItem.setObjId(item.get("OBJ_ID"));
			taskItem.setObjType(Integer.parseInt(StringUtil.isNullOrEmpty(item.get("OBJ_TYPE")) ? "0" : item.get("OBJ_TYPE")));
			taskItem.setFlowId(Integer.parseInt(item.get("PROC_ID")));
			taskItem.setFlowInstanceId(item.get("PROCEXEC_ID"));
			taskItem.setFlowType(Integer.parseInt(item.get("PROC_TYPE")));
			taskItem.setObjName(item.get("OBJ_NAME"));
			taskSet.add(taskItem);
		}
		return taskSet;
	}

	/**
	 * Returns a task's assigned users from WFM_TASKASSIGN when any rows exist. With no rows, it
	 * asks the flow manager through FmsReqTaskAssign and returns that list instead.
	 */
	@Override
	public AssignUserList getTaskAssign(String taskId) throws Exception {
		AssignUserList assignUserList = new AssignUserList();
		List<DataMap> teList = sqlExecutor.load(DataMap.class, "SELECT EXECUTE_USER,EXECUTE_USERID FROM WFM_TASKASSIGN WHERE TASK_ID=%s", new SqlValue(taskId));
		for (DataMap item : teList) {
			AssignUser assignUser = new AssignUser();
			assignUser.setUserId(item.get("EXECUTE_USERID"));
			assignUser.setUserName(item.get("EXECUTE_USER"));
			assignUserList.add(assignUser);
		}
		if (teList.isEmpty()) {
			FmsReqTaskAssign fmsReqTaskAssign = new FmsReqTaskAssign();
			fmsReqTaskAssign.setTaskId(taskId);
			ICommand command = fmsFormat.unmarshal(HttpRequestProxy.send(getFlowManagerUrl(), fmsFormat.marshal(fmsReqTaskAssign)));
			// Here an ack reply means the request was refused, and its description is thrown
			// whatever its state code. Any other reply is cast to FmsTaskAssign.
			if (command.isAck()) {
				throw new Exception(((FmsAck) command).getStateDesc());
			}
			FmsTaskAssign fmsTaskAssign = (FmsTaskAssign) command;
			// A null assignment list in the reply yields the empty list built above.
			if (fmsTaskAssign.getTaskAssignList() == null) {
				return assignUserList;
			}
			for (TaskAssign item : fmsTaskAssign.getTaskAssignList()) {
				AssignUser assignUser = new AssignUser();
				assignUser.setUserId(item.getUserId());
				assignUser.setUserName(item.getUserName());
				assignUserList.add(assignUser);
			}
		}
		return assignUserList;
	}

	/**
	 * Sends the full assignment list for a task in one FmsTaskAssign, with each entry repeating
	 * the task id. An empty user list is still sent.
	 */
	@Override
	public void taskAssign(String taskId, AssignUserList assignUserList) throws Exception {
		List<TaskAssign> taskAssignList = new ArrayList<TaskAssign>();
		for (AssignUser item : assignUserList.getAssignUser()) {
			TaskAssign taskAssign = new TaskAssign();
			taskAssign.setTaskId(taskId);
			taskAssign.setUserId(item.getUserId());
			taskAssign.setUserName(item.getUserName());
			taskAssignList.add(taskAssign);
		}
		FmsTaskAssign fmsTaskAssign = new FmsTaskAssign();
		fmsTaskAssign.setTaskId(taskId);
		fmsTaskAssign.setTaskAssignList(taskAssignList);
		FmsAck ack = (FmsAck) fmsFormat.unmarshal(HttpRequestProxy.send(getFlowManagerUrl(), fmsFormat.marshal(fmsTaskAssign)));
		if (ack.getStateCode() != 0) {
			throw new Exception(ack.getStateDesc());
		}
	}

	/**
	 * Builds a matrix of current assignments. Columns are activity ids, rows are users, and each
	 * cell counts one user's assigned tasks of one activity. A null or empty userId reports on all
	 * users; otherwise both queries are narrowed to that user. Each cell costs one query, so U
	 * users and A activities make U times A queries.
	 */
	@Override
	public ReportResult userCurrentTaskReport(String userId) throws Exception {
		ReportResult reportResult = new ReportResult();
		List<DataMap> actList = new ArrayList<DataMap>();
		List<DataMap> userList = new ArrayList<DataMap>();
		if (StringUtil.isNullOrEmpty(userId)) {
			// 所有ActId
			actList = sqlExecutor.load(DataMap.class, "SELECT COUNT(*) AS COUNTACT,T.ACT_ID FROM WFM_TASKASSIGN W LEFT JOIN WFM_TASKEXEC T ON T.TASK_ID = W.TASK_ID GROUP BY T.ACT_ID", new SqlValue[] {});
			// 所有UserId
			userList = sqlExecutor.load(DataMap.class, "SELECT COUNT(*) AS COUNTUSER,EXECUTE_USERID FROM WFM_TASKASSIGN GROUP BY EXECUTE_USERID", new SqlValue[] {});
		} else {
			// userId对应的所有ActId
			actList = sqlExecutor.load(DataMap.class, "SELECT COUNT(*) AS COUNTACT,T.ACT_ID FROM WFM_TASKASSIGN W LEFT JOIN WFM_TASKEXEC T ON T.TASK_ID = W.TASK_ID WHERE W.EXECUTE_USERID = %s GROUP BY T.ACT_ID", new SqlValue(
					userId));
			// userId
			userList = sqlExecutor.load(DataMap.class, "SELECT COUNT(*) AS COUNTUSER,EXECUTE_USERID FROM WFM_TASKASSIGN WHERE EXECUTE_USERID = %s GROUP BY EXECUTE_USERID", new SqlValue(userId));
		}
		// reportResult 的 Columns总数
		String[] actIdCol = new String[actList.size()];
		// The report total sums the per-activity counts. For two activities with counts 3 and 2,
		// the columns are their two ids and the total is 5.
		int actIdCount = 0;
		for (int i = 0; i < actList.size(); i++) {
			actIdCol[i] = actList.get(i).get("ACT_ID");
			actIdCount = actIdCount + Integer.valueOf(actList.get(i).get("COUNTACT"));
		}
		reportResult.setColumns(actIdCol);
		// reportResult 的 Total
		reportResult.setTotal(actIdCount);
		// reportResult 的ReportItem
		List<ReportItem> result = new ArrayList<ReportItem>();
		for (DataMap userMap : userList) {
			ReportItem reportItem = new ReportItem();
			reportItem.setName(userMap.get("EXECUTE_USERID"));
			// A row's total comes from the per-user query, separately from the cells, so it counts
			// that user's assignment rows.
			reportItem.setTotal(Integer.valueOf(userMap.get("COUNTUSER")));
			// reportItem 的Vals数组
			int[] countVals = new int[actIdCol.length];
			for (int i = 0; i < actIdCol.length; i++) {
				// The cell counts WFM_TASKEXEC rows of the activity whose TASK_ID has an
				// assignment to the user; the activity id is bound as Numeric.
				List<DataMap> userActList = sqlExecutor.load(DataMap.class,
						"SELECT COUNT(*) AS COUNTACTUSER FROM WFM_TASKEXEC WHERE TASK_ID IN (SELECT TASK_ID FROM WFM_TASKASSIGN WHERE EXECUTE_USERID = %s) AND ACT_ID = %s", new SqlValue(userMap.get("EXECUTE_USERID")),
						new SqlValue(actIdCol[i], SqlParamType.Numeric));
				// COUNT(*) returns one row even for zero matches, so get(0) is always present.
				countVals[i] = Integer.valueOf(userActList.get(0).get("COUNTACTUSER"));
			}
			reportItem.setVals(countVals);
			result.add(reportItem);
		}
		reportResult.setResult(result);
		return reportResult;
	}

	/**
	 * Counts the flow instances users started, from both WFM_PROCEXEC and WFM_PROCLOG. Columns are
	 * process types, rows are starting users, and cells count one user's instances of one type.
	 * The time bounds and the user id filter every query through the shared clause text constr.
	 */
	@Override
	public ReportResult userCreateFlowReport(String userId, String minCreateTime, String maxCreateTime) throws Exception {
		ReportResult reportResult = new ReportResult();
		List<SqlCondition> conds = new ArrayList<SqlCondition>();
		SqlCondition con1 = StringUtil.isNullOrEmpty(minCreateTime) ? null : new SqlCondition("START_TIME", minCreateTime, SqlLogicType.And, SqlRelationType.ThanEqual, SqlParamType.DateTime);
		SqlCondition con2 = StringUtil.isNullOrEmpty(maxCreateTime) ? null : new SqlCondition("START_TIME", maxCreateTime, SqlLogicType.And, SqlRelationType.LessEqual, SqlParamType.DateTime);
		SqlCondition con3 = StringUtil.isNullOrEmpty(userId) ? null : new SqlCondition("START_USERID", userId, SqlLogicType.And, SqlRelationType.Equal, SqlParamType.String);
		// The slots for empty inputs are added as null; the parser receives all three.
		conds.add(con1);
		conds.add(con2);
		conds.add(con3);
		SqlCondition[] condsTemp = new SqlCondition[conds.size()];
		// constr is empty when no condition applies. The queries below append it as-is, and the
		// cell query checks for that case.
		String constr = sqlExecutor.getSqlParser().parseSqlCondition(conds.toArray(condsTemp));
		// UNION, not UNION ALL, merges the two tables, so an identical PROCEXEC_ID and PROC_TYPE
		// pair present in both tables counts once.
		List<DataMap> procList = sqlExecutor.load(
				DataMap.class,

				new StringBuilder().append("SELECT COUNT(*) AS PROCCOUNT, T.PROC_TYPE FROM ").append("(SELECT PROCEXEC_ID,PROC_TYPE FROM WFM_PROCEXEC ").append(constr).append(" UNION ")
						.append("SELECT PROCEXEC_ID,PROC_TYPE FROM WFM_PROCLOG ").append(constr).append(") T GROUP BY T.PROC_TYPE").toString(), new SqlValue[] {});
		// reportResult 的 Columns总数
		int procCount = 0;
		String[] procCols = new String[procList.size()];
		for (int i = 0; i < procList.size(); i++) {
			// The total sums the per-type counts: type 1 with 4 instances and type 2 with 6 give
			// two columns and a total of 10.
			procCount += Integer.valueOf(procList.get(i).get("PROCCOUNT"));
			procCols[i] = procList.get(i).get("PROC_TYPE");
		}
		reportResult.setColumns(procCols);
		// reportResult 的 Total
		reportResult.setTotal(procCount);

		List<DataMap> userList = sqlExecutor.load(
				DataMap.class,
				new StringBuilder().append("SELECT COUNT(*) AS USERCOUNT, T.START_USERID FROM ").append("(SELECT PROCEXEC_ID,START_USERID FROM WFM_PROCEXEC ").append(constr).append(" UNION ")
						.append("SELECT PROCEXEC_ID,START_USERID FROM WFM_PROCLOG ").append(constr).append(") T GROUP BY T.START_USERID").toString(), new SqlValue[] {});

		// reportItem
		List<ReportItem> result = new ArrayList<ReportItem>();
		for (DataMap usermap : userList) {
			ReportItem reportItem = new ReportItem();
			reportItem.setName(usermap.get("START_USERID"));
			reportItem.setTotal(Integer.valueOf(usermap.get("USERCOUNT")));
			// reportItem 的Vals数组
			int[] countVals = new int[procCols.length];
			for (int i = 0; i < procCols.length; i++) {
				String condprocStr = "";
				// With no shared clause, the cell filter must open its own WHERE; with one, it
				// extends the clause by AND. Each branch of the UNION repeats condprocStr, which
				// is why four values are bound: user and type for the live table, then again for
				// the log table.
				if (StringUtil.isNullOrEmpty(constr)) {
					condprocStr = "WHERE START_USERID = %s AND PROC_TYPE = %s";
				} else {
					condprocStr = new StringBuilder().append(constr).append(" AND (START_USERID = %s) AND (PROC_TYPE = %s)").toString();
				}

				List<DataMap> userProcList = sqlExecutor.load(DataMap.class,
						new StringBuilder().append("SELECT COUNT(*) AS USERPROCCOUNT FROM ").append("(SELECT PROCEXEC_ID,START_USERID FROM WFM_PROCEXEC ").append(condprocStr).append(" UNION ")
								.append("SELECT PROCEXEC_ID,START_USERID FROM WFM_PROCLOG ").append(condprocStr).append(") T").toString(), new SqlValue(usermap.get("START_USERID")), new SqlValue(procCols[i],
								SqlParamType.Numeric), new SqlValue(usermap.get("START_USERID")), new SqlValue(procCols[i], SqlParamType.Numeric));
				countVals[i] = Integer.valueOf(userProcList.get(0).get("USERPROCCOUNT"));
			}
			reportItem.setVals(countVals);
			result.add(reportItem);
		}
		reportResult.setResult(result);
		return reportResult;
	}

	/**
	 * Counts task records in WFM_TASKOVER for activities of type 1. Columns are activity ids, rows
	 * are executing users, and cells count one user's records for one activity. The time bounds
	 * apply to the record's START_TIME.
	 */
	@Override
	public ReportResult userTaskExecReport(String userId, String minExecTime, String maxExecTime) throws Exception {
		ReportResult reportResult = new ReportResult();
		List<SqlCondition> conds = new ArrayList<SqlCondition>();
		SqlCondition con1 = StringUtil.isNullOrEmpty(minExecTime) ? null : new SqlCondition("W.START_TIME", minExecTime, SqlLogicType.And, SqlRelationType.ThanEqual, SqlParamType.DateTime);
		SqlCondition con2 = StringUtil.isNullOrEmpty(maxExecTime) ? null : new SqlCondition("W.START_TIME", maxExecTime, SqlLogicType.And, SqlRelationType.LessEqual, SqlParamType.DateTime);
		SqlCondition con3 = StringUtil.isNullOrEmpty(userId) ? null : new SqlCondition("W.EXECUTE_USERID", userId, SqlLogicType.And, SqlRelationType.Equal, SqlParamType.String);
		// This IS NOT NULL test is always present, so constr is never empty and the fixed AND
		// A.ACT_TYPE = 1 appended after it always lands inside a WHERE clause. It also drops
		// records that have no executing user.
		SqlCondition con4 = new SqlCondition("W.EXECUTE_USERID", null, SqlLogicType.And, SqlRelationType.IsNotNull, SqlParamType.String);
		conds.add(con1);
		conds.add(con2);
		conds.add(con3);
		conds.add(con4);
		SqlCondition[] condsTemp = new SqlCondition[conds.size()];
		String constr = sqlExecutor.getSqlParser().parseSqlCondition(conds.toArray(condsTemp));

		List<DataMap> actList = sqlExecutor.load(
				DataMap.class,
				new StringBuilder().append("SELECT COUNT(*) AS ACTCOUNT, W.ACT_ID FROM WFM_TASKOVER W")
						.append(" INNER JOIN WFM_ACTIVITY A ON A.ACT_ID = W.ACT_ID ").append(constr).append(" AND A.ACT_TYPE = 1 GROUP BY W.ACT_ID").toString(), new SqlValue[] {});

		List<DataMap> userList = sqlExecutor.load(
				DataMap.class,
				new StringBuilder().append("SELECT COUNT(*) AS USERCOUNT, W.EXECUTE_USERID FROM WFM_TASKOVER W").append(" INNER JOIN WFM_ACTIVITY A ON A.ACT_ID = W.ACT_ID ").append(constr)
						.append(" AND A.ACT_TYPE = 1 GROUP BY W.EXECUTE_USERID").toString(), new SqlValue[] {});

		// reportResult 的 Columns总数
		int actCount = 0;
		String[] actCols = new String[actList.size()];
		// The total sums the per-activity counts, so it equals the number of type 1 records that
		// pass the filter.
		for (int i = 0; i < actList.size(); i++) {
			actCount += Integer.valueOf(actList.get(i).get("ACTCOUNT"));
			actCols[i] = actList.get(i).get("ACT_ID");
		}
		reportResult.setColumns(actCols);
		// reportResult 的 Total
		reportResult.setTotal(actCount);

		// reportItem
		List<ReportItem> result = new ArrayList<ReportItem>();
		for (DataMap usermap : userList) {
			ReportItem reportItem = new ReportItem();
			reportItem.setName(usermap.get("EXECUTE_USERID"));
			reportItem.setTotal(Integer.valueOf(usermap.get("USERCOUNT")));
			// reportItem 的Vals数组
			int[] countVals = new int[actCols.length];
			for (int i = 0; i < actCols.length; i++) {

				// Each cell reruns the shared filter with the user and activity added; U users and
				// A activities make U times A queries.
				List<DataMap> userActList = sqlExecutor.load(
						DataMap.class,
						new StringBuilder().append("SELECT COUNT(*) AS USERACTCOUNT FROM WFM_TASKOVER W").append(" INNER JOIN WFM_ACTIVITY A ON A.ACT_ID = W.ACT_ID ").append(constr)
								.append(" AND A.ACT_TYPE = 1 AND (W.EXECUTE_USERID = %s) AND (W.ACT_ID = %s)").toString(), new SqlValue(usermap.get("EXECUTE_USERID")), new SqlValue(actCols[i],
								SqlParamType.Numeric));
				countVals[i] = Integer.valueOf(userActList.get(0).get("USERACTCOUNT"));
			}
			reportItem.setVals(countVals);
			result.add(reportItem);
		}
		reportResult.setResult(result);
		return reportResult;
	}

	/**
	 * Uses the same records as userTaskExecReport with the axes swapped: columns are executing
	 * users and rows are activity ids. An optional comma list of activity ids narrows the records
	 * through In.
	 */
	@Override
	public ReportResult taskExecReport(String actIds, String minExecTime, String maxExecTime) throws Exception {
		ReportResult reportResult = new ReportResult();
		List<SqlCondition> conds = new ArrayList<SqlCondition>();
		SqlCondition con1 = StringUtil.isNullOrEmpty(minExecTime) ? null : new SqlCondition("W.START_TIME", minExecTime, SqlLogicType.And, SqlRelationType.ThanEqual, SqlParamType.DateTime);
		SqlCondition con2 = StringUtil.isNullOrEmpty(maxExecTime) ? null : new SqlCondition("W.START_TIME", maxExecTime, SqlLogicType.And, SqlRelationType.LessEqual, SqlParamType.DateTime);
		SqlCondition con3 = StringUtil.isNullOrEmpty(actIds) ? null : new SqlCondition("W.ACT_ID", actIds, SqlLogicType.And, SqlRelationType.In, SqlParamType.Numeric);
		// As in `userTaskExecReport`, this condition keeps the parsed clause from being empty.
		SqlCondition con4 = new SqlCondition("W.EXECUTE_USERID", null, SqlLogicType.And, SqlRelationType.IsNotNull, SqlParamType.String);
		conds.add(con1);
		conds.add(con2);
		conds.add(con3);
		conds.add(con4);
		SqlCondition[] condsTemp = new SqlCondition[conds.size()];
		String constr = sqlExecutor.getSqlParser().parseSqlCondition(conds.toArray(condsTemp));

		// Only activities of type 1 are counted. The executing users are the columns and each
		// activity is a row.
		List<DataMap> userList = sqlExecutor.load(
				DataMap.class,
				new StringBuilder().append("SELECT COUNT(*) AS USERCOUNT, W.EXECUTE_USERID FROM WFM_TASKOVER W").append(" INNER JOIN WFM_ACTIVITY A ON A.ACT_ID = W.ACT_ID ").append(constr)
						.append(" AND A.ACT_TYPE = 1 GROUP BY W.EXECUTE_USERID").toString(), new SqlValue[] {});

		List<DataMap> actList = sqlExecutor.load(
				DataMap.class,
				new StringBuilder().append("SELECT COUNT(*) AS ACTCOUNT, W.ACT_ID FROM WFM_TASKOVER W")
						.append(" INNER JOIN WFM_ACTIVITY A ON A.ACT_ID = W.ACT_ID ").append(constr).append(" AND A.ACT_TYPE = 1 GROUP BY W.ACT_ID").toString(), new SqlValue[] {});

		// reportResult 的 Columns总数
		int userCount = 0;
		// The total sums the per-user counts, which matches the per-activity sum because both
		// group the same filtered records.
		String[] userCols = new String[userList.size()];
		for (int i = 0; i < userList.size(); i++) {
			userCount += Integer.valueOf(userList.get(i).get("USERCOUNT"));
			userCols[i] = userList.get(i).get("EXECUTE_USERID");
		}
		reportResult.setColumns(userCols);
		// reportResult 的 Total
		reportResult.setTotal(userCount);

		// reportItem
		List<ReportItem> result = new ArrayList<ReportItem>();
		for (DataMap actmap : actList) {
			ReportItem reportItem = new ReportItem();
			reportItem.setName(actmap.get("ACT_ID"));
			reportItem.setTotal(Integer.valueOf(actmap.get("ACTCOUNT")));
			// reportItem 的Vals数组
			int[] countVals = new int[userCols.length];
			for (int i = 0; i < userCols.length; i++) {
				// The bind order follows the text: the activity id as Numeric first, then the user
				// id.
				List<DataMap> actUserList = sqlExecutor.load(
						DataMap.class,
						new StringBuilder().append("SELECT COUNT(*) AS ACTUSERCOUNT FROM WFM_TASKOVER W").append(" INNER JOIN WFM_ACTIVITY A ON A.ACT_ID = W.ACT_ID ").append(constr)
								.append(" AND A.ACT_TYPE = 1 AND (W.ACT_ID = %s) AND (W.EXECUTE_USERID = %s)").toString(), new SqlValue(actmap.get("ACT_ID"), SqlParamType.Numeric),
						new SqlValue(userCols[i]));
				countVals[i] = Integer.valueOf(actUserList.get(0).get("ACTUSERCOUNT"));
			}
			reportItem.setVals(countVals);
			result.add(reportItem);
		}
		reportResult.setResult(result);
		return reportResult;
	}

	/**
	 * 获取流程基本信息
	 */
	private FlowInfo getFlowBaseInfo(String flowId) throws Exception {
		// Reads the instance row from WFM_PROCEXEC, joined to WFM_PROCESS for the process name,
		// and retries WFM_PROCLOG with the same columns when no live row exists.
		DataMap flowData = sqlExecutor.find(DataMap.class,
				"SELECT pe.PROCEXEC_ID,pe.PROC_ID,pe.NOTIFY_URL,pe.PROC_TYPE,OBJ_ID,OBJ_NAME,pe.OBJ_TYPE,PROC_NAME,START_TIME,START_USER,pe.STATE_DESC,pe.PROC_STATE,pe.FIELD_1 FROM WFM_PROCEXEC pe INNER JOIN WFM_PROCESS p on pe.PROC_ID=p.PROC_ID WHERE pe.PROCEXEC_ID=%s",
				new SqlValue(flowId));
		if (flowData == null) {
			flowData = sqlExecutor.find(DataMap.class,
					"SELECT pe.PROCEXEC_ID,pe.PROC_ID,pe.NOTIFY_URL,pe.PROC_TYPE,OBJ_ID,OBJ_NAME,pe.OBJ_TYPE,PROC_NAME,START_TIME,START_USER,pe.STATE_DESC,pe.PROC_STATE,pe.FIELD_1 FROM WFM_PROCLOG pe INNER JOIN WFM_PROCESS p on pe.PROC_ID=p.PROC_ID WHERE pe.PROCEXEC_ID=%s",
					new SqlValue(flowId));
		}
		// Returns null when the instance is in neither table; getFlowInfo and getFlowView pass
		// that null on to their callers.
		if (flowData == null) {
			return null;
		}
		FlowInfo flowInfo = new FlowInfo();
		flowInfo.setFlowId(Integer.parseInt(flowData.get("PROC_ID")));
		flowInfo.setFlowType(Integer.parseInt(flowData.get("PROC_TYPE")));
		flowInfo.setFlowInstanceId(flowData.get("PROCEXEC_ID"));
		flowInfo.setObjId(flowData.get("OBJ_ID"));
		flowInfo.setObjName(flowData.get("OBJ_NAME"));
		flowInfo.setObjType(Integer.parseInt(StringUtil.isNullOrEmpty(flowData.get("OBJ_TYPE")) ? "0" : flowData.get("OBJ_TYPE")));
		flowInfo.setStartTime(flowData.get("START_TIME"));
		flowInfo.setStartUser(flowData.get("START_USER"));
		flowInfo.setStateDesc(flowData.get("STATE_DESC"));
		// PROC_STATE becomes the flow state that callers test for 10 or 11 to choose the log
		// tables.
		flowInfo.setFlowState(Integer.parseInt(flowData.get("PROC_STATE")));
		flowInfo.setFlowName(flowData.get("PROC_NAME"));
		flowInfo.setExtendInfo(flowData.get("FIELD_1"));
		flowInfo.setNotifyUrl(flowData.get("NOTIFY_URL"));
		return flowInfo;
	}

	/**
	 * Rebuilds the activity tree from flat rows. Each call scans every row, keeps those whose
	 * PARENT_ID equals parentId, and appends a node for each in row order. It then recurses with
	 * that node's PROCACT_ID. For rows 1 under 0, 2 under 1 and 3 under 0, the top list is [1, 3]
	 * and node 1 holds [2]. Each node costs a full scan, so n rows take about n squared steps.
	 * PARENT_ID links must not form a cycle.
	 */
	private void getFlowActivity(List<FlowActivity> actList, List<DataMap> acts, List<DataMap> ruleList, int parentId) {
		for (DataMap item : acts) {
			int thisParentId = Integer.parseInt(item.get("PARENT_ID"));
			if (parentId == thisParentId) {
				int procActId = Integer.parseInt(item.get("PROCACT_ID"));
				FlowActivity act = new FlowActivity();
				act.setFlowActId(procActId);
				act.setActId(Integer.parseInt(item.get("ACT_ID")));
				act.setActType(Integer.parseInt(item.get("ACT_TYPE")));
				act.setName(item.get("PROCACT_NAME"));
				act.setParameter(item.get("ACT_PARAM"));
				// Only activities of type 1 carry an assignment rule. The first rule row with the
				// same PROCACT_ID is used, and the scan stops there.
				if (act.getActType() == 1) {
					for (DataMap ruleItem : ruleList) {
						int thisProcActId = Integer.parseInt(ruleItem.get("PROCACT_ID"));
						if (procActId == thisProcActId) {
							AssignRule assignRule = new AssignRule();
							assignRule.setAssignObjId(ruleItem.get("ASSIGN_OBJID"));
							assignRule.setAssignType(Integer.parseInt(ruleItem.get("ASSIGN_TYPE")));
							assignRule.setAssignParam(ruleItem.get("ASSIGN_PARAM"));
							act.setAssignRule(assignRule);
							break;
						}
					}
				}
				// The node is added before its children list exists; the recursive call then
				// writes into the list object already attached to it.
				actList.add(act);
				act.setFlowActivities(new ArrayList<FlowActivity>());
				getFlowActivity(act.getFlowActivities(), acts, ruleList, procActId);
			}
		}
	}

	/**
	 * Task-level version of getFlowActivity: the same parent-driven recursion over rows in list
	 * order, with task state, times and creator copied onto each node. When subFlows is non-null,
	 * it also replaces qualifying nodes with the trees of sub-flows started from them.
	 */
	private void getTaskActivity(List<FlowActivity> actList, List<DataMap> acts, List<DataMap> ruleList, List<DataMap> subFlows, int parentId) {
		for (DataMap item : acts) {
			int thisParentId = Integer.parseInt(item.get("PARENT_ID"));
			if (parentId == thisParentId) {
				int procActId = Integer.parseInt(item.get("PROCACT_ID"));
				FlowActivity act = new FlowActivity();
				act.setTaskId(item.get("TASK_ID"));
				act.setFlowActId(procActId);
				act.setActId(Integer.parseInt(item.get("ACT_ID")));
				act.setActType(Integer.parseInt(item.get("ACT_TYPE")));
				act.setName(item.get("PROCACT_NAME"));
				act.setParameter(item.get("ACT_PARAM"));
				act.setTaskState(Integer.parseInt(item.get("TASK_STATE")));
				act.setStateDesc(item.get("TASK_DESC"));
				act.setTaskPercent(item.get("TASK_PERCENT"));
				act.setExtTaskId(item.get("EXT_TASKID"));
				act.setCreateTime(item.get("CREATE_TIME"));
				act.setStartTime(item.get("START_TIME"));
				act.setEndTime(item.get("END_TIME"));
				act.setCreateUser(item.get("CREATE_USER"));
				if (act.getActType() == 1) {
					for (DataMap ruleItem : ruleList) {
						int thisProcActId = Integer.parseInt(ruleItem.get("PROCACT_ID"));
						if (procActId == thisProcActId) {
							AssignRule assignRule = new AssignRule();
							assignRule.setAssignObjId(ruleItem.get("ASSIGN_OBJID"));
							assignRule.setAssignType(Integer.parseInt(ruleItem.get("ASSIGN_TYPE")));
							assignRule.setAssignParam(ruleItem.get("ASSIGN_PARAM"));
							act.setAssignRule(assignRule);
							break;
						}
					}
				}

				boolean hasSubFlow = false;
				// Expansion applies only to activity type 2 with ACT_ID strictly between 9100 and
				// 9200. getFlowActView uses the same test when collecting parent task ids, so both
				// sides agree on which nodes can carry sub-flows.
				if (act.getActType() == 2 && subFlows != null && act.getActId() > 9100 && act.getActId() < 9200) {
					List<List<FlowActivity>> parallelFlows = new ArrayList<>();

					for (DataMap sub : subFlows) {
						// A sub-flow belongs to this node when its PARENT_TASKID equals the node's
						// task id. An IS_LOG value of "1" makes the nested view read WFM_TASKLOG.
						if (act.getTaskId().equals(sub.get("PARENT_TASKID"))) {
							try {
								// deep is passed as true, so sub-flows of sub-flows expand too. A
								// sub-flow whose view throws is skipped and does not set
								// hasSubFlow.
								parallelFlows.add(getFlowActView(sub.get("PROCEXEC_ID"), "1".equals(sub.get("IS_LOG")), true));
								hasSubFlow = true;
							} catch (Exception e) {
							}
						}
					}
					// A single sub-flow is spliced in place, with its top-level activities joining
					// this list directly. Two or more are wrapped in one node of act type 12 that
					// holds one type 10 branch per sub-flow, so three sub-flows give one wrapper
					// with three branches.
					if (parallelFlows.size() == 1) {
						actList.addAll(parallelFlows.get(0));
					} else if (parallelFlows.size() > 1) {
						FlowActivity parallelAct = new FlowActivity();
						parallelAct.setActId(10201);
						parallelAct.setName("并行");
						parallelAct.setActType(12);
						parallelAct.setFlowActivities(new ArrayList<>());
						for (List<FlowActivity> seqNode : parallelFlows) {

							FlowActivity seqAct = new FlowActivity();
							seqAct.setActType(10);
							seqAct.setActId(10001);
							seqAct.setName("流程分支");
							seqAct.setFlowActivities(seqNode);
							parallelAct.getFlowActivities().add(seqAct);
						}
						actList.add(parallelAct);
					}
				}
				// When any sub-flow loaded, the node itself and its own children are omitted.
				// Otherwise the node is added and its children are built as usual.
				if (!hasSubFlow) {
					actList.add(act);
					act.setFlowActivities(new ArrayList<FlowActivity>());
					getTaskActivity(act.getFlowActivities(), acts, ruleList, subFlows, procActId);
				}
			}
		}
	}

	/**
	 * Builds an instance's task tree from WFM_TASKLOG when isLog is true and from WFM_TASKEXEC
	 * otherwise. With deep set, it first collects the tasks that may have started sub-flows and
	 * loads those sub-flows, then lets getTaskActivity expand them. ruleList stays empty, so nodes
	 * built on this path carry no assignment rule.
	 */
	private List<FlowActivity> getFlowActView(String flowId, boolean isLog, boolean deep) throws Exception {
		List<FlowActivity> actList = new ArrayList<FlowActivity>();
		List<DataMap> ruleList = new ArrayList<DataMap>();
		List<DataMap> acts = null;
		List<String> subflowParentIds = new ArrayList<String>();
		if (isLog) {
			acts = sqlExecutor
					.load(DataMap.class,
							"SELECT a.ACT_ID,t.PROCACT_ID,PROCACT_NAME,a.ACT_TYPE,pa.PARENT_ID,TASK_ID,TASK_STATE,TASK_PERCENT,TASK_DESC,BACK_TIMES,EXT_TASKID,t.CREATE_TIME,START_TIME,END_TIME,CREATE_USER FROM WFM_TASKLOG t INNER JOIN WFM_PROCACT pa on t.PROCACT_ID=pa.PROCACT_ID INNER JOIN WFM_ACTIVITY a on pa.ACT_ID=a.ACT_ID WHERE PROCEXEC_ID=%s ORDER BY t.PROCACT_ID",
							new SqlValue(flowId));
		} else {
			acts = sqlExecutor
					.load(DataMap.class,
							"SELECT a.ACT_ID,t.PROCACT_ID,PROCACT_NAME,a.ACT_TYPE,pa.PARENT_ID,TASK_ID,TASK_STATE,TASK_PERCENT,TASK_DESC,BACK_TIMES,EXT_TASKID,t.CREATE_TIME,START_TIME,END_TIME,CREATE_USER FROM WFM_TASKEXEC t INNER JOIN WFM_PROCACT pa on t.PROCACT_ID=pa.PROCACT_ID INNER JOIN WFM_ACTIVITY a on pa.ACT_ID=a.ACT_ID WHERE PROCEXEC_ID=%s ORDER BY t.PROCACT_ID",
							new SqlValue(flowId));
		}
		for (DataMap act : acts) {
			int actType = Integer.parseInt(act.get("ACT_TYPE"));
			int actId = Integer.parseInt(act.get("ACT_ID"));
			int taskState = Integer.parseInt(act.get("TASK_STATE"));
			// Candidates are type 2 activities with ACT_ID strictly between 9100 and 9200 and a
			// TASK_STATE other than 0. With deep false, none are collected.
			if (deep && actType == 2 && taskState != 0 && actId > 9100 && actId < 9200) {
				subflowParentIds.add(act.get("TASK_ID"));
			}
		}

		List<DataMap> subFlowIds = null;
		if (!subflowParentIds.isEmpty()) {
			// The task ids are quoted and comma-joined into text for the IN list, so ids a and b
			// become 'a','b'.
			String taskIds = new StringBuilder().append("'").append(StringUtil.join(String.class, subflowParentIds, "','")).append("'").toString();
			// Live sub-flows are tagged IS_LOG '0' and logged ones '1', so the recursive view for
			// each sub-flow reads its own table.
			subFlowIds = sqlExecutor.load(DataMap.class, new StringBuilder().append("SELECT PROCEXEC_ID,PARENT_TASKID,'0' as IS_LOG FROM WFM_PROCEXEC WHERE PARENT_TASKID IN (").append(taskIds)
					.append(")").toString());
			subFlowIds.addAll(sqlExecutor.load(DataMap.class, new StringBuilder().append("SELECT PROCEXEC_ID,PARENT_TASKID,'1' as IS_LOG FROM WFM_PROCLOG WHERE PARENT_TASKID IN (").append(taskIds)
					.append(")").toString()));
		}
		// subFlowIds stays null when no candidate was found, which turns expansion off in
		// getTaskActivity.
		getTaskActivity(actList, acts, ruleList, subFlowIds, 0);
		return actList;
	}

	/**
	 * Returns the cached flow manager URL. On first use, it reads HOST_IP and HOST_PORT from the
	 * NET_SERVER row with SERVER_TYPE 10 and WORK_MODE 1 and caches the result. When no such row
	 * exists, it throws, and the next call tries the lookup again.
	 */
	private String getFlowManagerUrl() throws Exception {
		if (!StringUtil.isNullOrEmpty(flowServerUrl)) {
			return flowServerUrl;
		}
		String[] wfmServer = sqlExecutor.find("SELECT HOST_IP,HOST_PORT FROM NET_SERVER WHERE SERVER_TYPE=10 AND WORK_MODE=1", new SqlValue[] {});
		if (wfmServer != null) {
			flowServerUrl = new StringBuffer("http://").append(wfmServer[0]).append(":").append(wfmServer[1]).toString();
			return flowServerUrl;
		}
		throw new Exception("未找到流程服务器信息");
	}

	public static void main(String[] args) {
	}
}
