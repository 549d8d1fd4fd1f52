package org.telnovel.pegasus;

import edu.isi.pegasus.common.logging.LogManager;
import edu.isi.pegasus.common.logging.LogManagerFactory;
import edu.isi.pegasus.common.util.Version;
import edu.isi.pegasus.planner.catalog.ReplicaCatalog;
import edu.isi.pegasus.planner.catalog.replica.ReplicaCatalogEntry;
import edu.isi.pegasus.planner.catalog.replica.ReplicaFactory;
import edu.isi.pegasus.planner.classes.ADag;
import edu.isi.pegasus.planner.classes.Job;
import edu.isi.pegasus.planner.classes.PegasusBag;
import edu.isi.pegasus.planner.classes.PegasusFile;
import edu.isi.pegasus.planner.classes.ReplicaLocation;
import edu.isi.pegasus.planner.classes.ReplicaStore;
import edu.isi.pegasus.planner.common.PegasusProperties;
import edu.isi.pegasus.planner.parser.DAXParserFactory;
import edu.isi.pegasus.planner.parser.Parser;
import edu.isi.pegasus.planner.parser.dax.Callback;
import edu.isi.pegasus.planner.parser.dax.DAXParser;
import edu.isi.pegasus.planner.partitioner.graph.Adapter;
import edu.isi.pegasus.planner.partitioner.graph.Graph;
import edu.isi.pegasus.planner.partitioner.graph.GraphNode;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;

import org.telnovel.desktop.data.description.handler.TransferSignature;
import org.telnovel.desktop.data.description.workflow.Author;
import org.telnovel.desktop.data.transfer.WorkflowEngineHandler;
import org.telnovel.desktop.gui.TELNOVELDesktop;

/**
 * Pegasus specific handler for the TELNOVEL desktop
 */
public class PegasusHandler implements WorkflowEngineHandler {

    // String constants for logical names
    public static final String PROPERTIES_LFN = "pegasus-properties";
    public static final String SITE_CATALOG_LFN = "site-catalog";
    public static final String TRANSFORMATION_CATALOG_LFN = "transformation-catalog";
    
    public static final String FILE_URL_SCHEME = "file:";

    // Display image container
    private InputStream imageStream;
    private String imageName;

    // Files associated with this handler
    private File mDAXFile;
    private File mPropertiesFile;

    private PegasusBag mBag;
    private LogManager mLogger;

    /**
     * A null properties file is allowed and selects a non-singleton properties instance. A null
     * DAX file is not checked here but fails in getSignature and getWorkflowDefinition.
     */
    public PegasusHandler(File dax, File properties){
        this.mDAXFile = dax;
        this.mPropertiesFile = properties;
        
        // If the schema dir property is unset, fall back to ./schema in the current directory
        String key = "pegasus.home.schemadir";
    	// This must run before properties, the logger and the parser are created. "./schema"
    	// resolves against the working directory, so a missing property plus a missing folder
    	// throws before anything else is built.
    	String schemaDirPath = System.getProperty(key);
    	if(schemaDirPath == null){
    		File schemaDir = new File("./schema");
    		if(schemaDir.exists()){
    			System.setProperty(key,schemaDir.getAbsolutePath());
    		} else {
    			throw new RuntimeException("Specify the dax schema dir by specifying the property " + key);
    		}
    	}
        
        // Ensure a file or null is passed in and create the properties object
        PegasusProperties props = properties == null ?
                PegasusProperties.nonSingletonInstance() :
                PegasusProperties.getInstance(properties.toString());

        // Create the logger
        this.mLogger = LogManagerFactory.loadSingletonInstance(props);
        this.mLogger.logEventStart("example.dax.parser", "planner.version", 
                                        Version.instance().toString());
        // Later messages logged at level 6 are above this level, while the ones at 4 and 3 are
        // not.
        this.mLogger.setLevel(4);

        // Create the bag and populate it
        this.mBag = new PegasusBag();
        // The parser factory reads properties and logger from this bag, so both must be added
        // before getSignature runs.
        this.mBag.add(PegasusBag.PEGASUS_PROPERTIES,props);
        this.mBag.add(PegasusBag.PEGASUS_LOGMANAGER,this.mLogger);

    }

    /**
     * Return the workflow language as a string
     */
    public String getWorkflowLanguage(Set<String> telnovelDomains) {
        return "DAX";
    }

    /**
     * Return a  input stream for the image to display
     */
    public InputStream getDisplayImage(){
        return this.imageStream;
    }

    /**
     * Get the name of the image
     */
    public String getDisplayImageName() {
        return this.imageName;
    }

    /**
     * Set the inputStream for the image to display
     */
    public void setDisplayImage(InputStream image){
        this.imageStream = image;
    }

    /**
     * Set the name of the image
     */
    public void setDisplayImageName(String image){
        this.imageName = image;
    }

    /**
     * The engine name
     */
    public String getEngineName(Set<String> telnovelDomains) {
        return "Pegasus";
    }

    /**
     * The engine version
     */
    public String getEngineVersion() {
        /* Strip the "cvs" tag from the version string */
    	return Version.instance().toString().replace("cvs","");
    }

    /**
     * Get the transfer signature of this workflow
     */
    public TransferSignature getSignature() {

        /* Parse the DAX */
        Parser p = (Parser)(DAXParserFactory.loadDAXParser(mBag, "DAX2CDAG", mDAXFile.toString()));
        Callback cb = ((DAXParser) p).getDAXCallback();
        // The callback holds the parsed workflow only after startParser returns, so this order is
        // required.
        p.startParser(mDAXFile.toString());
        ADag dag = (ADag) cb.getConstructedObject();
        ReplicaStore store = dag.getReplicaStore();
        Graph workflow = Adapter.convert(dag);

        Set<PegasusFile> inputs = new HashSet<PegasusFile>();
        Set<PegasusFile> materializedFiles = new HashSet<PegasusFile>();
        Set<PegasusFile> outputs = new HashSet<PegasusFile>();
        Iterator it = workflow.iterator();
        while (it.hasNext()) {
            GraphNode n = (GraphNode)it.next();
            Job job = (Job)n.getContent();
            mLogger.log(" Traversing Node " + job.getName(), 6 );

            // checking input files of the job
            for(Iterator it1 = job.getInputFiles().iterator(); it1.hasNext();) {
                PegasusFile file = ( PegasusFile )it1.next();
                //check if file has already been materialized .
                if( !materializedFiles.contains( file ) ){
                    inputs.add( file );
                }
            }

            // add files materialized by job as outputs
            for(Iterator it1 = job.getOutputFiles().iterator(); it1.hasNext();){
                PegasusFile file = ( PegasusFile )it1.next();
                // Every produced file is recorded here, including final outputs, so "intermediate"
                // below means all produced files.
                materializedFiles.add( file );

                //check for transiency
                if( file.getTransientRegFlag() &&
                        file.getTransferFlag() == 2  ){
                    continue;
                }
                outputs.add( file );
            }



        }

        List<String> setOfInputFiles = getLFNS( inputs );
        List<String> intermediateFiles = getLFNS( materializedFiles );
        List<String> setOfOutputFiles = getLFNS( outputs );

        mLogger.log( "Set of input files is \n\t" + setOfInputFiles, 4 );
        mLogger.log( "Set of intermediate files is \n\t" + intermediateFiles, 4 );
        mLogger.log( "Set of output files is \n\t" + setOfOutputFiles, 4 );

        TransferSignature transferSignature = new TransferSignature(dag.dagInfo.getLabel());

        /* Bundle in the Pegasus Properties, Site Catalog and TransformationCatlaog */
        PegasusProperties props = mBag.getPegasusProperties();
        // Each catalog and the properties file are bundled only when a path is known. Otherwise no
        // dependency entry is created.
        String filename = props.getPoolFile();
        if(filename != null){
            transferSignature.addDependency(
                    SITE_CATALOG_LFN, "file", "Site Catalog File For Pegasus",
                    filename, TransferSignature.ValueType.BUNDLED_FILE);
        }
        filename = props.getTCPath();
        if(filename != null){
            transferSignature.addDependency(
                    TRANSFORMATION_CATALOG_LFN, "file", "TRANSFORMATION Catalog File For Pegasus",
                    filename, TransferSignature.ValueType.BUNDLED_FILE);
        }
        if(this.mPropertiesFile != null){
            transferSignature.addDependency(
                    PROPERTIES_LFN, "file", "Properties File for Pegasus",
                    this.mPropertiesFile.getAbsolutePath(), TransferSignature.ValueType.BUNDLED_FILE);
        }

        /* Grab the replica catalog */
        ReplicaCatalog rc = null;
        try {
            // A load failure is only logged. rc stays null, so every input the DAX replica store
            // lacks gets a null PFN and the INLINE_URI type.
            rc = ReplicaFactory.loadInstance(props);
        } catch (Exception e) {
            mLogger.log("Unable to load replica catalog " + e.getMessage(),3);
        }

        // Add all inputs to the signature as input ports
        for(PegasusFile f : inputs){
            String lfn = f.getLFN();
            String pfn = retrievePFN(rc,store,lfn);
            mLogger.log("PFN for " + lfn +  " is " + pfn, 4);

            // Bundle the file if the PFN is a file URL, otherwise pass it as an inline URI
            TransferSignature.ValueType type =
                    pfn != null && pfn.startsWith(FILE_URL_SCHEME) ?
                    TransferSignature.ValueType.BUNDLED_FILE : TransferSignature.ValueType.INLINE_URI;
            transferSignature.addInput(f.getLFN(), "file", "Auto generated input port",
                                        pfn, type);
        }

        // Add all outputs to the signature as output ports
        for(PegasusFile f : outputs){
            // Outputs carry no value or type. Only the LFN names the port.
            transferSignature.addOutput(f.getLFN(), "file", "Auto generated output port",null,null);
        }

        /* close the replica catalog if it was open */
        if(rc != null){
            rc.close();
        }

        return transferSignature;
    }

    /**
     * Workflow description, not provided
     */
    public String getDescription() {
        return null;
    }

    /**
     * Get the author of this workflow
     */
    public List<Author> getAuthors() {
        return null;
    }

    /**
     * Return an input stream for the definition
     */
    public InputStream getWorkflowDefinition() {
        try {
            // Every call opens a new stream on the DAX file, and the caller owns and must close
            // it.
            return new FileInputStream(this.mDAXFile);
        } catch (FileNotFoundException e) {
            throw new RuntimeException("File not found",e);
        }
    }

    /**
     * Get the filename of the definition
     */
    public String getWorkflowDefinitionName(){
        return this.mDAXFile.getName();
    }

    /**
     * Workflow version, not provided
     */
    public String getVersion() {
        return null;
    }

    private List<String> getLFNS(final Set<PegasusFile> files) {
        // Order follows the set's iteration order, not workflow order.
        List l = new LinkedList();
        for (Iterator it = files.iterator(); it.hasNext();) {
            PegasusFile pf = (PegasusFile) it.next();
            l.add( pf.getLFN() );
        }
        return l;
    }

    /**
     * Utility method to perform a lookup of a number of potential sources
     */
    private String retrievePFN(ReplicaCatalog rc, ReplicaStore store, String lfn){
        // Without a catalog only the LFNs the DAX replica store contains are looked up.
        if(rc == null && !store.containsLFN(lfn)){
            return null;
        }

        String pfn = null;
        // Look up the PFN in the DAX replica store, otherwise in the replica catalog
        Collection<ReplicaCatalogEntry> results;
        // Replica locations declared in the DAX take precedence, and the catalog is only consulted
        // for LFNs the store lacks.
        if(store.containsLFN(lfn)){
            ReplicaLocation rl = store.getReplicaLocation(lfn);
            results = rl.getPFNList();
        } else {
            results = rc.lookup(lfn);
        }


        if(results != null){
            // The first entry that is a file URL at the "local" site wins. If none is, the last
            // entry's PFN is returned, and null only when there are no results.
            for(ReplicaCatalogEntry rce: results ){
                pfn = rce.getPFN();
                if(pfn.startsWith(FILE_URL_SCHEME) && "local".equals(rce.getResourceHandle())){
                    break;
                }
            }
        }
        return pfn;
    }

    public static void main(String[] args) {
        String propertiesLocation = args[1];
        String daxLocation = args[0];
        PegasusHandler handler = new PegasusHandler(new File(daxLocation),new File(propertiesLocation));
        // The DAX is parsed once before the GUI is built, so parse errors appear before any window
        // opens.
        handler.getSignature();
        TELNOVELDesktop telnovelDesktopPanel = new TELNOVELDesktop(handler, TELNOVELDesktop.ButtonOption.SHOW_TOOLBAR);
        JFrame frame = new JFrame("TELNOVEL Desktop");
        frame.getContentPane().add(telnovelDesktopPanel.getPanel());
        frame.pack();
        frame.setVisible(true);
        frame.addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent winEvt) {
                // Closing the window ends the whole JVM.
                System.exit(0);
            }
        });
    }
}
