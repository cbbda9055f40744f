/*
 * Fixed colors for the timeline painter: background, ruler, waveform and caption blocks.
 */
package app.ui;

import java.awt.Color;

/** 波形与时间轴配色 */
public final class Colors {
    public static final Color background = new Color(30, 30, 34);
    public static final Color centerLine = new Color(90, 90, 100);
    public static final Color waveform = new Color(70, 160, 120);
    /**
     * Alpha 200 of 255 lets the waveform show through caption blocks.
     */
    public static final Color caption = new Color(40, 110, 190, 200);

    private Colors() {
    }
}
