package org.telnovel.desktop.data.cli.util;

import java.util.List;

import org.telnovel.desktop.data.cli.util.handler.OptionsHandler;
import org.telnovel.desktop.data.cli.util.parser.ArgumentParsingException;

/**
 * A command with its own options. Subclasses set the handler that parses them.
 */
public abstract class CommandOption extends AbstractOption {

	protected OptionsHandler handler;
	protected ArgumentValues argumentValues;

	public CommandOption(String shortName, String longName, String description,
			boolean multipleArgs, boolean multipleCalls) {
		super(shortName, longName, null, description, multipleArgs, multipleCalls);
	}

	public OptionsHandler getHandler() {
		return handler;
	}

	public abstract List<AbstractOption> getOptions();

	public abstract void readCommands() throws ArgumentParsingException;

	/** Parses the command's values with its handler (none gives no values), then reads them. */
	public void parse(ArgumentValue argumentValue) throws ArgumentParsingException {
		if (handler == null) {
			argumentValues = new ArgumentValues();
		} else {
			argumentValues = handler.parse(argumentValue.getValues().toArray(new String[0]));
		}
		readCommands();
	}
}
