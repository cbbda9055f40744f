/*
 * Handles the content panel's function-key shortcuts: help, MP3 and loop toggles, sync visibility,
 * content font size, and Escape to move focus. Each branch returns after acting, so only one
 * shortcut runs per key press.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import org.arctime.main.ArcTime;

final class KeyShortcutListener extends KeyAdapter {

    private ContentPanel owner;

    KeyShortcutListener(ContentPanel contentPanel) {
        this.owner = contentPanel;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();

        // Help content is prepared before it is shown.
        if (keyCode == KeyEvent.VK_F1) {
            ArcTime.prepareHelp();
            ArcTime.showHelp();
            e.consume();
            return;
        }

        // Alt and F2 trigger the same MP3 toggle.
        if (keyCode == KeyEvent.VK_ALT) {
            this.owner.toggleMp3Selected();
            e.consume();
            return;
        }
        if (keyCode == KeyEvent.VK_F2) {
            this.owner.toggleMp3Selected();
            e.consume();
            return;
        }
        if (keyCode == KeyEvent.VK_F3) {
            this.owner.toggleSyncWithSubtitleLoop();
            e.consume();
            return;
        }
        // F8 returns without consuming the event, unlike the other handled function keys.
        if (keyCode == KeyEvent.VK_F8) {
            this.owner.toggleSyncShowHide();
            return;
        }
        if (keyCode == KeyEvent.VK_F9) {
            // The font shrinks one point per press down to a floor of 12: a 13-point font becomes
            // 12, and at 12 the key is consumed but nothing changes. The float cast selects
            // deriveFont(float), the size overload, because deriveFont(int) would set the style
            // instead.
            final int size = this.owner.contentArea.getFont().getSize();
            if (size > 12) {
                this.owner.contentArea.setFont(this.owner.contentArea.getFont().deriveFont((float) (size - 1)));
                System.out.println("[UI] content-font-size=" + this.owner.contentArea.getFont().getSize());
            }
            e.consume();
            return;
        }
        if (keyCode == KeyEvent.VK_F10) {
            final int size = this.owner.contentArea.getFont().getSize();
            // The font grows one point per press up to a ceiling of 32, using the same float cast
            // to pick the size overload.
            if (size < 32) {
                this.owner.contentArea.setFont(this.owner.contentArea.getFont().deriveFont((float) (size + 1)));
                System.out.println("[UI] content-font-size=" + this.owner.contentArea.getFont().getSize());
            }
            e.consume();
            return;
        }
        // Escape asks FocusHelper for window focus. Like any unhandled key, it is not consumed.
        if (keyCode == KeyEvent.VK_ESCAPE) FocusHelper.getInstance().requestFocusInWindow();
    }
}
