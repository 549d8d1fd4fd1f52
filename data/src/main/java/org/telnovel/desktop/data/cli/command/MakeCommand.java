/*
 * Creates a new aggregated resource of the class named at construction. readCommands loads that
 * class by name, instantiates it and stores it in focus with the title "New " plus the simple
 * class name. An optional default value replaces the title, and a second value sets the
 * description. CommandLine then reads focus through getFocus and attaches it to the tree.
 */
package org.telnovel.desktop.data.cli.command;

import java.util.Arrays;
import java.util.List;

import org.telnovel.desktop.data.cli.util.AbstractOption;
import org.telnovel.desktop.data.cli.util.ArgumentValue;
import org.telnovel.desktop.data.cli.util.DefaultOption;
import org.telnovel.desktop.data.cli.util.handler.OptionsHandler;
import org.telnovel.desktop.data.cli.util.parser.ArgumentParsingException;
import org.telnovel.desktop.data.description.resource.AggregatedResource;

public class MakeCommand extends ModifyCommand {

	/**
	 * Fully qualified class name, for example AbstractTask's name for the mka command.
	 */
	public String clazz;

	public static final AbstractOption MAKE_DEFAULT = new DefaultOption(
			"DEFAULT", "MAKE_DEFAULT", "[title] [description]", "Set optional title and optional description.",
			true, false);
	
	public static List<AbstractOption> OPTIONS = 
		Arrays.asList(
				MAKE_DEFAULT
			);

	public MakeCommand(String shortCmd, String longCmd, String description,
			boolean multipleArgs, boolean multipleCalls, String clazz) {
		super(shortCmd, longCmd, description, multipleArgs, multipleCalls);
		this.clazz = clazz;
		handler = new OptionsHandler(OPTIONS);
	}

	public List<AbstractOption> getOptions() {
		return OPTIONS;
	}

	public void readCommands() throws ArgumentParsingException {
		try {
			Class arClass = Class.forName(clazz);
			focus = (AggregatedResource) arClass.newInstance();
			focus.setTitle("New "+ arClass.getSimpleName());
			if (argumentValues.hasArgument(MAKE_DEFAULT.getLong())) {
				ArgumentValue argumentValue = argumentValues
						.getArgument(MAKE_DEFAULT.getLong());
				focus.setTitle(argumentValue.getValue());
				// Values are positional: values ["Foo", "Bar"] give title Foo and description Bar,
				// and any further values are ignored.
				if(argumentValue.getValues().size() > 1){
					focus.setDescription(argumentValue.getValues().get(1));
				}
			}
			System.out.println("Creating " + arClass.getSimpleName() + ": " + focus.getTitle());
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (InstantiationException ie) {
			ie.printStackTrace();
		} catch (IllegalAccessException iae) {
			iae.printStackTrace();
		}
	}

}
