/* Stand-in for the plugin framework's loading options (net.xeoh.plugins, served by no registry). */
package net.xeoh.plugins.base.options;

public interface AddPluginsFromOption {
}
