/*
 * Stand-in for the flow management server. The real server is a workflow engine of its own and is
 * not rebuilt here: this plain stand-in only answers FlowService's commands so that the library can
 * run. It runs no flow; it checks what each command names and keeps the users given to tasks.
 *
 * Start by hand: java -cp <classpath> stubs/fms/FlowServerStub.java <port>
 */
package fms;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpServer;

import melletec.jwfm.FlowObjectFactory;
import melletec.jwfm.FlowVariable;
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

/**
 * 流程管理服务器的替身
 */
public class FlowServerStub {

	private final IFmsFormat format = FlowObjectFactory.createFmsFormat();
	/** 每个任务分配的用户 */
	private final Map<String, List<TaskAssign>> taskAssigns = new ConcurrentHashMap<String, List<TaskAssign>>();

	public static void main(String[] args) throws Exception {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("flow management server stand-in on http://127.0.0.1:" + server.getAddress().getPort());
	}

	/**
	 * 在127.0.0.1的端口上启动（0为任一空闲端口）
	 */
	public static HttpServer start(int port) throws Exception {
		FlowServerStub stub = new FlowServerStub();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			byte[] reply;
			try {
				ICommand command = stub.format.unmarshal(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				reply = stub.format.marshal(stub.answer(command)).getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, reply.length);
			} catch (Exception e) {
				reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(400, reply.length);
			}
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		return server;
	}

	private ICommand answer(ICommand command) {
		if (command instanceof FmsFlowNew) {
			return ((FmsFlowNew) command).getFlowId() > 0 ? ack(0, UUID.randomUUID().toString()) : ack(-1, "未指定流程");
		}
		if (command instanceof FmsReqTaskAssign) {
			FmsTaskAssign reply = new FmsTaskAssign();
			reply.setTaskId(((FmsReqTaskAssign) command).getTaskId());
			reply.setTaskAssignList(taskAssigns.get(reply.getTaskId()));
			return reply;
		}
		String id = null;
		if (command instanceof FmsFlowAction) {
			id = ((FmsFlowAction) command).getFlowInstanceId();
		} else if (command instanceof FmsFlowUpdate) {
			id = ((FmsFlowUpdate) command).getFlowId();
		} else if (command instanceof FmsTaskAction) {
			id = ((FmsTaskAction) command).getTaskId();
		} else if (command instanceof FmsTaskAssign) {
			id = ((FmsTaskAssign) command).getTaskId();
		} else if (command instanceof FmsFlowVariable) {
			List<FlowVariable> vars = ((FmsFlowVariable) command).getFlowVariableList();
			id = vars == null || vars.isEmpty() ? null : vars.get(0).getFlowInstanceId();
		} else {
			return ack(-1, "不支持的命令: " + command.getClass().getSimpleName());
		}
		if (id == null || id.isEmpty()) {
			return ack(-1, "未指定流程实例或任务");
		}
		if (command instanceof FmsTaskAssign) {
			List<TaskAssign> users = ((FmsTaskAssign) command).getTaskAssignList();
			if (users == null || users.isEmpty()) {
				taskAssigns.remove(id);
			} else {
				taskAssigns.put(id, users);
			}
		}
		return ack(0, "成功");
	}

	private static FmsAck ack(int stateCode, String stateDesc) {
		FmsAck ack = new FmsAck();
		ack.setStateCode(stateCode);
		ack.setStateDesc(stateDesc);
		return ack;
	}
}
