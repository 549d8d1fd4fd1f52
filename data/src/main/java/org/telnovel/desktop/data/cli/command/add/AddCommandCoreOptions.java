/*
 * Reads the keyword, author, property and concept options of add and applies each call to any
 * aggregated resource, printing one line per item added. The option groups are always handled in
 * that fixed order, not in command-line order. A property call without exactly two values throws
 * ArgumentParsingException, but only after all keywords and authors have been added, so the
 * resource can be left partly changed.
 */
package org.telnovel.desktop.data.cli.command.add;

import java.util.Arrays;
import java.util.List;

import org.telnovel.desktop.data.cli.command.AddCommand;
import org.telnovel.desktop.data.cli.util.AbstractOption;
import org.telnovel.desktop.data.cli.util.ArgumentValue;
import org.telnovel.desktop.data.cli.util.ArgumentValues;
import org.telnovel.desktop.data.cli.util.DefaultOption;
import org.telnovel.desktop.data.cli.util.parser.ArgumentParsingException;
import org.telnovel.desktop.data.description.resource.AggregatedResource;
import org.telnovel.desktop.data.description.resource.ConceptResource;
import org.telnovel.desktop.data.description.workflow.Author;
import org.telnovel.desktop.data.description.workflow.TELNOVELProperty;

/**
 * Options of add that apply to any aggregated resource.
 */
public class AddCommandCoreOptions {

	public static final AbstractOption KEYWORD_OPTION = new DefaultOption(
			"k", "keyword", "keyword", "Add keywords.", true, true);
	public static final AbstractOption AUTHOR_OPTION = new DefaultOption(
			"a", "author", "name [email]", "Add an author.", true, true);
	public static final AbstractOption PROPERTY_OPTION = new DefaultOption(
			"p", "property", "title value", "Add a property.", true, true);
	/**
	 * A concept takes a single value but may be given several times.
	 */
	public static final AbstractOption CONCEPT_OPTION = new DefaultOption(
			"c", "concept", "title", "Add a concept.", false, true);

	public static List<AbstractOption> OPTIONS =
		Arrays.asList(
			KEYWORD_OPTION, AUTHOR_OPTION, PROPERTY_OPTION, CONCEPT_OPTION
			);

	public static void readCommands(AggregatedResource focus, ArgumentValues argumentValues)
			throws ArgumentParsingException {
		// One call can carry several keywords, each added on its own: "-k a b -k c" adds three.
		for (ArgumentValue av : argumentValues.getArguments(KEYWORD_OPTION.getLong())) {
			for (String keyword : av.getValues()) {
				focus.addKeyword(keyword);
				System.out.println(AddCommand.addMessage(focus, "Keyword", keyword));
			}
		}
		for (ArgumentValue av : argumentValues.getArguments(AUTHOR_OPTION.getLong())) {
			List<String> values = av.getValues();
			// The email is optional and null when absent, and any further values are ignored.
			focus.addAuthor(new Author(values.get(0), values.size() > 1 ? values.get(1) : null));
			System.out.println(AddCommand.addMessage(focus, "Author", values.get(0)));
		}
		for (ArgumentValue av : argumentValues.getArguments(PROPERTY_OPTION.getLong())) {
			// Both one value and three values are rejected; "title value" has to arrive as exactly
			// two.
			if (av.getValues().size() != 2) {
				throw new ArgumentParsingException("A property needs a title and a value, I received: " + av.getValues());
			}
			// getValue() is the first value, here the title.
			focus.addProperty(new TELNOVELProperty(av.getValue(), av.getValues().get(1)));
			System.out.println(AddCommand.addMessage(focus, "Property", av.getValue()));
		}
		for (ArgumentValue av : argumentValues.getArguments(CONCEPT_OPTION.getLong())) {
			// Only the first value of each call is used.
			focus.addConceptResource(new ConceptResource(av.getValue()));
			System.out.println(AddCommand.addMessage(focus, "Concept", av.getValue()));
		}
	}
}
