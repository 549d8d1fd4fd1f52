/*
 * Holds a named dependency for transfer and replaces a null type with "unknown" and a null
 * description with an empty string.
 */
package org.telnovel.desktop.data.description.handler;

/**
 * Represents a dependency during transfer.
 * 
 */
public class TransferDependency extends TransferNode {
    
    public TransferDependency(String name, String type, String description, String value, TransferSignature.ValueType valueType){
        super(name, type, description, value, valueType);

        // These run after the parent constructor has stored the arguments. addDependency in
        // TransferSignature already turns a null type into "object", so "unknown" appears only
        // when this constructor is called directly.
        if (type == null) this.type = "unknown";
        if (description == null) this.description = "";
    }

    public TransferDependency(){

    }

    public void setName(String name){
        this.name = name;
    }
    
    public void setValueType(TransferSignature.ValueType valueType) {
        this.valueType = valueType;
    }

    public Object[] listDetails(){
        Object[] details = new Object[5];

        // Fills name, type, value and value type in that order; callers read them by these
        // positions.
        details[0] = getName();
        details[1] = getType();
        details[2] = getValue();
        details[3] = getValueType();
        
        return details;
    }
}
