/*
 * Refreshes StyleListPanel on every mouse click on the component it is attached to.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ListRefreshListener extends MouseAdapter {

    private StyleListPanel owner;

    ListRefreshListener(StyleListPanel styleListPanel) {
        this.owner = styleListPanel;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        this.owner.refresh();
    }
}
