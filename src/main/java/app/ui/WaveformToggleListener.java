/*
 * On each click, flips FocusHelper's waveform-shown flag.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 开关波纹：显示或隐藏时间轴上的波形。 */
final class WaveformToggleListener implements ActionListener {

    private TestToolsDialog owner;

    WaveformToggleListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Reads the current flag and stores its negation, so each click toggles it.
        FocusHelper.getInstance().setWaveformShown(!FocusHelper.getInstance().isWaveformShown());
    }
}
