/*
 * Checks FlowService's read paths against an H2 in-memory database loaded from the schema file
 * plus test data. Helpers turn results into short strings: tree prints activity trees with
 * children in brackets, report prints a report with rows sorted by name and each row's cells in
 * column order, and flows and tasks run a search with one filter set and list the ids. Each test
 * compares those strings with the rows the data set holds, so a change to test-data.sql can break
 * many expected lists at once.
 */
package melletec.jwfm.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * FlowService的数据库读取功能，在H2内存库上（表结构文件加测试数据）
 */
public class FlowServiceTest {

	static FlowService service;

	/**
	 * 建立内存库，执行表结构文件及给出的脚本，返回其连接地址
	 */
	static String createDatabase(String name, String... scripts) throws Exception {
		// DB_CLOSE_DELAY=-1 keeps a named in-memory database alive after this connection closes,
		// so the service's own later connections see the same data; each caller passes a different
		// name to keep databases apart.
		String url = "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1";
		try (Connection conn = DriverManager.getConnection(url, "sa", ""); Statement st = conn.createStatement()) {
			// The schema runs first so that scripts can insert into its tables.
			st.execute("RUNSCRIPT FROM 'classpath:/jwfm-schema.sql'");
			for (String script : scripts) {
				st.execute(script);
			}
		}
		return url;
	}

	@BeforeAll
	static void setUp() throws Exception {
		// test-data.sql goes through the scripts list, so it runs after the schema.
		service = new FlowService("org.h2.Driver", createDatabase("flow", "RUNSCRIPT FROM 'classpath:/test-data.sql'"), "sa", "");
	}

	static String tree(List<FlowActivity> acts, Function<FlowActivity, String> label) {
		// A null or empty child list prints nothing extra, so a leaf shows only its label; T2 with
		// child T4 prints T2[T4] and siblings are comma-separated.
		return acts.stream().map(a -> label.apply(a) + (a.getFlowActivities() == null || a.getFlowActivities().isEmpty() ? "" : "[" + tree(a.getFlowActivities(), label) + "]"))
				.collect(Collectors.joining(","));
	}

	static String taskTree(List<FlowActivity> acts) {
		// Activities without a task id show their name, as for the grouping nodes in the expanded
		// view.
		return tree(acts, a -> a.getTaskId() != null ? a.getTaskId() : a.getName());
	}

	static String report(ReportResult r) {
		// Starts with the grand total, then one " name=total{column=value, ...}" part per row.
		StringBuilder sb = new StringBuilder().append(r.getTotal());
		// Sorting rows by name and cells by column in a TreeMap makes the string independent of
		// query order; "3 u4=3{1=2, 3=1}" reads as grand total 3, row u4 with total 3, 2 under
		// column 1 and 1 under column 3.
		r.getResult().stream().sorted(Comparator.comparing(ReportItem::getName)).forEach(item -> {
			TreeMap<String, Integer> cells = new TreeMap<String, Integer>();
			for (int i = 0; i < r.getColumns().length; i++) {
				// Pairs vals[i] with columns[i]; a vals array shorter than columns throws
				// ArrayIndexOutOfBoundsException.
				cells.put(r.getColumns()[i], item.getVals()[i]);
			}
			sb.append(' ').append(item.getName()).append('=').append(item.getTotal()).append(cells);
		});
		return sb.toString();
	}

	@Test
	void processes() throws Exception {
		// Id, name and default flag are joined and sorted, so database row order does not matter.
		assertEquals(List.of("1:请假:1", "2:报销:0"), service.getProcessList(1).getProcess().stream().map(p -> p.getProcessId() + ":" + p.getProcessName() + ":" + p.getDefault()).sorted().collect(Collectors.toList()));
		ProcessInfo info = service.getProcess(1);
		assertEquals("请假", info.getProcessName());
		assertEquals("DAYS", info.getVariables().get(0).getName());
		// Four top-level nodes; the second has one child, whose rule R2 is checked below.
		assertEquals("开始,审批[复核],子流程,归档", tree(info.getFlowActivities(), FlowActivity::getName));
		// 只有类型1的节点带分配规则
		assertEquals("null,R1,null,null", info.getFlowActivities().stream().map(a -> a.getAssignRule() == null ? "null" : a.getAssignRule().getAssignObjId()).collect(Collectors.joining(",")));
		assertEquals("R2", info.getFlowActivities().get(1).getFlowActivities().get(0).getAssignRule().getAssignObjId());
	}

	@Test
	void flowInfoAndView() throws Exception {
		FlowInfo info = service.getFlowInfo("F1");
		assertEquals(1, info.getFlowState());
		assertEquals("x1", info.getExtendInfo());
		assertEquals(2, info.getVariables().size());
		// T4 is nested under T2, and F1 carries two variables and state 1.
		assertEquals("T1,T2[T4],T3,T5", taskTree(info.getFlowActivities()));
		assertEquals("R1", info.getFlowActivities().get(1).getAssignRule().getAssignObjId());
		FlowInfo logged = service.getFlowInfo("L1");
		// L1 has state 11 and comes back without variables or activities, unlike F1.
		assertEquals(11, logged.getFlowState());
		assertNull(logged.getVariables());
		assertNull(logged.getFlowActivities());
		// An unknown id gives null, not an exception.
		assertNull(service.getFlowInfo("none"));

		assertEquals("T1,T2[T4],T3,T5", taskTree(service.getFlowView("F1", false).getFlowActivities()));
		// Passing true replaces T3 with a parallel node of two branches holding ST1 and ST2; for
		// L1 it shows LT2 and ST3.
		assertEquals("T1,T2[T4],并行[流程分支[ST1],流程分支[ST2]],T5", taskTree(service.getFlowView("F1", true).getFlowActivities()));
		assertEquals("LT2,ST3", taskTree(service.getFlowView("L1", true).getFlowActivities()));
	}

	@Test
	void flowRecord() throws Exception {
		FlowRecord record = service.getFlowRecord("F1");
		assertEquals("请假", record.getFlowName());
		// Sorted because record order is not checked; T3 and T5 have no record.
		assertEquals(List.of("T1", "T2", "T4"), record.getRecord().stream().map(RecordItem::getTaskId).sorted().collect(Collectors.toList()));
		FlowRecord logged = service.getFlowRecord("L1");
		assertEquals(11, logged.getFlowState());
		assertEquals("同意", logged.getRecord().get(0).getActionDesc());
		// An unknown id gives null here too.
		assertNull(service.getFlowRecord("none"));
	}

	static List<String> flows(Consumer<FlowSearch> filter) throws Exception {
		FlowSearch search = new FlowSearch();
		filter.accept(search);
		// Ids are kept in the order the service returns them, so the expected lists also check
		// ordering.
		return service.searchFlow(search).getFlow().stream().map(FlowItem::getFlowInstanceId).collect(Collectors.toList());
	}

	@Test
	void searchFlow() throws Exception {
		assertEquals(List.of("F1", "F2", "S1"), flows(s -> {
		}));
		// A comma list matches any of its items; O2,O3 finds only F2.
		assertEquals(List.of("F2"), flows(s -> s.setObjId("O2,O3")));
		assertEquals(List.of("F1", "F2"), flows(s -> s.setObjName("请假,报销")));
		assertEquals(List.of("S1"), flows(s -> s.setFlowType("2")));
		assertEquals(List.of("F1", "F2", "S1"), flows(s -> s.setFlowType("1,2")));
		assertEquals(List.of("F1", "S1"), flows(s -> s.setCreateUserId("U1")));
		// The upper-case fragment ANG still matches F1.
		assertEquals(List.of("F1"), flows(s -> s.setCreateUser("ANG")));
		// 流程实例自身的状态，而非流程定义的状态（10、11）
		assertEquals(List.of("S1"), flows(s -> s.setFlowState("2")));
		assertEquals(List.of(), flows(s -> s.setFlowState("10,11")));
		assertEquals(List.of("F2"), flows(s -> s.setFlowInstanceId("F2")));

		FlowSearch search = new FlowSearch();
		// Page 2 of size 2 over 3 flows holds only the third, S1, while the total still counts 3.
		search.setPageSize(2);
		search.setCurrentPage(2);
		FlowList page = service.searchFlow(search);
		assertEquals(3, page.getTotalCount());
		assertEquals("S1", page.getFlow().get(0).getFlowInstanceId());
		assertEquals(1, page.getFlow().size());
		// 空的OBJ_TYPE读作0
		search.setFlowInstanceId("F2");
		// With pageSize 0 the search still returns F2 though currentPage is 2, so a zero page size
		// returns results unpaged.
		search.setPageSize(0);
		assertEquals(0, service.searchFlow(search).getFlow().get(0).getObjType());
		// F2's state is read from the instance row as 1.
		assertEquals(1, service.searchFlow(search).getFlow().get(0).getFlowState());
	}

	@Test
	void flowVariables() throws Exception {
		assertEquals(2, service.getFlowVariable("F1").getVariable().size());
		assertEquals("5", service.getFlowVariable("F1", "DAYS").getValue());
		// An unknown variable name gives null, not an exception.
		assertNull(service.getFlowVariable("F1", "NONE"));
	}

	static List<String> tasks(Consumer<TaskSearch> filter) throws Exception {
		TaskSearch search = new TaskSearch();
		filter.accept(search);
		return taskIds(service.searchTask(search));
	}

	static List<String> taskIds(TaskList list) {
		// Keeps the service's order, so expected lists also check ordering.
		return list.getTask().stream().map(TaskItem::getTaskId).collect(Collectors.toList());
	}

	@Test
	void searchTask() throws Exception {
		assertEquals(List.of("T2"), tasks(s -> s.setTaskId("T2")));
		// actId 1 matches tasks in several flows; adding 3 brings in T4.
		assertEquals(List.of("ST1", "T2", "T5"), tasks(s -> s.setActId("1")));
		assertEquals(List.of("ST1", "T2", "T4", "T5"), tasks(s -> s.setActId("1,3")));
		assertEquals(List.of("T4"), tasks(s -> s.setFlowActId("104")));
		assertEquals(List.of("T1", "T2", "T3", "T4", "T5"), tasks(s -> s.setObjId("O1")));
		assertEquals(List.of("ST1"), tasks(s -> s.setObjName("子")));
		assertEquals(List.of("ST1"), tasks(s -> s.setFlowType("2")));
		// A comma list of states matches either state, 1 or 5.
		assertEquals(List.of("ST1", "T2", "T3", "T4"), tasks(s -> s.setTaskState("1,5")));
		assertEquals(List.of("T5"), tasks(s -> s.setTaskState("0")));
		assertEquals(List.of("ST1"), tasks(s -> s.setFlowState("2")));
		assertEquals(List.of("ST1"), tasks(s -> s.setFlowInstanceId("S1")));
		assertEquals(List.of("T1", "T3"), tasks(s -> s.setActType("2")));
		// Lower-case ang matches every F1 task, as upper-case ANG matched F1 in the flow search.
		assertEquals(List.of("T1", "T2", "T3", "T4", "T5"), tasks(s -> s.setCreateUser("ang")));
		assertEquals(List.of("T4"), tasks(s -> s.setExecuteUser("u3")));
		// The min bound keeps only ST1 and the max bound keeps all five F1 tasks, both given as
		// timestamp text.
		assertEquals(List.of("ST1"), tasks(s -> s.setMinCreateTime("2026-01-06 00:00:00")));
		assertEquals(List.of("T1", "T2", "T3", "T4", "T5"), tasks(s -> s.setMaxCreateTime("2026-01-05 12:00:00")));
		// 方式0：状态1或5且分配给该用户；方式1：状态1且分配给该用户，或状态5且由其执行
		assertEquals(List.of("ST1", "T2", "T4"), tasks(s -> s.setRequestUser("u4")));
		assertEquals(List.of("ST1", "T2"), tasks(s -> {
			s.setRequestUser("u4");
			s.setRequestUserStyle(1);
		}));
		// u3 executes T4, as the executeUser filter above shows, which style 1 counts.
		assertEquals(List.of("T4"), tasks(s -> {
			s.setRequestUser("u3");
			s.setRequestUserStyle(1);
		}));

		TaskSearch search = new TaskSearch();
		// Page 2 of size 4 over 6 tasks holds the 5th and 6th, T4 and T5, which fits ordering by
		// task id with ST1 first.
		search.setPageSize(4);
		search.setCurrentPage(2);
		TaskList page = service.searchTask(search);
		assertEquals(6, page.getTotalCount());
		assertEquals(List.of("T4", "T5"), taskIds(page));
	}

	@Test
	void taskStateAndInfo() throws Exception {
		// Progress percent is text, so it is compared as the string "50".
		assertEquals("50", service.getTaskState("T2").getTaskPercent());
		assertEquals(2, service.getTaskState("ST2").getTaskState());
		assertNull(service.getTaskState("none"));

		// T2 belongs to F1, was sent back once, has rule R1 and two assigned users.
		TaskInfo info = service.getTaskInfo("T2");
		assertEquals("F1", info.getFlowInstanceId());
		assertEquals(1, info.getBackTimes());
		assertEquals("R1", info.getAssignRule().getAssignObjId());
		assertEquals(2, info.getAssignUser().size());
		// LT2 comes with its state but no rule or users; both stay null.
		TaskInfo logged = service.getTaskInfo("LT2");
		assertEquals(2, logged.getTaskState());
		assertNull(logged.getAssignRule());
		assertNull(logged.getAssignUser());
		assertNull(service.getTaskInfo("none"));
	}

	@Test
	void tasksCanBackAndCommit() throws Exception {
		// Ids come back in id order, and T4 is in neither list.
		assertEquals(List.of("T1", "T2", "T3"), taskIds(service.getTasksCanBack("T5")));
		assertEquals(List.of("T2", "T3", "T5"), taskIds(service.getTasksCanCommit("T1")));
		TaskItem back = service.getTasksCanBack("T5").getTask().get(0), commit = service.getTasksCanCommit("T1").getTask().get(0);
		// Object id and name are filled on these items too.
		assertEquals("O1 张三请假", back.getObjId() + " " + back.getObjName());
		assertEquals("O1 张三请假", commit.getObjId() + " " + commit.getObjName());
		// ST2 and LT2 are refused with an exception, not an empty list.
		assertEquals("无效的任务", assertThrows(Exception.class, () -> service.getTasksCanBack("ST2")).getMessage());
		assertEquals("无效的任务", assertThrows(Exception.class, () -> service.getTasksCanCommit("LT2")).getMessage());
	}

	@Test
	void emptyObjTypeReadsAsZero() throws Exception {
		// 流程实例的OBJ_TYPE为空时，任务的对象类型读作0
		FlowService noType = new FlowService("org.h2.Driver", createDatabase("notype", "RUNSCRIPT FROM 'classpath:/test-data.sql'", "UPDATE WFM_PROCEXEC SET OBJ_TYPE=NULL"), "sa", "");
		TaskSearch search = new TaskSearch();
		search.setTaskId("T2");
		// The search, back and commit paths each read the cleared type as 0.
		assertEquals(0, noType.searchTask(search).getTask().get(0).getObjType());
		assertEquals(0, noType.getTasksCanBack("T5").getTask().get(0).getObjType());
		assertEquals(0, noType.getTasksCanCommit("T1").getTask().get(0).getObjType());
	}

	@Test
	void storedTaskAssign() throws Exception {
		// Ids are sorted so the order of stored rows does not matter.
		assertEquals(List.of("u4", "u5"), service.getTaskAssign("T2").getAssignUser().stream().map(AssignUser::getUserId).sorted().collect(Collectors.toList()));
	}

	@Test
	void reports() throws Exception {
		// With no user filter the five tasks are split over u3, u4 and u5, and zero cells are
		// still present for columns 1 and 3.
		assertEquals("5 u3=1{1=0, 3=1} u4=3{1=2, 3=1} u5=1{1=1, 3=0}", report(service.userCurrentTaskReport(null)));
		// Filtering by u4 leaves one row whose total equals the grand total.
		assertEquals("3 u4=3{1=2, 3=1}", report(service.userCurrentTaskReport("u4")));
		assertEquals("6 u1=5{1=2, 2=3} u2=1{1=1, 2=0}", report(service.userCreateFlowReport(null, null, null)));
		// Setting the second argument to a time text narrows 6 flows to 3.
		assertEquals("3 u1=2{1=1, 2=1} u2=1{1=1, 2=0}", report(service.userCreateFlowReport(null, "2026-02-01 00:00:00", null)));
		assertEquals("3 u3=1{1=0, 3=1} u4=2{1=2, 3=0}", report(service.userTaskExecReport(null, null, null)));
		assertEquals("1 u4=1{1=1}", report(service.userTaskExecReport("u4", null, "2026-02-01 00:00:00")));
		// Axes are swapped here: rows are keyed 1 and 3 and columns are users.
		assertEquals("3 1=2{u3=0, u4=2} 3=1{u3=1, u4=0}", report(service.taskExecReport(null, null, null)));
		// Both the key filter and a time bound apply together, leaving one count.
		assertEquals("1 1=1{u4=1}", report(service.taskExecReport("1", "2026-01-07 00:00:00", null)));
	}
}
