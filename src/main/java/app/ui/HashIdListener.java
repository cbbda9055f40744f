/*
 * Asks for a hash id, prefilled with the stored one or empty, then saves the trimmed value in this
 * package's Preferences node and shows it on the owner's wsidLabel.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;

/** Set HashID：保存 hash id 并显示在 wsidLabel。 */
final class HashIdListener implements ActionListener {

    private TestToolsDialog owner;

    HashIdListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final Preferences prefs = Preferences.userNodeForPackage(TestToolsDialog.class);
        final String id = JOptionPane.showInputDialog(owner, "输入HashID", prefs.get("hashId", ""));
        // A cancelled dialog returns null and changes neither the stored value nor the label.
        if (id != null) {
            prefs.put("hashId", id.trim());
            owner.wsidLabel.setText(id.trim());
        }
    }
}
