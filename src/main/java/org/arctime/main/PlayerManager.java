package org.arctime.main;

import uk.co.caprica.vlcj.factory.MediaPlayerFactory;
import uk.co.caprica.vlcj.factory.discovery.NativeDiscovery;
import uk.co.caprica.vlcj.player.base.MediaPlayer;

/** 播放器：vlcj 的音频播放器，libvlc 不可用时为 null */
public final class PlayerManager {

    private static final PlayerManager INSTANCE = new PlayerManager();

    private MediaPlayer mediaPlayer;
    private boolean tried;

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    /** The player, made on first use; null where libvlc cannot be loaded. */
    public synchronized MediaPlayer getMediaPlayer() {
        if (!tried) {
            tried = true;
            try {
                // Discovery may miss libvlc while the system linker still finds it.
                new NativeDiscovery().discover();
                MediaPlayerFactory factory = new MediaPlayerFactory("--no-video");
                mediaPlayer = factory.mediaPlayers().newMediaPlayer();
            } catch (Throwable e) {
                System.out.println("libvlc not available: " + e);
                mediaPlayer = null;
            }
        }
        return mediaPlayer;
    }
}
