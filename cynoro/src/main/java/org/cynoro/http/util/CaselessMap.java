/*
 * Stores String keys without regard to case by indexing each entry under its lower-cased key. The
 * entry itself keeps the key as last passed to put or putAll. Every lookup, containment test and
 * removal lower-cases its argument before consulting the inner HashMap, so "Accept" and "ACCEPT"
 * reach the same entry. Null values are refused on insertion, and lookups with null or non-String
 * keys report absence. The keySet, values and entrySet methods build fresh collections from the
 * stored entries on each call.
 */
package org.cynoro.http.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A case-insensitive map implementation.
 */
public class CaselessMap<V> implements Map<String, V> {
    /**
     * Maps the lower-cased key to an entry holding the caller's original spelling and the value;
     * the entry's key is what keySet and entrySet report.
     */
    private Map<String, CaseEntry<String, V>> map = new HashMap<String, CaseEntry<String, V>>();

    public int size() {
        return map.size();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public boolean containsKey(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof String)) {
            return false;
        }
        String s = ((String) o).toLowerCase();
        return map.containsKey(s);
    }

    /**
     * Scans all entries linearly; a null argument is answered false at once, and stored values are
     * never null, so equals always has a receiver.
     */
    public boolean containsValue(Object o) {
        if (o == null) {
            return false;
        }
        Collection<CaseEntry<String, V>> c = map.values();
        for (CaseEntry<String, V> caseEntry : c) {
            V p = caseEntry.getValue();
            if (p.equals(o)) {
                return true;
            }
        }
        return false;
    }

    public V get(Object o) {
        if (o == null) {
            return null;
        }
        if (!(o instanceof String)) {
            return null;
        }
        String s = ((String) o).toLowerCase();
        CaseEntry<String, V> entry = map.get(s);
        if (entry != null) {
            return entry.getValue();
        } else {
            return null;
        }
    }

    /**
     * A fresh entry replaces the old one, so the most recent spelling wins: put("Content-Type", a)
     * then put("content-type", b) returns a and leaves keySet reporting "content-type".
     */
    public V put(String s, V property) {
        if (s == null || property == null) {
            throw new IllegalArgumentException("null keys or values are not allowed");
        }

        String s1 = s.toLowerCase();
        CaseEntry<String, V> ce = map.get(s1);

        CaseEntry<String, V> entry = new CaseEntry<String, V>(s, property);
        map.put(s1, entry);
        if (ce != null) {
            return ce.getValue();
        } else {
            return null;
        }
    }

    public V remove(Object o) {
        if (o == null) {
            return null;
        }
        if (!(o instanceof String)) {
            return null;
        }
        String s = ((String) o).toLowerCase();

        CaseEntry<String, V> entry = map.remove(s);
        if (entry != null) {
            return entry.getValue();
        } else {
            return null;
        }
    }

    /**
     * Keys are folded the same way as in put. Incoming keys that differ only in case overwrite one
     * another, and earlier values are not returned. Null values are rejected as in put.
     */
    public void putAll(Map<? extends String, ? extends V> map) {
        Set<? extends Entry<? extends String, ? extends V>> set = map.entrySet();
        for (Entry<? extends String, ? extends V> entry : set) {
            String s = entry.getKey().toLowerCase();
            V p = entry.getValue();
            if (p == null) {
                throw new IllegalArgumentException("null keys or values are not allowed");
            }
            this.map.put(s, new CaseEntry<String, V>(entry.getKey(), p));
        }
    }

    public void clear() {
        map.clear();
    }

    /**
     * Returns a detached copy with original spellings; adding to or removing from it does not
     * change the map.
     */
    public Set<String> keySet() {
        Collection<CaseEntry<String, V>> c = map.values();
        HashSet<String> hs = new HashSet<String>();
        for (CaseEntry<String, V> caseEntry : c) {
            hs.add(caseEntry.getKey());
        }
        return hs;
    }

    public Collection<V> values() {
        Collection<CaseEntry<String, V>> c = map.values();
        ArrayList<V> ps = new ArrayList<V>();
        for (CaseEntry<String, V> caseEntry : c) {
            ps.add(caseEntry.getValue());
        }
        return ps;
    }

    /**
     * The set is new, but its elements are the stored entries themselves, so setValue on one of
     * them changes the value held by the map.
     */
    public Set<Entry<String, V>> entrySet() {

        Collection<CaseEntry<String, V>> c = map.values();
        HashSet<Entry<String, V>> hs = new HashSet<Entry<String, V>>();
        for (CaseEntry caseEntry : c) {
            hs.add(caseEntry);
        }
        return hs;
    }

    /**
     * The type parameter called String here is a type variable standing for the key type, not
     * java.lang.String.
     */
    private static class CaseEntry<String, V> implements Entry<String, V> {
        private String key;
        private V value;

        CaseEntry(String key, V value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public V getValue() {
            return value;
        }

        public V setValue(V property) {
            V p = value;
            value = property;
            return p;
        }

        /**
         * Equality and hashCode use the original-case key and the value, so entries for "Host" and
         * "host" with equal values are not equal.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CaseEntry caseEntry = (CaseEntry) o;

            if (key != null ? !key.equals(caseEntry.key) : caseEntry.key != null) return false;
            if (value != null ? !value.equals(caseEntry.value) : caseEntry.value != null) return false;

            return true;
        }

        public int hashCode() {
            int result;
            result = (key != null ? key.hashCode() : 0);
            result = 31 * result + (value != null ? value.hashCode() : 0);
            return result;
        }
    }
}
