/*
 * Tracks the pointer over TabPanel's tab strip, setting hovering and hoveredTab and repainting
 * only when one of them changes.
 */
package app.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class TabPanelMotionListener implements MouseMotionListener {

    private TabPanel owner;

    TabPanelMotionListener(TabPanel tabPanel) {
        this.owner = tabPanel;
    }

    @Override
    public final void mouseMoved(MouseEvent e) {
        // This is the same strip test as the click listener: y must lie in the bottom
        // bottomBarHeight rows.
        if(e.getY() > this.owner.getHeight() - this.owner.bottomBarHeight){
            if(!this.owner.hovering){
                this.owner.hovering = true;
                this.owner.repaint();
            }

            // Uses the same slot mapping and clamp as a click, so the tip names the tab that a
            // click there would select.
            final int tab = (e.getX() / (this.owner.getWidth() / this.owner.tabCount)) + 1;
            int t = tab > this.owner.tabCount ? this.owner.tabCount : tab;
            if(t != this.owner.hoveredTab){
                this.owner.hoveredTab = t;
                this.owner.repaint();
            }
        }else{
            // Moving above the strip clears the tip once; further moves above it repaint nothing.
            if(this.owner.hovering){
                this.owner.hovering = false;
                this.owner.repaint();
            }
        }
    }

    /**
     * Drags are ignored, so hovering and the tip stay as they were while a button is held.
     */
    @Override
    public final void mouseDragged(MouseEvent e) {}
}
