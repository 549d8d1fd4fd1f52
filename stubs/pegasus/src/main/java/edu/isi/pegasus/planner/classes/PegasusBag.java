/* Stand-in for the Pegasus planner's object bag (edu.isi.pegasus, served by no registry). */
package edu.isi.pegasus.planner.classes;

import java.util.HashMap;
import java.util.Map;

import edu.isi.pegasus.planner.common.PegasusProperties;

public class PegasusBag {

    public static final Integer PEGASUS_PROPERTIES = 0;
    public static final Integer PEGASUS_LOGMANAGER = 1;

    private final Map<Integer, Object> objects = new HashMap<Integer, Object>();

    /**
     * Stores anything unchecked; Pegasus's own bag rejects mistyped values.
     */
    public void add(Integer key, Object value) {
        objects.put(key, value);
    }

    public PegasusProperties getPegasusProperties() {
        return (PegasusProperties) objects.get(PEGASUS_PROPERTIES);
    }
}
