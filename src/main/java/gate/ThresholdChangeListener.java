/*
 * On each threshold slider change, stores the slider value in MainFrame.gateLevel, saves gateLevel
 * plus biasLevel as the detection gate, and repaints the waveform so the gate band moves.
 */
package gate;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ThresholdChangeListener implements ChangeListener {
    private MainFrame frame;

    ThresholdChangeListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        MainFrame.gateLevel = frame.thresholdSlider.getCurrentValue();
        GateSettings.getInstance().setGate(MainFrame.gateLevel + MainFrame.biasLevel);
        frame.waveform.repaint();
    }
}
