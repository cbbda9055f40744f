/*
 * Gives the window a 32 by 32 ARGB image whose pixels start fully transparent.
 */
package icon;

import java.awt.Image;
import java.awt.image.BufferedImage;

/** 程序图标（空白占位图） */
public final class Icons {
    public static final Image appIcon = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);

    private Icons() {
    }
}
