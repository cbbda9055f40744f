/*
 * Singleton timeline component that paints from ResultStore's view start time. It draws a
 * per-pixel peak waveform of AudioHolder's samples when shown, a one-second ruler, caption blocks
 * in lanes by track, and full-height lines for MarkerStore's marks, in that order. It observes
 * both stores and repaints on any notification. Dragging, the mouse wheel and the left and right
 * keys shift the view start in ResultStore, with pixels converted to time through
 * FileExporter.toTime. A click takes keyboard focus, and setFocused lets other panels give the
 * focus back.
 */
package app.ui;

import export.FileExporter;

import player.AudioHolder;

import timeline.MarkerStore;
import timeline.ResultStore;

import wave.WaveData;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The timeline: captions of ResultStore by track, marks of MarkerStore and, when shown, the
 * waveform, from ResultStore's view start. It takes the keyboard focus back from the panels.
 */
@SuppressWarnings("deprecation")
public final class FocusHelper extends JComponent implements Observer {

    /**
     * Created eagerly, so the observers on both stores are registered as soon as the class loads.
     */
    private static final FocusHelper INSTANCE = new FocusHelper();

    /**
     * Track 0 starts 40 px down, below the ruler labels at y 20, and each track lane is 50 px
     * high.
     */
    private static final int LANE_TOP = 40;
    private static final int LANE_HEIGHT = 50;

    private boolean waveformShown = true;
    private float popScale = 1f;
    /**
     * The x of the last press or drag, so each drag step moves by the distance since the previous
     * event.
     */
    private int dragX;

    private FocusHelper() {
        setFocusable(true);
        setOpaque(true);
        ResultStore.getInstance().addObserver(this);
        MarkerStore.getInstance().addObserver(this);
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Taking focus on press lets the arrow keys act on the timeline afterwards.
                requestFocusInWindow();
                dragX = e.getX();
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                // Dragging left gives a positive difference and moves the view later, so content
                // follows the pointer: a drag from x 300 to 250 adds the time of 50 px.
                move(FileExporter.toTime(dragX - e.getX()));
                dragX = e.getX();
            }

            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                // Each wheel notch moves by the time of 50 px; rotation is positive when scrolling
                // down, toward later times.
                move(FileExporter.toTime(e.getWheelRotation() * 50));
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        addMouseWheelListener(mouse);
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Arrow keys step by the same 50 px worth of time as one wheel notch.
                if (e.getKeyCode() == KeyEvent.VK_LEFT) move(-FileExporter.toTime(50));
                if (e.getKeyCode() == KeyEvent.VK_RIGHT) move(FileExporter.toTime(50));
            }
        });
    }

    public static FocusHelper getInstance() {
        return INSTANCE;
    }

    private void move(long ms) {
        ResultStore.getInstance().setViewStartTime(ResultStore.getInstance().getViewStartTime() + ms);
    }

    /** With true, takes the keyboard focus. */
    public void setFocused(boolean focused) {
        // Deferred with invokeLater so the request runs on the event thread after pending events;
        // false does nothing and does not give focus away.
        if (focused) SwingUtilities.invokeLater(this::requestFocusInWindow);
    }

    public boolean isWaveformShown() {
        return waveformShown;
    }

    public void setWaveformShown(boolean shown) {
        waveformShown = shown;
        repaint();
    }

    /** Height of the caption blocks, 0 to 1, for their pop-in animation. */
    public void setPopScale(float scale) {
        popScale = scale;
        repaint();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Any change in either store, whatever its argument, repaints the whole component.
        repaint();
    }

    /** The x of a time, at the timeline's scale. */
    private int xOf(long ms) {
        // Divides the offset from the view start by the time of one pixel, using long division. If
        // toTime(1) is 20, a time 1000 ms past the view start lands at x 50; earlier times give
        // negative x.
        return (int) ((ms - ResultStore.getInstance().getViewStartTime()) / FileExporter.toTime(1));
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Works on a copy of the Graphics, disposed at the end, so hint, color and clip changes do
        // not reach Swing's other painting.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setColor(Colors.background);
        g2.fillRect(0, 0, getWidth(), getHeight());
        long view = ResultStore.getInstance().getViewStartTime();

        WaveData wave = AudioHolder.wave;
        if (waveformShown && wave != null) {
            g2.setColor(Colors.waveform);
            int mid = getHeight() / 2;
            for (int x = 0; x < getWidth(); x++) {
                // Sample index is milliseconds times sample rate over 1000: 1500 ms at 8000 Hz is
                // index 12000; each column scans from its own time to the next column's.
                int from = (int) ((view + FileExporter.toTime(x)) * wave.getSampleRate() / 1000);
                int to = (int) ((view + FileExporter.toTime(x + 1)) * wave.getSampleRate() / 1000);
                int max = 0;
                // Stops at the end of the sample array, so columns past the audio draw a
                // zero-height line.
                for (int i = from; i < to && i < wave.getSamples().length; i++) max = Math.max(max, Math.abs(wave.getSamples()[i]));
                // Samples are bytes, so the largest magnitude is 128, which gives h of half the
                // height and a line spanning the full height around mid.
                int h = max * getHeight() / 256;
                g2.drawLine(x, mid - h, x, mid + h);
            }
        }

        // Ruler: a tick and its time every second.
        g2.setColor(Colors.centerLine);
        // Starts at the last whole second at or before the view start, so a view start of 3450
        // gives a first tick at 3000, just left of the edge.
        for (long t = view - view % 1000; xOf(t) < getWidth(); t += 1000) {
            g2.drawLine(xOf(t), 0, xOf(t), 8);
            g2.drawString(String.valueOf(t / 1000) + "s", xOf(t) + 2, 20);
        }

        for (Caption c : ResultStore.getInstance().getCaptions()) {
            int x1 = xOf(c.getStart());
            int x2 = xOf(c.getEnd());
            // Blocks lying wholly left or right of the visible area are skipped.
            if (x2 < 0 || x1 > getWidth()) continue;
            int h = (int) ((LANE_HEIGHT - 6) * popScale);
            // Blocks are 44 px tall at full scale, centered in their lane: at popScale 0.5, h is
            // 22 and a track-1 block has y 40 + 50 + 11 = 101.
            int y = LANE_TOP + c.getTrack() * LANE_HEIGHT + (LANE_HEIGHT - 6 - h) / 2;
            g2.setColor(Colors.caption);
            // Width is at least 2 px so very short captions stay visible.
            g2.fillRect(x1, y, Math.max(2, x2 - x1), h);
            g2.setColor(Colors.background);
            g2.drawRect(x1, y, Math.max(2, x2 - x1), h);
            g2.setColor(Color.WHITE);
            // The clip keeps the text inside its block; clearing it afterwards leaves the next
            // block and the marks unclipped.
            g2.setClip(x1, y, Math.max(2, x2 - x1), h);
            g2.drawString(c.getText(), x1 + 4, y + 18);
            g2.setClip(null);
        }

        for (MarkerStore.Mark m : MarkerStore.getInstance().getMarks()) {
            // Kinds 100 and 900 are drawn green and red; every other kind is yellow.
            g2.setColor(m.kind() == 100 ? Color.GREEN : m.kind() == 900 ? Color.RED : Color.YELLOW);
            g2.drawLine(xOf(m.time()), 0, xOf(m.time()), getHeight());
        }
        g2.dispose();
    }
}
