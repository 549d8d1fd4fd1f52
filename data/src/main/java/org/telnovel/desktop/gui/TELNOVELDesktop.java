/*
 * Builds a Swing panel for one workflow. A workflow controller turns the engine handler's answers
 * into a workflow implementation. Its title, engine, language and definition name fill a label
 * grid, and its ports and dependencies fill a table. With the toolbar option, a button asks for a
 * file, writes the workflow there as a bundle, and shows any failure in a dialog.
 */
package org.telnovel.desktop.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableModel;

import org.telnovel.desktop.data.description.core.Port;
import org.telnovel.desktop.data.description.core.WorkflowImplementation;
import org.telnovel.desktop.data.transfer.WorkflowController;
import org.telnovel.desktop.data.transfer.WorkflowEngineHandler;
import org.telnovel.desktop.data.util.DataUtils;

/**
 * A panel showing the workflow of an engine handler: engine, language, definition and the signature's
 * ports and dependencies, with a toolbar that saves it as a bundle. A null handler shows an empty panel.
 */
public class TELNOVELDesktop {

    public static enum ButtonOption { SHOW_TOOLBAR }

    private final JPanel panel = new JPanel(new BorderLayout());
    /**
     * Stays null when the constructor gets a null handler.
     */
    private WorkflowImplementation workflow;

    public TELNOVELDesktop(WorkflowEngineHandler handler, ButtonOption option) {
        if (handler == null) {
            // The panel is left empty, with no table and no toolbar.
            return;
        }
        WorkflowController controller = new WorkflowController();
        try {
            controller.initialiseController(handler);
        } catch (IOException e) {
            // The failure is rethrown unchecked, with the original exception as its cause, so
            // callers of the constructor need not declare IOException.
            throw new UncheckedIOException(e);
        }
        workflow = controller.getWorkflowImplementation();

        JPanel content = new JPanel(new BorderLayout());
        JPanel info = new JPanel(new GridLayout(0, 2));
        addRow(info, "Workflow", workflow.getTitle());
        // The two parts are joined with a space; a missing engine or version shows as the text
        // null.
        addRow(info, "Engine", workflow.getEngine() + " " + workflow.getEngineVersion());
        // String.valueOf turns an absent language into the text null instead of throwing.
        addRow(info, "Language", String.valueOf(workflow.getLanguage()));
        addRow(info, "Definition", workflow.getDefinition().getFilename());
        content.add(info, BorderLayout.NORTH);

        DefaultTableModel model = new DefaultTableModel(
                new Object[]{"Kind", "Name", "Type", "Value", "Value type"}, 0);
        // One table lists ports first, then dependencies; the Kind column shows each entry's
        // direction.
        List<Port> ports = workflow.getSignature().getPorts();
        ports.addAll(workflow.getSignature().getDependencies());
        for (Port p : ports) {
            model.addRow(new Object[]{p.getDirection(), p.getTitle(), p.getDataType(), p.getValue(),
                    p.getValueType().getTitle()});
        }
        JTable table = new JTable(model);
        table.setPreferredScrollableViewportSize(new Dimension(800, 160));
        content.add(new JScrollPane(table), BorderLayout.CENTER);
        panel.add(content, BorderLayout.CENTER);

        // Any other option value, including null, leaves the toolbar out.
        if (option == ButtonOption.SHOW_TOOLBAR) {
            JToolBar toolbar = new JToolBar();
            JButton save = new JButton("Save bundle");
            save.addActionListener(e -> {
                JFileChooser chooser = new JFileChooser();
                if (chooser.showSaveDialog(panel) == JFileChooser.APPROVE_OPTION) {
                    try {
                        // A cancelled dialog writes nothing; DataUtils.bundle overwrites an
                        // existing file.
                        saveBundle(chooser.getSelectedFile());
                    } catch (IOException ex) {
                        JOptionPane.showMessageDialog(panel, ex.getMessage(), "Save failed",
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
            });
            toolbar.add(save);
            panel.add(toolbar, BorderLayout.NORTH);
        }
    }

    public JPanel getPanel() {
        return panel;
    }

    /** Writes the workflow as a bundle. */
    public void saveBundle(File file) throws IOException {
        DataUtils.bundle(file, workflow);
    }

    private static void addRow(JPanel info, String label, String value) {
        info.add(new JLabel(label + ":"));
        info.add(new JLabel(value));
    }
}
