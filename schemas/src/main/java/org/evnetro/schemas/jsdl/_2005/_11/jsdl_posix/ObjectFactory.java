package org.evnetro.schemas.jsdl._2005._11.jsdl_posix;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the org.evnetro.schemas.jsdl._2005._11.jsdl_posix
 * package.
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

    private final static QName _Executable_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "Executable");
    /**
     * Thirteen limit elements share LimitsType. The QName is the only thing that tells a
     * StackSizeLimit from a MemoryLimit in the output, so a copied factory method that keeps the
     * wrong constant silently sends a different limit.
     */
    private final static QName _StackSizeLimit_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "StackSizeLimit");
    private final static QName _ThreadCountLimit_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "ThreadCountLimit");
    private final static QName _DataSegmentLimit_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "DataSegmentLimit");
    private final static QName _CPUTimeLimit_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "CPUTimeLimit");
    private final static QName _Environment_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "Environment");
    private final static QName _CoreDumpLimit_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "CoreDumpLimit");
    private final static QName _VirtualMemoryLimit_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "VirtualMemoryLimit");
    /**
     * Input shares FileNameType with Executable, Output and Error, so here too the constant, not
     * the value's type, decides which element is written.
     */
    private final static QName _Input_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "Input");
    private final static QName _FileSizeLimit_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "FileSizeLimit");
    private final static QName _Output_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "Output");
    private final static QName _WallTimeLimit_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "WallTimeLimit");
    private final static QName _LockedMemoryLimit_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "LockedMemoryLimit");
    private final static QName _Argument_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "Argument");
    private final static QName _GroupName_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "GroupName");
    /**
     * WorkingDirectory is the only element here built from DirectoryNameType, so its method is the
     * one place that type is bound to an element name.
     */
    private final static QName _WorkingDirectory_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "WorkingDirectory");
    private final static QName _MemoryLimit_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "MemoryLimit");
    private final static QName _UserName_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "UserName");
    private final static QName _PipeSizeLimit_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "PipeSizeLimit");
    private final static QName _ProcessCountLimit_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "ProcessCountLimit");
    private final static QName _POSIXApplication_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "POSIXApplication");
    private final static QName _Error_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "Error");
    private final static QName _OpenDescriptorsLimit_QNAME = new QName("http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", "OpenDescriptorsLimit");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: org.evnetro.schemas.jsdl._2005._11.jsdl_posix
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link UserNameType }
     * 
     */
    public UserNameType createUserNameType() {
        // Each create...Type method returns a new instance on every call and the factory holds no
        // state. One ObjectFactory can therefore be shared, and objects it hands out never alias
        // each other.
        return new UserNameType();
    }

    /**
     * Create an instance of {@link POSIXApplicationType }
     * 
     */
    public POSIXApplicationType createPOSIXApplicationType() {
        // The no-argument constructors called here must stay public, because JAXB also calls them
        // when it builds objects during unmarshalling.
        return new POSIXApplicationType();
    }

    /**
     * Create an instance of {@link ArgumentType }
     * 
     */
    public ArgumentType createArgumentType() {
        return new ArgumentType();
    }

    /**
     * Create an instance of {@link DirectoryNameType }
     * 
     */
    public DirectoryNameType createDirectoryNameType() {
        return new DirectoryNameType();
    }

    /**
     * Create an instance of {@link EnvironmentType }
     * 
     */
    public EnvironmentType createEnvironmentType() {
        return new EnvironmentType();
    }

    /**
     * Create an instance of {@link LimitsType }
     * 
     */
    public LimitsType createLimitsType() {
        return new LimitsType();
    }

    /**
     * Create an instance of {@link GroupNameType }
     * 
     */
    public GroupNameType createGroupNameType() {
        return new GroupNameType();
    }

    /**
     * Create an instance of {@link FileNameType }
     * 
     */
    public FileNameType createFileNameType() {
        return new FileNameType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FileNameType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "Executable")
    public JAXBElement<FileNameType> createExecutable(FileNameType value) {
        // A null scope is stored by JAXBElement as GlobalScope, which matches the annotation's
        // global declaration. A null value is accepted here and makes isNil() return true rather
        // than failing.
        return new JAXBElement<FileNameType>(_Executable_QNAME, FileNameType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LimitsType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "StackSizeLimit")
    public JAXBElement<LimitsType> createStackSizeLimit(LimitsType value) {
        // The second argument must stay the class named in the generic parameter. JAXB compares
        // the value's runtime class with this declared type, and a subclass value gets an xsi:type
        // attribute, so narrowing it changes the XML.
        return new JAXBElement<LimitsType>(_StackSizeLimit_QNAME, LimitsType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LimitsType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "ThreadCountLimit")
    public JAXBElement<LimitsType> createThreadCountLimit(LimitsType value) {
        return new JAXBElement<LimitsType>(_ThreadCountLimit_QNAME, LimitsType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LimitsType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "DataSegmentLimit")
    public JAXBElement<LimitsType> createDataSegmentLimit(LimitsType value) {
        return new JAXBElement<LimitsType>(_DataSegmentLimit_QNAME, LimitsType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LimitsType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "CPUTimeLimit")
    public JAXBElement<LimitsType> createCPUTimeLimit(LimitsType value) {
        // The element name comes only from _CPUTimeLimit_QNAME. The LimitsType value carries no
        // name of its own, and the same object could be wrapped under any of the limit names.
        return new JAXBElement<LimitsType>(_CPUTimeLimit_QNAME, LimitsType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link EnvironmentType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "Environment")
    public JAXBElement<EnvironmentType> createEnvironment(EnvironmentType value) {
        return new JAXBElement<EnvironmentType>(_Environment_QNAME, EnvironmentType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LimitsType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "CoreDumpLimit")
    public JAXBElement<LimitsType> createCoreDumpLimit(LimitsType value) {
        return new JAXBElement<LimitsType>(_CoreDumpLimit_QNAME, LimitsType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LimitsType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "VirtualMemoryLimit")
    public JAXBElement<LimitsType> createVirtualMemoryLimit(LimitsType value) {
        return new JAXBElement<LimitsType>(_VirtualMemoryLimit_QNAME, LimitsType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FileNameType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "Input")
    public JAXBElement<FileNameType> createInput(FileNameType value) {
        // Input, Output and Error take the same FileNameType, so one value object may be wrapped
        // several times. Each wrapper then refers to that same value.
        return new JAXBElement<FileNameType>(_Input_QNAME, FileNameType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LimitsType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "FileSizeLimit")
    public JAXBElement<LimitsType> createFileSizeLimit(LimitsType value) {
        return new JAXBElement<LimitsType>(_FileSizeLimit_QNAME, LimitsType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FileNameType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "Output")
    public JAXBElement<FileNameType> createOutput(FileNameType value) {
        return new JAXBElement<FileNameType>(_Output_QNAME, FileNameType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LimitsType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "WallTimeLimit")
    public JAXBElement<LimitsType> createWallTimeLimit(LimitsType value) {
        return new JAXBElement<LimitsType>(_WallTimeLimit_QNAME, LimitsType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LimitsType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "LockedMemoryLimit")
    public JAXBElement<LimitsType> createLockedMemoryLimit(LimitsType value) {
        return new JAXBElement<LimitsType>(_LockedMemoryLimit_QNAME, LimitsType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ArgumentType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "Argument")
    public JAXBElement<ArgumentType> createArgument(ArgumentType value) {
        // Each call returns a separate wrapper, so content with several Argument elements needs
        // one call per item, in the order they should appear.
        return new JAXBElement<ArgumentType>(_Argument_QNAME, ArgumentType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GroupNameType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "GroupName")
    public JAXBElement<GroupNameType> createGroupName(GroupNameType value) {
        return new JAXBElement<GroupNameType>(_GroupName_QNAME, GroupNameType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DirectoryNameType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "WorkingDirectory")
    public JAXBElement<DirectoryNameType> createWorkingDirectory(DirectoryNameType value) {
        return new JAXBElement<DirectoryNameType>(_WorkingDirectory_QNAME, DirectoryNameType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LimitsType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "MemoryLimit")
    public JAXBElement<LimitsType> createMemoryLimit(LimitsType value) {
        return new JAXBElement<LimitsType>(_MemoryLimit_QNAME, LimitsType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UserNameType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "UserName")
    public JAXBElement<UserNameType> createUserName(UserNameType value) {
        // UserName and GroupName use distinct value types, so the compiler rejects swapping their
        // values, which it cannot do among the limit methods.
        return new JAXBElement<UserNameType>(_UserName_QNAME, UserNameType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LimitsType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "PipeSizeLimit")
    public JAXBElement<LimitsType> createPipeSizeLimit(LimitsType value) {
        return new JAXBElement<LimitsType>(_PipeSizeLimit_QNAME, LimitsType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LimitsType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "ProcessCountLimit")
    public JAXBElement<LimitsType> createProcessCountLimit(LimitsType value) {
        return new JAXBElement<LimitsType>(_ProcessCountLimit_QNAME, LimitsType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link POSIXApplicationType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "POSIXApplication")
    public JAXBElement<POSIXApplicationType> createPOSIXApplication(POSIXApplicationType value) {
        // POSIXApplicationType is the only value type here that no other element shares. It is
        // wrapped like the rest, with a global scope and this namespace.
        return new JAXBElement<POSIXApplicationType>(_POSIXApplication_QNAME, POSIXApplicationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FileNameType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "Error")
    public JAXBElement<FileNameType> createError(FileNameType value) {
        return new JAXBElement<FileNameType>(_Error_QNAME, FileNameType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LimitsType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", name = "OpenDescriptorsLimit")
    public JAXBElement<LimitsType> createOpenDescriptorsLimit(LimitsType value) {
        // This is the last registered element. A new element in this namespace needs a QName
        // constant, a factory method and a matching @XmlElementDecl before JAXB can marshal or
        // unmarshal it.
        return new JAXBElement<LimitsType>(_OpenDescriptorsLimit_QNAME, LimitsType.class, null, value);
    }

}
