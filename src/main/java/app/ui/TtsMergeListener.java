/*
 * Speaks each non-blank caption on the timeline with espeak-ng, converts each clip to 22050 Hz
 * 16-bit mono, and adds it sample by sample into an int mix at the caption's start. The mix is
 * then clipped to 16 bits and written as a WAV work file, which is then shown. The work runs
 * inside FfmpegTestListener.runJob.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.prefs.Preferences;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.arctime.main.ProjectManager;

import timeline.ResultStore;
import util.ClipboardUtils;

/** 合并TTS结果: speaks each timeline caption with espeak-ng and mixes the clips at their start times into one work WAV. */
final class TtsMergeListener implements ActionListener {

    /**
     * Output sample rate in Hz. Each clip is converted to this rate before mixing.
     */
    private static final int RATE = 22050;

    private TestToolsDialog owner;

    TtsMergeListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The speech rate is read on the click, before the job starts. It defaults to 175 when
        // nothing is stored.
        String wpm = String.valueOf(Preferences.userNodeForPackage(TestToolsDialog.class).getInt("ttsRate", 175));
        FfmpegTestListener.runJob(() -> {
            AudioFormat fmt = new AudioFormat(RATE, 16, 1, true, false);
            // Int samples let overlapping clips sum beyond 16 bits. Clipping happens only once, at
            // the end.
            int[] mix = new int[0];
            for (Caption c : ResultStore.getInstance().getCaptions()) {
                if (c.getText().isBlank()) continue;
                // "--" ends the options, so a caption starting with "-" is spoken instead of being
                // taken as an option.
                byte[] wav = ProjectManager.exec("espeak-ng", "-s", wpm, "--stdout", "--", c.getText());
                byte[] pcm = AudioSystem.getAudioInputStream(fmt, AudioSystem.getAudioInputStream(new ByteArrayInputStream(wav))).readAllBytes();
                // The start in ms becomes a sample offset. For example, 2000 ms × 22050 / 1000 =
                // 44100.
                int at = (int) (c.getStart() * RATE / 1000);
                // Grows the mix just enough to hold this clip. Clips that start earlier leave the
                // length alone.
                if (mix.length < at + pcm.length / 2) mix = Arrays.copyOf(mix, at + pcm.length / 2);
                // Decodes a little-endian sample: the unsigned low byte, OR'd with the
                // sign-carrying high byte shifted up 8, then cast to short.
                for (int i = 0; i < pcm.length / 2; i++) mix[at + i] += (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            }
            // Thrown when every caption was blank or there were none, since no sample was ever
            // added.
            if (mix.length == 0) throw new IOException("时间轴上没有可朗读的字幕");
            byte[] out = new byte[mix.length * 2];
            for (int i = 0; i < mix.length; i++) {
                // Clamps the sum to the 16-bit range. For example, 30000 + 10000 becomes 32767.
                int v = Math.max(-32768, Math.min(32767, mix[i]));
                out[2 * i] = (byte) v;
                out[2 * i + 1] = (byte) (v >> 8);
            }
            String path = ClipboardUtils.getWorkFile("tools", "tts.wav");
            // One 2-byte frame per sample, so the frame count is mix.length.
            AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(out), fmt, mix.length), AudioFileFormat.Type.WAVE, new File(path));
            ClipboardUtils.showFile(path);
            return null;
        });
        owner.dispose();
    }
}
