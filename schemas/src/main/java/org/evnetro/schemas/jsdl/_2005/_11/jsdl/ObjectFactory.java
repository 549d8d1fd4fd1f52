package org.evnetro.schemas.jsdl._2005._11.jsdl;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * <p>This object contains factory methods for each 
 * Java content interface and Java element interface
 * generated in the org.evnetro.schemas.jsdl._2005._11.jsdl package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _FileSystem_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "FileSystem");
    private final static QName _HostName_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "HostName");
    private final static QName _CPUArchitecture_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "CPUArchitecture");
    private final static QName _IndividualCPUCount_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "IndividualCPUCount");
    private final static QName _ExclusiveExecution_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "ExclusiveExecution");
    private final static QName _Resources_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "Resources");
    private final static QName _TotalCPUTime_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "TotalCPUTime");
    private final static QName _Source_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "Source");
    private final static QName _IndividualCPUTime_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "IndividualCPUTime");
    private final static QName _Application_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "Application");
    private final static QName _FileSystemType_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "FileSystemType");
    private final static QName _IndividualPhysicalMemory_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "IndividualPhysicalMemory");
    private final static QName _OperatingSystem_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "OperatingSystem");
    private final static QName _OperatingSystemName_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "OperatingSystemName");
    private final static QName _Description_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "Description");
    private final static QName _DataStaging_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "DataStaging");
    private final static QName _CPUArchitectureName_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "CPUArchitectureName");
    private final static QName _OperatingSystemVersion_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "OperatingSystemVersion");
    private final static QName _FileName_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "FileName");
    private final static QName _CandidateHosts_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "CandidateHosts");
    private final static QName _DiskSpace_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "DiskSpace");
    private final static QName _JobDescription_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "JobDescription");
    private final static QName _IndividualVirtualMemory_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "IndividualVirtualMemory");
    private final static QName _ApplicationName_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "ApplicationName");
    private final static QName _TotalCPUCount_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "TotalCPUCount");
    private final static QName _ApplicationVersion_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "ApplicationVersion");
    private final static QName _CreationFlag_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "CreationFlag");
    private final static QName _IndividualDiskSpace_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "IndividualDiskSpace");
    private final static QName _TotalVirtualMemory_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "TotalVirtualMemory");
    private final static QName _JobProject_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "JobProject");
    private final static QName _JobDefinition_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "JobDefinition");
    private final static QName _JobIdentification_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "JobIdentification");
    private final static QName _TotalResourceCount_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "TotalResourceCount");
    private final static QName _IndividualNetworkBandwidth_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "IndividualNetworkBandwidth");
    /**
     * The local part is "FilesystemName" with a lower-case s, unlike "FileSystem" and
     * "FileSystemType" above. QName comparison is case-sensitive, so changing the spelling to
     * match its neighbours would stop this element from matching documents that use this name.
     */
    private final static QName _FilesystemName_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "FilesystemName");
    private final static QName _JobAnnotation_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "JobAnnotation");
    private final static QName _IndividualCPUSpeed_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "IndividualCPUSpeed");
    private final static QName _DeleteOnTermination_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "DeleteOnTermination");
    private final static QName _JobName_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "JobName");
    private final static QName _OperatingSystemType_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "OperatingSystemType");
    private final static QName _TotalDiskSpace_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "TotalDiskSpace");
    private final static QName _MountPoint_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "MountPoint");
    private final static QName _TotalPhysicalMemory_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "TotalPhysicalMemory");
    private final static QName _URI_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "URI");
    private final static QName _Target_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl", "Target");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: org.evnetro.schemas.jsdl._2005._11.jsdl
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ResourcesType }
     * 
     */
    public ResourcesType createResourcesType() {
        // Returns a new, unpopulated instance on every call. Nothing is cached or shared between
        // calls, so the caller owns the object and may fill it freely. The other no-argument
        // create methods below behave the same way.
        return new ResourcesType();
    }

    /**
     * Create an instance of {@link ExactType }
     * 
     */
    public ExactType createExactType() {
        return new ExactType();
    }

    /**
     * Create an instance of {@link RangeType }
     * 
     */
    public RangeType createRangeType() {
        return new RangeType();
    }

    /**
     * Create an instance of {@link BoundaryType }
     * 
     */
    public BoundaryType createBoundaryType() {
        return new BoundaryType();
    }

    /**
     * Create an instance of {@link SourceTargetType }
     * 
     */
    public SourceTargetType createSourceTargetType() {
        return new SourceTargetType();
    }

    /**
     * Create an instance of {@link CandidateHostsType }
     * 
     */
    public CandidateHostsType createCandidateHostsType() {
        return new CandidateHostsType();
    }

    /**
     * Create an instance of {@link CPUArchitectureType }
     * 
     */
    public CPUArchitectureType createCPUArchitectureType() {
        return new CPUArchitectureType();
    }

    /**
     * Create an instance of {@link JobDefinitionType }
     * 
     */
    public JobDefinitionType createJobDefinitionType() {
        return new JobDefinitionType();
    }

    /**
     * Create an instance of {@link OperatingSystemTypeType }
     * 
     */
    public OperatingSystemTypeType createOperatingSystemTypeType() {
        return new OperatingSystemTypeType();
    }

    /**
     * Create an instance of {@link ApplicationType }
     * 
     */
    public ApplicationType createApplicationType() {
        return new ApplicationType();
    }

    /**
     * Create an instance of {@link RangeValueType }
     * 
     */
    public RangeValueType createRangeValueType() {
        return new RangeValueType();
    }

    /**
     * Create an instance of {@link JobIdentificationType }
     * 
     */
    public JobIdentificationType createJobIdentificationType() {
        return new JobIdentificationType();
    }

    /**
     * Create an instance of {@link DataStagingType }
     * 
     */
    public DataStagingType createDataStagingType() {
        return new DataStagingType();
    }

    /**
     * Create an instance of {@link JobDescriptionType }
     * 
     */
    public JobDescriptionType createJobDescriptionType() {
        return new JobDescriptionType();
    }

    /**
     * Create an instance of {@link FileSystemType }
     * 
     */
    public FileSystemType createFileSystemType() {
        // This is the bare content object for the FileSystem element. The element named
        // FileSystemType is built by the one-argument overload, which takes an enumeration
        // constant instead.
        return new FileSystemType();
    }

    /**
     * Create an instance of {@link OperatingSystemType }
     * 
     */
    public OperatingSystemType createOperatingSystemType() {
        // This is the bare content object for the OperatingSystem element. The element named
        // OperatingSystemType is built by the one-argument overload, which takes an
        // OperatingSystemTypeType.
        return new OperatingSystemType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FileSystemType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "FileSystem")
    public JAXBElement<FileSystemType> createFileSystem(FileSystemType value) {
        // The third constructor argument is the scope. Null marks the element as global, that is,
        // declared at the top level of the schema rather than local to one containing class. Every
        // element method in this factory passes null, so none of these elements is tied to a
        // particular parent type.
        return new JAXBElement<FileSystemType>(_FileSystem_QNAME, FileSystemType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "HostName")
    public JAXBElement<String> createHostName(String value) {
        // HostName is plain String content with no adapter, so surrounding whitespace from the
        // parsed document is kept as is.
        return new JAXBElement<String>(_HostName_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CPUArchitectureType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "CPUArchitecture")
    public JAXBElement<CPUArchitectureType> createCPUArchitecture(CPUArchitectureType value) {
        return new JAXBElement<CPUArchitectureType>(_CPUArchitecture_QNAME, CPUArchitectureType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RangeValueType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "IndividualCPUCount")
    public JAXBElement<RangeValueType> createIndividualCPUCount(RangeValueType value) {
        // A dozen elements share RangeValueType as their content: CPU counts and times, physical
        // and virtual memory, disk space, bandwidth, CPU speed and resource count. The QName in
        // the wrapper is the only record of which quantity a given RangeValueType describes. Code
        // that unwraps one of these elements must keep track of the name itself, or the values
        // become indistinguishable.
        return new JAXBElement<RangeValueType>(_IndividualCPUCount_QNAME, RangeValueType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "ExclusiveExecution")
    public JAXBElement<Boolean> createExclusiveExecution(Boolean value) {
        // The parameter is a Boolean object, not a primitive, so null is accepted here. In that
        // case JAXBElement.isNil() reports true for the returned wrapper. The same holds for
        // DeleteOnTermination.
        return new JAXBElement<Boolean>(_ExclusiveExecution_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ResourcesType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "Resources")
    public JAXBElement<ResourcesType> createResources(ResourcesType value) {
        return new JAXBElement<ResourcesType>(_Resources_QNAME, ResourcesType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RangeValueType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "TotalCPUTime")
    public JAXBElement<RangeValueType> createTotalCPUTime(RangeValueType value) {
        return new JAXBElement<RangeValueType>(_TotalCPUTime_QNAME, RangeValueType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SourceTargetType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "Source")
    public JAXBElement<SourceTargetType> createSource(SourceTargetType value) {
        // Source and Target share SourceTargetType. The same value object placed in createSource
        // or createTarget is written under a different element, so whether data is staged in or
        // out is carried by the wrapper, not by the value.
        return new JAXBElement<SourceTargetType>(_Source_QNAME, SourceTargetType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RangeValueType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "IndividualCPUTime")
    public JAXBElement<RangeValueType> createIndividualCPUTime(RangeValueType value) {
        return new JAXBElement<RangeValueType>(_IndividualCPUTime_QNAME, RangeValueType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ApplicationType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "Application")
    public JAXBElement<ApplicationType> createApplication(ApplicationType value) {
        return new JAXBElement<ApplicationType>(_Application_QNAME, ApplicationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FileSystemTypeEnumeration }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "FileSystemType")
    public JAXBElement<FileSystemTypeEnumeration> createFileSystemType(FileSystemTypeEnumeration value) {
        // Here the element FileSystemType wraps a FileSystemTypeEnumeration. The no-argument
        // createFileSystemType instead builds the FileSystemType class used as content of the
        // FileSystem element. The two overloads share a name but produce different kinds of
        // object.
        return new JAXBElement<FileSystemTypeEnumeration>(_FileSystemType_QNAME, FileSystemTypeEnumeration.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RangeValueType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "IndividualPhysicalMemory")
    public JAXBElement<RangeValueType> createIndividualPhysicalMemory(RangeValueType value) {
        return new JAXBElement<RangeValueType>(_IndividualPhysicalMemory_QNAME, RangeValueType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link OperatingSystemType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "OperatingSystem")
    public JAXBElement<OperatingSystemType> createOperatingSystem(OperatingSystemType value) {
        return new JAXBElement<OperatingSystemType>(_OperatingSystem_QNAME, OperatingSystemType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link OperatingSystemTypeEnumeration }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "OperatingSystemName")
    public JAXBElement<OperatingSystemTypeEnumeration> createOperatingSystemName(OperatingSystemTypeEnumeration value) {
        // OperatingSystemName is typed by OperatingSystemTypeEnumeration, not by a class named
        // after the element. Any value passed must be one of that enumeration's constants.
        return new JAXBElement<OperatingSystemTypeEnumeration>(_OperatingSystemName_QNAME, OperatingSystemTypeEnumeration.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "Description")
    public JAXBElement<String> createDescription(String value) {
        return new JAXBElement<String>(_Description_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DataStagingType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "DataStaging")
    public JAXBElement<DataStagingType> createDataStaging(DataStagingType value) {
        return new JAXBElement<DataStagingType>(_DataStaging_QNAME, DataStagingType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProcessorArchitectureEnumeration }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "CPUArchitectureName")
    public JAXBElement<ProcessorArchitectureEnumeration> createCPUArchitectureName(ProcessorArchitectureEnumeration value) {
        // The declared type is the enumeration class, not a class named after the element. The
        // value must be one of ProcessorArchitectureEnumeration's constants, and it marshals as
        // that constant's XML value.
        return new JAXBElement<ProcessorArchitectureEnumeration>(_CPUArchitectureName_QNAME, ProcessorArchitectureEnumeration.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "OperatingSystemVersion")
    public JAXBElement<String> createOperatingSystemVersion(String value) {
        return new JAXBElement<String>(_OperatingSystemVersion_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "FileName")
    public JAXBElement<String> createFileName(String value) {
        return new JAXBElement<String>(_FileName_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CandidateHostsType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "CandidateHosts")
    public JAXBElement<CandidateHostsType> createCandidateHosts(CandidateHostsType value) {
        return new JAXBElement<CandidateHostsType>(_CandidateHosts_QNAME, CandidateHostsType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RangeValueType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "DiskSpace")
    public JAXBElement<RangeValueType> createDiskSpace(RangeValueType value) {
        return new JAXBElement<RangeValueType>(_DiskSpace_QNAME, RangeValueType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link JobDescriptionType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "JobDescription")
    public JAXBElement<JobDescriptionType> createJobDescription(JobDescriptionType value) {
        // JobDescription wraps JobDescriptionType, while JobDefinition below wraps
        // JobDefinitionType. The two names differ by one word, but they are distinct elements with
        // distinct content classes.
        return new JAXBElement<JobDescriptionType>(_JobDescription_QNAME, JobDescriptionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RangeValueType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "IndividualVirtualMemory")
    public JAXBElement<RangeValueType> createIndividualVirtualMemory(RangeValueType value) {
        return new JAXBElement<RangeValueType>(_IndividualVirtualMemory_QNAME, RangeValueType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "ApplicationName")
    public JAXBElement<String> createApplicationName(String value) {
        return new JAXBElement<String>(_ApplicationName_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RangeValueType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "TotalCPUCount")
    public JAXBElement<RangeValueType> createTotalCPUCount(RangeValueType value) {
        return new JAXBElement<RangeValueType>(_TotalCPUCount_QNAME, RangeValueType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "ApplicationVersion")
    public JAXBElement<String> createApplicationVersion(String value) {
        return new JAXBElement<String>(_ApplicationVersion_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreationFlagEnumeration }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "CreationFlag")
    public JAXBElement<CreationFlagEnumeration> createCreationFlag(CreationFlagEnumeration value) {
        return new JAXBElement<CreationFlagEnumeration>(_CreationFlag_QNAME, CreationFlagEnumeration.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RangeValueType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "IndividualDiskSpace")
    public JAXBElement<RangeValueType> createIndividualDiskSpace(RangeValueType value) {
        return new JAXBElement<RangeValueType>(_IndividualDiskSpace_QNAME, RangeValueType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RangeValueType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "TotalVirtualMemory")
    public JAXBElement<RangeValueType> createTotalVirtualMemory(RangeValueType value) {
        return new JAXBElement<RangeValueType>(_TotalVirtualMemory_QNAME, RangeValueType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "JobProject")
    public JAXBElement<String> createJobProject(String value) {
        return new JAXBElement<String>(_JobProject_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link JobDefinitionType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "JobDefinition")
    public JAXBElement<JobDefinitionType> createJobDefinition(JobDefinitionType value) {
        // The name must stay "JobDefinition" with this exact namespace. Renaming it in the
        // annotation or in the constant alone breaks the round trip described at the constants
        // above.
        return new JAXBElement<JobDefinitionType>(_JobDefinition_QNAME, JobDefinitionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link JobIdentificationType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "JobIdentification")
    public JAXBElement<JobIdentificationType> createJobIdentification(JobIdentificationType value) {
        return new JAXBElement<JobIdentificationType>(_JobIdentification_QNAME, JobIdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RangeValueType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "TotalResourceCount")
    public JAXBElement<RangeValueType> createTotalResourceCount(RangeValueType value) {
        return new JAXBElement<RangeValueType>(_TotalResourceCount_QNAME, RangeValueType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RangeValueType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "IndividualNetworkBandwidth")
    public JAXBElement<RangeValueType> createIndividualNetworkBandwidth(RangeValueType value) {
        return new JAXBElement<RangeValueType>(_IndividualNetworkBandwidth_QNAME, RangeValueType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "FilesystemName")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createFilesystemName(String value) {
        // The CollapsedStringAdapter on this factory method applies to the element's text. When
        // unmarshalling, it drops leading and trailing whitespace and shrinks each inner run of
        // whitespace to one space, so "  scratch \n  area " reads back as "scratch area". When
        // marshalling, it writes the string unchanged, so a value set in code keeps any extra
        // spaces it was given. None of the other String elements in this factory has an adapter,
        // so they keep their text exactly as parsed.
        return new JAXBElement<String>(_FilesystemName_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "JobAnnotation")
    public JAXBElement<String> createJobAnnotation(String value) {
        return new JAXBElement<String>(_JobAnnotation_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RangeValueType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "IndividualCPUSpeed")
    public JAXBElement<RangeValueType> createIndividualCPUSpeed(RangeValueType value) {
        return new JAXBElement<RangeValueType>(_IndividualCPUSpeed_QNAME, RangeValueType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "DeleteOnTermination")
    public JAXBElement<Boolean> createDeleteOnTermination(Boolean value) {
        // Like ExclusiveExecution, this takes a Boolean object, so a null value yields a wrapper
        // whose isNil() is true.
        return new JAXBElement<Boolean>(_DeleteOnTermination_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "JobName")
    public JAXBElement<String> createJobName(String value) {
        return new JAXBElement<String>(_JobName_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link OperatingSystemTypeType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "OperatingSystemType")
    public JAXBElement<OperatingSystemTypeType> createOperatingSystemType(OperatingSystemTypeType value) {
        // The element named OperatingSystemType holds an OperatingSystemTypeType, while the class
        // OperatingSystemType is the content of the OperatingSystem element built by
        // createOperatingSystem. So this overload and the no-argument createOperatingSystemType
        // return unrelated things: one gives a wrapped element, the other a bare content object.
        // The compiler picks between them by argument count alone.
        return new JAXBElement<OperatingSystemTypeType>(_OperatingSystemType_QNAME, OperatingSystemTypeType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RangeValueType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "TotalDiskSpace")
    public JAXBElement<RangeValueType> createTotalDiskSpace(RangeValueType value) {
        return new JAXBElement<RangeValueType>(_TotalDiskSpace_QNAME, RangeValueType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "MountPoint")
    public JAXBElement<String> createMountPoint(String value) {
        return new JAXBElement<String>(_MountPoint_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RangeValueType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "TotalPhysicalMemory")
    public JAXBElement<RangeValueType> createTotalPhysicalMemory(RangeValueType value) {
        return new JAXBElement<RangeValueType>(_TotalPhysicalMemory_QNAME, RangeValueType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "URI")
    public JAXBElement<String> createURI(String value) {
        // URI is bound as a plain String. No URI syntax check happens when the element is created
        // here; any string, including an empty one, is wrapped as given.
        return new JAXBElement<String>(_URI_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SourceTargetType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl", name = "Target")
    public JAXBElement<SourceTargetType> createTarget(SourceTargetType value) {
        // Target reuses SourceTargetType and the scope rule noted at createFileSystem; only the
        // QName differs from createSource.
        return new JAXBElement<SourceTargetType>(_Target_QNAME, SourceTargetType.class, null, value);
    }

}
