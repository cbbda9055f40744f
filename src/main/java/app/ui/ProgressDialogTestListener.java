/*
 * Opens a progress dialog through ProgressReporter and drives it from a separate thread, stepping
 * from 0 to 100 by 5 every 60 ms, then finishes it.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 测试进度框：进度从 0 走到 100 后关闭。 */
final class ProgressDialogTestListener implements ActionListener {

    private TestToolsDialog owner;

    ProgressDialogTestListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final String id = ProgressReporter.create("测试进度框", false, owner);
        new Thread(() -> {
            try {
                // 21 steps of 60 ms each, about 1.26 seconds in all.
                for (int i = 0; i <= 100; i += 5) {
                    ProgressReporter.setMessage(id, "测试进度 " + i + "%");
                    ProgressReporter.setProgress(id, i);
                    Thread.sleep(60);
                }
            } catch (InterruptedException ex) {
                // Restores the interrupt flag so the thread's interrupted status survives the
                // early stop.
                Thread.currentThread().interrupt();
            } finally {
                // In finally so the dialog is finished even when the loop is interrupted.
                ProgressReporter.finish(id);
            }
        }, "progress-test").start();
    }
}
