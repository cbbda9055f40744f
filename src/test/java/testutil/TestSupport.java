package testutil;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.arctime.main.ProjectManager;

/** Shared test helpers: answering option panes, waiting, and making media with ffmpeg. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Answers the next option pane that opens (within 30 s) with the input, on a thread of its own;
     * null cancels it.
     */
    public static Thread answerNext(String input) {
        Thread t = new Thread(() -> {
            JOptionPane[] pane = new JOptionPane[1];
            if (!waitFor(() -> (pane[0] = findPane("")) != null, 30000)) return;
            SwingUtilities.invokeLater(() -> {
                if (input != null) pane[0].setInputValue(input);
                pane[0].setValue(input == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
            });
        });
        t.start();
        return t;
    }

    /**
     * Waits for a showing option pane whose message holds the text, closes it and returns its
     * message; null when none came.
     */
    public static String closePane(String part, long ms) throws Exception {
        JOptionPane[] pane = new JOptionPane[1];
        if (!waitFor(() -> (pane[0] = findPane(part)) != null, ms)) return null;
        // Gone before the next pane is answered.
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(pane[0]).dispose());
        return String.valueOf(pane[0].getMessage());
    }

    private static JOptionPane findPane(String part) {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                    && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane p
                    && String.valueOf(p.getMessage()).contains(part)) return p;
        }
        return null;
    }

    /** Waits up to the time given for the condition; returns whether it came true. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            pause(50);
        }
        return true;
    }

    /** Runs ffmpeg with the arguments before the output file, and returns that file. */
    public static File ffmpeg(File out, String... args) throws IOException {
        String[] cmd = new String[args.length + 5];
        cmd[0] = "ffmpeg";
        cmd[1] = "-v";
        cmd[2] = "error";
        cmd[3] = "-y";
        System.arraycopy(args, 0, cmd, 4, args.length);
        cmd[cmd.length - 1] = out.getAbsolutePath();
        ProjectManager.exec(cmd);
        return out;
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
