/*
 * Extracts MFCC feature frames from the opened media and writes them as text, one frame per line,
 * to a work file named after the media id, then shows that file. ffmpeg decodes to raw 16 kHz
 * signed 16-bit little-endian mono, which a Sphinx front end reads from memory through
 * preemphasis, windowing, a Fourier transform, a mel filter bank and a cosine transform. Failures
 * are reported in a dialog and nothing is shown.
 */
package tasks;

import edu.cmu.sphinx.frontend.Data;
import edu.cmu.sphinx.frontend.DataEndSignal;
import edu.cmu.sphinx.frontend.DoubleData;
import edu.cmu.sphinx.frontend.FrontEnd;
import edu.cmu.sphinx.frontend.filter.Preemphasizer;
import edu.cmu.sphinx.frontend.frequencywarp.MelFrequencyFilterBank;
import edu.cmu.sphinx.frontend.transform.DiscreteCosineTransform;
import edu.cmu.sphinx.frontend.transform.DiscreteFourierTransform;
import edu.cmu.sphinx.frontend.util.StreamDataSource;
import edu.cmu.sphinx.frontend.window.RaisedCosineWindower;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;

import javax.swing.JOptionPane;

import org.arctime.main.Project;
import org.arctime.main.ProjectManager;

import util.ClipboardUtils;

/** 提取打开音频的MFCC特征，每帧一行写入工作文件 */
public final class MfccThread extends Thread {

    @Override
    public void run() {
        Project media = ProjectManager.getInstance().getMedia();
        if (media == null) {
            JOptionPane.showMessageDialog(null, "请先打开媒体文件");
            return;
        }
        String out = ClipboardUtils.getWorkFile("mfcc", media.getId() + ".mfcc.txt");
        try (PrintWriter w = new PrintWriter(out, "UTF-8")) {
            // 16kHz 16位单声道 PCM
            byte[] pcm = ProjectManager.exec("ffmpeg", "-v", "error", "-i", media.getFile().getAbsolutePath(), "-vn",
                    "-ac", "1", "-ar", "16000", "-f", "s16le", "-");
            // Arguments: 16000 Hz, 3200 bytes a read (1600 samples, 100 ms), 16 bits,
            // little-endian, signed, matching the s16le output above.
            StreamDataSource source = new StreamDataSource(16000, 3200, 16, false, true);
            // The windower takes 25.625 ms frames every 10 ms, so one second of audio gives about
            // 100 lines; the cosine transform keeps 13 of the 40 mel values per frame.
            FrontEnd fe = new FrontEnd(Arrays.asList(source, new Preemphasizer(0.97),
                    new RaisedCosineWindower(0.46, 25.625f, 10f), new DiscreteFourierTransform(512, false),
                    new MelFrequencyFilterBank(133.33334, 6855.4976, 40), new DiscreteCosineTransform(40, 13)));
            fe.initialize();
            source.setInputStream(new ByteArrayInputStream(pcm));
            Data d;
            // getData pulls one item through the chain; signals that are not DoubleData, such as
            // the start signal, are skipped, and the end signal stops the loop.
            while (!((d = fe.getData()) instanceof DataEndSignal)) {
                if (!(d instanceof DoubleData))
                    continue;
                StringBuilder sb = new StringBuilder();
                for (double v : ((DoubleData) d).getValues())
                    sb.append(sb.length() == 0 ? "" : " ").append((float) v);
                w.println(sb);
            }
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "提取MFCC失败：" + e.getMessage());
            return;
        }
        ClipboardUtils.showFile(out);
    }
}
