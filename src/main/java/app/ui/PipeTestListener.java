/*
 * Off the Swing thread, writes AudioHolder's sample bytes to an ffmpeg process as raw input and
 * lets ffmpeg write pipe.wav in the tools work folder, then reveals the file. A missing wave or a
 * non-zero exit surfaces through runJob's message dialog; success shows nothing because the job
 * returns null.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import player.AudioHolder;
import util.ClipboardUtils;
import wave.WaveData;

/** pipe: feeds the opened audio's samples to ffmpeg's standard input, which writes a work WAV. */
final class PipeTestListener implements ActionListener {

    private TestToolsDialog owner;

    PipeTestListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        FfmpegTestListener.runJob(() -> {
            WaveData wave = AudioHolder.wave;
            if (wave == null) throw new IOException("没有打开音频");
            String out = ClipboardUtils.getWorkFile("tools", "pipe.wav");
            // -f s8 with -ac 1 makes each byte one signed mono sample, read from standard input
            // through "-i -"; the rate is truncated, so 44100.0 passes as 44100.
            Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "s8", "-ar",
                    String.valueOf((int) wave.getSampleRate()), "-ac", "1", "-i", "-", out).redirectErrorStream(true).start();
            // Closing standard input after the write is what tells ffmpeg the input has ended.
            try (OutputStream in = p.getOutputStream()) {
                in.write(wave.getSamples());
            }
            // With error output merged into standard output, one full read collects ffmpeg's
            // messages before waitFor is called.
            String err = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (p.waitFor() != 0) throw new IOException("ffmpeg 失败：" + err);
            ClipboardUtils.showFile(out);
            return null;
        });
        owner.dispose();
    }
}
