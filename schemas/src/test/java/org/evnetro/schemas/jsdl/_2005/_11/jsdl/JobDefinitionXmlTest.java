/*
 * Round-trip test of the JSDL bindings: builds a job whose Application holds a POSIX application,
 * marshals it with one context over both ObjectFactory classes, unmarshals the text and checks job
 * name, executable, second argument, output and error.
 */
package org.evnetro.schemas.jsdl._2005._11.jsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBIntrospector;
import javax.xml.transform.stream.StreamSource;

import org.evnetro.schemas.jsdl._2005._11.jsdl_posix.ArgumentType;
import org.evnetro.schemas.jsdl._2005._11.jsdl_posix.FileNameType;
import org.evnetro.schemas.jsdl._2005._11.jsdl_posix.POSIXApplicationType;
import org.junit.Test;

public class JobDefinitionXmlTest {

    @Test
    public void jobMarshalsAndUnmarshalsWithPosixApplicationAsBean() throws Exception {
        ObjectFactory jsdl = new ObjectFactory();
        // Fully qualified because this package's ObjectFactory already owns the simple name.
        org.evnetro.schemas.jsdl._2005._11.jsdl_posix.ObjectFactory posix = new org.evnetro.schemas.jsdl._2005._11.jsdl_posix.ObjectFactory();
        POSIXApplicationType app = posix.createPOSIXApplicationType();
        app.setExecutable(posix.createFileNameType());
        app.getExecutable().setValue("/bin/echo");
        // b c holds a space, so the check at index 1 shows it came back as one argument.
        for (String value : new String[] {"a", "b c"}) {
            ArgumentType argument = posix.createArgumentType();
            argument.setValue(value);
            app.getArgument().add(argument);
        }
        app.setOutput(posix.createFileNameType());
        app.getOutput().setValue("out.txt");
        app.setError(posix.createFileNameType());
        app.getError().setValue("err.txt");
        ApplicationType application = jsdl.createApplicationType();
        // createPOSIXApplication wraps the bean in a JAXBElement, giving the open any list a named
        // element to marshal.
        application.getAny().add(posix.createPOSIXApplication(app));
        JobDescriptionType description = jsdl.createJobDescriptionType();
        description.setJobIdentification(jsdl.createJobIdentificationType());
        description.getJobIdentification().setJobName("echo job");
        description.setApplication(application);
        JobDefinitionType job = jsdl.createJobDefinitionType();
        job.setJobDescription(description);

        // Both factories are needed: without the POSIX one, the lax any would read the POSIX
        // element back as a DOM Element and the cast below would throw ClassCastException.
        JAXBContext context = JAXBContext.newInstance(ObjectFactory.class,
                org.evnetro.schemas.jsdl._2005._11.jsdl_posix.ObjectFactory.class);
        StringWriter xml = new StringWriter();
        // createJobDefinition supplies the root element name, since JobDefinitionType has no
        // XmlRootElement of its own.
        context.createMarshaller().marshal(jsdl.createJobDefinition(job), xml);
        assertTrue(xml.toString(), xml.toString().contains("POSIXApplication"));

        // Naming JobDefinitionType binds the root to it whatever the element is called, so the
        // next line checks the name separately.
        JAXBElement<JobDefinitionType> back = context.createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(xml.toString())), JobDefinitionType.class);
        assertEquals("JobDefinition", back.getName().getLocalPart());
        JobDescriptionType read = back.getValue().getJobDescription();
        assertEquals("echo job", read.getJobIdentification().getJobName());
        // getValue unwraps the JAXBElement the lax any produced, and would return a plain object
        // unchanged.
        POSIXApplicationType readApp = (POSIXApplicationType) JAXBIntrospector.getValue(read.getApplication().getAny().get(0));
        assertEquals("/bin/echo", readApp.getExecutable().getValue());
        assertEquals("b c", readApp.getArgument().get(1).getValue());
        assertEquals("out.txt", readApp.getOutput().getValue());
        assertEquals("err.txt", readApp.getError().getValue());
    }
}
