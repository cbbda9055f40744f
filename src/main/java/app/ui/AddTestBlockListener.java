/*
 * Creates a test caption whose text is the owning dialog's add-test-block button label, spans two
 * seconds from ResultStore's current view start time, and is handed to the shared ResultStore.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import timeline.ResultStore;

/** 添加测试块：在时间轴的起点处加一个 2 秒的测试字幕。 */
final class AddTestBlockListener implements ActionListener {

    private TestToolsDialog owner;

    AddTestBlockListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final long start = ResultStore.getInstance().getViewStartTime();
        final Caption block = new Caption(owner.addTestBlockButton.getText());
        block.setStart(start);
        // Times are in milliseconds, so a view start of 5000 gives a block from 5000 to 7000.
        block.setEnd(start + 2000);
        ResultStore.getInstance().addCaption(block, 0, true);
    }
}
