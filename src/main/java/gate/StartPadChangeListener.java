package gate;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Stores the start padding slider's value in GateSettings for the next detection. */
final class StartPadChangeListener implements ChangeListener {
    private MainFrame frame;

    StartPadChangeListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        GateSettings.getInstance().setStartPadding(Math.round(frame.startPadSlider.getCurrentValue()));
    }
}
