/*
 * Adds elements to an existing aggregated resource. Its parser accepts its own default option plus
 * the core and concrete option groups. When run, it first picks the target from the default
 * subject value, or else from the focus CommandLine handed in. The core options then act on that
 * target, and the concrete options act only when it is a ConcreteTask. With neither a subject nor
 * a focus, it fails with an ArgumentParsingException.
 */
package org.telnovel.desktop.data.cli.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.telnovel.desktop.data.cli.command.add.AddCommandConcreteOptions;
import org.telnovel.desktop.data.cli.command.add.AddCommandCoreOptions;
import org.telnovel.desktop.data.cli.util.AbstractOption;
import org.telnovel.desktop.data.cli.util.ArgumentValue;
import org.telnovel.desktop.data.cli.util.DefaultOption;
import org.telnovel.desktop.data.cli.util.handler.OptionsHandler;
import org.telnovel.desktop.data.cli.util.parser.ArgumentParsingException;
import org.telnovel.desktop.data.description.core.ConcreteTask;
import org.telnovel.desktop.data.description.resource.AggregatedResource;

public class AddCommand extends ModifyCommand {

	/**
	 * Its value is the title that focusOnSubject looks up among the top-level resources.
	 */
	public static final AbstractOption ADD_DEFAULT = new DefaultOption(
			"DEFAULT", "ADD_DEFAULT", "subject", "Select Aggregated Resource to modify.",
			true, false);
	
	public static List<AbstractOption> OPTIONS = 
		Arrays.asList(
			ADD_DEFAULT	
			);

	public AddCommand(String shortCmd, String longCmd, String description,
			boolean multipleArgs, boolean multipleCalls) {
		super(shortCmd, longCmd, description, multipleArgs, multipleCalls);
		handler = new OptionsHandler(getOptions());
	}

	@Override
	public List<AbstractOption> getOptions() {
		// Builds a new list on each call from the three groups in order; the constructor uses it
		// once for the handler.
		List<AbstractOption> options = new ArrayList<AbstractOption>();
		options.addAll(OPTIONS);
		options.addAll(AddCommandCoreOptions.OPTIONS);
		options.addAll(AddCommandConcreteOptions.OPTIONS);
		return options;
	}

	public void readCommands() throws ArgumentParsingException {

		if (argumentValues.hasArgument(ADD_DEFAULT.getLong())) {
			ArgumentValue argumentValue = argumentValues
					.getArgument(ADD_DEFAULT.getLong());
			
			focusOnSubject(argumentValue.getValue());
		}
		
		if(focus == null){
			throw new ArgumentParsingException("No Aggregated Resource selected!");
		}
		
		AddCommandCoreOptions.readCommands(focus, argumentValues);	
		if(focus instanceof ConcreteTask){
			AddCommandConcreteOptions.readCommands((ConcreteTask) focus, argumentValues);		
		}
		
	}
	
	/**
	 * For example, type "Input", title "x" and a ConcreteTask titled "T" give: Adding Input <x> to
	 * ConcreteTask <T>.
	 */
	public static String addMessage(AggregatedResource focus, String type, String title) {
		StringBuilder sb = new StringBuilder("Adding ").append(type);
		sb.append(" <").append(title).append(">");
		sb.append(" to ").append(focus.getClass().getSimpleName());
		sb.append(" <").append(focus.getTitle()).append(">");
		return sb.toString();
	}

}
