/*
 * On each click, hands the owning dialog to TestToolsDialog.startBenchmarkThread.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 反应速度测试：每次点击启动一个新线程。 */
final class ReactionSpeedTestListener implements ActionListener {

    private TestToolsDialog owner;

    ReactionSpeedTestListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Nothing stops repeated clicks, so each click starts another run.
        TestToolsDialog.startBenchmarkThread(owner);
    }
}
