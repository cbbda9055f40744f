package gate;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Stores the min silence slider's value in GateSettings for the next detection. */
final class MinSilenceChangeListener implements ChangeListener {
    private MainFrame frame;

    MinSilenceChangeListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        GateSettings.getInstance().setMinSilence(Math.round(frame.minSilenceSlider.getCurrentValue()));
    }
}
