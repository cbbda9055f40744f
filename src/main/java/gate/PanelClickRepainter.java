/*
 * Repaints the waveform panel on any mouse click on it, redrawing the waveform and the gate band
 * from the current settings.
 */
package gate;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PanelClickRepainter extends MouseAdapter {
    private WaveformPanel panel;

    PanelClickRepainter(WaveformPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        panel.repaint();
    }
}
