-- 流程定义：1、2为类型1（状态10默认、11），3为子流程，4未发布
INSERT INTO WFM_PROCESS VALUES (1, '请假', '请假流程', 1, 10, 1), (2, '报销', '报销流程', 1, 11, 2), (3, '子流程', NULL, 2, 10, 1), (4, '草稿', NULL, 1, 0, 1);
INSERT INTO WFM_VARIABLE VALUES ('DAYS', 1, '3');
INSERT INTO WFM_ACTIVITY VALUES (1, 1), (2, 2), (3, 1), (9101, 2);
INSERT INTO WFM_PROCACT VALUES (101, 1, 2, '开始', NULL, 0), (102, 1, 1, '审批', '<condition>DAYS &gt;= 3</condition>', 0), (103, 1, 9101, '子流程', NULL, 0),
	(104, 1, 3, '复核', NULL, 102), (105, 1, 1, '归档', NULL, 0), (301, 3, 1, '子任务', NULL, 0);
INSERT INTO WFM_ASSIGNRULE VALUES (102, 1, 'R1', 'p1'), (104, 2, 'R2', NULL), (101, 3, 'R0', NULL);
-- 流程实例：F1、F2运行中，S1挂起（S1、S2为T3的子流程，S3为LT3的子流程），L1、S2、S3已结束
INSERT INTO WFM_PROCEXEC (PROCEXEC_ID, PROC_ID, PROC_TYPE, PROC_STATE, STATE_DESC, OBJ_ID, OBJ_NAME, OBJ_TYPE, START_TIME, START_USER, START_USERID, PARENT_TASKID, NOTIFY_URL, FIELD_1) VALUES
	('F1', 1, 1, 1, '运行', 'O1', '张三请假', 1, '2026-01-05 09:00:00', 'Zhang', 'u1', NULL, 'http://n', 'x1'),
	('F2', 2, 1, 1, '运行', 'O2', '李四报销', NULL, '2026-02-01 09:00:00', 'Li', 'u2', NULL, NULL, NULL),
	('S1', 3, 2, 2, '挂起', 'O1', '子流程', 1, '2026-01-06 09:00:00', 'Zhao', 'u1', 'T3', NULL, NULL);
INSERT INTO WFM_PROCLOG (PROCEXEC_ID, PROC_ID, PROC_TYPE, PROC_STATE, STATE_DESC, OBJ_ID, OBJ_NAME, OBJ_TYPE, START_TIME, START_USER, START_USERID, PARENT_TASKID) VALUES
	('L1', 1, 1, 11, '结束', 'O3', '王五请假', 1, '2026-03-01 09:00:00', 'Wang', 'u1', NULL),
	('S2', 3, 2, 10, '结束', 'O1', '子流程', 1, '2026-01-06 10:00:00', 'Zhang', 'u1', 'T3'),
	('S3', 3, 2, 10, '结束', 'O3', '子流程', 1, '2026-03-01 10:00:00', 'Wang', 'u1', 'LT3');
INSERT INTO WFM_VAREXEC VALUES ('F1', 'DAYS', 1, '5'), ('F1', 'REASON', 0, '病假');
INSERT INTO WFM_TASKEXEC (TASK_ID, PROCEXEC_ID, PROC_TYPE, PROCACT_ID, ACT_ID, OBJ_ID, TASK_STATE, TASK_PERCENT, TASK_DESC, BACK_TIMES, EXT_TASKID, CREATE_TIME, START_TIME, CREATE_USER, EXECUTE_USER, EXECUTE_USERID) VALUES
	('T1', 'F1', 1, 101, 2, 'O1', 2, 100, '完成', 0, NULL, '2026-01-05 09:00:00', '2026-01-05 09:00:00', 'Zhang', 'Zhang', 'u1'),
	('T2', 'F1', 1, 102, 1, 'O1', 1, 50, '审批中', 1, 'E2', '2026-01-05 09:10:00', '2026-01-05 09:10:00', 'Zhang', NULL, NULL),
	('T3', 'F1', 1, 103, 9101, 'O1', 1, 0, '子流程', 0, NULL, '2026-01-05 09:20:00', '2026-01-05 09:20:00', 'Zhang', NULL, NULL),
	('T4', 'F1', 1, 104, 3, 'O1', 5, 0, '复核中', 0, NULL, '2026-01-05 09:30:00', '2026-01-05 09:30:00', 'Zhang', 'Wang', 'u3'),
	('T5', 'F1', 1, 105, 1, 'O1', 0, 0, '未开始', 0, NULL, '2026-01-05 09:40:00', NULL, 'Zhang', NULL, NULL),
	('ST1', 'S1', 2, 301, 1, 'S', 1, 0, '子任务', 0, NULL, '2026-01-06 09:00:00', '2026-01-06 09:00:00', 'Zhang', NULL, NULL);
INSERT INTO WFM_TASKLOG (TASK_ID, PROCEXEC_ID, PROC_TYPE, PROCACT_ID, ACT_ID, OBJ_ID, TASK_STATE, TASK_PERCENT, TASK_DESC, BACK_TIMES, START_TIME, END_TIME) VALUES
	('ST2', 'S2', 2, 301, 1, 'O1', 2, 100, '完成', 0, '2026-01-06 10:00:00', '2026-01-06 11:00:00'),
	('LT2', 'L1', 1, 102, 1, 'O3', 2, 100, '同意', 0, '2026-03-01 09:00:00', '2026-03-01 10:00:00'),
	('LT3', 'L1', 1, 103, 9101, 'O3', 2, 100, '完成', 0, '2026-03-01 10:00:00', '2026-03-02 10:00:00'),
	('ST3', 'S3', 2, 301, 1, 'O3', 2, 100, '完成', 0, '2026-03-01 10:00:00', '2026-03-02 09:00:00');
INSERT INTO WFM_TASKASSIGN VALUES ('T2', 'Zhao', 'u4'), ('T2', 'Qian', 'u5'), ('T4', 'Wang', 'u3'), ('T4', 'Zhao', 'u4'), ('ST1', 'Zhao', 'u4');
INSERT INTO WFM_TASKOVER VALUES ('T1', 'F1', 101, 2, 1, 2, '开始', '提交', 'Zhang', 'u1', '2026-01-05 09:00:00', '2026-01-05 09:10:00'),
	('T2', 'F1', 102, 1, 1, 3, '审批', '退回', 'Zhao', 'u4', '2026-01-06 09:00:00', '2026-01-06 10:00:00'),
	('T4', 'F1', 104, 3, 1, 5, '复核', '转交', 'Wang', 'u3', '2026-01-07 09:00:00', '2026-01-07 10:00:00'),
	('LT2', 'L1', 102, 1, 1, 2, '审批', '同意', 'Zhao', 'u4', '2026-03-01 09:00:00', '2026-03-01 10:00:00');
