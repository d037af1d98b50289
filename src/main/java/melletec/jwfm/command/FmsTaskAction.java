package melletec.jwfm.command;

import melletec.jwfm.services.TaskAction;

/**
 * 任务操作命令
 */
public class FmsTaskAction extends TaskAction implements ICommand {
}
