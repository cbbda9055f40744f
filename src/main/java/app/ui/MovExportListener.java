package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/** 导出MOV: ffmpeg writes the opened media as MOV (H.264, AAC) to a work file. */
final class MovExportListener implements ActionListener {

    private TestToolsDialog owner;

    MovExportListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        FfmpegTestListener.runJob(() -> {
            File in = FfmpegTestListener.media();
            return FfmpegTestListener.toWorkFile(in.getName() + ".mov", "-i", in.getPath(),
                    "-c:v", "libx264", "-preset", "ultrafast", "-c:a", "aac");
        });
        owner.dispose();
    }
}
