package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.prefs.Preferences;

/** On open, shows the stored hash id in the dialog's wsidLabel. */
final class TestToolsWindowListener extends WindowAdapter {

    private TestToolsDialog owner;

    TestToolsWindowListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void windowOpened(WindowEvent e) {
        owner.wsidLabel.setText(Preferences.userNodeForPackage(TestToolsDialog.class).get("hashId", owner.wsidLabel.getText()));
    }
}
