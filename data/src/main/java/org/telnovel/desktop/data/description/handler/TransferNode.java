/*
 * A plain holder for the name, type, description, value and value kind of a transfer-signature
 * entry. Port's copy constructor reads each of these, taking the name as its title and the type as
 * its data type.
 */
package org.telnovel.desktop.data.description.handler;

/**
 * A named, typed value of a transfer signature: a port or a dependency.
 */
public class TransferNode {

    protected String name;
    protected String type;
    protected String description;
    protected String value;
    /**
     * May be null; Port turns a null into INLINE_STRING.
     */
    protected TransferSignature.ValueType valueType;

    public TransferNode() {
    }

    public TransferNode(String name, String type, String description, String value, TransferSignature.ValueType valueType) {
        this.name = name;
        this.type = type;
        this.description = description;
        this.value = value;
        this.valueType = valueType;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public TransferSignature.ValueType getValueType() {
        return valueType;
    }
}
