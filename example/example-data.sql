-- 示例数据：本机的流程管理服务器（替身，端口8090）和一个小流程
INSERT INTO NET_SERVER VALUES (10, 1, '127.0.0.1', 8090);
INSERT INTO WFM_PROCESS VALUES (1, '请假', '请假流程', 1, 10, 1);
INSERT INTO WFM_ACTIVITY VALUES (1, 1), (2, 2);
INSERT INTO WFM_PROCACT VALUES (101, 1, 2, '开始', NULL, 0), (102, 1, 1, '审批', '<condition>DAYS &gt;= 3</condition>', 0), (103, 1, 1, '复核', NULL, 102);
INSERT INTO WFM_ASSIGNRULE VALUES (102, 1, 'manager', NULL);
