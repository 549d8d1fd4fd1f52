package org.telnovel.desktop.data.cli.util.handler;

import java.util.ArrayList;
import java.util.List;

import org.telnovel.desktop.data.cli.util.AbstractOption;
import org.telnovel.desktop.data.cli.util.ArgumentValue;
import org.telnovel.desktop.data.cli.util.CommandOption;
import org.telnovel.desktop.data.cli.util.parser.ArgumentParsingException;
import org.telnovel.desktop.data.cli.util.parser.CommandParser;

/**
 * parses all possible arguments for a commandline
 * All known arguments are of the format:
 * <arg> value0 value1 "valueN valueN+1" ... 
 * So no "-" as in options
 */
public class CommandsHandler {

	/**
	 * One parser is reused, so each parse() replaces the previous parse result.
	 */
	protected CommandParser parser = new CommandParser();
	
	protected List<ArgumentValue> argumentValues;
	/** List of arguments accepted */
	protected List<AbstractOption> abstractOptions;

	/**
	 * @param abstractOptions List of commands accepted
	 */
	public CommandsHandler(List<AbstractOption> abstractOptions) {
		this.abstractOptions = abstractOptions;
	}

	/**
	 * The parsed commands only become visible through getArgumentValues() after validate() has
	 * run.
	 */
	public void parse(String[] args) throws ArgumentParsingException {
		parser.setArgs(args);
		parser.parse();
		validate(parser.getArguments());
	}
	
	/**
	 * @return returns a list of ArgumentValue with the arguments and its values
	 */
	public List<ArgumentValue> getArgumentValues() {
		return argumentValues;
	}
	
	public String usage() {
		StringBuilder sb = new StringBuilder("	short long <default [optional]> options" + "\n  Commands:" + "\n	");
		for (AbstractOption abstractOption: abstractOptions) {
			if (abstractOption.getShort() != null && abstractOption.getShort().length() > 0)
				sb.append(abstractOption.getShort());
			if (abstractOption.getLong() != null && abstractOption.getLong().length() > 0) 
				sb.append(" ").append(abstractOption.getLong());
			
			// command specific
			String dVal = "";
			String opts = "";
			if (abstractOption instanceof CommandOption) {
				CommandOption c = (CommandOption)abstractOption;
				if (c.getHandler() != null)
					for (AbstractOption o : c.getHandler().getAbstractOptions()) {
						// Inside a command's own handler, the DEFAULT option is shown as the
						// command's default value and every other option is listed as "-short".
						// getShort() must be non-null here.
						if (o.getShort().equals("DEFAULT")) {
							if (o.getValue() != null && o.getValue().length() > 0) {
								dVal = o.getValue();
								if (!dVal.startsWith("<") && !dVal.endsWith(">"))
									dVal = "<" + dVal + ">";
							}
						}
						else 
							opts += "-" + o.getShort() + " ";
					}
			}
			
			sb.append(" ").append(dVal).append("	").append(opts).append("\n	  ").append(abstractOption.getDescription()).append("\n	");
		}
		return sb.toString();
	}
	
	/**
	 * See if parsed part of argument is allowed
	 * @param args List of arguments which where parsed
	 */
	protected void validate(List<ArgumentValue> args) throws ArgumentParsingException {
		// This list is rebuilt on every call. If an exception is thrown, it keeps only the entries
		// accepted before the failing one. With no accepted commands nothing is checked and the
		// list stays empty.
		argumentValues = new ArrayList<ArgumentValue>();
		if (abstractOptions.size() > 0) {
			for (ArgumentValue av : args) {
				boolean known = false;
				for (AbstractOption argument : abstractOptions) {
					// Both the long and the short name are accepted. getLong() and getShort() must
					// be non-null for every option.
					if (argument.getLong().equals(av.getArgument())) {
						known = true;
					}
					else if (argument.getShort().equals(av.getArgument())) {
						known = true;
					}
					if (known) {
						// check if the number of arguments is not more then allowed
						if (av.getValues() != null && av.getValues().size() > 1 && ! argument.isMultipleArgs()) {
							throw new ArgumentParsingException("Command " + av.getArgument() + " can only have one argument. I received: " + av.getValues());
						}

						// The entry is stored under the long name, so callers look it up the same
						// way whichever spelling was typed.
						argumentValues.add(new ArgumentValue(argument.getLong(), av.getValues()));
						// The first matching option wins.
						break;
					}
				}
				if (!known)
					throw new ArgumentParsingException("unknown command:" + av.getArgument());
			}
		}
	}
}
