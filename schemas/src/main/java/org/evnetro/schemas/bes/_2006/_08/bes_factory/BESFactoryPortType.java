/*
 * Declares the client and server contract for a SOAP port with five request/response operations,
 * each mapped by JAX-WS to one WSDL operation. With the bare parameter style, each method's single
 * argument is the whole SOAP body element and its return value is the whole response element, so
 * no wrapper element is added around the parameters. All five operations declare
 * InvalidRequestMessageFault, and only creation declares more. The interface itself imposes no
 * order of calls.
 */
package org.evnetro.schemas.bes._2006._08.bes_factory;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * End-point Interface for BESFactory port.
 * 
 */
@WebService(targetNamespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "BESFactoryPortType")
@XmlSeeAlso({
    // Lists these factories so the JAXB context built for the port also knows element classes from
    // the other namespaces used inside request and response documents, such as the addressing
    // endpoint references held in the activity lists.
    uri.mbschedulingdescriptionlanguage.ObjectFactory.class,
    ObjectFactory.class,
    org.evnetro.schemas.jsdl._2005._11.jsdl.ObjectFactory.class,
    org.xmlsoap.schemas.soap.envelope.ObjectFactory.class,
    org.w3._2005._08.addressing.ObjectFactory.class,
    org.evnetro.schemas.jsdl._2005._11.jsdl_posix.ObjectFactory.class,
    dci.extension.ObjectFactory.class
 })
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface BESFactoryPortType {


    // The action value is sent as the SOAP action of the request, and the name and namespace must
    // match the body element for the call to be routed here.
    @WebResult(name = "GetFactoryAttributesDocumentResponse", targetNamespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", partName = "parameters")
    @WebMethod(operationName = "GetFactoryAttributesDocument", action = "http://schemas.evnetro.org/bes/2006/08/bes-factory/BESFactoryPortType/GetFactoryAttributesDocument")
    public GetFactoryAttributesDocumentResponseType getFactoryAttributesDocument(
            @WebParam(partName = "parameters", name = "GetFactoryAttributesDocument", targetNamespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory")
            GetFactoryAttributesDocumentType parameters)
            throws InvalidRequestMessageFault
    ;



    // Same bare mapping: the GetActivityDocuments element arrives as the one parameter and the
    // response element is the return value.
    @WebResult(name = "GetActivityDocumentsResponse", targetNamespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", partName = "parameters")
    @WebMethod(operationName = "GetActivityDocuments", action = "http://schemas.evnetro.org/bes/2006/08/bes-factory/BESFactoryPortType/GetActivityDocuments")
    public GetActivityDocumentsResponseType getActivityDocuments(
            @WebParam(partName = "parameters", name = "GetActivityDocuments", targetNamespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory")
            GetActivityDocumentsType parameters)
            throws InvalidRequestMessageFault
    ;



    // A fault thrown by an implementation reaches the client as the declared
    // InvalidRequestMessageFault rather than as a generic SOAP fault.
    @WebResult(name = "TerminateActivitiesResponse", targetNamespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", partName = "parameters")
    @WebMethod(operationName = "TerminateActivities", action = "http://schemas.evnetro.org/bes/2006/08/bes-factory/BESFactoryPortType/TerminateActivities")
    public TerminateActivitiesResponseType terminateActivities(
            @WebParam(partName = "parameters", name = "TerminateActivities", targetNamespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory")
            TerminateActivitiesType parameters)
            throws InvalidRequestMessageFault
    ;



    // Request and response are single document elements, so any list of activities travels inside
    // those types rather than as separate parameters.
    @WebResult(name = "GetActivityStatusesResponse", targetNamespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", partName = "parameters")
    @WebMethod(operationName = "GetActivityStatuses", action = "http://schemas.evnetro.org/bes/2006/08/bes-factory/BESFactoryPortType/GetActivityStatuses")
    public GetActivityStatusesResponseType getActivityStatuses(
            @WebParam(partName = "parameters", name = "GetActivityStatuses", targetNamespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory")
            GetActivityStatusesType parameters)
            throws InvalidRequestMessageFault
    ;



    // The only operation with four declared faults, so callers of createActivity must handle the
    // refusal, authorization and unsupported-feature cases as well as a malformed request.
    @WebResult(name = "CreateActivityResponse", targetNamespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", partName = "parameters")
    @WebMethod(operationName = "CreateActivity", action = "http://schemas.evnetro.org/bes/2006/08/bes-factory/BESFactoryPortType/CreateActivity")
    public CreateActivityResponseType createActivity(
            @WebParam(partName = "parameters", name = "CreateActivity", targetNamespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory")
            CreateActivityType parameters)
            throws InvalidRequestMessageFault, NotAcceptingNewActivitiesFault, NotAuthorizedFault, UnsupportedFeatureFault
    ;

}
