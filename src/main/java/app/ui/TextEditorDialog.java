/*
 * Opens a larger modal editor on the same text as a given text area, so the edits appear in that
 * area as they are made.
 */
package app.ui;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/** 大窗口文本编辑：与原文本框共用同一份文本，修改直接回到原处 */
public final class TextEditorDialog extends JDialog {

    public TextEditorDialog(JTextArea area) {
        // APPLICATION_MODAL blocks every other window of the application until the editor closes.
        super(SwingUtilities.getWindowAncestor(area), "编辑", ModalityType.APPLICATION_MODAL);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Sharing the Document means there is no copy to write back. Done only closes the dialog.
        JTextArea editor = new JTextArea(area.getDocument());
        // Same font family and style as the original area, at 16 points.
        editor.setFont(area.getFont().deriveFont(16f));
        this.add(new JScrollPane(editor), BorderLayout.CENTER);
        JButton done = new JButton("完成");
        done.addActionListener(e -> dispose());
        this.add(done, BorderLayout.SOUTH);
        this.setSize(900, 650);
        this.setLocationRelativeTo(this.getOwner());
    }
}
