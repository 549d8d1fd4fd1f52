package org.telnovel.desktop.data.cli.util;

/**
 * A command or option of the shell: short and long name, the name of its value shown in usage,
 * a description, and whether it takes several values and may be given several times.
 */
public abstract class AbstractOption {

	protected String shortName;
	protected String longName;
	protected String value;
	protected String description;
	protected boolean multipleArgs;
	protected boolean multipleCalls;

	protected AbstractOption(String shortName, String longName, String value, String description,
			boolean multipleArgs, boolean multipleCalls) {
		this.shortName = shortName;
		this.longName = longName;
		this.value = value;
		this.description = description;
		this.multipleArgs = multipleArgs;
		this.multipleCalls = multipleCalls;
	}

	public String getShort() {
		return shortName;
	}

	public String getLong() {
		return longName;
	}

	/** The value name shown in usage, such as "subject"; a non-empty one makes a value mandatory. */
	public String getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}

	public boolean isMultipleArgs() {
		return multipleArgs;
	}

	public boolean isMultipleCalls() {
		return multipleCalls;
	}
}
