/*
 * Shared plain 12-point Dialog font for labels.
 */
package style;

import java.awt.Font;

/** 标签字体 */
public final class Fonts {
    public static final Font label = new Font(Font.DIALOG, Font.PLAIN, 12);

    private Fonts() {
    }
}
