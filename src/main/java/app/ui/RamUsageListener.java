/*
 * On a click, reads the JVM heap figures and shows used, free, total and maximum heap in MB, both
 * on standard output and in a message box.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/** ram usage：堆内存的已用、空闲、总量和上限。 */
final class RamUsageListener implements ActionListener {

    private TestToolsDialog owner;

    RamUsageListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final Runtime rt = Runtime.getRuntime();
        // Used is total minus free. Each figure is divided by 1048576 with integer division, so it
        // is truncated. For example, 300 MB total and 120 MB free shows 180 MB used.
        final String usage = "已用：" + (rt.totalMemory() - rt.freeMemory()) / 1048576 + " MB\n空闲：" + rt.freeMemory() / 1048576
                + " MB\n总量：" + rt.totalMemory() / 1048576 + " MB\n上限：" + rt.maxMemory() / 1048576 + " MB";
        System.out.println(usage);
        JOptionPane.showMessageDialog(owner, usage, "ram usage", JOptionPane.INFORMATION_MESSAGE);
    }
}
