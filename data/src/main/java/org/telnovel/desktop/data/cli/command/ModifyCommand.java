/*
 * Base for commands that act on a resource chosen in the shell: CommandLine sets focus and the
 * root set before parsing, and subclasses read or replace focus, retargeting it by title through
 * focusOnSubject.
 */
package org.telnovel.desktop.data.cli.command;

import java.util.Set;

import org.telnovel.desktop.data.cli.util.CommandOption;
import org.telnovel.desktop.data.cli.util.parser.ArgumentParsingException;
import org.telnovel.desktop.data.description.resource.AggregatedResource;

public abstract class ModifyCommand extends CommandOption {

	public AggregatedResource focus;
	public Set<AggregatedResource> resources;
	
	public ModifyCommand(String shortCmd, String longCmd, String description,
			boolean multipleArgs, boolean multipleCalls) {
		super(shortCmd, longCmd, description, multipleArgs, multipleCalls);
	}
	
	public void setFocus(AggregatedResource focus){
		this.focus = focus;
	}
	
	public AggregatedResource getFocus(){
		return focus;
	}
	
	public void setResources(Set<AggregatedResource> resources){
		this.resources = resources;
	}
	
	/**
	 * Searches only the top-level set, which must be set first; with several matches, the last in
	 * iteration order wins. A subject equal to the focused title skips the search, even for a
	 * nested focus.
	 */
	public void focusOnSubject(String subject)
			throws ArgumentParsingException {
			
			if (focus == null || !subject.equals(focus.getTitle())) {
				boolean found = false;
				for (AggregatedResource aggr : resources) {
					if (subject.equals(aggr.getTitle())) {
						found = true;
						focus = aggr;
					}
				}
				if (!found) {
					throw new ArgumentParsingException(
							"No Aggregated Resource found called: " + subject);
				}
			}
	
		}

}
