/*
 * A command option with no sub-options and no action: both flags are false, getOptions returns
 * null and readCommands does nothing.
 */
package org.telnovel.desktop.data.cli.command;

import java.util.List;

import org.telnovel.desktop.data.cli.util.AbstractOption;
import org.telnovel.desktop.data.cli.util.CommandOption;

public class SimpleCommand extends CommandOption {

	public SimpleCommand(String shortCmd, String longCmd, String description) {
		super(shortCmd, longCmd, description, false, false);
	}

	@Override
	public List<AbstractOption> getOptions() {
		return null;
	}

	@Override
	public void readCommands() {
		
	}

}
