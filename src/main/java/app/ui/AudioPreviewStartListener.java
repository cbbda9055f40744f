/*
 * Plays the project's opened media file in the shared vlcj player. A message dialog reports when
 * there is no player, no opened media, or when play returns false.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.arctime.main.PlayerManager;
import org.arctime.main.ProjectManager;

import uk.co.caprica.vlcj.player.base.MediaPlayer;

/** 开启音频预览：播放器播放已打开的媒体。 */
final class AudioPreviewStartListener implements ActionListener {

    private TestToolsDialog owner;

    AudioPreviewStartListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final MediaPlayer player = PlayerManager.getInstance().getMediaPlayer();
        // The checks run in this order, so getMedia() is only dereferenced after it has been found
        // non-null.
        if (player == null) {
            JOptionPane.showMessageDialog(owner, "播放器不可用（未找到 libvlc）");
        } else if (ProjectManager.getInstance().getMedia() == null) {
            JOptionPane.showMessageDialog(owner, "请先打开媒体文件");
        } else if (!player.media().play(ProjectManager.getInstance().getMedia().getFile().getPath())) {
            JOptionPane.showMessageDialog(owner, "无法播放该媒体");
        }
    }
}
