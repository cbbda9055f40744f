package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/** 输出AV1: ffmpeg writes the opened media's video as AV1 (libaom, fastest settings) to a work file. */
final class Av1ExportListener implements ActionListener {

    private TestToolsDialog owner;

    Av1ExportListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        FfmpegTestListener.runJob(() -> {
            File in = FfmpegTestListener.media();
            // Matroska holds any audio stream, so the audio is copied as it is.
            return FfmpegTestListener.toWorkFile(in.getName() + ".av1.mkv", "-i", in.getPath(),
                    "-c:v", "libaom-av1", "-cpu-used", "8", "-row-mt", "1", "-c:a", "copy");
        });
        owner.dispose();
    }
}
