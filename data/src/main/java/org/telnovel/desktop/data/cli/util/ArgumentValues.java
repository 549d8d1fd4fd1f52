package org.telnovel.desktop.data.cli.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The options found on a command, keyed by long name, every call kept in order.
 */
public class ArgumentValues {

	private List<ArgumentValue> argumentValues = new ArrayList<ArgumentValue>();

	public void addArgumentValue(ArgumentValue argumentValue) {
		argumentValues.add(argumentValue);
	}

	public boolean hasArgument(String longName) {
		return getArgument(longName) != null;
	}

	/** The first call of the option, or null. */
	public ArgumentValue getArgument(String longName) {
		List<ArgumentValue> calls = getArguments(longName);
		return calls.isEmpty() ? null : calls.get(0);
	}

	public List<ArgumentValue> getArguments(String longName) {
		List<ArgumentValue> calls = new ArrayList<ArgumentValue>();
		for (ArgumentValue av : argumentValues) {
			if (av.getArgument().equals(longName)) calls.add(av);
		}
		return calls;
	}
}
