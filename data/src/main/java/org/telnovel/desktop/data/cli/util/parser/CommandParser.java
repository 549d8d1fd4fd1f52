package org.telnovel.desktop.data.cli.util.parser;

import java.util.ArrayList;
import java.util.List;

import org.telnovel.desktop.data.cli.util.ArgumentValue;

/**
 * Class that can read an array of argument strings and transforms them into a list of arguments with associated values
 */
public class CommandParser {

	protected ArrayList<ArgumentValue> arguments;
	protected String[] args;
	/** Set the argument which will be parsed */
	public void setArgs(String[] args) {
		this.args = args;
	}

	public ArrayList<ArgumentValue> getArguments() {
		return arguments;
	}

	/**
	 * Commands are separated only by a value ending in ';'. For example, "a x; b y" gives a[x] and
	 * b[y], while "a x b y" gives a[x, b, y].
	 */
	public void parse() throws ArgumentParsingException {
		arguments = new ArrayList<ArgumentValue>();
		int i, valp; // index and values pointer
		for (i= 0 ; i < args.length ; i = valp) {
			List<String> values = new ArrayList<String>();
			String argument = args[i];
			valp = i + 1;
			// A command given as the last token gets an empty value list.
			if (valp < args.length)
				// start checking values
				while (true) {
					String value = args[valp];
					// join values which are quoted
					boolean moreValues = false;
					// Tokens from one starting with a quote up to one ending with a quote are
					// joined with spaces and the quotes are removed. An unclosed quote joins
					// everything up to the end.
					if (value.startsWith("\"")) {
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
					// a trailing ';' ends the values of this command
					if (value.endsWith(";")) {
						// The ';' is dropped, so "x;" gives "x" and a lone ";" gives an empty
						// value.
						values.add(value.substring(0, value.length() - 1));
						valp++;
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
			ArgumentValue av = new ArgumentValue(argument, values);
				arguments.add(av);
		} // end for	
	}
}
