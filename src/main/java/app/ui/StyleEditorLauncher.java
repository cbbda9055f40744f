/*
 * Runnable that opens a StyleEditorDialog for the style named by the panel's selectedStyleName.
 * The name is read when run() executes, not when the launcher is built.
 */
package app.ui;

import style.StyleManager;

final class StyleEditorLauncher implements Runnable {

    private StyleListPanel owner;

    StyleEditorLauncher(StyleListPanel styleListPanel) {
        this.owner = styleListPanel;
    }

    @Override
    public final void run() {
        final StyleEditorDialog dialog = new StyleEditorDialog(StyleManager.getInstance().getStyle(this.owner.selectedStyleName));
        dialog.setVisible(true);
    }
}
