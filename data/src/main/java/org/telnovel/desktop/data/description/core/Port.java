/*
 * A port or dependency of a task signature, carrying a direction, a data type, an optional value
 * and the kind of that value. It can be built directly, copied from a transfer node, or read back
 * from a model, and toResource adds its fields to the node that ReferableResource writes. Reading
 * falls back to INPUT and INLINE_STRING where those properties are missing, the same default the
 * constructor gives a null value type.
 */
package org.telnovel.desktop.data.description.core;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.RDF;

import org.telnovel.desktop.data.description.handler.TransferNode;
import org.telnovel.desktop.data.description.handler.TransferSignature.ValueType;
import org.telnovel.desktop.data.description.resource.ReferableResource;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;
import org.telnovel.desktop.data.util.vocab.TELNOVEL;

/**
 * An input port, output port or dependency of a task signature. The title is its name.
 */
public class Port extends ReferableResource {

    public enum Direction { INPUT, OUTPUT, DEPENDENCY }

    private Direction direction;
    private String dataType;
    private String value;
    private ValueType valueType;

    /**
     * ReferableResource's no-argument constructor runs first, so each port built here gets a fresh
     * random uuid and so a new urn:uuid node.
     */
    public Port(Direction direction, String title, String dataType, String description, String value, ValueType valueType) {
        this.direction = direction;
        this.title = title;
        this.dataType = dataType;
        this.description = description;
        this.value = value;
        // A null value type becomes INLINE_STRING, so toResource can always write
        // valueType.name().
        this.valueType = valueType == null ? ValueType.INLINE_STRING : valueType;
    }

    /** Copies a port or dependency of a transfer signature. */
    public Port(Direction direction, TransferNode node) {
        // The transfer node's name becomes the title and its type becomes the data type.
        this(direction, node.getName(), node.getType(), node.getDescription(), node.getValue(), node.getValueType());
    }

    public Port(Resource resource) throws TELNOVELDesktopIOException {
        super(resource);
    }

    @Override
    protected void fromResource(Resource resource) throws TELNOVELDesktopIOException {
        super.fromResource(resource);
        // When present, direction and value type must be exact constant names, since valueOf
        // throws on anything else; when absent they become INPUT and INLINE_STRING.
        direction = resource.hasProperty(TELNOVEL.direction)
                ? Direction.valueOf(resource.getProperty(TELNOVEL.direction).getString()) : Direction.INPUT;
        dataType = resource.hasProperty(TELNOVEL.dataType) ? resource.getProperty(TELNOVEL.dataType).getString() : null;
        // The value lives under rdf:value; a port without one reads back with a null value.
        value = resource.hasProperty(RDF.value) ? resource.getProperty(RDF.value).getString() : null;
        valueType = resource.hasProperty(TELNOVEL.valueType)
                ? ValueType.valueOf(resource.getProperty(TELNOVEL.valueType).getString()) : ValueType.INLINE_STRING;
    }

    @Override
    public Resource toResource(Model model) {
        Resource resource = super.toResource(model);
        // Direction and value type are always written, data type and value only when set, so a
        // written port reads back with the same direction and value type.
        resource.addProperty(TELNOVEL.direction, direction.name());
        if (dataType != null) resource.addProperty(TELNOVEL.dataType, dataType);
        if (value != null) resource.addProperty(RDF.value, value);
        resource.addProperty(TELNOVEL.valueType, valueType.name());
        return resource;
    }

    public Direction getDirection() {
        return direction;
    }

    public String getDataType() {
        return dataType;
    }

    public String getValue() {
        return value;
    }

    public ValueType getValueType() {
        return valueType;
    }
}
