package fonts;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.IOException;

/**
 * The icon font is FontAwesome 4, from Debian's fonts-font-awesome.
 */
public final class AppFonts {
    private static final String AWESOME = "/usr/share/fonts/truetype/font-awesome/fontawesome-webfont.ttf";

    public static final Font iconFont = loadIconFont(20f);
    public static final Font tipFont = new Font(Font.DIALOG, Font.PLAIN, 14);

    private AppFonts() {
    }

    /** The icon font at that size; the font family by name when the file is not there. */
    public static Font loadIconFont(float size) {
        try {
            return Font.createFont(Font.TRUETYPE_FONT, new File(AWESOME)).deriveFont(size);
        } catch (FontFormatException | IOException e) {
            return new Font("FontAwesome", Font.PLAIN, (int) size);
        }
    }
}
