/*
 * Paints the audio preview behind the gate: a background and a centre line, then either a sine
 * pattern of stretched image columns when no audio is loaded or a min/max envelope of the samples
 * in view. On top sits a translucent band whose height is the gate value times the panel height.
 * The envelope reads the view start from ResultStore and maps pixel columns to time with
 * FileExporter.toTime.
 */
package gate;

import app.ui.Colors;

import export.FileExporter;

import player.AudioHolder;

import style.Fonts;

import timeline.ResultStore;

import wave.WaveData;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.DecimalFormat;

import javax.swing.JPanel;

/** 增加功能的Panel */
public final class WaveformPanel extends JPanel {
    /**
     * Radians per pixel for the placeholder sine, so one period spans about 314 pixels.
     */
    private double waveStep = 0.02;
    private Color gateColor = new Color(0, 140, 250, 160);
    private DecimalFormat valueFormat = new DecimalFormat("0.000000");

    public WaveformPanel() {
        addMouseListener(new PanelClickRepainter(this));
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Drawing goes on a copy of g, which is disposed at the end, so its colour and font
        // changes stay off g; the waveform bars are drawn on g itself.
        Graphics2D g1 = (Graphics2D) g.create();
        g1.setColor(Colors.background);
        g1.fillRect(0, 0, getWidth(), getHeight());
        g1.setColor(Colors.centerLine);
        g1.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2);

        if (AudioHolder.wave == null) {
            g1.setColor(Color.CYAN);
            for (int i = 1; i < getWidth(); i++) {
                int y = (int) (Math.sin(i * waveStep) * getHeight() / 2.0);
                g1.drawImage(FileExporter.getImage(), i, getHeight() / 2 - y, 1, y, null);
            }
        } else {
            WaveData wave = AudioHolder.wave;
            if (wave.getSamples() != null) {
                g.setColor(Colors.waveform);

                // Sample index of the view start; the envelope is drawn only while this index lies
                // inside the data.
                int offset = (int) (ResultStore.getInstance().getViewStartTime() * wave.getSampleRate() / 1000);
                // Samples summarised per column: the sample count for FileExporter.toTime(2) at
                // this rate, less one.
                int step = (int) (FileExporter.toTime(2) * wave.getSampleRate() / 1000) - 1;
                if (offset < wave.getSamples().length) {
                    int v = 0;
                    int h = getHeight();
                    for (int i = 3; i < getWidth() - 3; i++) {
                        int fromIdx = (int) ((ResultStore.getInstance().getViewStartTime() + FileExporter.toTime(i))
                                * wave.getSampleRate() / 1000);

                        byte maxForward = 0;
                        byte maxBackward = 0;
                        // The scan stops at the end of the data, so columns past it keep both
                        // peaks at 0 and draw a bar of zero height.
                        for (int j = 0; j < step && fromIdx + j < wave.getSamples().length; j++) {
                            byte y = wave.getSamples()[fromIdx + j];
                            if (y > 0) {
                                if (y > maxForward)
                                    maxForward = y;
                            } else {
                                if (y < maxBackward)
                                    maxBackward = y;
                            }
                        }
                        // Bytes map onto the height with 128 at the top: for h = 256, peaks of 64
                        // and -32 give a bar starting at y 64 and running 96 pixels down to 160,
                        // around the centre at 128.
                        v = (int) ((128 - maxForward) / 256.0F * h);
                        g.fillRect(i, v, 1, (int) ((maxForward - maxBackward) / 256.0F * h));
                    }
                }
            }
        }

        // 显示阀值
        g1.setColor(gateColor);
        // The band is centred: a gate of 0.1 on a 400-pixel panel gives bh 40, filling y 180 to
        // 220, with the six-decimal label 14 pixels below its top.
        int bh = (int) (GateSettings.getInstance().getGate() * getHeight());
        g1.fillRect(0, (getHeight() - bh) / 2, getWidth(), bh);
        g1.setColor(Color.WHITE);
        g1.setFont(Fonts.label);
        g1.drawString("Gate:" + valueFormat.format(GateSettings.getInstance().getGate()), 5,
                (getHeight() - bh) / 2 + 14);
        g1.dispose();
    }
}
