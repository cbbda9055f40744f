/*
 * Reports the usable and total space of the disk holding the work directory, both printed and
 * shown in an information dialog.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

import util.ClipboardUtils;

/** 80GB助手：工作目录所在磁盘的可用空间和总空间。 */
final class DiskHelperListener implements ActionListener {

    private TestToolsDialog owner;

    DiskHelperListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final File work = new File(ClipboardUtils.getWorkFile("", ""));
        // Bytes over 1e9 give decimal gigabytes to one place: 123,456,789,012 bytes shows 123.5
        // GB. File reports 0 for both when the path does not exist.
        final String msg = String.format("工作目录：%s\n可用空间：%.1f GB\n总空间：%.1f GB", work, work.getUsableSpace() / 1e9, work.getTotalSpace() / 1e9);
        System.out.println(msg);
        JOptionPane.showMessageDialog(owner, msg, "80GB助手", JOptionPane.INFORMATION_MESSAGE);
    }
}
