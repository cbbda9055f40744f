/*
 * Turns the samples of the opened audio into a spectrogram PNG and then shows the file. Each
 * column is one windowed 512-sample frame put through an FFT. Each row is a frequency bin, with
 * brightness and hue taken from its level in dB. The work runs inside FfmpegTestListener.runJob,
 * and the dialog closes right after the job is handed over.
 */
package app.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.commons.math3.complex.Complex;
import org.apache.commons.math3.transform.DftNormalization;
import org.apache.commons.math3.transform.FastFourierTransformer;
import org.apache.commons.math3.transform.TransformType;

import player.AudioHolder;
import util.ClipboardUtils;

/** 导出频谱图: writes a spectrogram PNG of the opened audio (low frequencies at the bottom) to a work file. */
final class SpectrogramExportListener implements ActionListener {

    /**
     * Frame length of the FFT. It must be a power of two for FastFourierTransformer. It gives N/2
     * = 256 image rows.
     */
    private static final int N = 512;

    private TestToolsDialog owner;

    SpectrogramExportListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        FfmpegTestListener.runJob(() -> {
            if (AudioHolder.wave == null) throw new IOException("没有打开音频");
            byte[] s = AudioHolder.wave.getSamples();
            // At most about 4000 columns, however long the audio.
            int hop = Math.max(N / 2, s.length / 4000 + 1);
            // With that example, (2000000 − 512) / 501 + 1 = 3991 columns. Audio shorter than one
            // frame still gives one column.
            int cols = Math.max(1, (s.length - N) / hop + 1);
            BufferedImage img = new BufferedImage(cols, N / 2, BufferedImage.TYPE_INT_RGB);
            FastFourierTransformer fft = new FastFourierTransformer(DftNormalization.STANDARD);
            double[] frame = new double[N];
            for (int x = 0; x < cols; x++) {
                for (int i = 0; i < N; i++) {
                    int j = x * hop + i;
                    // Each byte sample is scaled to about −1..1 and multiplied by a Hann window.
                    // Indexes past the end are zero-padded.
                    frame[i] = j < s.length ? s[j] / 128.0 * (0.5 - 0.5 * Math.cos(2 * Math.PI * i / (N - 1))) : 0;
                }
                // A STANDARD forward transform without scaling. Only the first N/2 bins are used,
                // since a real input gives a mirrored upper half.
                Complex[] bins = fft.transform(frame, TransformType.FORWARD);
                for (int k = 0; k < N / 2; k++) {
                    // 0 dB is a full-scale sine; the picture spans 90 dB below it.
                    double db = 20 * Math.log10(bins[k].abs() / (N / 4.0) + 1e-9);
                    // −90 dB maps to 0, 0 dB maps to 1, and levels outside that range are clamped.
                    float v = (float) Math.max(0, Math.min(1, (db + 90) / 90));
                    // Row N/2−1−k puts bin 0 at the bottom. Hue runs from 0.7 at silence to 0 at
                    // full level, and brightness equals v.
                    img.setRGB(x, N / 2 - 1 - k, Color.HSBtoRGB(0.7f * (1 - v), 1f, v));
                }
            }
            String out = ClipboardUtils.getWorkFile("tools", "spectrogram.png");
            ImageIO.write(img, "png", new File(out));
            ClipboardUtils.showFile(out);
            return null;
        });
        // The dialog is disposed whether or not the job succeeds.
        owner.dispose();
    }
}
