/*
 * A named caption style with font name, size, colour and bold flag; only the name is fixed at
 * construction, and the rest start as sans-serif, 20, white and not bold, and change through the
 * setters.
 */
package style;

import java.awt.Color;
import java.awt.Font;

/** 字幕样式：名称、字体、字号、颜色、粗体 */
public final class Style {
    /**
     * Final; StyleManager finds styles by an exact match on it.
     */
    private final String name;
    private String fontName = Font.SANS_SERIF;
    private int fontSize = 20;
    private Color color = Color.WHITE;
    private boolean bold;

    public Style(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }
}
