/*
 * Five activity states, each marshalled as its capitalized XML value, so FAILED is written as
 * "Failed", and unmarshalling expects that exact spelling.
 */
package org.evnetro.schemas.bes._2006._08.bes_factory;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ActivityStateEnumeration")
@XmlEnum
public enum ActivityStateEnumeration {
    @XmlEnumValue("Pending")
    PENDING,
    @XmlEnumValue("Running")
    RUNNING,
    @XmlEnumValue("Cancelled")
    CANCELLED,
    @XmlEnumValue("Failed")
    FAILED,
    @XmlEnumValue("Finished")
    FINISHED;
}
