/*
 * Adds a new style after prompting for its name, rejecting cancelled, empty and already used
 * names. The prompt starts pre-filled with "StyleName".
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import i18n.Messages;
import style.Style;
import style.StyleManager;

final class StyleNameAddListener extends MouseAdapter {

    private StyleListPanel owner;

    StyleNameAddListener(StyleListPanel styleListPanel) {
        this.owner = styleListPanel;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        final String newName = JOptionPane.showInputDialog(this.owner, Messages.styleNamePrompt, "StyleName");
        // Cancel yields null, and an empty string is also rejected, but a name made only of spaces
        // passes.
        if(newName == null || newName.equals("")) return;
        // The scan uses case-sensitive equals, so "Title" and "title" count as different names.
        for (int i = 0; i < StyleManager.getInstance().getStyleCount(); i++) {
            if (StyleManager.getInstance().getStyleAt(i).getName().equals(newName)) {
                JOptionPane.showMessageDialog(this.owner, Messages.styleNameExists, Messages.hintTitle, JOptionPane.PLAIN_MESSAGE);
                return;
            }
        }
        StyleManager.getInstance().addStyle(new Style(newName));
    }
}
