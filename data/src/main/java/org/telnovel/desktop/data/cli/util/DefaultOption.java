package org.telnovel.desktop.data.cli.util;

/**
 * A plain option, handled by whoever reads the parsed values.
 */
public class DefaultOption extends AbstractOption {

	public DefaultOption(String shortName, String longName, String value, String description,
			boolean multipleArgs, boolean multipleCalls) {
		super(shortName, longName, value, description, multipleArgs, multipleCalls);
	}
}
