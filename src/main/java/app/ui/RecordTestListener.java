/*
 * Records three seconds from the default capture line into a WAV work file and then shows the
 * file. The recording runs on its own thread so that the click returns at once. Errors are
 * reported in a message box on the Swing thread.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import util.ClipboardUtils;

/** 录音测试：从默认麦克风录 3 秒到工作目录的 WAV。 */
final class RecordTestListener implements ActionListener {

    private TestToolsDialog owner;

    RecordTestListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // 16000 Hz, 16-bit, mono, signed, little-endian.
        final AudioFormat format = new AudioFormat(16000, 16, 1, true, false);
        // The check runs on the click thread, so a missing microphone is reported before any
        // thread starts.
        if (!AudioSystem.isLineSupported(new DataLine.Info(TargetDataLine.class, format))) {
            JOptionPane.showMessageDialog(owner, "没有可用的麦克风");
            return;
        }
        new Thread(() -> {
            try (TargetDataLine line = AudioSystem.getTargetDataLine(format)) {
                line.open(format);
                line.start();
                // 16000 samples per second × 2 bytes × 3 seconds = 96000 bytes.
                byte[] data = new byte[16000 * 2 * 3];
                // read can return fewer bytes than asked for, so the loop keeps reading until the
                // buffer is full.
                for (int n = 0; n < data.length; ) n += line.read(data, n, data.length - n);
                line.stop();
                String path = ClipboardUtils.getWorkFile("record", "record-test.wav");
                // One 2-byte frame per mono sample, so the frame count is 96000 / 2 = 48000.
                AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, data.length / 2),
                        AudioFileFormat.Type.WAVE, new File(path));
                ClipboardUtils.showFile(path);
            } catch (LineUnavailableException | IOException | IllegalArgumentException ex) {
                // The dialog is shown through invokeLater because this catch block runs on the
                // recording thread.
                SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(owner, "录音失败：" + ex.getMessage()));
            }
        }, "record-test").start();
    }
}
