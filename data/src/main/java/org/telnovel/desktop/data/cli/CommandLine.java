/*
 * Runs an interactive shell over a tree of aggregated resources. main parses the startup
 * arguments, then keeps printing a prompt that shows the current focus, reading a line, splitting
 * it on single spaces and passing it back to parse. The shared CommandsHandler turns the tokens
 * into argument values. readCommands handles exit, switch, list and help itself and passes each
 * value whose argument matches a command option's long name to that option. The root set and the
 * focus persist between lines, so a new resource goes under whatever was focused when it was made.
 */
package org.telnovel.desktop.data.cli;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

import org.telnovel.desktop.data.cli.command.MakeCommand;
import org.telnovel.desktop.data.cli.command.ModifyCommand;
import org.telnovel.desktop.data.cli.util.AbstractOption;
import org.telnovel.desktop.data.cli.util.ArgumentValue;
import org.telnovel.desktop.data.cli.util.CommandOption;
import org.telnovel.desktop.data.cli.util.handler.CommandsHandler;
import org.telnovel.desktop.data.cli.util.parser.ArgumentParsingException;
import org.telnovel.desktop.data.description.bundle.Concepts;
import org.telnovel.desktop.data.description.resource.AggregatedResource;
import org.telnovel.desktop.data.util.properties.DesktopConcepts;

public class CommandLine {

	/**
	 * Top-level resources; each can hold children through getAggregatedResources, which the search
	 * and listing methods walk recursively.
	 */
	Set<AggregatedResource> resources;
	/**
	 * Currently selected resource, or null for the top level; it sets where new resources go and
	 * what the prompt shows.
	 */
	AggregatedResource focus;
	File file;
	Concepts concepts;

	CommandsHandler handler;
	boolean exit = false;

	public CommandLine(CommandsHandler handler) {
		concepts = DesktopConcepts.getConcepts();
		this.handler = handler;
		resources = new HashSet<AggregatedResource>();
	}

	/**
	 * Parse errors are printed, not rethrown, so one bad line does not end the loop; exit is then
	 * false, since the local flag keeps its initial value.
	 */
	public void parse(String[] args) {
		boolean exit = false;
		try {
			handler.parse(args);
			exit = readCommands(handler);
		} catch (ArgumentParsingException e) {
			System.out.println("ERROR: ArgumentParsingException - " + e.getMessage());
		}
		setExit(exit);
	}

	/**
	 * Values are handled in order, so a switch earlier on a line changes the focus seen by later
	 * commands on the same line.
	 */
	public boolean readCommands(CommandsHandler commandHandler) throws ArgumentParsingException {
		boolean saved = false;
		for (ArgumentValue argumentValue : commandHandler.getArgumentValues()) {

			if (argumentValue.getArgument().equals(InterfaceCommands.EXIT_OPTION.getLong())) {
				System.out.println("Closing TELNOVELDesktop");
				// Ends the process with status 0 at once, skipping any values left on the line.
				System.exit(0);
			}

			if (argumentValue.getArgument().equals(InterfaceCommands.SWITCH_OPTION.getLong())) {
				String subject = argumentValue.getValue();
				if (subject == null) {
					throw new ArgumentParsingException("Must provide a subject!");
				} else if (subject.equals("../")) {
					focus = null;
					System.out.println("Switching to " + "../");
				} else if (subject.equals("./")) {
					if (focus != null) {
						focus = findParent(focus, resources);
						if (focus != null)
							System.out.println("Switching to: " + focus.getTitle() + "<" + focus.getShortType() + ">");
					}
				} else {
					// A subject equal to the focused title keeps the focus without a search.
					if (focus == null || !subject.equals(focus.getTitle())) {
						focus = findResource(subject, resources);
					}
					if (focus == null) {
						throw new ArgumentParsingException("No Aggregated Resource found called: " + subject);
					} else {
						System.out.println("Switching to: " + focus.getTitle() + "<" + focus.getShortType() + ">");
					}
				}
			}

			if (argumentValue.getArgument().equals(InterfaceCommands.LIST_OPTION.getLong())) {
				System.out.println("Listing all Aggregated Resources");
				listResources(resources, 0);
			}

			if (argumentValue.getArgument().equals(InterfaceCommands.HELP_OPTION.getLong())) {				
				// With a value, every command option whose short or long name matches it, ignoring
				// case, prints its own usage; with no value, the handler's full usage is printed.
				if(argumentValue.hasValue()){
					String command = argumentValue.getValue();
					boolean found = false;
					for (AbstractOption c : InterfaceCommands.INTERFACE_COMMANDS) {
						if (c instanceof CommandOption) {
							CommandOption co = (CommandOption) c;

							if (c.getShort().equalsIgnoreCase(command) || c.getLong().equalsIgnoreCase(command)) {
								found = true;
								if(co.getHandler() != null){									
									System.out.println("Usage details for: " + c.getLong());
									System.out.println(co.getHandler().usage());
								}
								else{
									System.out.println("No usage details available for: " + c.getLong());
								}
							}
						}
					}
					if(!found){
						System.out.println("Unknown Command! Cannot provide usage details for: " + command);	
					}
				} else{
					System.out.println("Usage details for TELNOVELDesktop");
					System.out.println(handler.usage());
				}
			}

			// Modify commands get the current focus and the root set before parsing, since they
			// resolve subjects against them.
			for (AbstractOption c : InterfaceCommands.INTERFACE_COMMANDS) {
				if (c instanceof CommandOption) {
					CommandOption co = (CommandOption) c;

					if (argumentValue.getArgument().equals(co.getLong())) {
						if (c instanceof ModifyCommand) {
							ModifyCommand modify = (ModifyCommand) co;
							modify.setFocus(focus);
							modify.setResources(resources);
						}
						co.parse(argumentValue);
						// The made resource joins the focused resource's children, or the root set
						// when nothing is focused.
						if (c instanceof MakeCommand) {
							MakeCommand make = (MakeCommand) co;
							AggregatedResource resource = make.getFocus();
							if (focus == null) {
								resources.add(resource);
							} else {
								focus.getAggregatedResources().add(resource);
							}
						}
					}
				}
			}

		}
		return saved;
	}

	public AggregatedResource getFocus() {
		return focus;
	}

	/**
	 * The loop ends when exit is set, on end of input or a read error; the exit command instead
	 * ends the process inside readCommands.
	 */
	public static void main(String[] args) throws Exception {
		CommandsHandler handler = new CommandsHandler(InterfaceCommands.INTERFACE_COMMANDS);

		CommandLine cl = new CommandLine(handler);
		cl.parse(args);
		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));

		while (!cl.isExit()) {
			if (cl.getFocus() == null) {
				System.out.print("TELNOVELDesktop:");
			} else {
				System.out.print(cl.getFocus().getTitle() + "<" + cl.getFocus().getShortType() + ">:");
			}
			try {
				String line = br.readLine();
				// end of input: leave the loop instead of re-parsing
				if (line == null) {
					cl.setExit(true);
					continue;
				}
				args = line.split(" ");
			} catch (IOException ioe) {
				System.out.println("IO error reading options");
				cl.setExit(true);
				continue;
			}
			cl.parse(args);
		}
		System.exit(1);
	}

	public boolean isExit() {
		return exit;
	}

	public void setExit(boolean exit) {
		this.exit = exit;
	}

	/**
	 * Indents by one tab per depth level and prints each child right after its parent, so a child
	 * of a top-level resource prints as one tab, then title<shortType>.
	 */
	public void listResources(Set<AggregatedResource> resources, int depth) {
		StringBuilder sb = new StringBuilder("");
		for (int i = 0; i < depth; i++) {
			sb.append("\t");
		}
		for (AggregatedResource resource : resources) {
			System.out.println(sb.toString() + resource.getTitle() + "<" + resource.getShortType() + ">");
			listResources(resource.getAggregatedResources(), depth + 1);
		}

	}

	/**
	 * Checks every title in this set before descending, so a match at a shallower level of a set
	 * beats one among its children.
	 */
	public AggregatedResource findResource(String title, Set<AggregatedResource> resources) {
		for (AggregatedResource ar : resources) {
			if (ar.getTitle().equals(title)) {
				return ar;
			}
		}
		for (AggregatedResource ar : resources) {
			AggregatedResource returnVal = findResource(title, ar.getAggregatedResources());
			if (returnVal != null) {
				return returnVal;
			}
		}
		return null;
	}

	/**
	 * Matches direct children by identity; a resource in the set passed in has no parent here, so
	 * a top-level resource gives null.
	 */
	public AggregatedResource findParent(AggregatedResource resource, Set<AggregatedResource> resources) {
		for (AggregatedResource ar : resources) {
			if (hasResource(resource, ar.getAggregatedResources())) {
				return ar;
			}
			AggregatedResource parent = findParent(resource, ar.getAggregatedResources());
			if (parent != null) {
				return parent;
			}
		}
		return null;
	}

	public boolean hasResource(AggregatedResource resource, Set<AggregatedResource> resources) {
		for (AggregatedResource ar : resources) {
			if (ar == resource) {
				return true;
			}
		}
		return false;
	}

}
