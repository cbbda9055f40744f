package gate;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Stores the min activity slider's value in GateSettings for the next detection. */
final class MinActivityChangeListener implements ChangeListener {
    private MainFrame frame;

    MinActivityChangeListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        GateSettings.getInstance().setMinActivity(Math.round(frame.minActivitySlider.getCurrentValue()));
    }
}
