package gate;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Starts a detection on click, unless the button is disabled or one is still running. */
final class StartButtonMouseListener extends MouseAdapter {
    private MainFrame frame;
    private Thread running;

    StartButtonMouseListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (!frame.startButton.isEnabled() || (running != null && running.isAlive()))
            return;
        running = new ActivityDetectThread(frame.startButton);
        running.start();
    }
}
