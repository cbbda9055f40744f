/*
 * Forwards the test dialog's volume slider to the media player whenever the slider changes.
 */
package app.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.arctime.main.PlayerManager;

final class VolumeChangeListener implements ChangeListener {

    private TestToolsDialog owner;

    VolumeChangeListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        // The slider value, 0 to 120, goes straight to setVolume; without a player the change is
        // ignored and nothing is reported.
        if (PlayerManager.getInstance().getMediaPlayer() != null) PlayerManager.getInstance().getMediaPlayer().audio().setVolume(this.owner.volumeSlider.getValue());
    }
}
