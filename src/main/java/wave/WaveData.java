package wave;

/**
 * Decoded audio: signed 8-bit mono samples and their sample rate in Hz.
 */
public final class WaveData {
    private final byte[] samples;
    private final float sampleRate;

    public WaveData(byte[] samples, float sampleRate) {
        this.samples = samples;
        this.sampleRate = sampleRate;
    }

    public byte[] getSamples() {
        return samples;
    }

    public float getSampleRate() {
        return sampleRate;
    }
}
