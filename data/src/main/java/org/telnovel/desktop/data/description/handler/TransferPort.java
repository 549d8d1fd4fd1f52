/*
 * A named signature port with a type, description, value and value type, all passed to
 * TransferNode.
 */
package org.telnovel.desktop.data.description.handler;

/**
 * Represents a port on the signature during transfer.
 * 
 */
public class TransferPort extends TransferNode {
    private String name;
    private String value;
    private String type;
    private TransferSignature.ValueType valueType;
    private String description;

    public TransferPort(String name, String type, String description){
        // A port built from only a name, type and description gets no value and the INLINE_STRING
        // value type.
        this(name, type, description, null, TransferSignature.ValueType.INLINE_STRING);
    }
    
    public TransferPort(String name, String type, String description, String value, TransferSignature.ValueType valueType){
        super(name, type, description, value, valueType);
    }
}
