/*
 * Plugin contract for submitting a numbered bundle to an engine, with an output path.
 */
package fr.evverex.creatis.shiwapool.agent.engines;

import net.xeoh.plugins.base.Plugin;

import org.telnovel.desktop.data.description.TELNOVELBundle;

public interface EnginePlugin extends Plugin {

    void submit(int id, final TELNOVELBundle b,String outputPath);
}
