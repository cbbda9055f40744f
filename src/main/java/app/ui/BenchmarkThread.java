/*
 * Runs on its own thread and, ten times, posts an empty task to the Swing event thread with
 * invokeAndWait and times each round trip in microseconds. The minimum, integer average and
 * maximum are printed and then shown in a dialog back on the event thread.
 */
package app.ui;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Measures the Swing thread's reaction time over a few round trips and reports min/avg/max. */
final class BenchmarkThread extends Thread {

    private static final int ROUNDS = 10;

    private TestToolsDialog owner;

    BenchmarkThread(TestToolsDialog testToolsDialog) {
        super("benchmark");
        this.owner = testToolsDialog;
    }

    @Override
    public void run() {
        // min starts at Long.MAX_VALUE so the first round always replaces it.
        long min = Long.MAX_VALUE, max = 0, sum = 0;
        try {
            for (int i = 0; i < ROUNDS; i++) {
                long t = System.nanoTime();
                // Must run off the event thread, since invokeAndWait refuses to be called from it.
                SwingUtilities.invokeAndWait(() -> { });
                // Nanoseconds over 1000, truncated: 1,234,567 ns becomes 1234 µs.
                long us = (System.nanoTime() - t) / 1000;
                min = Math.min(min, us);
                max = Math.max(max, us);
                sum += us;
                Thread.sleep(20);
            }
        } catch (InterruptedException | InvocationTargetException e) {
            // An interrupt or task failure ends the thread with no report at all.
            return;
        }
        // sum / ROUNDS is integer division, so a sum of 12345 gives an average of 1234.
        final String report = "反应速度（微秒）：最小 " + min + "，平均 " + sum / ROUNDS + "，最大 " + max;
        System.out.println(report);
        SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(owner, report));
    }
}
