/*
 * Flips the content panel's modeToggle selection on each mouse click, whatever the click count.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PanelToggleListener extends MouseAdapter {

    private ContentPanel owner;

    PanelToggleListener(ContentPanel contentPanel) {
        this.owner = contentPanel;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        this.owner.modeToggle.setSelected(!this.owner.modeToggle.isSelected());
    }
}
