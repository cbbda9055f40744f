/*
 * Runs tesseract twice through ProjectManager.exec inside FfmpegTestListener.runJob, then closes
 * the dialog.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.charset.StandardCharsets;

import org.arctime.main.ProjectManager;

/** 显示测试引擎: shows the OCR engine's (tesseract) version and languages. */
final class TestEngineListener implements ActionListener {

    private TestToolsDialog owner;

    TestEngineListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Keeps the first line of the --version output, or an empty string if there is none. Adds
        // the trimmed --list-langs output below it as the job's result string.
        FfmpegTestListener.runJob(() -> new String(ProjectManager.exec("tesseract", "--version"), StandardCharsets.UTF_8).lines()
                .findFirst().orElse("") + "\n" + new String(ProjectManager.exec("tesseract", "--list-langs"), StandardCharsets.UTF_8).trim());
        owner.dispose();
    }
}
