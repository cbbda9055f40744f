/*
 * Lets the user pick several video files, writes them as an ffmpeg concat list in a work file, and
 * re-encodes them into concat.mp4 through FfmpegTestListener. The work runs inside runJob. The
 * dialog closes whether or not files were chosen.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFileChooser;

import util.ClipboardUtils;

/** 视频拼接: joins the picked video files, in order, into one work file with ffmpeg's concat demuxer. */
final class VideoConcatListener implements ActionListener {

    private TestToolsDialog owner;

    VideoConcatListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("按顺序选择要拼接的视频");
        chooser.setMultiSelectionEnabled(true);
        // Without approval, no job starts and the dialog just closes.
        if (chooser.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION) {
            File[] files = chooser.getSelectedFiles();
            FfmpegTestListener.runJob(() -> {
                StringBuilder list = new StringBuilder();
                // Each line reads file '<path>'. A quote inside a path becomes '\'' so that it
                // closes the quote, adds an escaped quote and reopens it.
                for (File f : files) list.append("file '").append(f.getAbsolutePath().replace("'", "'\\''")).append("'\n");
                // The list lives in the tools work directory and is overwritten on each run.
                Path listFile = Path.of(ClipboardUtils.getWorkFile("tools", "concat.txt"));
                Files.writeString(listFile, list);
                // Re-encoding lets files of different codecs join.
                return FfmpegTestListener.toWorkFile("concat.mp4", "-f", "concat", "-safe", "0", "-i", listFile.toString(),
                        "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac");
            });
        }
        // Runs on both the approved and the cancelled paths.
        owner.dispose();
    }
}
