package org.telnovel.desktop.data.cli.util;

import java.util.ArrayList;
import java.util.List;

/**
 * One command or option as given, with its values.
 */
public class ArgumentValue {

	private String argument;
	private List<String> values;

	public ArgumentValue(String argument, List<String> values) {
		this.argument = argument;
		this.values = values == null ? new ArrayList<String>() : values;
	}

	public String getArgument() {
		return argument;
	}

	public List<String> getValues() {
		return values;
	}

	/** The first value, or null when there is none. */
	public String getValue() {
		return values.isEmpty() ? null : values.get(0);
	}

	public boolean hasValue() {
		return !values.isEmpty();
	}

	@Override
	public String toString() {
		return argument + " " + values;
	}
}
