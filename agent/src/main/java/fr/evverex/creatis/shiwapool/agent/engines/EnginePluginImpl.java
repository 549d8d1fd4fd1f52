/*
 * Base class for engine plugins: constructing one registers it with the shared agent configuration
 * under a language built from its id. Subclasses must build the output bundle.
 */
package fr.evverex.creatis.shiwapool.agent.engines;

import fr.evverex.creatis.shiwapool.agent.AgentConfiguration;

import org.telnovel.desktop.data.description.workflow.Language;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;

public abstract class EnginePluginImpl implements EnginePlugin
{
    public EnginePluginImpl(String id)
    {
        // Spaces in the id become underscores, so "My Engine" registers as language My_Engine.
        AgentConfiguration.getInstance().addLanguage(new Language(id.replaceAll(" ", "_")),this);
    }

    public abstract void createOutputBundle(String outputPath, String bundleID) throws TELNOVELDesktopIOException;
}
