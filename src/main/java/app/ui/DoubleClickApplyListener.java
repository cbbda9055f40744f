/*
 * Applies the selected style in StyleListPanel when the list is double-clicked.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickApplyListener extends MouseAdapter {

    private StyleListPanel owner;

    DoubleClickApplyListener(StyleListPanel styleListPanel) {
        this.owner = styleListPanel;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // The click count must be exactly 2. The third click of a triple click reports 3 and is
        // ignored, although the second click has already applied the style.
        if(e.getClickCount() == 2){
            this.owner.applySelected();
        }
    }
}
