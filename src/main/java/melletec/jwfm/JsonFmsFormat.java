/*
 * Converts commands to JSON text and back with one Jackson ObjectMapper, in the shape {"command":
 * simple class name, "body": the command's bean properties}. unmarshal rebuilds the full class
 * name from ICommand's package, so only commands declared in that package survive a round trip.
 */
package melletec.jwfm;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import melletec.jwfm.command.ICommand;

/**
 * JSON命令格式: {"command":命令类名,"body":命令字段}，只接受melletec.jwfm.command包中的命令类
 */
public class JsonFmsFormat implements IFmsFormat {

	private static final String COMMAND_PACKAGE = ICommand.class.getPackageName();
	private final ObjectMapper mapper = new ObjectMapper();

	@Override
	public String marshal(ICommand command) throws Exception {
		ObjectNode node = mapper.createObjectNode();
		node.put("command", command.getClass().getSimpleName());
		node.set("body", mapper.valueToTree(command));
		return mapper.writeValueAsString(node);
	}

	@Override
	public ICommand unmarshal(String text) throws Exception {
		JsonNode node = mapper.readTree(text);
		// The class is loaded without initialization. A name not found in the package fails with
		// ClassNotFoundException, and a class that is not an ICommand fails with
		// ClassCastException.
		Class<? extends ICommand> cls = Class.forName(COMMAND_PACKAGE + "." + node.path("command").asText(), false, ICommand.class.getClassLoader()).asSubclass(ICommand.class);
		return mapper.treeToValue(node.path("body"), cls);
	}
}
