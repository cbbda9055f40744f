package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.arctime.main.Project;
import org.arctime.main.ProjectManager;

import util.ClipboardUtils;

/** ffmpeg测试: shows ffmpeg's version line; also the shared job runner of the test tools. */
final class FfmpegTestListener implements ActionListener {

    private TestToolsDialog owner;

    FfmpegTestListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        runJob(() -> new String(ProjectManager.exec("ffmpeg", "-version"), StandardCharsets.UTF_8).lines().findFirst().orElse(""));
        owner.dispose();
    }

    /** Runs the job off the Swing thread, then shows the text it returns (nothing for null) or its failure. */
    static void runJob(Callable<String> job) {
        new Thread(() -> {
            String text;
            try {
                text = job.call();
            } catch (Exception ex) {
                text = "失败：" + (ex.getMessage() == null ? ex : ex.getMessage());
            }
            if (text != null) {
                String shown = text;
                SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null, shown));
            }
        }).start();
    }

    /** The opened media file; fails when none is opened. */
    static File media() throws IOException {
        Project project = ProjectManager.getInstance().getMedia();
        if (project == null) throw new IOException("没有打开媒体文件");
        return project.getFile();
    }

    /** Runs ffmpeg with the arguments into the named work file and reveals it; returns null. */
    static String toWorkFile(String name, String... args) throws IOException {
        String out = ClipboardUtils.getWorkFile("tools", name);
        String[] cmd = new String[args.length + 5];
        cmd[0] = "ffmpeg";
        cmd[1] = "-v";
        cmd[2] = "error";
        cmd[3] = "-y";
        System.arraycopy(args, 0, cmd, 4, args.length);
        cmd[cmd.length - 1] = out;
        ProjectManager.exec(cmd);
        ClipboardUtils.showFile(out);
        return null;
    }
}
