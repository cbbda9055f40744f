/*
 * On a click, gathers the OS name, version and architecture, the Java version and vendor, the
 * processor count, the physical memory and the screen size. It prints them and shows them in a
 * message box.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.management.ManagementFactory;

import javax.swing.JOptionPane;

import com.sun.management.OperatingSystemMXBean;

/** Get Sysinfo：系统、Java、处理器、内存和屏幕大小。 */
final class SysInfoListener implements ActionListener {

    private TestToolsDialog owner;

    SysInfoListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // The cast to the com.sun.management interface gives access to getTotalMemorySize. The
        // plain java.lang.management interface lacks that method.
        final OperatingSystemMXBean os = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        final String info = "系统：" + System.getProperty("os.name") + " " + System.getProperty("os.version") + " " + System.getProperty("os.arch")
                + "\nJava：" + System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")"
                + "\n处理器：" + Runtime.getRuntime().availableProcessors()
                + "\n内存：" + os.getTotalMemorySize() / 1048576 + " MB"
                + "\n屏幕：" + screen.width + " x " + screen.height;
        // The same text goes to standard output and to the dialog.
        System.out.println(info);
        JOptionPane.showMessageDialog(owner, info, "Sysinfo", JOptionPane.INFORMATION_MESSAGE);
    }
}
