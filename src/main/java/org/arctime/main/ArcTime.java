/*
 * Starts the program: main builds and shows the main window on the Swing thread, records it in
 * mainFrame, and opens the first argument as media if one is given. Help text is read once from
 * the help.txt resource by prepareHelp and shown by showHelp in a read-only scrolling text area.
 */
package org.arctime.main;

import java.awt.Font;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/** 程序入口 */
public final class ArcTime {

    /** The main window, once it is shown. */
    public static Frame mainFrame;

    /**
     * Null until prepareHelp runs, so showHelp relies on prepareHelp having been called first.
     */
    private static String helpText;

    private ArcTime() {
    }

    /** Opens the main window; an optional argument is a media file to open at start. */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            AppFrame frame = AppFrame.getInstance();
            mainFrame = frame;
            frame.setVisible(true);
            if (args.length > 0) frame.openMedia(new File(args[0]));
        });
    }

    /** Loads the help text once. */
    public static void prepareHelp() {
        if (helpText != null) return;
        try (InputStream in = ArcTime.class.getResourceAsStream("/help.txt")) {
            helpText = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException | NullPointerException e) {
            helpText = "帮助文件缺失";
        }
    }

    public static void showHelp() {
        JTextArea area = new JTextArea(helpText, 16, 40);
        area.setEditable(false);
        area.setFont(new Font(Font.DIALOG, Font.PLAIN, 14));
        JOptionPane.showMessageDialog(mainFrame, new JScrollPane(area), "帮助", JOptionPane.PLAIN_MESSAGE);
    }
}
