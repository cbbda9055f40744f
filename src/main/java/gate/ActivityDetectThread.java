/*
 * Runs speech detection as a Thread on the loaded audio. It leaves when the project has no audio
 * or no sample data. Otherwise it clears the marker store, scales the byte samples to doubles and
 * hands them, with the sample rate, to ActivityDetector, which fills the store with new markers.
 */
package gate;

import app.ui.FocusHelper;

import org.arctime.main.AppFrame;

import player.AudioHolder;

import timeline.MarkerStore;

import widget.IconToggleButton;

public final class ActivityDetectThread extends Thread {
    private IconToggleButton startDetect;

    public ActivityDetectThread(IconToggleButton startDetect) {
        this.startDetect = startDetect;
    }

    @Override
    public void run() {
        if (!(AppFrame.getInstance().getProject() != null && AppFrame.getInstance().getProject().hasAudio()))
            return;
        if (AudioHolder.wave == null || AudioHolder.wave.getSamples() == null)
            return;

        // Markers are cleared before ActivityDetector checks the signal length, so audio too short
        // to detect still ends with an empty store.
        MarkerStore.getInstance().clear();

        // 数据抽取
        double[] signal = new double[AudioHolder.wave.getSamples().length];
        // Dividing by 128 maps the byte range -128..127 onto -1.0..0.992; for example, 64 becomes
        // 0.5.
        for (int i = 0; i < signal.length; i++) {
            signal[i] = AudioHolder.wave.getSamples()[i] / 128.0;
        }

        ActivityDetector detector = new ActivityDetector(startDetect);
        detector.detectSpeech(signal, AudioHolder.wave.getSampleRate());
        FocusHelper.getInstance().setFocused(true);
    }
}
