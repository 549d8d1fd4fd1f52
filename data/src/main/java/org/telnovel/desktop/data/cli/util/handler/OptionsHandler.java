package org.telnovel.desktop.data.cli.util.handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.telnovel.desktop.data.cli.util.AbstractOption;
import org.telnovel.desktop.data.cli.util.ArgumentValue;
import org.telnovel.desktop.data.cli.util.ArgumentValues;
import org.telnovel.desktop.data.cli.util.parser.ArgumentParsingException;
import org.telnovel.desktop.data.cli.util.parser.OptionParser;

/**
 * parses all possible options for a commandline
 * This can be an argument started with minus (-)(short) or double dash (--)(long)
 * the DEFAULT short option is an option with no prefix because in some platforms not all arguments are passed with -
 *
 * -a -b : two short option calls
 * --ab : gnu option
 */
public class OptionsHandler {
	/** List of arguments accepted */
	protected List<AbstractOption> abstractOptions;
	/** List of arguments found in command line */
	protected ArgumentValues argumentValues;
	/** Parser to provide the correct list of arguments */
	protected OptionParser parser;

	/**
	 * usage is never null, because a null argument leaves this empty string in place.
	 */
	protected String usage = "";

	/**
	 * 
	 * @param usage nice way to say how the command is used
	 * @param abstractOptions this is a list of arguments accepted by the program.
	 * 			If the abstractOptions is zero all arguments are allowed
	 */
	public OptionsHandler(String usage, List<AbstractOption> abstractOptions) {
		if (usage != null)
			this.usage = usage;
		this.abstractOptions = abstractOptions;
		parser = new OptionParser();
	}

	/**
	 * 
	 * @param abstractOptions List of arguments to be handled
	 */
	public OptionsHandler(List<AbstractOption> abstractOptions) {
		this("", abstractOptions);
	}

	/**
	 * Creates a handler that allows all arguments; the standard parser is used
	 * @param parser not used
	 */
	public OptionsHandler(OptionParser parser) {
		// The parser argument is ignored. An empty option list makes parse() accept every option.
		this("", new ArrayList<AbstractOption>());
	}

	/**
	 * Parse the argument string
	 * @param args The string that needs to be parsed
	 * @return List with all known arguments filled with arguments found
	 */
	public ArgumentValues parse(String[] args) throws ArgumentParsingException {
		parser.setArgs(args);
		parser.parse();
		return parse(parser.getArguments());
	}

	/**
	 * @return returns a list of ArgumentValue with the arguments and its values
	 */
	public ArgumentValues getArgumentValues() {
		return argumentValues;
	}

	public List<AbstractOption> getAbstractOptions() {
		return abstractOptions;
	}

	public String usage() {
		StringBuilder sb = new StringBuilder("	short long <default [optional]>" + "\n  Options:" + "\n	");
		for (AbstractOption argument : abstractOptions) {
			// DEFAULT is printed bare, without a prefix or long name, because it is given on the
			// command line without a dash.
			if (argument.getShort().equals("DEFAULT")) {
				if (argument.getShort() != null && argument.getShort().length() > 0)
					sb.append(argument.getShort());
			}
			else {
				if (argument.getShort() != null && argument.getShort().length() > 0) 
					sb.append(getShortPrefix()).append(argument.getShort());
				if (argument.getLong() != null && argument.getLong().length() > 0) 
					sb.append(" ").append(getLongPrefix()).append(argument.getLong());
			}

			// Show some argument info
			String v = "";
			if (argument.getValue() != null && argument.getValue().length() > 0) {
				v =  argument.getValue();
				if (!v.startsWith("<") && !v.endsWith(">"))
					v = "<" + v + ">";
			}
			sb.append(" ").append(v).append("\n		").append(argument.getDescription()).append("\n	");
		}
		return sb.toString();
	}

	/**
	 * The prefixes only affect usage(). parse() always matches the literal "-" and "--".
	 */
	protected String getShortPrefix() {
		return "-";
	}

	protected String getLongPrefix() {
		return "--";
	}

	/**
	 * Generate a list of arguments which match the list of allowed arguments
	 * @param args parsed list from command line
	 * @return all found arguments matching this list
	 */
	protected ArgumentValues parse(Map<String, List<List<String>>> args) throws ArgumentParsingException {
		ArgumentValues ovs = new ArgumentValues();
		// Keys keep their dash prefix, such as "-a", "--ab" or "-DEFAULT". With the standard
		// parser they come in HashMap order, not command-line order.
		for (String s : args.keySet()) {
			boolean known = false;
			// if you don't pass options all is allowed and starts with either - or --
			if (abstractOptions.size() == 0) {
				if (s.startsWith("--")) {
					String sub = s.substring(2, s.length());
					for (List<String> values : args.get(s)) {
						ovs.addArgumentValue(new ArgumentValue(sub, values));
					}
				}
				else if (s.startsWith("-")) {
					String sub = s.substring(1, s.length());
					for (List<String> values : args.get(s)	) {
						ovs.addArgumentValue(new ArgumentValue(sub, values));
					}
				}
				continue;
			}

			// check for all options if this option is know
			for (AbstractOption argument : abstractOptions) {
				// A "--name" key is matched against long names, and a "-name" key against short
				// names. "-DEFAULT" matches the short name "DEFAULT".
				if (s.startsWith("--")) {
					String sub = s.substring(2, s.length());
					if (argument.getLong().equals(sub)) {
						known = true;
					}
				}
				if (s.startsWith("-")) {
					String sub = s.substring(1, s.length());
					if (argument.getShort().equals(sub)) {
						known = true;
					}
				}
				if (known) {
					List<List<String>> listValues = args.get(s);
					// listValues holds one group per occurrence, so "-a x -a y" counts as two
					// calls.
					if (listValues.size() > 1 && !argument.isMultipleCalls()) {
						throw new ArgumentParsingException("Option " + s + " can only be called once. I received: "	+ listValues.size() + " calls");
					}
					// An option that declares a value name needs at least one value in every call.
					if (argument.getValue() != null && argument.getValue().length() > 0) 
						for (List<String> values : listValues) {
							if (values == null || values.size() == 0) 
								throw new ArgumentParsingException("Option " + s + " requires argument '" + argument.getValue() + "'");
						}
					for (List<String> values : listValues) {
						// More than one value within a single call needs isMultipleArgs().
						if (values != null && values.size() > 1 && !argument.isMultipleArgs()) {
							throw new ArgumentParsingException("Option " + s + " can only have one argument. I received: "	+ args.get(s));
						}
					}
					for (List<String> values : args.get(s)) {
						// Each call becomes its own entry under the long name, keeping the order
						// of the calls.
						ovs.addArgumentValue(new ArgumentValue(argument.getLong(), values));
					}
					break;
				}
			}
			// On an exception, argumentValues keeps the result of the previous successful parse.
			if (!known)
				throw new ArgumentParsingException("unknown option:" + s);
		}
		argumentValues = ovs;
		return ovs;
	}
}
