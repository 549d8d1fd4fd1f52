/*
 * Collects a DAX file and a properties file and builds a PegasusHandler from them. The constructor
 * stores whichever files are given, and getHandler shows Swing dialogs only for those that are
 * still null, the DAX first and then the properties. It returns null if the user declines the
 * confirm dialog, cancels the chooser or picks a file that does not exist. One file chooser serves
 * both prompts. main starts with neither file, so both prompts appear, and it shows the result in
 * a desktop frame.
 */
package org.telnovel.pegasus;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.telnovel.desktop.gui.TELNOVELDesktop;

/**
 * Prompts for missing files and creates the Pegasus specific handler
 */
public class PegasusHandlerPopup extends JPanel {

    private File dax;
    private File properties;

    private JFileChooser fileChooser = new JFileChooser();

    public PegasusHandlerPopup(File d, File p){
        this.dax = d;
        this.properties = p;
    }

    /**
     * Each picked file is stored in its field before the next prompt, so after a cancel at the
     * properties step a later call asks only for the properties.
     */
    public PegasusHandler getHandler(){
        int returnVal;
        if(this.dax == null){
            returnVal = JOptionPane.showConfirmDialog(
                    null,
                    "Select DAX file",
                    "No DAX selected!",
                    JOptionPane.OK_CANCEL_OPTION);

            if(returnVal != JOptionPane.OK_OPTION){
                return null;
            }
            // A name that does not exist counts as a cancel.
            returnVal = fileChooser.showOpenDialog(null);
            if(returnVal != JFileChooser.APPROVE_OPTION || !fileChooser.getSelectedFile().exists()){
                return null;
            }
            this.dax = fileChooser.getSelectedFile();
            fileChooser.cancelSelection();
        }

        if(this.properties == null){
            returnVal = JOptionPane.showConfirmDialog(
                    null,
                    "Select properties file",
                    "No properties selected!",
                    JOptionPane.OK_CANCEL_OPTION);
            if(returnVal != JOptionPane.OK_OPTION){
                return null;
            }
            returnVal = fileChooser.showOpenDialog(null);
            if(returnVal != JFileChooser.APPROVE_OPTION || !fileChooser.getSelectedFile().exists()){
                return null;
            }
            this.properties = fileChooser.getSelectedFile();
            fileChooser.cancelSelection();
        }
        // Instantiate with a properties argument
        return new PegasusHandler(this.dax, this.properties);
    }


    public static void main(String[] args) {
        PegasusHandlerPopup php = new PegasusHandlerPopup(null, null);
        // getHandler runs before the desktop is built, so both dialogs appear before any frame. A
        // cancel passes null to the desktop.
        TELNOVELDesktop telnovelDesktopPanel = new TELNOVELDesktop(php.getHandler(), TELNOVELDesktop.ButtonOption.SHOW_TOOLBAR);
        JFrame frame = new JFrame("TELNOVEL Desktop");
        frame.getContentPane().add(telnovelDesktopPanel.getPanel());
        frame.pack();
        frame.setVisible(true);
        // Closing the window ends the whole JVM with status 0.
        frame.addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent winEvt) {
                System.exit(0);
            }
        });
    }
}
