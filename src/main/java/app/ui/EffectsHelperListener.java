/*
 * Offers a fixed list of ASS override tags in a selection dialog and copies the chosen tag to the
 * system clipboard as plain text.
 */
package app.ui;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/** Effects Helper：选一个常用的 ASS 特效标签，复制到剪贴板。 */
final class EffectsHelperListener implements ActionListener {

    /**
     * Each entry is one complete override block in braces; the doubled backslashes are Java
     * escapes, so the first entry is the text {\fad(300,300)}.
     */
    private static final String[] TAGS = { "{\\fad(300,300)}", "{\\blur3}", "{\\bord2}", "{\\shad2}", "{\\be1}",
            "{\\an8}", "{\\pos(640,360)}", "{\\move(0,0,640,360)}", "{\\fs48}", "{\\c&H00FFFF&}", "{\\alpha&H80&}",
            "{\\frz15}", "{\\fscx120\\fscy120}", "{\\t(\\fscx120\\fscy120)}", "{\\b1}", "{\\i1}", "{\\u1}", "{\\k50}" };

    private TestToolsDialog owner;

    EffectsHelperListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Passing the array makes JOptionPane show a choice list with the first tag preselected;
        // the result is one of TAGS, or null.
        final Object tag = JOptionPane.showInputDialog(owner, "选择特效标签（复制到剪贴板）", "Effects Helper",
                JOptionPane.PLAIN_MESSAGE, null, TAGS, TAGS[0]);
        // Null means the dialog was cancelled and the clipboard is left untouched; the null owner
        // means no callback when the clipboard contents are replaced.
        if (tag != null) Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(tag.toString()), null);
    }
}
