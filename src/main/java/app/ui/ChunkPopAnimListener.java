/*
 * Replays the caption pop-in on the timeline: FocusHelper's pop scale is set to 0, then a 15 ms
 * Swing timer raises it with an ease-out curve over 300 ms until it reaches 1.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/** 字幕块出现动画：时间轴上的字幕块在 300 毫秒内弹出放大。 */
final class ChunkPopAnimListener implements ActionListener {

    private TestToolsDialog owner;

    ChunkPopAnimListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final long start = System.currentTimeMillis();
        FocusHelper.getInstance().setPopScale(0f);
        new Timer(15, tick -> {
            // t is elapsed time as a fraction of 300 ms, clamped to 1; at 150 ms t is 0.5 and the
            // scale 0.875.
            float t = Math.min(1f, (System.currentTimeMillis() - start) / 300f);
            // Ease-out: fast at first, settling at full size.
            FocusHelper.getInstance().setPopScale(1f - (1f - t) * (1f - t) * (1f - t));
            // The timer stops itself through its event source once full size is reached.
            if (t >= 1f) ((Timer) tick.getSource()).stop();
        }).start();
    }
}
