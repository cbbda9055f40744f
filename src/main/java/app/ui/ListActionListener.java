/*
 * Applies the selected style on every mouse click, whatever the click count, so a double click
 * applies it twice.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ListActionListener extends MouseAdapter {

    private StyleListPanel owner;

    ListActionListener(StyleListPanel styleListPanel) {
        this.owner = styleListPanel;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        this.owner.applySelected();
    }
}
