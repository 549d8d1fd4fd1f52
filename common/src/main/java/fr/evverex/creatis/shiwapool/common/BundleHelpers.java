/*
 * Builds workflow bundles and reads them back. createGwendiaInputBundle wraps a workflow
 * definition file and one input file into a bundle archive on disk, binding the input to the
 * workflow's first signature port through an environment configuration and attaching
 * caller-supplied properties. The remaining methods read a received bundle: its properties give
 * the user DN and feed an appended key=value settings file, and its definition and input files are
 * written out into a workflow directory. The property and definition readers cast the bundle's
 * aggregated resource to WorkflowImplementation, so they expect bundles built the way
 * createGwendiaInputBundle builds them.
 */
package fr.evverex.creatis.shiwapool.common;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.telnovel.desktop.data.description.TELNOVELBundle;
import org.telnovel.desktop.data.description.bundle.BundleFile;
import org.telnovel.desktop.data.description.core.Configuration;
import org.telnovel.desktop.data.description.core.WorkflowImplementation;
import org.telnovel.desktop.data.description.handler.TransferSignature;
import org.telnovel.desktop.data.description.resource.ConfigurationResource;
import org.telnovel.desktop.data.description.workflow.TELNOVELProperty;
import org.telnovel.desktop.data.transfer.WorkflowController;
import org.telnovel.desktop.data.transfer.WorkflowEngineHandler;
import org.telnovel.desktop.data.util.DataUtils;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;

public class BundleHelpers {

    private static final Logger logger = Logger.getLogger(BundleHelpers.class.getName());

    /**
     * list may be null, in which case no properties are added. workflowFile is not opened here but
     * each time the controller asks the handler for the definition, and the finished bundle is
     * written to bundlePath by DataUtils.bundle.
     */
    public static void createGwendiaInputBundle(final File workflowFile, File inputFile, String bundlePath,
            List<TELNOVELProperty> list) throws TELNOVELDesktopIOException {




        /*
         * For each workflow engine there will be a different Handler...
         */
        WorkflowEngineHandler weh = new WorkflowEngineHandler() {

            // The handler reports a fixed engine name, version "2" and language "gwendia",
            // whatever set is passed in.
            @Override
            public String getEngineName(Set<String> set) {
                return "MOTEUR";
            }

            @Override
            public String getEngineVersion() {
                return "2";
            }

            @Override
            public String getWorkflowLanguage(Set<String> set) {
                return "gwendia";
            }

            @Override
            public TransferSignature getSignature() {
                // The signature declares exactly one input port, InputPort_1 of type IDREF; the
                // input resource below is bound to getPorts().get(0), which depends on this being
                // the first port.
                TransferSignature sig = new TransferSignature("workflow");
                sig.addInput("InputPort_1", "IDREF");
                return sig;
            }

            @Override
            public InputStream getWorkflowDefinition() {
                try {
                    // A new stream is opened on every call; if the file is missing the stack trace
                    // is printed and null is returned instead of an exception.
                    return new FileInputStream(workflowFile);
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                    return null;
                }
            }

            @Override
            public String getWorkflowDefinitionName() {
                return workflowFile.getName();

            }

            // No display image is supplied, so both image accessors return null.
            @Override
            public InputStream getDisplayImage() {
                return null;
            }

            @Override
            public String getDisplayImageName() {
                return null;
            }
        };

        WorkflowController workflowController = new WorkflowController();

        // initialiseController must run before getWorkflowImplementation, which returns the
        // implementation the controller built from this handler.
        workflowController.initialiseController(weh);

        WorkflowImplementation workflow = workflowController.getWorkflowImplementation();

        /*
         * You add layers of abstraction over the top of concrete configurations
         * - here we add the environment configurations
         */

        Configuration config = new Configuration(Configuration.ConfigType.ENVIRONMENT_CONFIGURATION);

        /*
         * Here we add an input for the input file
         */

        ConfigurationResource input =
                new ConfigurationResource(inputFile.getPath());

        /* connect the config resource to a port in the workflow... */

        input.setReferableResource(workflow.getSignature().getPorts().get(0));

        // Typing the file INPUT_FILE is what lets getXmlInputFile find it again when the bundle is
        // unpacked.
        BundleFile inputBF = new BundleFile(inputFile, "");

        inputBF.setType(BundleFile.FileType.INPUT_FILE);

        input.setBundleFile(inputBF);

        /*
         * A configuration is a wrapping of the referenced resources into an abstraction
         * here we add the input resource description to the configuration to indicate that this file
         * should be filled in for the input port
         */
        config.addResourceRef(input);


        /* add the input file to the bundle */

        workflow.getBundleFiles().add(inputBF);

        // Clearing first leaves the environment configuration as the only aggregated resource.
        workflow.getAggregatedResources().clear();
        /* simply add to the aggregated resources the environment configuration */

        workflow.getAggregatedResources().add(config);

        workflow.setDescription("workflow wrapped by TELNOVEL pool client");

        // Properties are added in list order; a property titled DN added here is the one getUserDN
        // later returns.
        if (list != null) {
            Iterator<TELNOVELProperty> i = list.iterator();
            while (i.hasNext()) {
                TELNOVELProperty sp = i.next();
                workflow.addProperty(sp);

            }
        }

        /* bundle the file */



        DataUtils.bundle(new File(bundlePath), workflow);


    }

   // recuperer le DN du client en prenant un bundle

    public static String getUserDN(TELNOVELBundle sb) {

        // Returns the value of the first property whose title is exactly DN, or null when there is
        // none.
        Iterator<TELNOVELProperty> i = ((WorkflowImplementation) sb.getAggregatedResource()).getProperties().iterator();

        while (i.hasNext()) {
           TELNOVELProperty sp= i.next();
           
           if(sp.getTitle().equals("DN"))
              return sp.getValue();
            }

           return null;
        }

    public static void create_wrkflwExec_settings(String confpath, TELNOVELBundle sb)throws IOException
    {  File  settingsfile = new File(confpath);
       // Append mode creates the file if absent and otherwise adds lines after its existing
       // content, so calling twice writes the properties twice.
       FileWriter fw= new FileWriter(settingsfile,true);
       BufferedWriter bw =new BufferedWriter(fw);
       PrintWriter conffile = new PrintWriter(bw);
 
      
      
        Iterator<TELNOVELProperty> i = ((WorkflowImplementation) sb.getAggregatedResource()).getProperties().iterator();

        //ecrire les proprietes (sauf le DN) dans le fichier de settings
  
        
        while (i.hasNext()) {
           TELNOVELProperty sp= i.next();
           
           // Each property except DN becomes one title=value line, e.g. title threads with value 4
           // is written as threads=4.
           if(!sp.getTitle().equals("DN"))
              conffile.println(sp.getTitle()+"="+sp.getValue());
            }
        conffile.close();
        fw.close();
        bw.close();
        
        }  

  public static String getWorkflowFile(TELNOVELBundle sb,String workflowRepo) throws FileNotFoundException,IOException{
       String workflwfilepath=null;
         
       // Writes the definition's bytes to workflowRepo plus the platform separator plus the
       // definition's file name, replacing any existing file, and returns only that file name, not
       // the full path.
       BundleFile bf= ((WorkflowImplementation) sb.getAggregatedResource()).getDefinition();

             workflwfilepath=workflowRepo+System.getProperty("file.separator")+bf.getFilename() ;
      
            // try-with-resources closes the output stream even if writeTo fails.
            try (OutputStream workflowfile = new FileOutputStream(workflwfilepath)) {
                bf.getByteArrayOutputStream().writeTo(workflowfile);
            }

       return bf.getFilename();
    }


  public static String getXmlInputFile(TELNOVELBundle bundle,String workflowRepo)throws FileNotFoundException,IOException
  {  
     String inputfilename=null;
     String inputfilepath=null;
         
      // Every INPUT_FILE entry is written out; with several, the name of the last one is returned,
      // and with none the method returns null and writes nothing.
      for (BundleFile bf : bundle.getAggregatedResource().getBundleFiles()) {

          if (bf.getType() == BundleFile.FileType.INPUT_FILE) 
          {
                // Keeps the text after the last forward slash, e.g. data/in/list.xml gives
                // list.xml; a name without a slash stays whole because lastIndexOf returns -1 and
                // substring(0) is the full string.
                inputfilename = bf.getFilename().substring(bf.getFilename().lastIndexOf("/")+1);
                inputfilepath = workflowRepo + System.getProperty("file.separator") + inputfilename ;
                        try (OutputStream workflowfile = new FileOutputStream(inputfilepath)) {
                            bf.getByteArrayOutputStream().writeTo(workflowfile);
                        }
           }

           
       }


     return inputfilename;

  }


   
}
