package melletec.jwfm.command;

import melletec.jwfm.services.FlowUpdate;

/**
 * 流程更新命令
 */
public class FmsFlowUpdate extends FlowUpdate implements ICommand {
}
