package gate;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Stores the bias and sets the gate to threshold plus bias, then moves the band. */
final class BiasChangeListener implements ChangeListener {
    private MainFrame frame;

    BiasChangeListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        MainFrame.biasLevel = frame.biasSlider.getCurrentValue();
        GateSettings.getInstance().setGate(MainFrame.gateLevel + MainFrame.biasLevel);
        frame.waveform.repaint();
    }
}
