/*
 * Abstract base for resources described in RDF. It holds Dublin Core metadata, authors, related
 * properties, bundle files, related resources and concepts. The stream constructor reads RDF into
 * a Jena model, takes the first resource with a dc:identifier and calls fromResource, which parses
 * dates, identifier, title, description, authors and properties before calling the subclass hook
 * parseTELNOVELProperties. toResource writes that metadata back under a urn:uuid: URI and stamps
 * the modification date with the current time. Subclasses supply validate, getShortType and
 * parseTELNOVELProperties, and compareTo orders resources by title with null titles first.
 */
package org.telnovel.desktop.data.description.resource;

import com.hp.hpl.jena.datatypes.TypeMapper;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.NodeIterator;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.ResIterator;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.vocabulary.DC;
import com.hp.hpl.jena.vocabulary.DCTerms;

import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.telnovel.desktop.data.description.TELNOVELResource;
import org.telnovel.desktop.data.description.ValidationError;
import org.telnovel.desktop.data.description.bundle.BundleFile;
import org.telnovel.desktop.data.description.workflow.Author;
import org.telnovel.desktop.data.description.workflow.TELNOVELProperty;
import org.telnovel.desktop.data.util.DataUtils;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;
import org.telnovel.desktop.data.util.vocab.IWIRDataType;
import org.telnovel.desktop.data.util.vocab.ORE;

/**
 * A Data Model class for all RDF files.
 * Provides simpler access to RDF properties.
 */
public abstract class AggregatedResource extends TELNOVELResource implements  Comparable{
    
    protected String shortType = "AR";
    /** The user defined title */        
    protected String title;
    /** A short String that should refer uniquely to this work. eg. filename or workflow id */      
    protected String id;
    /** The universally unique identifier */      
    protected String uuid;
    /** A description of the workflow */   
    protected String description;
    /** The Date Created */
    protected Date created;
    /** The Last Modification Date */
    protected Date modified;
    /** A series of bundle files that are bundled with this Aggregated Resource */
    protected Set<BundleFile> bundleFiles;
    /** A collection of related aggregated resources */
    protected Set<AggregatedResource> aggregatedResources;
    /** A collection of 'key' concepts that apply to this resource */
    protected Set<ConceptResource> conceptResources;
    /** A List of TELNOVEL Properties */
    private List<TELNOVELProperty> properties = new ArrayList<TELNOVELProperty>();
    /** A list of all Author details */
    protected List<Author> authors = new ArrayList<Author>();
    /** A list of Keywords to associate with this resource */
    private List<String> keywords = new ArrayList<String>();
    private boolean primary = false;
    /**
     * Static fields are not overridden, so subclasses declare their own NODE and override getNode;
     * mapAggregatedResources relies on getNode for this.
     */
    protected static RDFNode NODE = ORE.AggregatedResource;
    
    /** Default constructor. */
    public AggregatedResource() {
        // A new resource gets a random uuid, and id starts out equal to it until a load or a
        // caller changes it. The created date is now, and conceptResources stays null until
        // addConceptResource is called.
        uuid = UUID.randomUUID().toString();
        id = uuid;
        created = new Date();
        aggregatedResources = new HashSet<AggregatedResource>();
        bundleFiles = new HashSet<BundleFile>();
    }
    
    /** Populates a Aggregated Resource from the given resource*/
    public AggregatedResource(Resource resource) throws TELNOVELDesktopIOException{
        super(resource);
    }

    public AggregatedResource(Resource resource, String baseURI) throws TELNOVELDesktopIOException{
        super(resource, baseURI);
    }
        
    /** Loads an AggregatedResource from an InputStream */
    public AggregatedResource (InputStream in, String baseURI) throws TELNOVELDesktopIOException {
        // The base URI is set before parsing so that getBaseURI already holds it while
        // fromResource and the subclass hooks run.
        if (baseURI != null) setBaseURI(baseURI);
        com.hp.hpl.jena.rdf.model.Model model = ModelFactory.createDefaultModel();
        // Registers the two custom datatypes with Jena's global TypeMapper before reading, so
        // typed literals of these types are recognised; this is repeated on every load.
        TypeMapper.getInstance().registerDatatype(IWIRDataType.IWIRfile);
        TypeMapper.getInstance().registerDatatype(IWIRDataType.IWIRstring);
        model.read(in, null);
        // Loads the first resource that has a dc:identifier. If several have one, the model
        // decides which comes first. If none has one, a TELNOVELDesktopIOException is raised.
        ResIterator iterator = model.listResourcesWithProperty(DC.identifier);
        if (!iterator.hasNext())  throw new TELNOVELDesktopIOException(null, "No resource found", "");
        Resource resource = iterator.nextResource();
        fromResource(resource);
    }
    
    @Override
    protected void fromResource(Resource resource) throws TELNOVELDesktopIOException{
        // Removes the "urn:uuid:" prefix, so "urn:uuid:1234" becomes the uuid "1234", which
        // matches the URI that toResource writes.
        uuid = resource.getURI().replace("urn:uuid:", "");
        // Each load starts with empty bundle-file and related-resource sets and drops whatever was
        // held before.
        aggregatedResources = new HashSet<AggregatedResource>();
        bundleFiles = new HashSet<BundleFile>();
        // Dates must be XML timestamps. A malformed date stops the load with a
        // TELNOVELDesktopIOException.
        if (resource.getProperty(DCTerms.created) != null) {
            try {
                created = DataUtils.xmlTimestampToDate(resource.getProperty(DCTerms.created).getString());
            } catch (ParseException e) {
                // The title is read later in this method, so the exception carries the title held
                // before this load, which is null on a fresh object.
                throw new TELNOVELDesktopIOException(e, "Invalid Creation Date Format", title);
            }
        }
        if (resource.getProperty(DCTerms.modified) != null) {
            try {
                modified = DataUtils.xmlTimestampToDate(resource.getProperty(DCTerms.modified).getString());
            } catch (ParseException e) {
                throw new TELNOVELDesktopIOException(e, "Invalid Modification Date Format", title);
            }
        }
        if (resource.getProperty(DC.identifier) != null) {
            // When dc:identifier is absent, id keeps its previous value. On the stream path it is
            // always present, because the resource was chosen for having one.
            id = resource.getProperty(DC.identifier).getString();
        }
        if (resource.getProperty(DC.title) != null) {
            title = resource.getProperty(DC.title).getString();
        }
        if (resource.getProperty(DC.description) != null) {
            description = resource.getProperty(DC.description).getString();
        }
        // parseTELNOVELProperties runs last, so it sees the authors and properties just read.
        setAuthors(getAuthors(resource));
        // Both setters replace the lists outright rather than appending to them.
        setProperties(getProperties(resource));
        parseTELNOVELProperties();
    }
    
    @Override
    public Resource toResource(Model model) {
        // getUuid creates a uuid if none is set, so the URI is never "urn:uuid:null".
        Resource resource = model.createResource("urn:uuid:" + getUuid());
        if (getId() != null) resource.addProperty(DC.identifier, getId());
        if (getTitle() != null) resource.addProperty(DC.title, getTitle());
        if (getDescription() != null) resource.addProperty(DC.description, getDescription());
        
        if (getCreated() != null) {
            resource.addProperty(DCTerms.created, DataUtils.dateToXmlTimestamp(getCreated()));
        } else {
            // Just in case one isn't defined.
            resource.addProperty(DCTerms.created, DataUtils.dateToXmlTimestamp(new Date()));
        }
        
        // Update the modification date
        resource.addProperty(DCTerms.modified, DataUtils.dateToXmlTimestamp(new Date()));
        
        // Authors go out as dc:creator and properties as dc:relation, the same predicates that
        // getAuthors and getProperties read back. Keywords, bundle files and concepts are not
        // written by this method.
        for (Author a : getAuthors()) {
            resource.addProperty(DC.creator, a.toResource(model));
        }
        
        for (TELNOVELProperty p : getProperties()) {
            resource.addProperty(DC.relation, p.toResource(model));
        }
        
        return resource;
    }
    
    abstract protected void parseTELNOVELProperties();
        
    public abstract Set<ValidationError> validate();
    
    
    public Map<String, AggregatedResource> mapAggregatedResources(RDFNode type) {
        Map<String, AggregatedResource> map = new HashMap<String, AggregatedResource>(); 
        for (AggregatedResource ag : aggregatedResources) {
            // Resources match when the string forms of their nodes are equal, and the map is keyed
            // by title. Two matches with the same title keep only the one seen last in the set's
            // iteration order, which is not fixed.
            if (ag != null && ag.getNode().toString().equals(type.toString()) ) map.put(ag.getTitle(), ag);
        }
        return map;
    }
    
    /** Adds a bundle file that describes this aggregated resource */
    protected void addBundleFile(BundleFile bundleFile, BundleFile.FileType fileType) {
        // The file's type is set first, then every existing file of that type is removed. For
        // example, setImage(a) followed by setImage(b) leaves only b. Removals are gathered into a
        // separate list so the set is not changed while it is being iterated.
        bundleFile.setType(fileType);
        if (bundleFiles == null) bundleFiles = new HashSet<BundleFile>();
        // To make sure that we don't have duplicate files of the same type, overwrite
        List<BundleFile> filesToRemove = new ArrayList<BundleFile>();
        for (BundleFile b : bundleFiles) {
            if (b.getType() == fileType) filesToRemove.add(b);
        } for (BundleFile b : filesToRemove) {
            bundleFiles.remove(b);
        }
        bundleFiles.add(bundleFile); // Redefine the bundle file
    }
    
    /** Returns the bundlefile with the given filename */
    public BundleFile getBundleFile(String filename) {
        for (BundleFile b : bundleFiles) {
            // Needs an exact path match and returns null when there is none.
            if (b.getFilepath().equals(filename)) return b;
        }
        return null;
    }
    
    protected ArrayList<Author> getAuthors(Resource resource) throws TELNOVELDesktopIOException{
        ArrayList<Author> authors = new ArrayList<Author>();
        NodeIterator iter = resource.getModel().listObjectsOfProperty(resource, DC.creator);
        while (iter.hasNext()) {
            RDFNode n = iter.nextNode();
            // A literal creator becomes an Author holding only a name. A resource that fails to
            // parse is printed and skipped, so one bad author does not stop the load.
            if (n.isLiteral()) { authors.add(new Author(n.asLiteral().getString(), null)); continue; }
            Resource r = (Resource) n;
            try {
                Author a = new Author(r);
                authors.add(a);
            } catch (TELNOVELDesktopIOException e) {
                e.printStackTrace();
            }
        }
        
        return authors;
    }

    protected ArrayList<TELNOVELProperty> getProperties(Resource resource) throws TELNOVELDesktopIOException{
        ArrayList<TELNOVELProperty> properties = new ArrayList<TELNOVELProperty>();
        StmtIterator iter = resource.listProperties(DC.relation);

        while (iter.hasNext()) {
            // Each dc:relation object is treated as a resource. Unlike in getAuthors, a failure in
            // TELNOVELProperty stops the whole load.
            Resource r = (Resource) iter.nextStatement().getObject();
            TELNOVELProperty property = new TELNOVELProperty(r);
            properties.add(property);
        }
        
        return properties;
    }
    
    /** Changes hardcoded telnovel bundle to dynamic bundle URI, if needs be */
    protected String adjustURI (String uri) {
        // Only a URI that starts with DEFAULT_BASE_URI is rewritten: DEFAULT_BASE_URI + "x.rdf"
        // becomes getBaseURI() + "x.rdf". When the base is the default, every URI is returned
        // unchanged.
        if (getBaseURI().equals(DEFAULT_BASE_URI)) return uri;
        if (uri.startsWith(DEFAULT_BASE_URI)) {
            return getBaseURI() + uri.substring(DEFAULT_BASE_URI.length());
        }
        return uri;
    }
    
    public abstract String getShortType();
        
    public void setBundleFiles(Set<BundleFile> bundleFiles) {
        this.bundleFiles = bundleFiles;
    }
    
    public Set<BundleFile> getBundleFiles() {
        // Created on demand, so callers of this getter never get null, even after
        // setBundleFiles(null).
        if (bundleFiles == null) {
            bundleFiles = new HashSet<BundleFile>();
        }
        return bundleFiles;
    }

    public void setAggregatedResources(Set<AggregatedResource> aggregatedResources) {
        this.aggregatedResources = aggregatedResources;
    }

    public Set<AggregatedResource> getAggregatedResources() {
        return aggregatedResources;
    }
    
    public List<Author> getAuthors() {
        return authors;
    }

    public void setAuthors(List<Author> authors) {
        this.authors = authors;
    }
    
    public void addAuthor(Author author){
        authors.add(author);        
    }

    public List<TELNOVELProperty> getProperties() {
        return properties;
    }

    public void setProperties(List<TELNOVELProperty> properties) {
        this.properties = properties;
    }

    public void addProperty(TELNOVELProperty property){
        properties.add(property);
    }
    
    public void removeProperty(TELNOVELProperty property) {
        properties.remove(property);
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }
    
    public void addKeyword(String keyword){
        keywords.add(keyword);
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public Set<ConceptResource> getConceptResources() {
        return conceptResources;
    }

    public void setConceptResources(Set<ConceptResource> conceptResources) {
        this.conceptResources = conceptResources;
    }
    
    public void addConceptResource(ConceptResource conceptResource) {
        if (conceptResources == null) conceptResources = new HashSet<ConceptResource>();
        conceptResources.add(conceptResource);
    }
    
    @Override
    public String toString() {
        return getTitle();
    }

    @Override
    public int compareTo(Object o) {
        if (o instanceof AggregatedResource) {
            AggregatedResource ar = (AggregatedResource) o;
            // Compares by title with null titles first. An object that is not an
            // AggregatedResource compares as equal (0).
            return java.util.Comparator.nullsFirst(java.util.Comparator.<String>naturalOrder()).compare(getTitle(), ar.getTitle());
        }
        return 0;
    }
    
    public RDFNode getNode() {
        return NODE;
    }
    
    /** Returns the standardised filename for Aggregated Resource metadata */
    public String getFilename() {
        // The metadata filename is the base URI followed by the shared METADATA name.
        return getBaseURI() + DataUtils.METADATA;
    }

    
    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getModified() {
        return modified;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getUuid() {
        // Created on demand, so a resource whose uuid was cleared still gets a usable URI.
        if (uuid == null) uuid = UUID.randomUUID().toString();
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }  
    
    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
