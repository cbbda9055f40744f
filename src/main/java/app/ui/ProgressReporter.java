/*
 * Keeps one small progress dialog per generated id, and mirrors every message into StatusModel.
 * Three concurrent maps keyed by the same id hold the dialog, its label and its bar. create fills
 * all three maps. setMessage, setProgress and track look their part up and post the Swing change
 * with invokeLater. finish removes all three entries and disposes the dialog. After finish, calls
 * with that id no longer touch any dialog, but setMessage still updates StatusModel.
 */
package app.ui;

import model.StatusModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * A small progress box per id. Messages also go to StatusModel.
 */
public final class ProgressReporter {

    /**
     * The maps are concurrent and every Swing change goes through invokeLater, so these methods
     * can be called from any thread.
     */
    private static final Map<String, JDialog> BOXES = new ConcurrentHashMap<>();
    private static final Map<String, JLabel> LABELS = new ConcurrentHashMap<>();
    private static final Map<String, JProgressBar> BARS = new ConcurrentHashMap<>();
    /**
     * incrementAndGet starts at 1, so ids run "pg1", "pg2", and so on.
     */
    private static final AtomicInteger NEXT = new AtomicInteger();

    private ProgressReporter() {
    }

    /** Opens a box and returns its id; a modal box blocks input to its owner's window. */
    public static String create(String title, boolean modal, Component parent) {
        String id = "pg" + NEXT.incrementAndGet();
        // A null parent gives a dialog with no owner window.
        JDialog box = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), title);
        // DOCUMENT_MODAL blocks input only to the owner's own window hierarchy, not to other
        // top-level windows.
        box.setModalityType(modal ? JDialog.ModalityType.DOCUMENT_MODAL : JDialog.ModalityType.MODELESS);
        JLabel label = new JLabel(" ");
        JProgressBar bar = new JProgressBar(0, 100);
        label.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        box.getContentPane().add(label, BorderLayout.NORTH);
        box.getContentPane().add(bar, BorderLayout.SOUTH);
        box.setSize(360, 100);
        box.setLocationRelativeTo(parent);
        BOXES.put(id, box);
        LABELS.put(id, label);
        BARS.put(id, bar);
        // Showing a modal dialog blocks the caller, so it is shown later on the Swing thread and
        // create can return the id at once.
        SwingUtilities.invokeLater(() -> box.setVisible(true));
        return id;
    }

    public static void setMessage(String id, String message) {
        JLabel label = LABELS.get(id);
        if (label != null) SwingUtilities.invokeLater(() -> label.setText(message));
        // The status is updated even when the id is unknown or already finished.
        StatusModel.getInstance().setStatus(message);
    }

    /** A value from 0 to 100; -1 shows an unknown progress. */
    public static void setProgress(String id, int value) {
        JProgressBar bar = BARS.get(id);
        if (bar == null) return;
        SwingUtilities.invokeLater(() -> {
            // With -1, the bar turns indeterminate and keeps its old value. With 40, it turns
            // determinate at 40. The bar's model clamps values outside 0..100.
            bar.setIndeterminate(value < 0);
            if (value >= 0) bar.setValue(value);
        });
    }

    /** Brings the box to the front so that the user follows its work. */
    public static void track(String id) {
        JDialog box = BOXES.get(id);
        if (box != null) SwingUtilities.invokeLater(box::toFront);
    }

    public static void finish(String id) {
        // The entries are removed before disposal, so later calls with this id find nothing.
        JDialog box = BOXES.remove(id);
        LABELS.remove(id);
        BARS.remove(id);
        if (box != null) SwingUtilities.invokeLater(box::dispose);
    }
}
