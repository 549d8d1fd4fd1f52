/*
 * Defines the fixed options the shell understands, each a static instance with short name, long
 * name, description and two boolean flags, and gathers them into INTERFACE_COMMANDS. CommandLine
 * builds its CommandsHandler from that list and matches parsed arguments against the long names.
 * It also walks the list for help and dispatch, so an option left out of the list is never offered
 * to the handler.
 */
package org.telnovel.desktop.data.cli;

import java.util.Arrays;
import java.util.List;

import org.telnovel.desktop.data.cli.command.AddCommand;
import org.telnovel.desktop.data.cli.command.BundleCommand;
import org.telnovel.desktop.data.cli.command.MakeCommand;
import org.telnovel.desktop.data.cli.util.AbstractOption;
import org.telnovel.desktop.data.cli.util.DefaultOption;
import org.telnovel.desktop.data.description.core.AbstractTask;
import org.telnovel.desktop.data.description.core.ConcreteTask;
import org.telnovel.desktop.data.description.core.DataMapping;
import org.telnovel.desktop.data.description.core.EnvironmentMapping;
import org.telnovel.desktop.data.description.core.ExecutionMapping;

public class InterfaceCommands {

	/* Make Direct Children */
	public static final AbstractOption MAKEABST_OPTION = new MakeCommand("mka", "mkabst",
			"Make an Abstract Task.", true, true, AbstractTask.class.getName());
	/**
	 * As with mka, each make command passes a fully qualified class name that MakeCommand
	 * instantiates by reflection, so the class needs an accessible no-argument constructor.
	 */
	public static final AbstractOption MAKECONC_OPTION = new MakeCommand("mkc", "mkconc",
			"Make a Concrete Task.", true, true, ConcreteTask.class.getName());
	public static final AbstractOption MAKEDMAP_OPTION = new MakeCommand("mkd", "mkdmap",
			"Make a Data Mapping.", true, true, DataMapping.class.getName());
	public static final AbstractOption MAKEEMAP_OPTION = new MakeCommand("mke", "mkemap",
			"Make an Environment Mapping.", true, true, EnvironmentMapping.class.getName());
	public static final AbstractOption MAKEXMAP_OPTION = new MakeCommand("mkx", "mkxmap",
			"Make an Execution Mapping.", true, true, ExecutionMapping.class.getName());

	/* Modify Options */
	public static final AbstractOption ADD_OPTION = new AddCommand("add", "addto",
			"Add an element to an Aggregated Resource.", true, true);

	/* Interface Options */
	public static final AbstractOption SWITCH_OPTION = new DefaultOption("sw", "switch", "subject",
			"Switch focus to an different AR.", false, false);
	/**
	 * Bundle reuses ModifyCommand's focus handling to choose the resource to save; it creates
	 * nothing.
	 */
	public static final AbstractOption BUNDLE_OPTION = new BundleCommand("bn", "bundle",
			"Bundle an AR.", true, false);

	public static final AbstractOption LIST_OPTION = new DefaultOption("ls", "list", null,
			"List all Aggregated Resources.", true, true);
	public static final AbstractOption HELP_OPTION = new DefaultOption("h", "help", null,
			"View help info.", true, true);
	public static final AbstractOption EXIT_OPTION = new DefaultOption("x", "exit", null,
			"Exit.", true, true);

	/**
	 * The help and dispatch loops walk the options in this order; Arrays.asList makes the list
	 * fixed in size.
	 */
	public static List<AbstractOption> INTERFACE_COMMANDS = 
		Arrays.asList(
			ADD_OPTION, MAKEABST_OPTION, MAKECONC_OPTION,
			MAKEDMAP_OPTION, MAKEEMAP_OPTION,
			MAKEXMAP_OPTION, SWITCH_OPTION, BUNDLE_OPTION,
			LIST_OPTION, HELP_OPTION, EXIT_OPTION
			);

}
