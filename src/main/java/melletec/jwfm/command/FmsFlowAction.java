package melletec.jwfm.command;

import melletec.jwfm.services.FlowAction;

/**
 * 流程操作命令
 */
public class FmsFlowAction extends FlowAction implements ICommand {
}
