/* Stand-in for the plugin framework's manager type (net.xeoh.plugins, served by no registry). */
package net.xeoh.plugins.base;

import java.net.URI;

import net.xeoh.plugins.base.options.AddPluginsFromOption;

public interface PluginManager {

    /** Loads the jar or class directory at uri and instantiates each concrete Plugin class in it. */
    void addPluginsFrom(URI uri, AddPluginsFromOption... options);
}
