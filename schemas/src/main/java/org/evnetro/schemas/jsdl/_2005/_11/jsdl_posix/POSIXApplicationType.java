/*
 * JAXB binding of a POSIX application: executable, arguments, output and error files, written in
 * that propOrder. Single values go through getter and setter pairs, while arguments live in a list
 * reached through getArgument.
 */
package org.evnetro.schemas.jsdl._2005._11.jsdl_posix;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "POSIXApplicationType", propOrder = {
    "executable",
    "argument",
    "output",
    "error"
})
public class POSIXApplicationType {

    @XmlElement(name = "Executable")
    protected FileNameType executable;
    // Each entry marshals as its own Argument element, so list order is the order in XML and a
    // value with spaces stays a single argument.
    @XmlElement(name = "Argument")
    protected List<ArgumentType> argument;
    // Output and error are plain file names; leaving one null omits its element.
    @XmlElement(name = "Output")
    protected FileNameType output;
    @XmlElement(name = "Error")
    protected FileNameType error;

    public FileNameType getExecutable() {
        return executable;
    }

    public void setExecutable(FileNameType value) {
        this.executable = value;
    }

    // Creates the list on first call and returns it live; with no setter, arguments are added
    // through it.
    public List<ArgumentType> getArgument() {
        if (argument == null) {
            argument = new ArrayList<ArgumentType>();
        }
        return argument;
    }

    public FileNameType getOutput() {
        return output;
    }

    public void setOutput(FileNameType value) {
        this.output = value;
    }

    public FileNameType getError() {
        return error;
    }

    public void setError(FileNameType value) {
        this.error = value;
    }
}
