package org.arctime.main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Observable;

import model.StatusModel;
import player.AudioHolder;
import wave.WaveData;

/**
 * Opens media files: probes their streams and decodes the audio with ffmpeg. Observers get the
 * new Project.
 */
@SuppressWarnings("deprecation")
public final class ProjectManager extends Observable {

    /** Rate the audio is decoded at for the waveform and detection. */
    private static final int SAMPLE_RATE = 16000;

    private static final ProjectManager INSTANCE = new ProjectManager();

    private Project media;

    private ProjectManager() {
    }

    public static ProjectManager getInstance() {
        return INSTANCE;
    }

    /** The opened media, or null. */
    public Project getMedia() {
        return media;
    }

    /**
     * Opens a media file. Throws, leaving the current project as it is, when ffmpeg cannot read it.
     */
    public Project open(File file) throws IOException {
        String streams = new String(exec("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0",
                file.getAbsolutePath()), StandardCharsets.UTF_8);
        boolean audio = streams.contains("audio");
        if (!audio && !streams.contains("video"))
            throw new IOException("不是媒体文件：" + file.getName());
        WaveData wave = null;
        if (audio) {
            wave = new WaveData(exec("ffmpeg", "-v", "error", "-i", file.getAbsolutePath(), "-vn", "-ac", "1",
                    "-ar", String.valueOf(SAMPLE_RATE), "-f", "s8", "-"), SAMPLE_RATE);
        }
        Project project = new Project(file.getAbsoluteFile(), idOf(file), audio);
        this.media = project;
        AudioHolder.wave = wave;
        StatusModel.getInstance().setStatus("已打开：" + file.getName());
        setChanged();
        notifyObservers(project);
        return project;
    }

    private static String idOf(File file) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update((file.getAbsolutePath() + "|" + file.length()).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(md.digest()).substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs an outside program and returns its standard output. Throws with the program's error
     * text when it cannot start or exits non-zero.
     */
    public static byte[] exec(String... command) throws IOException {
        Process p = new ProcessBuilder(command).start();
        p.getOutputStream().close();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        Thread errReader = new Thread(() -> copy(p.getErrorStream(), err));
        errReader.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(p.getInputStream(), out);
        try {
            int code = p.waitFor();
            errReader.join();
            if (code != 0)
                throw new IOException(command[0] + " 失败（" + code + "）：" + err.toString(StandardCharsets.UTF_8).trim());
        } catch (InterruptedException e) {
            p.destroy();
            throw new IOException(e);
        }
        return out.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out) {
        try (in) {
            in.transferTo(out);
        } catch (IOException ignored) {
            // the process closed its stream
        }
    }
}
