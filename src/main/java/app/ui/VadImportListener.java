/*
 * On a click, opens a new gate MainFrame window.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import gate.MainFrame;

/** 导入VAD时间点：打开门限窗口，其检测结果写入时间轴的时间点。 */
final class VadImportListener implements ActionListener {

    private TestToolsDialog owner;

    VadImportListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Each click opens another window. The tools dialog stays open.
        new MainFrame().setVisible(true);
    }
}
