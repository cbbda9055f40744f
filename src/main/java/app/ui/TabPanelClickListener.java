/*
 * Selects a tab when a click is released in the tab strip, and hides the hover tip when the mouse
 * leaves the panel.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TabPanelClickListener extends MouseAdapter {

    private TabPanel owner;

    TabPanelClickListener(TabPanel tabPanel) {
        this.owner = tabPanel;
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        // Leaving the panel clears hovering, and the repaint removes the tip.
        this.owner.hovering = false;
        this.owner.repaint();
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        // Only releases inside the bottom strip select a tab; clicks above it are left to the sub
        // panels.
        if(e.getY() > this.owner.getHeight() - this.owner.bottomBarHeight){
            FocusHelper.getInstance().requestFocus();
            // The slot comes from x: width 400 gives 100-pixel slots, so x 250 selects tab 3.
            // Leftover pixels from the integer division can give tabCount+1, which the clamp folds
            // into the last tab. A width below tabCount makes the divisor zero and throws
            // ArithmeticException.
            final int tab = (e.getX() / (this.owner.getWidth() / this.owner.tabCount)) + 1;
            this.owner.selectTab(tab > this.owner.tabCount ? this.owner.tabCount : tab);
        }
    }
}
