package player;

import wave.WaveData;

/**
 * Holds the opened media's audio; null until a media file with audio is opened.
 */
public final class AudioHolder {

    public static WaveData wave;

    private AudioHolder() {
    }
}
