/*
 * Copies the style list's selected value, as text, into the panel's selectedStyleName.
 */
package app.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class StyleSelectionListener implements ListSelectionListener {

    private StyleListPanel owner;

    StyleSelectionListener(StyleListPanel styleListPanel) {
        this.owner = styleListPanel;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        // When the selection is cleared the value is null; returning here keeps the previous name
        // instead of clearing it.
        if(this.owner.styleList.getSelectedValue() == null) return;
        this.owner.selectedStyleName = this.owner.styleList.getSelectedValue().toString();
    }
}
