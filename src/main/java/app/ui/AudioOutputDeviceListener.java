/*
 * Lets the developer pick the media player's audio output device. It lists the player's devices in
 * an input prompt, applies the typed id if it matches one, and then closes the test dialog.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;

import org.arctime.main.PlayerManager;

import uk.co.caprica.vlcj.player.base.AudioDevice;

final class AudioOutputDeviceListener implements ActionListener {

    private TestToolsDialog owner;

    AudioOutputDeviceListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Without a player, the user sees a notice and the method returns early, leaving the test
        // dialog open.
        if (PlayerManager.getInstance().getMediaPlayer() == null) {
            JOptionPane.showMessageDialog(owner, "播放器不可用（未找到 libvlc）");
            return;
        }
        final List<AudioDevice> devices = PlayerManager.getInstance().getMediaPlayer().audio().outputDevices();
        String message = "选择一个播放器音频输出设备：\n";
        for (AudioDevice device : devices) {
            // Each device is listed by its toString text, one per line, so the ids to type come
            // from that text.
            message += device + "\n";
        }
        message += "输入ID";
        // The prompt is pre-filled with "0". Cancel returns null and skips the selection, but the
        // dialog is still disposed below.
        final String id = JOptionPane.showInputDialog(owner, message, "0");
        if (id != null) {
            for (AudioDevice device : devices) {
                // Only an exact, case-sensitive id match is applied, and an unknown id changes
                // nothing. The output is set through the "auhal" module with the typed id.
                if (device.getDeviceId().equals(id)) {
                    PlayerManager.getInstance().getMediaPlayer().audio().setOutputDevice("auhal", id);
                    System.out.println("audio device set");
                }
            }
        }
        owner.dispose();
    }
}
