/*
 * Command-line demo of IFlowService. It connects with the driver, URL, user and password in
 * args[0] to args[3], then lists the process definitions of the type in args[4], each with its
 * activity tree. Finally it creates and starts a flow from the first listed definition. Data goes
 * from getProcessList to getProcess for each entry, then to createFlow, whose returned instance id
 * is passed to startFlow.
 */
import java.util.List;

import melletec.jwfm.services.FlowActivity;
import melletec.jwfm.services.FlowNew;
import melletec.jwfm.services.FlowService;
import melletec.jwfm.services.IFlowService;
import melletec.jwfm.services.Process;
import melletec.jwfm.services.ProcessList;

/**
 * FlowService示例：列出某类型的流程定义及其节点树，再新建并启动第一个流程。
 * 
 * 参数：数据库驱动 连接地址 用户名 密码 流程类型
 */
public class FlowServiceExample {

	public static void main(String[] args) throws Exception {
		// Fewer than five arguments ends with ArrayIndexOutOfBoundsException here or on the next
		// line.
		IFlowService service = new FlowService(args[0], args[1], args[2], args[3]);
		// A non-numeric type argument makes Integer.parseInt throw NumberFormatException.
		int processType = Integer.parseInt(args[4]);
		ProcessList processList = service.getProcessList(processType);
		for (Process process : processList.getProcess()) {
			// A definition whose getDefault() equals 1 is marked as the default one.
			System.out.println(process.getProcessId() + " " + process.getProcessName() + (process.getDefault() == 1 ? " (默认)" : ""));
			print(service.getProcess(process.getProcessId()).getFlowActivities(), "  ");
		}
		// With no definitions of this type nothing is created, since the steps below read element
		// 0.
		if (processList.getProcess().isEmpty()) {
			return;
		}
		// autoStart stays false, so the flow is started by the separate startFlow call on the id
		// that createFlow returns.
		FlowNew flowNew = new FlowNew();
		flowNew.setProcessId(processList.getProcess().get(0).getProcessId());
		flowNew.setProcessType(processType);
		flowNew.setFlowName(processList.getProcess().get(0).getProcessName());
		flowNew.setCreateUserId("example");
		String flowId = service.createFlow(flowNew);
		service.startFlow(flowId);
		System.out.println("新建并启动流程: " + flowId);
	}

	/**
	 * Prints each activity two spaces deeper per nesting level, adding the assigned object id only
	 * when a rule is present. The recursion needs a non-null child list, possibly empty, on every
	 * node.
	 */
	private static void print(List<FlowActivity> activities, String indent) {
		for (FlowActivity activity : activities) {
			System.out.println(indent + activity.getFlowActId() + " " + activity.getName() + (activity.getAssignRule() == null ? "" : " 分配: " + activity.getAssignRule().getAssignObjId()));
			print(activity.getFlowActivities(), indent + "  ");
		}
	}
}
