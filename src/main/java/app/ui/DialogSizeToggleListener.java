/*
 * Enlarges the test dialog on a triple click of its content pane, revealing the controls placed
 * below its initial 465-pixel height.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DialogSizeToggleListener extends MouseAdapter {

    private TestToolsDialog owner;

    DialogSizeToggleListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Only a click count of exactly 3 resizes. The size is set rather than toggled, so later
        // triple clicks keep it at 694×590.
        if(e.getClickCount() == 3) this.owner.setSize(694, 590);
    }
}
