package org.telnovel.stubs.bes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.ws.Endpoint;

import org.evnetro.schemas.bes._2006._08.bes_factory.*;
import org.evnetro.schemas.jsdl._2005._11.jsdl.JobDefinitionType;
import org.w3._2005._08.addressing.EndpointReferenceType;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class BESFactoryClientTest {

    private static Path dir;
    private static Endpoint endpoint;
    private static BESFactoryPortType bes;

    @BeforeClass
    public static void publish() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        String address = "http://127.0.0.1:" + port + "/BESFactoryService";
        dir = Files.createTempDirectory("bes-test");
        endpoint = BESFactoryStandIn.publish(address, dir.toFile());
        bes = BESExample.client(address);
    }

    @AfterClass
    public static void stop() {
        endpoint.stop();
    }

    private static ActivityStateEnumeration state(GetActivityStatusesType request) throws Exception {
        return bes.getActivityStatuses(request).getResponse().get(0).getActivityStatus().getState();
    }

    @Test
    public void fiveOperationsThroughTheClient() throws Exception {
        File out = dir.resolve("job.out").toFile();
        JobDefinitionType job = BESExample.job("sleeper", "/bin/sh", out.getPath(), dir.resolve("job.err").toString(),
                "-c", "echo started $0; sleep 30", "arg one");
        CreateActivityType create = new CreateActivityType();
        create.setActivityDocument(new ActivityDocumentType());
        create.getActivityDocument().setJobDefinition(job);
        EndpointReferenceType id = bes.createActivity(create).getActivityIdentifier();
        assertNotNull(id.getAddress());

        GetActivityStatusesType statuses = new GetActivityStatusesType();
        statuses.getActivityIdentifier().add(id);
        for (int i = 0; i < 100 && !(out.length() > 0 && state(statuses) == ActivityStateEnumeration.RUNNING); i++) {
            Thread.sleep(50);
        }
        assertEquals(ActivityStateEnumeration.RUNNING, state(statuses));
        assertEquals("started arg one", new String(Files.readAllBytes(out.toPath())).trim());

        GetActivityDocumentsType documents = new GetActivityDocumentsType();
        documents.getActivityIdentifier().add(id);
        GetActivityDocumentResponseType document = bes.getActivityDocuments(documents).getResponse().get(0);
        assertEquals("sleeper", document.getJobDefinition().getJobDescription().getJobIdentification().getJobName());

        TerminateActivitiesType terminate = new TerminateActivitiesType();
        terminate.getActivityIdentifier().add(id);
        assertTrue(bes.terminateActivities(terminate).getResponse().get(0).isTerminated());
        assertEquals(ActivityStateEnumeration.CANCELLED, state(statuses));

        FactoryResourceAttributesDocumentType attributes = bes.getFactoryAttributesDocument(new GetFactoryAttributesDocumentType())
                .getFactoryResourceAttributesDocument();
        assertTrue(attributes.isIsAcceptingNewActivities());
        assertTrue(attributes.getActivityReference().stream().anyMatch(r -> id.getAddress().equals(r.getAddress())));
    }

    @Test
    public void requestWithoutJobDefinitionIsTypedFault() throws Exception {
        CreateActivityType create = new CreateActivityType();
        create.setActivityDocument(new ActivityDocumentType());
        try {
            bes.createActivity(create);
            fail();
        } catch (InvalidRequestMessageFault fault) {
            assertTrue(fault.getMessage().contains("no job definition"));
            assertNotNull(fault.getFaultInfo());
        }
    }
}
