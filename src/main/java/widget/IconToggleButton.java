package widget;

import fonts.AppFonts;

import style.Fonts;

import java.awt.Color;
import java.awt.Cursor;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * A flat button showing its text or a FontAwesome glyph; clicks reach it through mouse listeners.
 */
public final class IconToggleButton extends JLabel {
    private static final Border LINE = new LineBorder(Color.GRAY, 1, true);

    public IconToggleButton(String text) {
        this(text, false);
    }

    public IconToggleButton(String text, boolean iconFont) {
        super(text, SwingConstants.CENTER);
        setFont(iconFont ? AppFonts.loadIconFont(16f) : Fonts.label.deriveFont(14f));
        setBackground(new Color(225, 228, 235));
        setOpaque(true);
        setBorder(LINE);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /** Shows a stage of the running work in place of the label; posted to the EDT from work threads. */
    public void setStatusText(String status) {
        SwingUtilities.invokeLater(() -> setText(status));
    }

    public void setBorderShown(boolean shown) {
        setBorder(shown ? LINE : null);
    }
}
