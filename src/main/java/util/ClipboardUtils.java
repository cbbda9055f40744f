package util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

/**
 * Clipboard, window placement and the work folder (system property "app.work", else
 * "subtitle-work" in the user's home).
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    /** The clipboard's text, or "" when it holds none. */
    public static String getClipboardText() {
        try {
            Object data = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
            return data == null ? "" : data.toString();
        } catch (UnsupportedFlavorException | IOException | IllegalStateException e) {
            return "";
        }
    }

    /** Gives every text component of the window a cut, copy and paste menu. */
    public static void initWindow(Component window) {
        if (window instanceof JTextComponent) {
            JTextComponent text = (JTextComponent) window;
            JPopupMenu menu = new JPopupMenu();
            JMenuItem cut = new JMenuItem("剪切");
            cut.addActionListener(e -> text.cut());
            JMenuItem copy = new JMenuItem("复制");
            copy.addActionListener(e -> text.copy());
            JMenuItem paste = new JMenuItem("粘贴");
            paste.addActionListener(e -> text.paste());
            menu.add(cut);
            menu.add(copy);
            menu.add(paste);
            text.setComponentPopupMenu(menu);
        }
        if (window instanceof Container) {
            for (Component c : ((Container) window).getComponents()) initWindow(c);
        }
    }

    /** After the delay in ms, centres the window on the frame (on the screen when it is null). */
    public static void placeRelativeTo(Window window, Frame frame, int delay) {
        Timer timer = new Timer(delay, e -> window.setLocationRelativeTo(frame));
        timer.setRepeats(false);
        timer.start();
    }

    /** A file's path in the work folder's sub folder, which is made when missing. */
    public static String getWorkFile(String dir, String name) {
        File base = new File(System.getProperty("app.work", System.getProperty("user.home") + "/subtitle-work"), dir);
        base.mkdirs();
        return new File(base, name).getAbsolutePath();
    }

    /** Opens the file's folder where the desktop can, and says where the file is. */
    public static void showFile(String path) {
        System.out.println("[file] " + path);
        File folder = new File(path).getAbsoluteFile().getParentFile();
        SwingUtilities.invokeLater(() -> {
            try {
                if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                    Desktop.getDesktop().open(folder);
                    return;
                }
            } catch (IOException | UnsupportedOperationException e) {
                System.out.println("cannot open " + folder + ": " + e.getMessage());
            }
            javax.swing.JOptionPane.showMessageDialog(null, "文件已保存：\n" + path);
        });
    }
}
