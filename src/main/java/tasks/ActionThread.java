/*
 * Runs an Action off the Swing thread. When its parameters hold afile and skipaf is absent or
 * false, the first audio stream of the opened media is first encoded with ffmpeg to an Ogg Vorbis
 * file at that path, overwriting it; if that fails the user is told and the action is not run.
 */
package tasks;

import com.google.gson.JsonObject;

import java.io.IOException;

import javax.swing.JOptionPane;

import org.arctime.main.ProjectManager;

import util.Action;

/** 后台运行动作；参数带 "afile" 时先把主音频写成ogg */
public final class ActionThread extends Thread {

    private final Action action;

    public ActionThread(Action action) {
        this.action = action;
    }

    @Override
    public void run() {
        JsonObject p = action.getParams();
        // Example: {"afile":"x.ogg","skipaf":true} runs the action at once without encoding.
        if (p != null && p.has("afile") && !(p.has("skipaf") && p.get("skipaf").getAsBoolean())) {
            try {
                ProjectManager.exec("ffmpeg", "-v", "error", "-y", "-i",
                        ProjectManager.getInstance().getMedia().getFile().getAbsolutePath(), "-map", "0:a:0",
                        "-c:a", "libvorbis", "-f", "ogg", p.get("afile").getAsString());
            } catch (IOException e) {
                JOptionPane.showMessageDialog(null, "导出ogg失败：" + e.getMessage());
                return;
            }
        }
        action.run();
    }
}
