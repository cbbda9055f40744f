/*
 * Keeps the one list of caption styles, starting with a single style named Default, and tells
 * observers after each add or save, passing the changed style. Lookups go by exact name or by
 * index in insertion order.
 */
package style;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/** 样式表：开始时只有 Default；每次增改都通知观察者 */
@SuppressWarnings("deprecation")
public final class StyleManager extends Observable {

    private static final StyleManager INSTANCE = new StyleManager();

    private final List<Style> styles = new ArrayList<>();

    private StyleManager() {
        styles.add(new Style("Default"));
    }

    public static StyleManager getInstance() {
        return INSTANCE;
    }

    /** The style of that exact name, or null. */
    public Style getStyle(String name) {
        for (Style s : styles) {
            // Linear search where the first match wins; equals is case-sensitive.
            if (s.getName().equals(name)) return s;
        }
        return null;
    }

    public int getStyleCount() {
        return styles.size();
    }

    public Style getStyleAt(int i) {
        return styles.get(i);
    }

    public void addStyle(Style style) {
        // No name check here; with two equal names getStyle finds the one added first.
        styles.add(style);
        setChanged();
        notifyObservers(style);
    }

    /** Stores the editor's values in the style. */
    public void saveStyle(Style style, String fontName, int fontSize, Color color, boolean bold) {
        // All four values are set before one notification, so observers never see a half-saved
        // style.
        style.setFontName(fontName);
        style.setFontSize(fontSize);
        style.setColor(color);
        style.setBold(bold);
        setChanged();
        notifyObservers(style);
    }
}
