/*
 * Stores one configured value, the port it refers to, and an optional bundle file that holds the
 * value's data. toResource writes a blank node with the value as a typed literal, a link to the
 * port's urn:uuid node and a reference to the bundle file. fromResource reads them back,
 * rebuilding the port and a bundle file with no contents from those nodes.
 */
package org.telnovel.desktop.data.description.resource;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.RDF;

import org.telnovel.desktop.data.description.TELNOVELResource;
import org.telnovel.desktop.data.description.bundle.BundleFile;
import org.telnovel.desktop.data.description.core.Port;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;
import org.telnovel.desktop.data.util.vocab.IWIRDataType;
import org.telnovel.desktop.data.util.vocab.TELNOVEL;

/**
 * A value configured for a referable resource (a port), either inline or as a bundled file.
 */
public class ConfigurationResource extends TELNOVELResource {

    private String value;
    private ReferableResource referableResource;
    private BundleFile bundleFile;

    public ConfigurationResource(String value) {
        this.value = value;
    }

    /** The bundle file comes back with its path and type only; the bundle reader fills it. */
    public ConfigurationResource(Resource resource) throws TELNOVELDesktopIOException {
        super(resource);
    }

    @Override
    protected void fromResource(Resource resource) throws TELNOVELDesktopIOException {
        // Only the lexical form is kept, so the literal's datatype is dropped on read and chosen
        // again on write from whether a bundle file is attached.
        value = resource.hasProperty(RDF.value) ? resource.getProperty(RDF.value).getLiteral().getLexicalForm() : null;
        Resource ref = resource.getPropertyResourceValue(TELNOVEL.refersTo);
        // The referenced node is rebuilt as a Port from whatever properties the model holds for
        // that node.
        referableResource = ref == null ? null : new Port(ref);
        Resource file = resource.getPropertyResourceValue(TELNOVEL.bundleFile);
        bundleFile = file == null ? null : new BundleFile(file);
    }

    @Override
    public Resource toResource(Model model) {
        // A blank node, so writing the same object twice gives two separate nodes.
        Resource resource = model.createResource();
        if (value != null) {
            // The literal's datatype depends on the bundle file: IWIRfile when one is attached,
            // IWIRstring when not.
            resource.addProperty(RDF.value, model.createTypedLiteral(value,
                    bundleFile != null ? IWIRDataType.IWIRfile : IWIRDataType.IWIRstring));
        }
        // Only a link to the port's urn:uuid node is written here, not the port's own properties.
        if (referableResource != null) resource.addProperty(TELNOVEL.refersTo, model.createResource(referableResource.getURI()));
        // The reference uses this object's base URI, which is the default unless setBaseURI
        // changed it.
        if (bundleFile != null) resource.addProperty(TELNOVEL.bundleFile, bundleFile.toReference(model, getBaseURI()));
        return resource;
    }

    public String getValue() {
        return value;
    }

    public ReferableResource getReferableResource() {
        return referableResource;
    }

    public void setReferableResource(ReferableResource referableResource) {
        this.referableResource = referableResource;
    }

    public BundleFile getBundleFile() {
        return bundleFile;
    }

    public void setBundleFile(BundleFile bundleFile) {
        this.bundleFile = bundleFile;
    }
}
