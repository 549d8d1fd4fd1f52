package org.telnovel.desktop.data.util.vocab;

import com.hp.hpl.jena.datatypes.BaseDatatype;
import com.hp.hpl.jena.datatypes.RDFDatatype;

/**
 * Datatypes of configured values: a file in the bundle, or an inline string.
 */
public class IWIRDataType {

    public static final String NS = "http://telnovel-workflow/iwir#";

    public static final RDFDatatype IWIRfile = new BaseDatatype(NS + "file");
    public static final RDFDatatype IWIRstring = new BaseDatatype(NS + "string");
}
