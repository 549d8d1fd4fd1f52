/* Stand-in for the plugin framework's marker type (net.xeoh.plugins, served by no registry). */
package net.xeoh.plugins.base;

/** Marks a class that a PluginManager instantiates when it loads the jar holding it. */
public interface Plugin {
}
