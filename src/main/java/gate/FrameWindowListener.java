package gate;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Redraws the waveform when the window comes back to the front, as media may have been opened meanwhile. */
final class FrameWindowListener extends WindowAdapter {
    private MainFrame frame;

    FrameWindowListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void windowActivated(WindowEvent e) {
        frame.waveform.repaint();
    }
}
