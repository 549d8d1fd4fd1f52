// Example of the schemas part: builds a JSDL job and runs it through the BES client against
// the local stand-in. It lives here because it needs both the library and the stand-in.
package org.telnovel.stubs.bes;

import java.io.StringWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.ws.Endpoint;

import org.evnetro.schemas.bes._2006._08.bes_factory.*;
import org.evnetro.schemas.jsdl._2005._11.jsdl.ApplicationType;
import org.evnetro.schemas.jsdl._2005._11.jsdl.JobDefinitionType;
import org.evnetro.schemas.jsdl._2005._11.jsdl.JobDescriptionType;
import org.evnetro.schemas.jsdl._2005._11.jsdl.JobIdentificationType;
import org.evnetro.schemas.jsdl._2005._11.jsdl_posix.ArgumentType;
import org.evnetro.schemas.jsdl._2005._11.jsdl_posix.FileNameType;
import org.evnetro.schemas.jsdl._2005._11.jsdl_posix.POSIXApplicationType;
import org.w3._2005._08.addressing.EndpointReferenceType;

/**
 * Picks a free loopback port by binding a ServerSocket to port 0 and closing it, publishes
 * BESFactoryStandIn there over a fresh temporary directory, and prints the marshalled job, a
 * /bin/sh script whose output and error files are in that directory. Through BESFactoryPortType it
 * then creates the activity, polls every 100 ms, at most 50 times, until the state leaves PENDING,
 * reads the job document back, waits 500 ms, terminates it, prints the final state, both files and
 * the factory attributes, and stops the endpoint in finally.
 */
public class BESExample {

    static final String BES_NS = "http://schemas.evnetro.org/bes/2006/08/bes-factory";

    public static JobDefinitionType job(String name, String executable, String output, String error, String... arguments) {
        org.evnetro.schemas.jsdl._2005._11.jsdl.ObjectFactory jsdl = new org.evnetro.schemas.jsdl._2005._11.jsdl.ObjectFactory();
        org.evnetro.schemas.jsdl._2005._11.jsdl_posix.ObjectFactory posix = new org.evnetro.schemas.jsdl._2005._11.jsdl_posix.ObjectFactory();
        POSIXApplicationType application = posix.createPOSIXApplicationType();
        application.setExecutable(fileName(posix, executable));
        for (String value : arguments) {
            ArgumentType argument = posix.createArgumentType();
            argument.setValue(value);
            application.getArgument().add(argument);
        }
        application.setOutput(fileName(posix, output));
        application.setError(fileName(posix, error));
        ApplicationType app = jsdl.createApplicationType();
        app.getAny().add(posix.createPOSIXApplication(application));
        JobIdentificationType identification = jsdl.createJobIdentificationType();
        identification.setJobName(name);
        JobDescriptionType description = jsdl.createJobDescriptionType();
        description.setJobIdentification(identification);
        description.setApplication(app);
        JobDefinitionType job = jsdl.createJobDefinitionType();
        job.setJobDescription(description);
        return job;
    }

    private static FileNameType fileName(org.evnetro.schemas.jsdl._2005._11.jsdl_posix.ObjectFactory posix, String value) {
        FileNameType fileName = posix.createFileNameType();
        fileName.setValue(value);
        return fileName;
    }

    public static BESFactoryPortType client(String address) throws Exception {
        return new BESFactoryService(new URL(address + "?wsdl"), new QName(BES_NS, "BESFactoryService")).getBESFactoryPort();
    }

    static String xml(JAXBElement<?> element) throws Exception {
        Marshaller marshaller = JAXBContext.newInstance(ObjectFactory.class,
                org.evnetro.schemas.jsdl._2005._11.jsdl.ObjectFactory.class,
                org.evnetro.schemas.jsdl._2005._11.jsdl_posix.ObjectFactory.class).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        StringWriter out = new StringWriter();
        marshaller.marshal(element, out);
        return out.toString();
    }

    public static void main(String[] args) throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        String address = "http://127.0.0.1:" + port + "/BESFactoryService";
        Path workDir = Files.createTempDirectory("bes-stand-in");
        Endpoint endpoint = BESFactoryStandIn.publish(address, workDir.toFile());
        System.out.println("stand-in published at " + address + ", activities under " + workDir);
        try {
            Path out = workDir.resolve("hello.out"), err = workDir.resolve("hello.err");
            JobDefinitionType job = job("hello", "/bin/sh", out.toString(), err.toString(),
                    "-c", "echo hello from $0; echo to stderr >&2; sleep 30", "the-job");
            System.out.println(xml(new org.evnetro.schemas.jsdl._2005._11.jsdl.ObjectFactory().createJobDefinition(job)));

            BESFactoryPortType bes = client(address);
            ActivityDocumentType document = new ActivityDocumentType();
            document.setJobDefinition(job);
            CreateActivityType create = new CreateActivityType();
            create.setActivityDocument(document);
            EndpointReferenceType id = bes.createActivity(create).getActivityIdentifier();
            System.out.println("CreateActivity -> " + id.getAddress());

            GetActivityStatusesType statuses = new GetActivityStatusesType();
            statuses.getActivityIdentifier().add(id);
            ActivityStateEnumeration state = ActivityStateEnumeration.PENDING;
            for (int i = 0; i < 50 && state == ActivityStateEnumeration.PENDING; i++) {
                Thread.sleep(100);
                state = bes.getActivityStatuses(statuses).getResponse().get(0).getActivityStatus().getState();
                System.out.println("GetActivityStatuses -> " + state);
            }

            GetActivityDocumentsType documents = new GetActivityDocumentsType();
            documents.getActivityIdentifier().add(id);
            JobDefinitionType back = bes.getActivityDocuments(documents).getResponse().get(0).getJobDefinition();
            System.out.println("GetActivityDocuments -> job " + back.getJobDescription().getJobIdentification().getJobName());

            Thread.sleep(500);
            TerminateActivitiesType terminate = new TerminateActivitiesType();
            terminate.getActivityIdentifier().add(id);
            System.out.println("TerminateActivities -> terminated "
                    + bes.terminateActivities(terminate).getResponse().get(0).isTerminated());
            System.out.println("GetActivityStatuses -> "
                    + bes.getActivityStatuses(statuses).getResponse().get(0).getActivityStatus().getState());
            System.out.println("Output: " + Files.readString(out).trim() + " / Error: " + Files.readString(err).trim());

            FactoryResourceAttributesDocumentType attributes = bes.getFactoryAttributesDocument(new GetFactoryAttributesDocumentType())
                    .getFactoryResourceAttributesDocument();
            System.out.println(xml(new ObjectFactory().createFactoryResourceAttributesDocument(attributes)));
        } finally {
            endpoint.stop();
        }
    }
}
