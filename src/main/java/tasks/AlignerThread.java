/*
 * Prepares audio for an Action: converts the opened media to mono 16-bit little-endian WAV at the
 * chosen rate in the asr work folder, then puts the WAV path into the action's params under file
 * and runs the action on this thread. Without media, or when ffmpeg fails, the user gets a dialog
 * and the action does not run.
 */
package tasks;

import com.google.gson.JsonObject;

import java.io.IOException;

import javax.swing.JOptionPane;

import org.arctime.main.Project;
import org.arctime.main.ProjectManager;

import util.Action;
import util.ClipboardUtils;

/** 把打开的音频转成单声道16位WAV（44字节文件头），交给动作处理 */
public final class AlignerThread extends Thread {

    private final int sampleRate;
    private final Action action;

    public AlignerThread(int sampleRate, Action action) {
        this.sampleRate = sampleRate;
        this.action = action;
    }

    @Override
    public void run() {
        Project media = ProjectManager.getInstance().getMedia();
        if (media == null) {
            JOptionPane.showMessageDialog(null, "请先打开媒体文件");
            return;
        }
        // Named by media id and rate, such as id-16000.wav, so each rate gets its own file and a
        // later run overwrites it through -y.
        String wav = ClipboardUtils.getWorkFile("asr", media.getId() + "-" + sampleRate + ".wav");
        try {
            // 去掉元数据，文件头才是44字节
            ProjectManager.exec("ffmpeg", "-v", "error", "-y", "-i", media.getFile().getAbsolutePath(), "-vn",
                    "-ac", "1", "-ar", String.valueOf(sampleRate), "-c:a", "pcm_s16le", "-map_metadata", "-1",
                    "-fflags", "+bitexact", "-flags:a", "+bitexact", wav);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "音频转换失败：" + e.getMessage());
            return;
        }
        // Params are made when absent so the file entry has a place; existing entries are kept.
        if (action.getParams() == null)
            action.setParams(new JsonObject());
        action.getParams().addProperty("file", wav);
        action.run();
    }
}
