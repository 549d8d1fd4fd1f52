/*
 * Writes one aggregated resource to a file. The resource is the focus passed in from the shell,
 * unless -s names another top-level title. The default value gives the path, and the file is
 * created if missing before DataUtils.bundle writes into it. Without a path nothing is saved, and
 * a path with no resource raises an ArgumentParsingException. I/O failures are only printed.
 */
package org.telnovel.desktop.data.cli.command;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.telnovel.desktop.data.cli.util.AbstractOption;
import org.telnovel.desktop.data.cli.util.ArgumentValue;
import org.telnovel.desktop.data.cli.util.DefaultOption;
import org.telnovel.desktop.data.cli.util.handler.OptionsHandler;
import org.telnovel.desktop.data.cli.util.parser.ArgumentParsingException;
import org.telnovel.desktop.data.util.DataUtils;

public class BundleCommand extends ModifyCommand {

	public static final AbstractOption BUNDLE_DEFAULT = new DefaultOption(
			"DEFAULT", "MAKE_DEFAULT", "filePath", "Bundle current AR.",
			true, false);
	public static final AbstractOption SUBJECT_OPTION = new DefaultOption(
			"s", "subject", "title", "Select AR to bundle.",
			true, false);
	
	public static List<AbstractOption> OPTIONS = 
		Arrays.asList(
			BUNDLE_DEFAULT, SUBJECT_OPTION	
		);

	public BundleCommand(String shortCmd, String longCmd, String description,
			boolean multipleArgs, boolean multipleCalls) {
		super(shortCmd, longCmd, description, multipleArgs, multipleCalls);
		handler = new OptionsHandler(BundleCommand.OPTIONS);
	}

	public List<AbstractOption> getOptions() {
		return BundleCommand.OPTIONS;
	}

	public void readCommands() throws ArgumentParsingException {
		// Resolved before the save so that a named subject replaces the shell's focus for this
		// bundle.
		if (argumentValues.hasArgument(SUBJECT_OPTION.getLong())) {
			ArgumentValue argumentValue = argumentValues.getArgument(SUBJECT_OPTION.getLong());
			focusOnSubject(argumentValue.getValue());
		}
		if (argumentValues.hasArgument(BUNDLE_DEFAULT.getLong())) {
			ArgumentValue saveOption = argumentValues.getArgument(BUNDLE_DEFAULT.getLong());
			
			if(focus == null){
				throw new ArgumentParsingException("No Aggregated Resource selected. "
						+ "Please either switch (sw) to an AR, or identify the subject (-s) AR.");
			}
			
			System.out.println("Saving Bundle to " + saveOption.getValue());
			try {
				File file = new File(saveOption.getValue());
				if (!file.exists()) {
					file.createNewFile();
				}
				DataUtils.bundle(file, focus);
				System.out.println("Bundle Saved");
			} catch (IOException e) {
				System.out.println("Saving Bundle File error: " + e.getMessage());			
			}
		}		
	}

}
