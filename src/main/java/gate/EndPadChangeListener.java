package gate;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Stores the end padding slider's value in GateSettings for the next detection. */
final class EndPadChangeListener implements ChangeListener {
    private MainFrame frame;

    EndPadChangeListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        GateSettings.getInstance().setEndPadding(Math.round(frame.endPadSlider.getCurrentValue()));
    }
}
