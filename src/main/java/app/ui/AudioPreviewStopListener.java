/*
 * Stops the shared vlcj player, or shows a message when PlayerManager has no player.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.arctime.main.PlayerManager;

/** 关闭音频预览：播放器停止播放。 */
final class AudioPreviewStopListener implements ActionListener {

    private TestToolsDialog owner;

    AudioPreviewStopListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Uses the same unavailable-player message as the start action, so both buttons report a
        // missing player alike.
        if (PlayerManager.getInstance().getMediaPlayer() == null) JOptionPane.showMessageDialog(owner, "播放器不可用（未找到 libvlc）");
        else PlayerManager.getInstance().getMediaPlayer().controls().stop();
    }
}
