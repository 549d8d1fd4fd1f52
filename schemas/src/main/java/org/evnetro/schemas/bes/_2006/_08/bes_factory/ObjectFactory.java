/*
 * Builds JAXB objects for the request, response, fault and document elements of one XML namespace,
 * so a JAXBContext can map between those XML elements and the Java classes of this package. The
 * create…Type methods return new, empty instances of the bound classes, which callers then fill
 * through their own setters. The create… methods marked with @XmlElementDecl wrap such an instance
 * in a JAXBElement that carries one of the cached element names, so a Marshaller can write it as a
 * named element. The class holds no instance state, and its only static state is the set of final
 * QName constants built when the class loads, so every call is independent of earlier calls.
 */
package org.evnetro.schemas.bes._2006._08.bes_factory;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _GetFactoryAttributesDocument_QNAME = new QName(
            "http://schemas.evnetro.org/bes/2006/08/bes-factory",
            "GetFactoryAttributesDocument");

    private final static QName _CantApplyOperationToCurrentStateFault_QNAME = new QName(
            "http://schemas.evnetro.org/bes/2006/08/bes-factory",
            "CantApplyOperationToCurrentStateFault");

    private final static QName _FactoryResourceAttributesDocument_QNAME = new QName(
            "http://schemas.evnetro.org/bes/2006/08/bes-factory",
            "FactoryResourceAttributesDocument");

    /**
     * The local name here is ActivityStatus, without the Type suffix that the Java class carries,
     * and the same pattern holds for every constant in this list.
     */
    private final static QName _ActivityStatus_QNAME = new QName(
            "http://schemas.evnetro.org/bes/2006/08/bes-factory", "ActivityStatus");

    private final static QName _NotAuthorizedFault_QNAME = new QName(
            "http://schemas.evnetro.org/bes/2006/08/bes-factory",
            "NotAuthorizedFault");

    private final static QName _GetActivityDocuments_QNAME = new QName(
            "http://schemas.evnetro.org/bes/2006/08/bes-factory",
            "GetActivityDocuments");

    private final static QName _InvalidRequestMessageFault_QNAME = new QName(
            "http://schemas.evnetro.org/bes/2006/08/bes-factory",
            "InvalidRequestMessageFault");

    private final static QName _OperationWillBeAppliedEventuallyFault_QNAME = new QName(
            "http://schemas.evnetro.org/bes/2006/08/bes-factory",
            "OperationWillBeAppliedEventuallyFault");

    private final static QName _TerminateActivities_QNAME = new QName(
            "http://schemas.evnetro.org/bes/2006/08/bes-factory",
            "TerminateActivities");

    private final static QName _BasicResourceAttributesDocument_QNAME = new QName(
            "http://schemas.evnetro.org/bes/2006/08/bes-factory",
            "BasicResourceAttributesDocument");

    private final static QName _ActivityDocument_QNAME = new QName(
            "http://schemas.evnetro.org/bes/2006/08/bes-factory", "ActivityDocument");

    /**
     * The plural GetActivityStatusesResponse has an element name here, while the singular
     * GetActivityStatusResponseType further down gets only a no-argument factory and no QName.
     */
    private final static QName _GetActivityStatusesResponse_QNAME = new QName(
            "http://schemas.evnetro.org/bes/2006/08/bes-factory",
            "GetActivityStatusesResponse");

    private final static QName _GetActivityStatuses_QNAME = new QName(
            "http://schemas.evnetro.org/bes/2006/08/bes-factory",
            "GetActivityStatuses");

    private final static QName _TerminateActivitiesResponse_QNAME = new QName(
            "http://schemas.evnetro.org/bes/2006/08/bes-factory",
            "TerminateActivitiesResponse");

    private final static QName _NotAcceptingNewActivitiesFault_QNAME = new QName(
            "http://schemas.evnetro.org/bes/2006/08/bes-factory",
            "NotAcceptingNewActivitiesFault");

    private final static QName _UnsupportedFeatureFault_QNAME = new QName(
            "http://schemas.evnetro.org/bes/2006/08/bes-factory",
            "UnsupportedFeatureFault");

    private final static QName _GetActivityDocumentsResponse_QNAME = new QName(
            "http://schemas.evnetro.org/bes/2006/08/bes-factory",
            "GetActivityDocumentsResponse");

    private final static QName _CreateActivity_QNAME = new QName(
            "http://schemas.evnetro.org/bes/2006/08/bes-factory", "CreateActivity");

    private final static QName _CreateActivityResponse_QNAME = new QName(
            "http://schemas.evnetro.org/bes/2006/08/bes-factory",
            "CreateActivityResponse");

    /**
     * Used only by createGetFactoryAttributesDocumentResponse, the response counterpart of the
     * GetFactoryAttributesDocument element declared first.
     */
    private final static QName _GetFactoryAttributesDocumentResponse_QNAME = new QName(
            "http://schemas.evnetro.org/bes/2006/08/bes-factory",
            "GetFactoryAttributesDocumentResponse");

    private final static QName _InvalidActivityIdentifierFault_QNAME = new QName(
            "http://schemas.evnetro.org/bes/2006/08/bes-factory",
            "InvalidActivityIdentifierFault");

    /**
     * Each no-argument factory returns a fresh instance with no fields set by this class. Callers
     * must populate it before marshalling, or wrap it with the matching create… method when it has
     * to appear as a top-level element.
     */
    public NotAcceptingNewActivitiesFaultType createNotAcceptingNewActivitiesFaultType() {
        return new NotAcceptingNewActivitiesFaultType();
    }

    /**
     * A CreateActivityType built here is the payload that createCreateActivity later wraps under
     * the CreateActivity element name.
     */
    public CreateActivityType createCreateActivityType() {
        return new CreateActivityType();
    }

    public TerminateActivitiesResponseType createTerminateActivitiesResponseType() {
        return new TerminateActivitiesResponseType();
    }

    /**
     * This class gives GetActivityStatusResponseType, which is singular, no JAXBElement factory
     * and no QName, unlike the plural GetActivityStatusesResponseType created further down.
     */
    public GetActivityStatusResponseType createGetActivityStatusResponseType() {
        return new GetActivityStatusResponseType();
    }

    public InvalidActivityIdentifierFaultType createInvalidActivityIdentifierFaultType() {
        return new InvalidActivityIdentifierFaultType();
    }

    public GetFactoryAttributesDocumentType createGetFactoryAttributesDocumentType() {
        return new GetFactoryAttributesDocumentType();
    }

    public ActivityDocumentType createActivityDocumentType() {
        return new ActivityDocumentType();
    }

    public FactoryResourceAttributesDocumentType createFactoryResourceAttributesDocumentType() {
        return new FactoryResourceAttributesDocumentType();
    }

    public InvalidRequestMessageFaultType createInvalidRequestMessageFaultType() {
        return new InvalidRequestMessageFaultType();
    }

    /**
     * The returned fault object is plain data. It becomes the
     * CantApplyOperationToCurrentStateFault element only after it is passed to
     * createCantApplyOperationToCurrentStateFault.
     */
    public CantApplyOperationToCurrentStateFaultType createCantApplyOperationToCurrentStateFaultType() {
        return new CantApplyOperationToCurrentStateFaultType();
    }

    public GetActivityDocumentsResponseType createGetActivityDocumentsResponseType() {
        return new GetActivityDocumentsResponseType();
    }

    public GetActivityStatusesType createGetActivityStatusesType() {
        return new GetActivityStatusesType();
    }

    /**
     * TerminateActivityResponseType is singular, and like GetActivityStatusResponseType it has no
     * element wrapper in this class. The wrapped response element is TerminateActivitiesResponse,
     * built from TerminateActivitiesResponseType.
     */
    public TerminateActivityResponseType createTerminateActivityResponseType() {
        return new TerminateActivityResponseType();
    }

    public TerminateActivitiesType createTerminateActivitiesType() {
        return new TerminateActivitiesType();
    }

    public BasicResourceAttributesDocumentType createBasicResourceAttributesDocumentType() {
        return new BasicResourceAttributesDocumentType();
    }

    /**
     * GetActivityDocumentResponseType is singular and likewise has no element wrapper here. Only
     * the plural GetActivityDocumentsResponseType gets one, through
     * createGetActivityDocumentsResponse.
     */
    public GetActivityDocumentResponseType createGetActivityDocumentResponseType() {
        return new GetActivityDocumentResponseType();
    }

    public OperationWillBeAppliedEventuallyFaultType createOperationWillBeAppliedEventuallyFaultType() {
        return new OperationWillBeAppliedEventuallyFaultType();
    }

    public GetFactoryAttributesDocumentResponseType createGetFactoryAttributesDocumentResponseType() {
        return new GetFactoryAttributesDocumentResponseType();
    }

    public UnsupportedFeatureFaultType createUnsupportedFeatureFaultType() {
        return new UnsupportedFeatureFaultType();
    }

    public NotAuthorizedFaultType createNotAuthorizedFaultType() {
        return new NotAuthorizedFaultType();
    }

    /**
     * ActivityStatusType is one of the types that can stand as its own element, since
     * createActivityStatus wraps it under the ActivityStatus name.
     */
    public ActivityStatusType createActivityStatusType() {
        return new ActivityStatusType();
    }

    public GetActivityStatusesResponseType createGetActivityStatusesResponseType() {
        return new GetActivityStatusesResponseType();
    }

    public CreateActivityResponseType createCreateActivityResponseType() {
        return new CreateActivityResponseType();
    }

    public GetActivityDocumentsType createGetActivityDocumentsType() {
        return new GetActivityDocumentsType();
    }

    /**
     * Example trace: createGetFactoryAttributesDocument(req) returns a JAXBElement whose getName()
     * is the GetFactoryAttributesDocument QName, whose getDeclaredType() is
     * GetFactoryAttributesDocumentType.class and whose getValue() is req. A Marshaller then writes
     * req's content inside an element with that name and namespace. If req is null, the
     * JAXBElement still gets built, and its isNil() reports true.
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "GetFactoryAttributesDocument")
    public JAXBElement<GetFactoryAttributesDocumentType> createGetFactoryAttributesDocument(
            GetFactoryAttributesDocumentType value) {
        // The third argument is the declaration scope, and null makes JAXBElement treat the
        // element as globally scoped. That matches @XmlElementDecl above, which gives no scope.
        // The declared type is passed explicitly because the generic type argument is erased at
        // runtime and JAXB needs the class to pick a binding.
        return new JAXBElement<GetFactoryAttributesDocumentType>(
                _GetFactoryAttributesDocument_QNAME,
                GetFactoryAttributesDocumentType.class, null, value);
    }

    /**
     * Fault elements are built the same way as request and response elements. The only difference
     * is the QName and declared class, so the wrapped value must be the fault type named in the
     * signature.
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "CantApplyOperationToCurrentStateFault")
    public JAXBElement<CantApplyOperationToCurrentStateFaultType> createCantApplyOperationToCurrentStateFault(
            CantApplyOperationToCurrentStateFaultType value) {
        return new JAXBElement<CantApplyOperationToCurrentStateFaultType>(
                _CantApplyOperationToCurrentStateFault_QNAME,
                CantApplyOperationToCurrentStateFaultType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "FactoryResourceAttributesDocument")
    public JAXBElement<FactoryResourceAttributesDocumentType> createFactoryResourceAttributesDocument(
            FactoryResourceAttributesDocumentType value) {
        return new JAXBElement<FactoryResourceAttributesDocumentType>(
                _FactoryResourceAttributesDocument_QNAME,
                FactoryResourceAttributesDocumentType.class, null, value);
    }

    /**
     * This wraps an ActivityStatusType under the ActivityStatus element name. Because the value is
     * stored as given, any changes made to the value after wrapping still show when the element is
     * marshalled.
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "ActivityStatus")
    public JAXBElement<ActivityStatusType> createActivityStatus(
            ActivityStatusType value) {
        return new JAXBElement<ActivityStatusType>(_ActivityStatus_QNAME,
                ActivityStatusType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "NotAuthorizedFault")
    public JAXBElement<NotAuthorizedFaultType> createNotAuthorizedFault(
            NotAuthorizedFaultType value) {
        return new JAXBElement<NotAuthorizedFaultType>(
                _NotAuthorizedFault_QNAME, NotAuthorizedFaultType.class, null,
                value);
    }

    /**
     * GetActivityDocuments is the request element. Its answer is built by
     * createGetActivityDocumentsResponse further down, from a GetActivityDocumentsResponseType.
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "GetActivityDocuments")
    public JAXBElement<GetActivityDocumentsType> createGetActivityDocuments(
            GetActivityDocumentsType value) {
        return new JAXBElement<GetActivityDocumentsType>(
                _GetActivityDocuments_QNAME, GetActivityDocumentsType.class,
                null, value);
    }

    @XmlElementDecl(namespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "InvalidRequestMessageFault")
    public JAXBElement<InvalidRequestMessageFaultType> createInvalidRequestMessageFault(
            InvalidRequestMessageFaultType value) {
        return new JAXBElement<InvalidRequestMessageFaultType>(
                _InvalidRequestMessageFault_QNAME,
                InvalidRequestMessageFaultType.class, null, value);
    }

    /**
     * The element name and declared class here both come from
     * OperationWillBeAppliedEventuallyFault. Renaming one without the other breaks the round trip
     * between this method's output and what the context unmarshals.
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "OperationWillBeAppliedEventuallyFault")
    public JAXBElement<OperationWillBeAppliedEventuallyFaultType> createOperationWillBeAppliedEventuallyFault(
            OperationWillBeAppliedEventuallyFaultType value) {
        return new JAXBElement<OperationWillBeAppliedEventuallyFaultType>(
                _OperationWillBeAppliedEventuallyFault_QNAME,
                OperationWillBeAppliedEventuallyFaultType.class, null, value);
    }

    /**
     * TerminateActivities wraps a TerminateActivitiesType request. The response goes through
     * createTerminateActivitiesResponse, not through the singular TerminateActivityResponseType.
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "TerminateActivities")
    public JAXBElement<TerminateActivitiesType> createTerminateActivities(
            TerminateActivitiesType value) {
        return new JAXBElement<TerminateActivitiesType>(
                _TerminateActivities_QNAME, TerminateActivitiesType.class,
                null, value);
    }

    /**
     * BasicResourceAttributesDocument and FactoryResourceAttributesDocument are separate elements
     * with separate types, so a value built by one create…Type method cannot be passed to the
     * other wrapper.
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "BasicResourceAttributesDocument")
    public JAXBElement<BasicResourceAttributesDocumentType> createBasicResourceAttributesDocument(
            BasicResourceAttributesDocumentType value) {
        return new JAXBElement<BasicResourceAttributesDocumentType>(
                _BasicResourceAttributesDocument_QNAME,
                BasicResourceAttributesDocumentType.class, null, value);
    }

    /**
     * ActivityDocument wraps an ActivityDocumentType under the ActivityDocument name. On
     * unmarshalling, an element with this QName is returned as a JAXBElement whose value has this
     * type.
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "ActivityDocument")
    public JAXBElement<ActivityDocumentType> createActivityDocument(
            ActivityDocumentType value) {
        return new JAXBElement<ActivityDocumentType>(_ActivityDocument_QNAME,
                ActivityDocumentType.class, null, value);
    }

    /**
     * This is the plural statuses response, and it pairs with the GetActivityStatuses request
     * built by the next method.
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "GetActivityStatusesResponse")
    public JAXBElement<GetActivityStatusesResponseType> createGetActivityStatusesResponse(
            GetActivityStatusesResponseType value) {
        return new JAXBElement<GetActivityStatusesResponseType>(
                _GetActivityStatusesResponse_QNAME,
                GetActivityStatusesResponseType.class, null, value);
    }

    /**
     * The request wrapper for activity statuses. The GetActivityStatusesType value passed in is
     * placed under the GetActivityStatuses element name.
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "GetActivityStatuses")
    public JAXBElement<GetActivityStatusesType> createGetActivityStatuses(
            GetActivityStatusesType value) {
        return new JAXBElement<GetActivityStatusesType>(_GetActivityStatuses_QNAME,
                GetActivityStatusesType.class, null, value);
    }

    /**
     * The response to TerminateActivities. As in every wrapper here, the JAXBElement is built
     * fresh on each call and nothing is cached except its QName.
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "TerminateActivitiesResponse")
    public JAXBElement<TerminateActivitiesResponseType> createTerminateActivitiesResponse(
            TerminateActivitiesResponseType value) {
        return new JAXBElement<TerminateActivitiesResponseType>(
                _TerminateActivitiesResponse_QNAME,
                TerminateActivitiesResponseType.class, null, value);
    }

    /**
     * This fault element uses the NotAcceptingNewActivitiesFault QName. The
     * NotAcceptingNewActivitiesFaultType to put in it comes from the first no-argument factory in
     * this class.
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "NotAcceptingNewActivitiesFault")
    public JAXBElement<NotAcceptingNewActivitiesFaultType> createNotAcceptingNewActivitiesFault(
            NotAcceptingNewActivitiesFaultType value) {
        return new JAXBElement<NotAcceptingNewActivitiesFaultType>(
                _NotAcceptingNewActivitiesFault_QNAME,
                NotAcceptingNewActivitiesFaultType.class, null, value);
    }

    /**
     * UnsupportedFeatureFault follows the same fault pattern: a fault object from
     * createUnsupportedFeatureFaultType goes in, and it comes back wrapped under its element name.
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "UnsupportedFeatureFault")
    public JAXBElement<UnsupportedFeatureFaultType> createUnsupportedFeatureFault(
            UnsupportedFeatureFaultType value) {
        return new JAXBElement<UnsupportedFeatureFaultType>(
                _UnsupportedFeatureFault_QNAME,
                UnsupportedFeatureFaultType.class, null, value);
    }

    /**
     * The response to GetActivityDocuments. The value type is the plural
     * GetActivityDocumentsResponseType, not the singular GetActivityDocumentResponseType, which
     * has no wrapper in this class.
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "GetActivityDocumentsResponse")
    public JAXBElement<GetActivityDocumentsResponseType> createGetActivityDocumentsResponse(
            GetActivityDocumentsResponseType value) {
        return new JAXBElement<GetActivityDocumentsResponseType>(
                _GetActivityDocumentsResponse_QNAME,
                GetActivityDocumentsResponseType.class, null, value);
    }

    /**
     * CreateActivity is the request element. Its answer is wrapped by
     * createCreateActivityResponse, which comes next.
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "CreateActivity")
    public JAXBElement<CreateActivityType> createCreateActivity(
            CreateActivityType value) {
        return new JAXBElement<CreateActivityType>(_CreateActivity_QNAME,
                CreateActivityType.class, null, value);
    }

    /**
     * Wraps a CreateActivityResponseType under the CreateActivityResponse name, so it can be
     * marshalled as the reply to a CreateActivity element.
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "CreateActivityResponse")
    public JAXBElement<CreateActivityResponseType> createCreateActivityResponse(
            CreateActivityResponseType value) {
        return new JAXBElement<CreateActivityResponseType>(
                _CreateActivityResponse_QNAME, CreateActivityResponseType.class,
                null, value);
    }

    /**
     * The response to the GetFactoryAttributesDocument request that the first wrapper builds. It
     * uses the QName constant declared just before the no-argument factories.
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "GetFactoryAttributesDocumentResponse")
    public JAXBElement<GetFactoryAttributesDocumentResponseType> createGetFactoryAttributesDocumentResponse(
            GetFactoryAttributesDocumentResponseType value) {
        return new JAXBElement<GetFactoryAttributesDocumentResponseType>(
                _GetFactoryAttributesDocumentResponse_QNAME,
                GetFactoryAttributesDocumentResponseType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", name = "InvalidActivityIdentifierFault")
    public JAXBElement<InvalidActivityIdentifierFaultType> createInvalidActivityIdentifierFault(
            InvalidActivityIdentifierFaultType value) {
        return new JAXBElement<InvalidActivityIdentifierFaultType>(
                _InvalidActivityIdentifierFault_QNAME,
                InvalidActivityIdentifierFaultType.class, null, value);
    }

}
