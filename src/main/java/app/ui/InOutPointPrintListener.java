/*
 * Prints a heading and then, for each caption in ResultStore's order, one line with the in-point,
 * an arrow, the out-point and the caption text.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import timeline.ResultStore;
import timing.TimecodeUtils;

/** 打印入点出点：每个字幕的入点和出点（SRT 时间码）。 */
final class InOutPointPrintListener implements ActionListener {

    private TestToolsDialog owner;

    InOutPointPrintListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        System.out.println("入点出点：");
        for (Caption c : ResultStore.getInstance().getCaptions()) {
            // Start and end go through TimecodeUtils.format with the same arguments, so both sides
            // of the arrow share one format.
            System.out.println(TimecodeUtils.format(c.getStart(), 100, 25f) + " --> " + TimecodeUtils.format(c.getEnd(), 100, 25f) + "  " + c.getText());
        }
    }
}
