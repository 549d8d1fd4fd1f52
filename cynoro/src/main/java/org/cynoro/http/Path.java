package org.cynoro.http;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A path split on '/'. Component 0 is the root: "" for "/a/b" and for "", "r" for "r/a/b".
 * Empty components after the root are dropped, so "/a/" equals "/a".
 */
public class Path {
	private String[] components;
	private boolean absolute;
	private boolean directory;

	public Path(String path) {
		this(split(path));
	}

	/**
	 * A copy of src whose string form starts with '/' when absolute and ends with '/' when
	 * directory.
	 */
	public Path(Path src, boolean absolute, boolean directory) {
		this(src.components);
		this.absolute = absolute;
		this.directory = directory;
	}

	private Path(String[] components) {
		this.components = components;
	}

	private static String[] split(String path) {
		String[] parts = path.split("/", -1);
		List<String> list = new ArrayList<String>();
		list.add(parts[0]);
		for (int i = 1; i < parts.length; i++) {
			if (!parts[i].isEmpty()) {
				list.add(parts[i]);
			}
		}
		return list.toArray(new String[0]);
	}

	public String getRoot() {
		return components.length == 0 ? "" : components[0];
	}

	public int getComponentCount() {
		return components.length;
	}

	public String[] getComponents() {
		return components.clone();
	}

	/**
	 * Removes this path's components from the front of other. When this path is not a prefix of
	 * other, other itself is returned.
	 */
	public Path getSubPath(Path other) {
		int n = components.length;
		if (n > other.components.length
				|| !Arrays.equals(components, Arrays.copyOf(other.components, n))) {
			return other;
		}
		Path p = new Path(Arrays.copyOfRange(other.components, n, other.components.length));
		p.directory = other.directory;
		return p;
	}

	public String getLast() {
		return components.length == 0 ? "" : components[components.length - 1];
	}

	public String getPath() {
		String s = String.join("/", components);
		if (absolute && !s.startsWith("/")) {
			s = "/" + s;
		}
		if (directory && !s.endsWith("/")) {
			s += "/";
		}
		return s;
	}

	public String toString() {
		return getPath();
	}

	public boolean equals(Object o) {
		return o instanceof Path && Arrays.equals(components, ((Path) o).components);
	}

	public int hashCode() {
		return Arrays.hashCode(components);
	}
}
