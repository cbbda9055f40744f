/*
 * Drives the TabPanel singleton with synthetic input. Mouse releases on the bar at the bottom
 * switch which tab panel is visible. The style-name add listener is fed queued answers for its
 * input dialog, and F9 and F10 key events on the first panel's text area shrink and grow the font
 * within limits.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

import i18n.Messages;
import style.StyleManager;
import testutil.TestSupport;

class TabPanelTest {

    private final TabPanel tabs = TabPanel.getInstance();

    @Test
    void aClickOnTheBarSelectsThatTab() {
        // At 400x600 the bar lies near the bottom edge: y 590 hits it, x 250 picks the third tab
        // and x 10 the first.
        tabs.setBounds(0, 0, 400, 600);
        release(250, 590);
        assertTrue(tabs.getComponent(2) instanceof SettingsPanel && tabs.getComponent(2).isVisible());
        assertFalse(tabs.firstPanel.isVisible());
        release(10, 100); // above the bar: no change
        assertTrue(tabs.getComponent(2).isVisible());
        release(10, 590);
        assertTrue(tabs.firstPanel.isVisible());
        assertFalse(tabs.getComponent(2).isVisible());
    }

    @Test
    void addStyleTakesOnlyANewName() throws Exception {
        StyleListPanel panel = (StyleListPanel) tabs.getComponent(1);
        StyleNameAddListener add = new StyleNameAddListener(panel);
        StyleManager styles = StyleManager.getInstance();
        int n = styles.getStyleCount();

        TestSupport.answerNext("片头");
        add.mouseClicked(null);
        assertEquals(n + 1, styles.getStyleCount());
        assertEquals("片头", panel.styleList.getModel().getElementAt(n));

        // An empty name and a cancelled prompt (null) must both add nothing.
        TestSupport.answerNext("");
        add.mouseClicked(null);
        TestSupport.answerNext(null);
        add.mouseClicked(null);
        assertEquals(n + 1, styles.getStyleCount());

        // An existing name shows a hint dialog that blocks its caller, so the click runs on its
        // own thread, the test waits for the hint, then a null answer closes it.
        TestSupport.answerNext("Default");
        Thread click = new Thread(() -> add.mouseClicked(null));
        click.start();
        assertTrue(TestSupport.waitFor(TabPanelTest::hintShowing, 10000));
        TestSupport.answerNext(null);
        click.join(10000);
        // A finished thread shows the hint was closed and no further prompt was left waiting.
        assertFalse(click.isAlive());
        assertEquals(n + 1, styles.getStyleCount());
        assertEquals(n + 1, panel.styleList.getModel().getSize());
    }

    @Test
    void f9AndF10StopAtTheirLimits() {
        JTextArea area = tabs.firstPanel.contentArea;
        area.setFont(area.getFont().deriveFont(13f));
        // 13 drops to 12; the second press at the limit must still be consumed and leave 12.
        press(area, KeyEvent.VK_F9);
        assertTrue(press(area, KeyEvent.VK_F9).isConsumed());
        assertEquals(12, area.getFont().getSize());
        area.setFont(area.getFont().deriveFont(31f));
        // 31 grows to 32, and a further press leaves 32.
        press(area, KeyEvent.VK_F10);
        press(area, KeyEvent.VK_F10);
        assertEquals(32, area.getFont().getSize());
    }

    private void release(int x, int y) {
        tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, x, y, 1, false));
    }

    private static KeyEvent press(JTextArea area, int code) {
        KeyEvent e = new KeyEvent(area, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
        // Calls the listeners directly instead of dispatching, so the event's consumed flag can be
        // read afterwards.
        for (KeyListener l : area.getKeyListeners()) l.keyPressed(e);
        return e;
    }

    private static boolean hintShowing() {
        for (Window w : Window.getWindows()) {
            // The hint dialog is told apart from other windows by its Messages.hintTitle title.
            if (w instanceof Dialog && w.isShowing() && Messages.hintTitle.equals(((Dialog) w).getTitle())) return true;
        }
        return false;
    }
}
