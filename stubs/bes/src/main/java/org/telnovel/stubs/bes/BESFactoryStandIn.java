// Stand-in for the job-submission (BES factory) server that the BESFactoryService client talks to.
// That server hands jobs to other machines and is not rebuilt: this plain stand-in keeps its
// activities in memory and runs each job's POSIX executable as a local process.
package org.telnovel.stubs.bes;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.jws.WebService;
import javax.xml.bind.JAXBIntrospector;
import javax.xml.ws.Endpoint;

import org.evnetro.schemas.bes._2006._08.bes_factory.*;
import org.evnetro.schemas.jsdl._2005._11.jsdl.JobDefinitionType;
import org.evnetro.schemas.jsdl._2005._11.jsdl_posix.ArgumentType;
import org.evnetro.schemas.jsdl._2005._11.jsdl_posix.FileNameType;
import org.evnetro.schemas.jsdl._2005._11.jsdl_posix.POSIXApplicationType;
import org.w3._2005._08.addressing.EndpointReferenceType;

@WebService(endpointInterface = "org.evnetro.schemas.bes._2006._08.bes_factory.BESFactoryPortType",
        serviceName = "BESFactoryService", portName = "BESFactoryPort",
        targetNamespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory")
public class BESFactoryStandIn implements BESFactoryPortType {

    private static final String ID_PREFIX = "urn:bes-stand-in:activity:";

    private final Map<String, Activity> activities = new ConcurrentHashMap<String, Activity>();
    private final AtomicInteger lastId = new AtomicInteger();
    private final File workDir;

    public BESFactoryStandIn(File workDir) {
        this.workDir = workDir;
    }

    /** Publishes a stand-in at address, e.g. http://127.0.0.1:PORT/BESFactoryService. */
    public static Endpoint publish(String address, File workDir) {
        return Endpoint.publish(address, new BESFactoryStandIn(workDir));
    }

    private static class Activity {
        final String id;
        final JobDefinitionType job;
        ActivityStateEnumeration state = ActivityStateEnumeration.PENDING;
        Process process;

        Activity(String id, JobDefinitionType job) {
            this.id = id;
            this.job = job;
        }
    }

    public CreateActivityResponseType createActivity(CreateActivityType parameters)
            throws InvalidRequestMessageFault, NotAcceptingNewActivitiesFault, NotAuthorizedFault, UnsupportedFeatureFault {
        if (parameters == null || parameters.getActivityDocument() == null
                || parameters.getActivityDocument().getJobDefinition() == null) {
            throw new InvalidRequestMessageFault("the request holds no job definition", new InvalidRequestMessageFaultType());
        }
        JobDefinitionType job = parameters.getActivityDocument().getJobDefinition();
        POSIXApplicationType posix = posixApplication(job);
        if (posix == null || posix.getExecutable() == null) {
            throw new UnsupportedFeatureFault("only POSIXApplication jobs with an Executable are run here", new UnsupportedFeatureFaultType());
        }
        Activity activity = new Activity(ID_PREFIX + lastId.incrementAndGet(), job);
        activities.put(activity.id, activity);
        Thread runner = new Thread(() -> run(activity, posix), activity.id);
        runner.setDaemon(true);
        runner.start();
        CreateActivityResponseType response = new CreateActivityResponseType();
        response.setActivityIdentifier(reference(activity.id));
        return response;
    }

    private static POSIXApplicationType posixApplication(JobDefinitionType job) {
        if (job.getJobDescription() == null || job.getJobDescription().getApplication() == null) {
            return null;
        }
        for (Object any : job.getJobDescription().getApplication().getAny()) {
            Object value = JAXBIntrospector.getValue(any);
            if (value instanceof POSIXApplicationType) {
                return (POSIXApplicationType) value;
            }
        }
        return null;
    }

    private void run(Activity activity, POSIXApplicationType posix) {
        // The job always runs in workDir/<activity number>, and apart from Executable, Argument,
        // Output and Error, the POSIXApplication and the rest of the job definition are ignored
        // (WorkingDirectory, Environment, Input, resources, data staging); a JSDL-conformant BES
        // service applies those elements.
        File dir = new File(workDir, activity.id.substring(ID_PREFIX.length()));
        List<String> command = new ArrayList<String>();
        command.add(posix.getExecutable().getValue());
        for (ArgumentType argument : posix.getArgument()) {
            command.add(argument.getValue());
        }
        ProcessBuilder builder = new ProcessBuilder(command).directory(dir);
        if (posix.getOutput() != null) {
            builder.redirectOutput(file(dir, posix.getOutput()));
        }
        if (posix.getError() != null) {
            builder.redirectError(file(dir, posix.getError()));
        }
        try {
            dir.mkdirs();
            Process process = builder.start();
            synchronized (activity) {
                if (activity.state == ActivityStateEnumeration.CANCELLED) {
                    process.destroy();
                    return;
                }
                activity.process = process;
                activity.state = ActivityStateEnumeration.RUNNING;
            }
            int exit = process.waitFor();
            synchronized (activity) {
                if (activity.state == ActivityStateEnumeration.RUNNING) {
                    activity.state = exit == 0 ? ActivityStateEnumeration.FINISHED : ActivityStateEnumeration.FAILED;
                }
            }
        } catch (IOException | InterruptedException e) {
            synchronized (activity) {
                if (activity.state != ActivityStateEnumeration.CANCELLED) {
                    activity.state = ActivityStateEnumeration.FAILED;
                }
            }
        }
    }

    private static File file(File dir, FileNameType name) {
        return dir.toPath().resolve(name.getValue()).toFile();
    }

    private static EndpointReferenceType reference(String id) {
        EndpointReferenceType reference = new EndpointReferenceType();
        reference.setAddress(id);
        return reference;
    }

    private Activity find(EndpointReferenceType reference) {
        return reference == null || reference.getAddress() == null ? null : activities.get(reference.getAddress());
    }

    public GetActivityStatusesResponseType getActivityStatuses(GetActivityStatusesType parameters) throws InvalidRequestMessageFault {
        GetActivityStatusesResponseType response = new GetActivityStatusesResponseType();
        for (EndpointReferenceType reference : parameters.getActivityIdentifier()) {
            GetActivityStatusResponseType item = new GetActivityStatusResponseType();
            item.setActivityIdentifier(reference);
            Activity activity = find(reference);
            if (activity != null) {
                ActivityStatusType status = new ActivityStatusType();
                synchronized (activity) {
                    status.setState(activity.state);
                }
                item.setActivityStatus(status);
            }
            response.getResponse().add(item);
        }
        return response;
    }

    public GetActivityDocumentsResponseType getActivityDocuments(GetActivityDocumentsType parameters) throws InvalidRequestMessageFault {
        GetActivityDocumentsResponseType response = new GetActivityDocumentsResponseType();
        for (EndpointReferenceType reference : parameters.getActivityIdentifier()) {
            GetActivityDocumentResponseType item = new GetActivityDocumentResponseType();
            item.setActivityIdentifier(reference);
            Activity activity = find(reference);
            if (activity != null) {
                item.setJobDefinition(activity.job);
            }
            response.getResponse().add(item);
        }
        return response;
    }

    public TerminateActivitiesResponseType terminateActivities(TerminateActivitiesType parameters) throws InvalidRequestMessageFault {
        TerminateActivitiesResponseType response = new TerminateActivitiesResponseType();
        for (EndpointReferenceType reference : parameters.getActivityIdentifier()) {
            TerminateActivityResponseType item = new TerminateActivityResponseType();
            item.setActivityIdentifier(reference);
            Activity activity = find(reference);
            if (activity != null) {
                synchronized (activity) {
                    if (activity.state == ActivityStateEnumeration.PENDING || activity.state == ActivityStateEnumeration.RUNNING) {
                        activity.state = ActivityStateEnumeration.CANCELLED;
                        if (activity.process != null) {
                            activity.process.descendants().forEach(ProcessHandle::destroy);
                            activity.process.destroy();
                        }
                        item.setTerminated(true);
                    }
                }
            }
            response.getResponse().add(item);
        }
        return response;
    }

    public GetFactoryAttributesDocumentResponseType getFactoryAttributesDocument(GetFactoryAttributesDocumentType parameters)
            throws InvalidRequestMessageFault {
        FactoryResourceAttributesDocumentType attributes = new FactoryResourceAttributesDocumentType();
        // This is always true here, and NotAcceptingNewActivitiesFault is never thrown, whatever
        // the number of running activities; a BES service sets this attribute from whether it is
        // currently accepting new activities.
        attributes.setIsAcceptingNewActivities(true);
        attributes.setCommonName("BES stand-in (local processes)");
        attributes.setTotalNumberOfActivities(activities.size());
        for (String id : activities.keySet()) {
            attributes.getActivityReference().add(reference(id));
        }
        attributes.setLocalResourceManagerType("urn:bes-stand-in:local-process");
        GetFactoryAttributesDocumentResponseType response = new GetFactoryAttributesDocumentResponseType();
        response.setFactoryResourceAttributesDocument(attributes);
        return response;
    }
}
