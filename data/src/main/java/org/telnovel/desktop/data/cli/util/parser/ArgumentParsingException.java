package org.telnovel.desktop.data.cli.util.parser;

/**
 * A command line that cannot be parsed or carried out.
 */
public class ArgumentParsingException extends Exception {

	public ArgumentParsingException(String message) {
		super(message);
	}
}
