/*
 * Describes a workflow implementation that can be read from and written to RDF. When loading, the
 * parent fills the shared fields first, then licence, rights and image location are read and the
 * task signature is rebuilt from the same resource. When saving, the image reference, licence and
 * rights are added to the resource the parent built. Setting a definition or an image goes through
 * addBundleFile, which keeps at most one bundle file of each type.
 */
package org.telnovel.desktop.data.description.core;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.DC;
import com.hp.hpl.jena.vocabulary.DCTerms;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Set;

import org.telnovel.desktop.data.description.ValidationError;
import org.telnovel.desktop.data.description.bundle.BundleFile;
import org.telnovel.desktop.data.description.bundle.Concepts;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;
import org.telnovel.desktop.data.util.vocab.FOAF;
import org.telnovel.desktop.data.util.vocab.TELNOVEL;

public class WorkflowImplementation extends CompositeTask implements Serializable {
    
    private String licence;
    private String copyright;
    private String imageLocation;
    public static RDFNode NODE = TELNOVEL.WorkflowImplementation;
    
    public WorkflowImplementation() {
        // A new workflow starts with an empty signature, so getSignature does not return null
        // before any load.
        signature = new TaskSignature();
    }
    
    public WorkflowImplementation(String id) {
        this();
        this.id = id;
    }
    
    public WorkflowImplementation(InputStream in) throws TELNOVELDesktopIOException {
        // Delegates with no base URI.
        this(in, null);
    }
    
    public WorkflowImplementation(InputStream in, String baseURI) throws TELNOVELDesktopIOException {
        super(in, baseURI);
    }
    
    public WorkflowImplementation(Concepts concepts, Resource resource, String baseURI) throws TELNOVELDesktopIOException {
        super(concepts,resource, baseURI);
    }
    
    @Override
    protected void fromResource(Resource resource) throws TELNOVELDesktopIOException {
        super.fromResource(resource);
        // Each optional property is checked before it is read, so an absent value leaves the field
        // as it was rather than failing.
        if (resource.getProperty(DCTerms.license) != null){
            licence = resource.getProperty(DCTerms.license).getString();
        }
        if (resource.getProperty(DC.rights) != null) {
            copyright = resource.getProperty(DC.rights).getString();
        }
        // The image is stored as a resource whose URI is kept as text; it is separate from the
        // image bundle file returned by getImage.
        if (resource.getProperty(FOAF.img) != null) {
            imageLocation = resource.getPropertyResourceValue(FOAF.img).getURI();
        }
        // Runs after the parent parse and replaces any signature set earlier with one built from
        // this resource.
        signature = new TaskSignature(resource);
    }

    @Override
    public Resource toResource(Model model) {
        Resource resource = super.toResource(model);
        // The image is written as a reference resolved against the base URI; nothing is written
        // unless an IMAGE_FILE bundle file is present.
        if (getImage() != null) {
            resource.addProperty(FOAF.img, getImage().toReference(model, getBaseURI()));
        }
        if (getLicence() != null) {
            resource.addProperty(DCTerms.license, getLicence());
        }
        if (getCopyright() != null) {
            resource.addProperty(DC.rights, getCopyright());
        }
        return resource;
    }
    

    @Override
    public Set<ValidationError> validate() {
        return super.validate();
    }
    @Override
    public TaskSignature getSignature() {
        return signature;
    }
    
    @Override
    public void setSignature(TaskSignature signature) {
        this.signature = signature;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    @Override
    public void setDefinition(BundleFile definition) {
        addBundleFile(definition, BundleFile.FileType.DEFINITION_FILE);
    }
    
    public BundleFile getImage() {
        // Returns the first IMAGE_FILE in the set. When files are added through addBundleFile
        // there is only one, so which one comes first does not matter.
        for (BundleFile b : bundleFiles) {
            if (b.getType() == BundleFile.FileType.IMAGE_FILE) return b;
        }
        return null;
    }
    
    public void setImage (BundleFile image) {
        addBundleFile(image, BundleFile.FileType.IMAGE_FILE);
    }

    /**
     * Only fromResource sets this value; setImage does not change it.
     */
    public String getImageLocation() {
        return imageLocation;
    }
    
    @Override
    public RDFNode getNode() {
        return NODE;
    }
    @Override
    public String getShortType() {
        return "WIMP";
    }
}
