package org.telnovel.desktop.data.cli.util.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class that can read an array of argument strings and transforms them into a map with arguments and associated values
 * 
 * for each new call of argument a new list of values is made which gets added to the list of that argument
 * 
 * A first value without argument is stored under the argument -DEFAULT
 */
public class OptionParser {

	protected static final String NL = System.getProperty("line.separator");
	/**
	 * The map is initialised here so the getters return null before parse() rather than failing.
	 */
	protected HashMap<String, List<List<String>>> arguments = new HashMap<String, List<List<String>>>();
	
	protected String[] args;
	
	public void parse() throws ArgumentParsingException {
		arguments = new HashMap<String, List<List<String>>>();
		int i, valp; // index and values pointer
		for (i= 0 ; i < args.length ; i = valp) {
			List<String> values = new ArrayList<String>();
			String argument = args[i];
			// isAnArgument("-DEFAULT") is always true, so only the first token may lack a dash.
			// For example, "file a -b" stores [file, a] under "-DEFAULT". A dashless token at any
			// later option position throws.
			if (!isAnArgument(argument)) {
				// only the first element may be a value without argument
				if (i == 0 && isAnArgument("-DEFAULT")) {
					values.add(argument);
					argument = "-DEFAULT";
				}
				else
					throw new ArgumentParsingException("Argument " + argument + " not valid");
			}
			valp = i + 1;
			if (valp < args.length) {
				// start checking values
				while (true) {
					boolean moreValues = false;
					String value = args[valp];
					boolean quoted = value.startsWith("\"");
					// join values which are quoted
					if (quoted) {
						while (!value.endsWith("\"")) {
							valp += 1;
							if (valp >= args.length)
								break;
							value = value + " " + args[valp]; 
						}
						if (value.startsWith("\""))
							value = value.substring(1, value.length());
						if (value.endsWith("\""))
							value = value.substring(0, value.length() - 1);
					}
					// next element is another argument; a quoted value never is
					if (!quoted && isAnArgument(value)) {
						break;
					}
					else {
						values.add(value);
						valp++;
						// we still have some values for this option
						if (valp < args.length)
							moreValues = true;
					}
					if (!moreValues)
						break;
				} // end while
			}
			List<List<String>> valuesList;
			// A repeated option adds another group. For example, "-a x -a y" gives "-a" → [[x],
			// [y]]. An option with no values gets an empty group.
			if (arguments.containsKey(argument))
				valuesList = arguments.get(argument);
			else
				valuesList = new ArrayList<List<String>>();
			valuesList.add(values);
			arguments.put(argument, valuesList);
		} // end for	
	}
	
	private boolean isAnArgument(String value) {
		// Any token beginning with "-", including "--", counts as an option.
		return (value.startsWith("-") || value.startsWith("-"));
	}
	/** Set the argument which will be parsed */
	public void setArgs(String[] args) {
		this.args = args;
	}
	
	/** Return the first group of values to an argument */
	public List<String> getArgumentValues(String argument) {
		return getArgumentValues(argument, 0);
	}

	/** Return a group of values to an argument based on the order how they where supplied */
	public List<String> getArgumentValues(String argument, int location) {
		// location must be below the number of calls, or List.get throws.
		if (arguments.get(argument) == null || arguments.get(argument).size() <= 0)
			return null;
		return arguments.get(argument).get(location);
		
	}

	/** Return the first value to an argument */
	public String getArgumentValue(String argument) {
		return getArgumentValue(argument, 0);
	}

	/** Return a value to an argument based on the order how they where supplied */
	public String getArgumentValue(String argument, int location) {
		List<List<String>> valuesList = arguments.get(argument);
		if (valuesList == null || valuesList.size() <= 0)
			return null;
		List<String> vals = valuesList.get(location);
		if (vals == null)
			return null;
		// Empty strings are skipped and the first non-empty value is returned. If every value is
		// empty, the result is null.
		for (String val: vals) {
			if (val.length() > 0)
				return val;
		}
		return null;
	}
	
	/**
	 * The key includes its dash prefix, for example "-a".
	 */
	public boolean isOption(String option) {
		return arguments.keySet().contains(option);
	}

	/**
	 * Only the first call's values are returned.
	 */
	public String[] getArgumentAsStringValues(String argument) {
		List<String> vals = getArgumentValues(argument);
		if (vals == null)
			return null;
		String[] strvals = new String[vals.size()];
		int i = 0;
		for (String val: vals) {
			strvals[i] = val;
			i++;
		}
		return strvals;
	}
	
	public Map<String, List<List<String>>> getArguments() {
		return arguments;
	}

	public void listArguments() {
		System.out.println(toString());
	}

	/** Make a nice formated string representation of all arguments with their values*/
	@Override
	public String toString() {
		StringBuilder allargs = new StringBuilder();
		for (String arg: arguments.keySet()) {
			StringBuilder onearg = new StringBuilder();
			List<List<String>> valuesList = arguments.get(arg);
			onearg.append(arg);
			onearg.append(" ");
			int i = 0;
			for (List<String> values: valuesList) {
				onearg.append(i);
				onearg.append(": ");
				for (String val: values ) {
					onearg.append(val);
					onearg.append(" ");
				}
				i++;
			}
			allargs.append(onearg.toString().trim());
			allargs.append(NL);
		}
		return allargs.toString();	
	}
}
