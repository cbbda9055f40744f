/*
 * Off the Swing thread, extracts one PNG per second of the opened media with ffmpeg into a work
 * folder and reads each frame with tesseract in name order. Each run of consecutive frames with
 * the same non-empty text becomes a caption spanning those seconds. Captions are added with
 * addCaption one by one, changed() is called once at the end, and the number added is reported.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.arctime.main.ProjectManager;

import timeline.ResultStore;
import util.ClipboardUtils;

/** OCR字幕: reads one frame a second of the opened video with tesseract; each run of equal text becomes a caption. */
final class OcrSubtitleListener implements ActionListener {

    private TestToolsDialog owner;

    OcrSubtitleListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        FfmpegTestListener.runJob(() -> {
            File in = FfmpegTestListener.media();
            File dir = new File(ClipboardUtils.getWorkFile("ocr", "frames"));
            dir.mkdirs();
            // Frames left from an earlier run are deleted first so they are not read again.
            for (File old : dir.listFiles()) old.delete();
            ProjectManager.exec("ffmpeg", "-v", "error", "-i", in.getPath(), "-vf", "fps=1", new File(dir, "%06d.png").getPath());
            File[] frames = dir.listFiles();
            // %06d names frames with zero padding, so sorting by path is sorting by time.
            Arrays.sort(frames);
            int added = 0;
            int runStart = 0;
            String run = "";
            // Frame i shows second i; one pass past the last frame closes the last run.
            for (int i = 0; i <= frames.length; i++) {
                // Collapsing whitespace around line breaks keeps small spacing differences between
                // frames from splitting a run.
                String text = i == frames.length ? "" : new String(ProjectManager.exec("tesseract", frames[i].getPath(), "stdout"),
                        StandardCharsets.UTF_8).trim().replaceAll("\\s*\n\\s*", "\n");
                // Equal text extends the current run; blank frames form runs too, but those never
                // become captions.
                if (text.equals(run)) continue;
                if (!run.isEmpty()) {
                    Caption c = new Caption(run);
                    // Frame i shows second i, so a run from frame 3 that changes at frame 7
                    // becomes a caption from 3000 to 7000 ms.
                    c.setStart(runStart * 1000L);
                    c.setEnd(i * 1000L);
                    ResultStore.getInstance().addCaption(c, 0, false);
                    added++;
                }
                run = text;
                runStart = i;
            }
            ResultStore.getInstance().changed();
            return "OCR 完成，添加了 " + added + " 条字幕";
        });
        owner.dispose();
    }
}
