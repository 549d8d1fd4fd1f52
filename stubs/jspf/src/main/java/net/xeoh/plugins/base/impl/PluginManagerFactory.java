/*
 * Stand-in for the plugin framework's factory (net.xeoh.plugins, served by no registry): its manager
 * opens a jar or class directory, and instantiates every public concrete Plugin class found in it
 * through its public no-argument constructor.
 */
package net.xeoh.plugins.base.impl;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.xeoh.plugins.base.Plugin;
import net.xeoh.plugins.base.PluginManager;
import net.xeoh.plugins.base.options.AddPluginsFromOption;

public class PluginManagerFactory {

    public static PluginManager createPluginManager() {
        return new PluginManager() {
            @Override
            public void addPluginsFrom(URI uri, AddPluginsFromOption... options) {
                File file = new File(uri);
                try {
                    URLClassLoader loader = new URLClassLoader(new URL[]{uri.toURL()},
                            PluginManagerFactory.class.getClassLoader());
                    for (String name : classNames(file)) {
                        Class<?> c = Class.forName(name, false, loader);
                        // Unlike JSPF, which loads only classes annotated with
                        // @PluginImplementation, this stub takes any public concrete Plugin class.
                        // The new instance is also kept nowhere, whereas JSPF registers each
                        // plugin it loads so it can be looked up later.
                        if (Plugin.class.isAssignableFrom(c) && Modifier.isPublic(c.getModifiers())
                                && !c.isInterface() && !Modifier.isAbstract(c.getModifiers())) {
                            c.getConstructor().newInstance();
                        }
                    }
                } catch (Exception | LinkageError e) {
                    throw new IllegalStateException("Cannot load plugins from " + uri, e);
                }
            }
        };
    }

    private static List<String> classNames(File file) throws IOException {
        List<String> names = new ArrayList<String>();
        if (file.isDirectory()) {
            Path root = file.toPath();
            try (Stream<Path> paths = Files.walk(root)) {
                paths.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/'))
                        .forEach(n -> addClassName(names, n));
            }
        } else {
            try (JarFile jar = new JarFile(file)) {
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    addClassName(names, entries.nextElement().getName());
                }
            }
        }
        return names;
    }

    private static void addClassName(List<String> names, String path) {
        if (path.endsWith(".class") && !path.contains("$") && !path.endsWith("module-info.class")) {
            names.add(path.substring(0, path.length() - 6).replace('/', '.'));
        }
    }
}
