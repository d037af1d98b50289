/*
 * Runs FlowService commands against an HTTP stub server and an H2 database whose NET_SERVER rows
 * point the service at that stub. setUp must start the stub before building the database, because
 * the stub's bound port goes into the inserted row. The tests cover flow commands, task commands
 * and the messages of refused calls, sharing one service and stub across all of them.
 */
package melletec.jwfm.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import fms.FlowServerStub;

/**
 * FlowService发往流程管理服务器（替身）的命令
 */
public class FlowCommandTest {

	static HttpServer server;
	static FlowService service;

	@BeforeAll
	static void setUp() throws Exception {
		server = FlowServerStub.start(0);
		String url = FlowServiceTest.createDatabase("command", "INSERT INTO NET_SERVER VALUES (10, 0, '127.0.0.1', 1), (10, 1, '127.0.0.1', " + server.getAddress().getPort() + ")");
		service = new FlowService("org.h2.Driver", url, "sa", "");
	}

	@AfterAll
	static void tearDown() {
		// A delay of 0 stops the stub without waiting for open exchanges.
		server.stop(0);
	}

	@Test
	void flowCommands() throws Exception {
		FlowNew flowNew = new FlowNew();
		flowNew.setProcessId(1);
		flowNew.setFlowName("请假");
		String flowId = service.createFlow(flowNew);
		assertFalse(flowId.isEmpty());
		// Two creates with the same input must yield different ids.
		assertNotEquals(flowId, service.createFlow(flowNew));

		FlowVariable var = new FlowVariable();
		var.setName("DAYS");
		var.setValue("3");
		FlowVariableList vars = new FlowVariableList();
		vars.add(var);
		service.setFlowVariable(flowId, vars);
		// 空列表不发送（发送则因未指定流程实例被拒绝）
		service.setFlowVariable("", new FlowVariableList());
		// With a non-empty list the call does reach the server and is refused with this message.
		assertEquals("未指定流程实例或任务", assertThrows(Exception.class, () -> service.setFlowVariable("", vars)).getMessage());

		service.startFlow(flowId);
		service.finishFlow(flowId, "u1", "Zhang", "结束");
		FlowAction action = new FlowAction();
		action.setFlowInstanceId(flowId);
		action.setActionType(20);
		assertEquals("成功", service.flowAction(action));
		FlowUpdate update = new FlowUpdate();
		update.setFlowId(flowId);
		update.setObjName("新名称");
		service.updateFlow(update);
	}

	@Test
	void taskCommands() throws Exception {
		service.commitTask("T1", "T2", "u1", "Zhang", "提交");
		service.cssCommitTask("T1", "T2", "u1", "Zhang", "提交");
		service.pushbackTask("T2", "T1", "u1", "Zhang", "退回");
		service.cssPushbackTask("T2", "T1", "u1", "Zhang", "退回");
		TaskAction action = new TaskAction();
		action.setTaskId("T2");
		action.setActionType(1);
		assertEquals("成功", service.taskAction(action));

		AssignUserList users = new AssignUserList();
		for (String id : new String[] { "u7", "u8" }) {
			AssignUser user = new AssignUser();
			user.setUserId(id);
			user.setUserName("N" + id);
			users.add(user);
		}
		// Assigns two users, u7 and u8, to NEW1 through the server; the lookup below must return
		// both, with names.
		service.taskAssign("NEW1", users);
		// 数据库中没有该任务的执行人，向服务器请求
		assertEquals(List.of("u7:Nu7", "u8:Nu8"), service.getTaskAssign("NEW1").getAssignUser().stream().map(u -> u.getUserId() + ":" + u.getUserName()).collect(Collectors.toList()));
		// NEW2 was never assigned, so the answer is an empty list, not null.
		assertTrue(service.getTaskAssign("NEW2").getAssignUser().isEmpty());
	}

	@Test
	void refusals() throws Exception {
		// A FlowNew with no process set is refused with the message shown.
		assertEquals("未指定流程", assertThrows(Exception.class, () -> service.createFlow(new FlowNew())).getMessage());
		assertEquals("未指定流程实例或任务", assertThrows(Exception.class, () -> service.startFlow("")).getMessage());
		assertEquals("未指定流程实例或任务", assertThrows(Exception.class, () -> service.commitTask("", null, null, null, null)).getMessage());
		// A database with no NET_SERVER rows gives the no-server message instead of a connection
		// error.
		FlowService noServer = new FlowService("org.h2.Driver", FlowServiceTest.createDatabase("noserver"), "sa", "");
		assertEquals("未找到流程服务器信息", assertThrows(Exception.class, () -> noServer.startFlow("F1")).getMessage());
	}
}
