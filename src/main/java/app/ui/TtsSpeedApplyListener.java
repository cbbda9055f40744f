/*
 * Asks for the espeak-ng speech rate and stores it under "ttsRate", where TtsMergeListener reads
 * it.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;

/** 应用TTS变速：保存 espeak-ng 的语速（每分钟词数）。 */
final class TtsSpeedApplyListener implements ActionListener {

    private TestToolsDialog owner;

    TtsSpeedApplyListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final Preferences prefs = Preferences.userNodeForPackage(TestToolsDialog.class);
        // The input box starts with the stored rate, or 175 when none is stored.
        final String rate = JOptionPane.showInputDialog(owner, "TTS 语速（每分钟词数）", prefs.getInt("ttsRate", 175));
        // Cancel returns null and leaves the stored rate unchanged.
        if (rate == null) return;
        try {
            // Surrounding spaces are trimmed before parsing. Any integer is stored as it is.
            prefs.putInt("ttsRate", Integer.parseInt(rate.trim()));
        } catch (NumberFormatException ex) {
            // Text that is not an integer leaves the stored rate unchanged.
            JOptionPane.showMessageDialog(owner, "语速须为整数：" + rate);
        }
    }
}
