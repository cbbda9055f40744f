/*
 * On each click, hands the owning dialog to TestToolsDialog.startDiagnosticThread.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 启动测试线程：每次点击启动一个新线程。 */
final class TestThreadListener implements ActionListener {

    private TestToolsDialog owner;

    TestThreadListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Repeated clicks each start another diagnostic run.
        TestToolsDialog.startDiagnosticThread(owner);
    }
}
