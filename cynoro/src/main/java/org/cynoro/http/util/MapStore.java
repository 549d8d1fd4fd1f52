/*
 * Keeps resources in a HashMap keyed by each resource's own Path, so lookups rely on Path's equals
 * and hashCode; the string overloads wrap their argument in a new Path first.
 */
package org.cynoro.http.util;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.cynoro.http.Path;
import org.cynoro.http.Resource;

/**
 * A simple hash that stores resources.
 */
public class MapStore {
   static Logger log = Logger.getLogger("MapStore");
    private Map<Path, Resource> map = new HashMap<Path, Resource>();

    public void clear() {
        map.clear();
    }

    /**
     * Replaces any resource already at that path and returns the one it displaced, or null.
     */
    public Resource put(Resource resource) {
        log.fine("entry path=" + resource.getPath());
        return map.put(resource.getPath(), resource);
    }

    public Resource get(String path) {
        return get(new Path(path));
    }

    public Resource delete(String path) {
        return delete(new Path(path));
    }

    public Resource get(Path path) {
        log.fine("entry path=" + path);
        Resource ret = map.get(path);
        log.fine(" got entry? "+ret);
        return ret;
    }

    public Resource delete(Path path) {
        log.fine("entry path=" + path);
        return map.remove(path);
    }

    /**
     * Unlike put, never overwrites: returns null when the path is taken and the stored resource
     * otherwise.
     */
    public Resource create(Resource resource) {
        log.fine("entry path=" + resource.getPath());
        Resource de = map.get(resource.getPath());
        if (de != null) {
            return null;
        } else {
            map.put(resource.getPath(), resource);
            return resource;
        }
    }
}
