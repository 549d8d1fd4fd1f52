/*
 * Keeps a plain-text status file holding one id,status line per instance, e.g. 12,x.
 * createStatusFile seeds a missing file with a single-space line, and the readers skip lines
 * beginning with a space. ReadStatus looks up one id, getLastInstance returns the id on the last
 * data line, and updateStatus and removeInstance rewrite the file through a temporary .temp.txt in
 * the working directory that then replaces the original. The create, read and append helpers print
 * and swallow errors, while the two rewrite methods propagate I/O exceptions.
 */
package fr.evverex.creatis.shiwapool.common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

public class StatusHelpers {
    private static Logger log=Logger.getLogger("StatusHelper");
    
    public static void createStatusFile(String statusFile){
        
            File f = new File(statusFile);
             // An existing file is left untouched; only a missing one is created.
             if (!f.exists())
                try {
                      FileWriter fw= new FileWriter(f,true);
                      BufferedWriter bw =new BufferedWriter(fw);
                      PrintWriter fichierSortie = new PrintWriter(bw);
                      // The placeholder line starts with a space, which is why ReadStatus and
                      // getLastInstance skip such lines.
                      fichierSortie.println(" ");
                      fichierSortie.close();
                      fw.close();
                      bw.close();
                } catch(Exception e){System.out.println(e.toString());}         
    }

   /**
    * Returns the status from the last line whose id matches, since later matches overwrite earlier
    * ones; returns UNKNOWN if the file is missing, no line matches, or reading fails before a
    * match.
    */
   public static String ReadStatus(int instanceId,String statusFile) { 
          String status=null;
          
          File file = new File(statusFile);
          if(file.exists()){
          try{
             InputStream ips=new FileInputStream(statusFile); 
             InputStreamReader ipsr=new InputStreamReader(ips);
             BufferedReader br=new BufferedReader(ipsr);
             String ligne=null;
             while ( ( ligne = br.readLine()) != null )
                  
                    if(!ligne.startsWith(" ")){
                      String id=ligne.split(",")[0] ;
                      if(Integer.parseInt(id)==instanceId)
                         status= ligne.split(",")[1];
                    }
             br.close();
         } catch(Exception e){System.out.println("Error here "+e.toString()); }
         if(status==null)
             return "UNKNOWN";
          else 
              return status;
        }
          return "UNKNOWN";
      }
  
  /**
   * Appends one line per call, creating the file if needed and closing it before returning.
   */
  public static void WriteStatus(String line,String filename){
      try {
         
           
               FileWriter fw= new FileWriter(filename,true);
               BufferedWriter bw =new BufferedWriter(fw);
               PrintWriter fichierSortie = new PrintWriter(bw);
               fichierSortie.println(line);
               fichierSortie.close();
            
        } catch(Exception e){System.out.println(e.toString());}           
  }

  public static void updateStatus(String id,String status,String statusFile) throws FileNotFoundException,IOException{
      String tmpfile=".temp.txt" ;
      Boolean find=false;
      File entree= new File(statusFile);
      File sortie= new File(tmpfile);

         BufferedReader br= new BufferedReader (new FileReader(entree));
         // Opening this writer truncates any leftover .temp.txt, so the appends below start from
         // an empty file.
         BufferedWriter bw  = new BufferedWriter(new FileWriter(sortie));
         new PrintWriter(bw);
         String ligne="";          
         while (( ligne = br.readLine()) != null){
               String idtmp=ligne.split(",")[0];

                // Ids compare as text here, so 02 and 2 are different ids.
                if (idtmp.equals(id))
                   {WriteStatus(id+","+status,tmpfile);
                      find=true;
                    }
                else
                  WriteStatus(ligne,tmpfile);
         }

         if(!find)
               WriteStatus(id+","+status,tmpfile);

         br.close();
         bw.close();
         sortie.setExecutable(true);
         sortie.setWritable(true);
         // REPLACE_EXISTING lets the temporary file overwrite the status file in one move.
         Files.move(sortie.toPath(), new File(statusFile).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }



  /**
   * Returns the id on the last data line, not the largest id, or -1 for a missing or empty file; a
   * malformed line ends the scan and keeps the id read before it.
   */
  public static int getLastInstance(String statusFile){
      int instanceId=-1;
        
      try(InputStream ips=new FileInputStream(statusFile);  
             InputStreamReader ipsr=new InputStreamReader(ips);
             BufferedReader br=new BufferedReader(ipsr)){
             String ligne;
             while ((ligne = br.readLine()) != null){
               if(ligne.startsWith(" ")) continue;
               System.out.println(ligne.split(",")[0]+"  ---  "+ligne.split(",")[1]);
               instanceId=Integer.parseInt(ligne.split(",")[0]);
             }
        }catch(Exception e){System.out.println(e.toString());}
     
             return instanceId;
      }
        
  
  /**
   * Uses the same temporary-file rewrite as updateStatus but keeps every line whose first field
   * differs from instance; an absent id leaves the content unchanged.
   */
  public static void removeInstance(String instance,String statusFile) throws FileNotFoundException,IOException{

      String tmpfile=".temp.txt" ;
      File entree= new File(statusFile);
      File sortie= new File(tmpfile);

         BufferedReader br= new BufferedReader (new FileReader(entree));
         BufferedWriter bw  = new BufferedWriter(new FileWriter(sortie));
         new PrintWriter(bw);
         String ligne="";

         while (( ligne = br.readLine()) != null){
               String idtmp=ligne.split(",")[0];

                if (!idtmp.equals(instance))
                   {WriteStatus(ligne,tmpfile);
                    }
         }
         br.close();
         bw.close();
         sortie.setExecutable(true);
         sortie.setWritable(true);
         Files.move(sortie.toPath(), new File(statusFile).toPath(), StandardCopyOption.REPLACE_EXISTING);

  }
}
