/*
 * Fixed colors for the tab panels, dialogs, tab icons and tooltips.
 */
package app.ui;

import java.awt.Color;

/** 选项卡面板与对话框配色 */
public final class Palette {
    public static final Color background = new Color(45, 45, 50);
    public static final Color dialogBackground = new Color(238, 238, 238);
    public static final Color tabSelectedBackground = new Color(70, 70, 78);
    public static final Color tabIcon = new Color(150, 150, 160);
    public static final Color tabIconSelected = new Color(255, 255, 255);
    /**
     * Alpha 220 of 255 leaves the tip background slightly see-through.
     */
    public static final Color tipBackground = new Color(20, 20, 24, 220);
    public static final Color tipText = new Color(240, 240, 240);

    /**
     * Private constructor: the class holds constants only and is never instantiated.
     */
    private Palette() {
    }
}
