package org.telnovel.stubs.engine;

import fr.evverex.creatis.shiwapool.agent.engines.EnginePluginImpl;

import org.telnovel.desktop.data.description.TELNOVELBundle;

/** A second engine, for the language moteur, that runs nothing: no gwendia instance may land on it. */
public class MoteurEngine extends EnginePluginImpl {

    public MoteurEngine() {
        super("moteur");
    }

    @Override
    public void submit(int id, TELNOVELBundle b, String outputPath) {
    }

    @Override
    public void createOutputBundle(String outputPath, String bundleID) {
    }
}
