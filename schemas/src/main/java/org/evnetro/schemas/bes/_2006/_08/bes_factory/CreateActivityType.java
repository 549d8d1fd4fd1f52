/*
 * JAXB binding for an activity creation request, wrapping one required activity document that in
 * turn holds the job definition.
 */
package org.evnetro.schemas.bes._2006._08.bes_factory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreateActivityType", propOrder = {
    "activityDocument"
})
public class CreateActivityType {

    // The only child element, and required.
    @XmlElement(name = "ActivityDocument", required = true)
    protected ActivityDocumentType activityDocument;

    public ActivityDocumentType getActivityDocument() {
        return activityDocument;
    }

    public void setActivityDocument(ActivityDocumentType value) {
        this.activityDocument = value;
    }
}
