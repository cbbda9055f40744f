/*
 * Mutable caption holder with text, start and end times in milliseconds, and a track index, each
 * with a getter and setter; start, end and track default to 0.
 */
package app.ui;

/** 字幕块：文本与起止时间（毫秒） */
public final class Caption {
    private String text;
    private long start;
    private long end;
    /**
     * FocusHelper uses this to pick the lane row the caption is drawn in.
     */
    private int track;

    public Caption(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getTrack() {
        return track;
    }

    public void setTrack(int track) {
        this.track = track;
    }
}
