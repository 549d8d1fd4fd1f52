/*
 * Defines the add options for a concrete task's input and output ports, and turns each parsed call
 * into a Port on the task's signature, printing one confirmation line per port. readCommands
 * handles every input call before any output call, so ports are added in that order whatever order
 * they had on the command line.
 */
package org.telnovel.desktop.data.cli.command.add;

import java.util.Arrays;
import java.util.List;

import org.telnovel.desktop.data.cli.command.AddCommand;
import org.telnovel.desktop.data.cli.util.AbstractOption;
import org.telnovel.desktop.data.cli.util.ArgumentValue;
import org.telnovel.desktop.data.cli.util.ArgumentValues;
import org.telnovel.desktop.data.cli.util.DefaultOption;
import org.telnovel.desktop.data.description.core.ConcreteTask;
import org.telnovel.desktop.data.description.core.Port;

/**
 * Options of add that apply to a concrete task: its input and output ports.
 */
public class AddCommandConcreteOptions {

	/**
	 * Both options accept several values and may be given several times.
	 */
	public static final AbstractOption INPUT_OPTION = new DefaultOption(
			"i", "input", "name [type] [description]", "Add an input port.", true, true);
	public static final AbstractOption OUTPUT_OPTION = new DefaultOption(
			"o", "output", "name [type] [description]", "Add an output port.", true, true);

	public static List<AbstractOption> OPTIONS =
		Arrays.asList(
			INPUT_OPTION, OUTPUT_OPTION
			);

	public static void readCommands(ConcreteTask focus, ArgumentValues argumentValues) {
		// Calls are looked up by long name, because ArgumentValues matches on that name.
		addPorts(focus, argumentValues.getArguments(INPUT_OPTION.getLong()), Port.Direction.INPUT);
		addPorts(focus, argumentValues.getArguments(OUTPUT_OPTION.getLong()), Port.Direction.OUTPUT);
	}

	private static void addPorts(ConcreteTask focus, List<ArgumentValue> calls, Port.Direction direction) {
		for (ArgumentValue av : calls) {
			List<String> v = av.getValues();
			// Values are positional, following the usage text "name [type] [description]": "-i x
			// int" fills the first two slots with "x" and "int" and leaves the third null, and
			// values past the third are ignored. A call with no values makes v.get(0) throw
			// IndexOutOfBoundsException.
			focus.getSignature().addPort(new Port(direction, v.get(0), v.size() > 1 ? v.get(1) : null,
					v.size() > 2 ? v.get(2) : null, null, null));
			System.out.println(AddCommand.addMessage(focus, "Port", v.get(0)));
		}
	}
}
