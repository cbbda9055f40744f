/*
 * Asks for the API domain in an input dialog prefilled with the stored value, or the localhost
 * default when none is stored, and saves the trimmed answer in this package's user Preferences
 * node.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;

/** set api dm：保存获取字幕用的 API 域名。 */
final class ApiDomainListener implements ActionListener {

    private TestToolsDialog owner;

    ApiDomainListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final Preferences prefs = Preferences.userNodeForPackage(TestToolsDialog.class);
        final String domain = JOptionPane.showInputDialog(owner, "API 域名", prefs.get("apiDomain", "http://localhost:8090"));
        // Cancel returns null and leaves the stored value unchanged, but an empty answer is still
        // saved.
        if (domain != null) prefs.put("apiDomain", domain.trim());
    }
}
