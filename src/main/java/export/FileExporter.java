package export;

import app.ui.Caption;

import timeline.ResultStore;

import timing.TimecodeUtils;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * SRT import into the timeline, and the timeline's scale.
 */
public final class FileExporter {

    /** Milliseconds one pixel of the timeline stands for. */
    public static final int MS_PER_PIXEL = 10;

    private static final BufferedImage IMAGE = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);

    static {
        IMAGE.setRGB(0, 0, Color.CYAN.getRGB());
    }

    private FileExporter() {
    }

    /**
     * Adds one caption per SRT block ("index", "start --> end", text lines) on the given track.
     * Blocks without a readable time line are skipped.
     */
    public static void export(String srt, int track) {
        for (String block : srt.replace("\r", "").split("\n\\s*\n")) {
            String[] lines = block.strip().split("\n");
            int t = lines.length > 1 && lines[1].contains("-->") ? 1 : 0;
            if (!lines[t].contains("-->")) continue;
            String[] times = lines[t].split("-->");
            long start = TimecodeUtils.parse(times[0].trim(), TimecodeUtils.detectFormat(times[0]), 0);
            long end = TimecodeUtils.parse(times[1].trim(), TimecodeUtils.detectFormat(times[1]), 0);
            if (start < 0 || end < 0) continue;
            StringBuilder text = new StringBuilder();
            for (int i = t + 1; i < lines.length; i++) text.append(i > t + 1 ? "\n" : "").append(lines[i]);
            Caption caption = new Caption(text.toString());
            caption.setStart(start);
            caption.setEnd(end);
            ResultStore.getInstance().addCaption(caption, track, false);
        }
        ResultStore.getInstance().changed();
    }

    /** Milliseconds for a pixel count at the timeline's scale. */
    public static long toTime(int px) {
        return (long) px * MS_PER_PIXEL;
    }

    /** A one-pixel placeholder image. */
    public static Image getImage() {
        return IMAGE;
    }
}
