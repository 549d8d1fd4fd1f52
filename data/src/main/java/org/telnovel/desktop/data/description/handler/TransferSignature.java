/*
 * Collects a task's signature during transfer: a name, a task type, input and output ports kept in
 * the order they were added, dependencies keyed by name, a configuration flag and a language. The
 * add methods turn null arguments into defaults before storing. They ignore a second entry whose
 * name is already present, so the first one wins, whereas addConstraint replaces an existing
 * entry. Value lookups on ports ignore case but the duplicate check does not, and dependency
 * lookups need the exact name.
 */
package org.telnovel.desktop.data.description.handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A manipulation class for adding signature details during transfer.
 * 
 */
public class TransferSignature {

    /**
     * Each value type has a readable title for display.
     */
    public enum ValueType { INLINE_STRING ("String"), INLINE_URI ("URI"), BUNDLED_FILE ("Bundled File");
    private String title;
    ValueType(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }
    };   
    private boolean hasConfiguration = false;
    private String name;
    private String tasktype;
    /**
     * Lists keep insertion order, and the description setters that take an index depend on that
     * order.
     */
    private List<TransferPort> inputPorts = new ArrayList<TransferPort>();
    private List<TransferPort> outputPorts = new ArrayList<TransferPort>();
    /**
     * A HashMap, so getDependencies returns the entries in no set order.
     */
    private Map<String, TransferDependency> constraints = new HashMap<String, TransferDependency>();
    private String language;
    
    public TransferSignature(){

    }

    public TransferSignature(String name){

        this.name = name;
    }

    public TransferSignature(String name, String tasktype){
        this.name = name;
        this.tasktype = tasktype;
    }
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTasktype() {
        return tasktype;
    }

    public void setTasktype(String tasktype) {
        this.tasktype = tasktype;
    }
    
    public List<TransferPort> getInputs() {
        return Collections.unmodifiableList(inputPorts);
    }

    public List<TransferPort> getOutputs() {
        return Collections.unmodifiableList(outputPorts);
    }

    /**
     * Adds a new input port to the TransferSignature,
     * unless a port with that name already exists.
     * @param name
     * @param type
     * @param description
     * @param value
     * @param valueType
     */
    public void addInput(String name, String type, String description, String value, ValueType valueType){
        // A name is required. A null type becomes "object" and a null description becomes "". A
        // null value becomes "" and forces INLINE_STRING whatever valueType was passed, so
        // addInputReference("a","t",null) stores an empty INLINE_STRING and not a BUNDLED_FILE.
        if(name == null) throw new IllegalArgumentException("Name cannot be null");
        if(type == null) type = "object";
        if(description == null) description = "";
        if(value == null) {
            value = "";
            valueType = ValueType.INLINE_STRING;
        }
        // The name check is exact and case-sensitive, so "In" and "in" are both stored, but
        // getInputValue("in") returns the value of whichever was added first.
        if(!exists(name, inputPorts)){
            inputPorts.add(new TransferPort(name, type, description, value, valueType));
        }
    }
    
    /**
     * Follows the same defaulting and first-wins rules as addInput, applied to the output list.
     */
    public void addOutput(String name, String type, String description, String value, ValueType valueType){
        if(name == null) throw new IllegalArgumentException("Name cannot be null");
        if(type == null) type = "object";
        if(description == null) description = "";
        if(value == null) {
            value = "";
            valueType = ValueType.INLINE_STRING;
        }
        if(!exists(name, outputPorts)){
            outputPorts.add(new TransferPort(name, type, description, value, valueType));
        }
    }
    
    public void addDependency(String name, String type, String description, String value, ValueType valueType){
        if(name == null) throw new IllegalArgumentException("Name cannot be null");
        if(type == null) type = "object";
        if(description == null) description = "";
        if(value == null) {
            value = "";
            valueType = ValueType.INLINE_STRING;
        }
        // If the name is already present, the first dependency stays and this call has no effect.
        if(!constraints.containsKey(name)){
            constraints.put(name, new TransferDependency(name, type, description, value, valueType));
        }
    }

    public void addInput(String name, String type){
        // All other arguments are null, so the port gets an empty description and an empty
        // INLINE_STRING value.
        addInput(name, type, null, null, null);
    }

    public void addInput(String name, String type, String value){
        addInput(name, type, null, value, ValueType.INLINE_STRING);
    }
    
    public void addInputReference(String name, String type, String path) {
        // The path is stored as the port value and is marked as a bundled file.
        addInput(name, type, null, path, ValueType.BUNDLED_FILE);
    }

    @Deprecated
    public void addInputDescription(String description){
        // Targets the port added last. If the list is empty the index is -1 and List.get throws
        // IndexOutOfBoundsException. If the last addInput was ignored as a duplicate, the port
        // before it is changed instead.
        addInputDescription(description, inputPorts.size() - 1);
    }

    @Deprecated
    public void addInputDescription(String description, int index){
        TransferPort port = inputPorts.get(index);

        if(port == null){
            throw new NullPointerException("Incorerct port index");
        }

        port.setDescription(description);
    }

    public void addOutput(String name, String type){
        addOutput(name, type, null, null, null);
    }

    @Deprecated
    public void addOutputDescription(String description){
        // Same rule as addInputDescription: the last output port is changed, and an empty list
        // makes the index -1.
        addOutputDescription(description, outputPorts.size() - 1);
    }

    @Deprecated
    public void addOutputDescription(String description, int index){
        TransferPort port = outputPorts.get(index);

        if(port == null){
            throw new NullPointerException("Incorerct port index");
        }

        port.setDescription(description);
    }

    private boolean exists(String name, List<TransferPort> ports){
        // Exact, case-sensitive comparison; port names are never null because the add methods
        // reject a null name.
        for (TransferPort port : ports) {
            if(port.getName().equals(name)){
                return true;
            }
        }

        return false;
    }
    
    public List<TransferDependency> getDependencies() {
        // Returns a new list, so changes to it do not reach the map.
        return new ArrayList<TransferDependency>(constraints.values());
    }

    @Deprecated
    public List<TransferDependency> getConstraints() {
        return new ArrayList<TransferDependency>(constraints.values());
    }

    @Deprecated
    public void addConstraint(TransferDependency dependency){
        if(dependency == null || dependency.getName() == null){
            throw new IllegalArgumentException("Dependency cannot be null and must have a name.");
        }

        // Unlike addDependency, this replaces an existing dependency with the same name.
        constraints.put(dependency.getName(), dependency);
    }
    
    public boolean hasConfiguration() {
        return hasConfiguration;
    }
    
    public void setHasConfiguration(boolean hasConfiguration) {
        this.hasConfiguration = hasConfiguration;
    }
    
    public String getInputValue(String name) {
        for(TransferPort tp : inputPorts) {
            // The first port whose name matches while ignoring case wins. The result is null when
            // nothing matches and "" when the port was added without a value.
            if(tp.getName().equalsIgnoreCase(name)) {
                return tp.getValue();
            }
        }
        return null;
    }
    
    public String getOutputValue(String name) {
        for(TransferPort tp : outputPorts) {
            if(tp.getName().equalsIgnoreCase(name)) {
                return tp.getValue();
            }
        }
        return null;
    }
    
    public String getDependencyValue(String name) {
        // Needs the exact key; case is not ignored here, unlike the port lookups.
        if(constraints.containsKey(name)) {
            TransferDependency td = constraints.get(name);
            return td.getValue();
        }
        return null;
    }
    
    public void setLanguage(String language) {
        this.language = language;
    }
    
    public String getLanguage() {
        return language;
    }
   
}
