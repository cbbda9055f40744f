/*
 * Builds the gate settings window. A WaveformPanel fills the centre, and a one-column grid on the
 * east side holds six sliders and the start button. Each slider is given its range and starting
 * value before its change listener is attached, so setting up values cannot reach a listener. The
 * four time sliders show their value from GateSettings, while threshold and bias show the static
 * gateLevel and biasLevel, which ThresholdChangeListener adds together as the gate stored in
 * GateSettings.
 */
package gate;

import util.ClipboardUtils;

import icon.Icons;

import lang.Strings;

import widget.IconToggleButton;
import widget.ValueSlider;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public final class MainFrame extends JFrame {
    /**
     * Package-private so listeners in this package can reach it; ThresholdChangeListener repaints
     * it after each threshold change.
     */
    WaveformPanel waveform;         // Canvas Panel
    IconToggleButton startButton;
    private JPanel controlPanel;
    /**
     * These live on the class rather than the frame, so a new MainFrame starts from the levels the
     * last change left. The initial gate level equals the threshold slider's minimum, 0.0001.
     */
    static float gateLevel = 0.0001f;
    static float biasLevel = 0.0f;
    /**
     * Package-private so the change listeners, which are given this frame, can read the slider
     * values.
     */
    ValueSlider endPadSlider;
    ValueSlider startPadSlider;
    ValueSlider minActivitySlider;
    ValueSlider minSilenceSlider;
    ValueSlider biasSlider;
    ValueSlider thresholdSlider;

    public MainFrame() {
        setIconImage(Icons.appIcon);
        setTitle(Strings.gateTitle);
        setMinimumSize(new Dimension(600, 400));
        setMaximumSize(new Dimension(1000, 800));

        // The starting bounds of 888 by 400 fit inside the minimum and maximum sizes set just
        // above.
        setBounds(100, 100, 888, 400);

        // Closing disposes only this window, and the window stays above other windows while it is
        // open.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);

        waveform = new WaveformPanel();
        waveform.setPreferredSize(new Dimension(400, 200));
        getContentPane().add(waveform, BorderLayout.CENTER);

        controlPanel = new JPanel();
        controlPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(controlPanel, BorderLayout.EAST);
        controlPanel.setOpaque(false);
        GridBagLayout controlPanelLayout = new GridBagLayout();
        // Each GridBag array has one extra trailing entry, with weight Double.MIN_VALUE. The
        // control column is 250 pixels wide and the first two rows are 24 high.
        controlPanelLayout.columnWidths = new int[] { 250, 0 };
        controlPanelLayout.rowHeights = new int[] { 24, 24, 0, 0, 0, 0, 0, 0, 0 };
        controlPanelLayout.columnWeights = new double[] { 0.0, Double.MIN_VALUE };
        controlPanelLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
        controlPanel.setLayout(controlPanelLayout);

        {
            thresholdSlider = new ValueSlider();
            // The threshold range is 0.0001 to 0.1, and gateLevel is shown before the listener is
            // attached.
            thresholdSlider.setMinValue(0.0001f);
            thresholdSlider.setMaxValue(0.1f);
            thresholdSlider.setSoftMaxValue(0.1f);
            thresholdSlider.setTitleText(Strings.threshold);
            thresholdSlider.setCurrentValue(gateLevel);
            thresholdSlider.addValueListener(new ThresholdChangeListener(this));
            GridBagConstraints gbc_panel = new GridBagConstraints();
            gbc_panel.insets = new Insets(0, 0, 5, 0);
            gbc_panel.fill = GridBagConstraints.BOTH;
            gbc_panel.gridx = 0;
            gbc_panel.gridy = 0;
            controlPanel.add(thresholdSlider, gbc_panel);
        }

        {
            biasSlider = new ValueSlider();
            // Only an upper limit of 0.9 is set for bias; no lower limit is set here.
            biasSlider.setMaxValue(0.9f);
            biasSlider.setSoftMaxValue(0.9f);
            biasSlider.setTitleText(Strings.bias);
            biasSlider.setCurrentValue(biasLevel);
            biasSlider.addValueListener(new BiasChangeListener(this));
            GridBagConstraints gbc_panel = new GridBagConstraints();
            gbc_panel.insets = new Insets(0, 0, 5, 0);
            gbc_panel.fill = GridBagConstraints.BOTH;
            gbc_panel.gridx = 0;
            gbc_panel.gridy = 1;
            controlPanel.add(biasSlider, gbc_panel);
        }

        {
            minSilenceSlider = new ValueSlider();
            minSilenceSlider.setMinValue(10f);
            minSilenceSlider.setMaxValue(500f);
            minSilenceSlider.setSoftMaxValue(500f);
            // The 50 ms shown here is replaced below by the stored minimum silence, which the
            // detector multiplies by samples per millisecond.
            minSilenceSlider.setCurrentValue(50f);
            minSilenceSlider.setTitleText(Strings.minSilence);
            minSilenceSlider.setUnitShown(true);
            minSilenceSlider.setUnitText(Strings.unitMs);
            minSilenceSlider.setDecimalMode(false);

            minSilenceSlider.setCurrentValue(GateSettings.getInstance().getMinSilence());
            minSilenceSlider.addValueListener(new MinSilenceChangeListener(this));
            GridBagConstraints gbc_panel = new GridBagConstraints();
            gbc_panel.insets = new Insets(0, 0, 5, 0);
            gbc_panel.fill = GridBagConstraints.BOTH;
            gbc_panel.gridx = 0;
            gbc_panel.gridy = 2;
            controlPanel.add(minSilenceSlider, gbc_panel);
        }

        {
            minActivitySlider = new ValueSlider();
            minActivitySlider.setMinValue(10f);
            minActivitySlider.setMaxValue(1000f);
            minActivitySlider.setSoftMaxValue(1000f);
            // Minimum activity runs from 10 to 1000 ms; as with minimum silence, the stored
            // setting replaces the default of 200.
            minActivitySlider.setCurrentValue(200f);
            minActivitySlider.setTitleText(Strings.minActivity);
            minActivitySlider.setUnitShown(true);
            minActivitySlider.setUnitText(Strings.unitMs);
            minActivitySlider.setDecimalMode(false);

            minActivitySlider.setCurrentValue(GateSettings.getInstance().getMinActivity());
            minActivitySlider.addValueListener(new MinActivityChangeListener(this));
            GridBagConstraints gbc_panel = new GridBagConstraints();
            gbc_panel.insets = new Insets(0, 0, 5, 0);
            gbc_panel.fill = GridBagConstraints.BOTH;
            gbc_panel.gridx = 0;
            gbc_panel.gridy = 3;
            controlPanel.add(minActivitySlider, gbc_panel);
        }

        {
            startPadSlider = new ValueSlider();
            // The detector subtracts start padding from a segment's start, so a negative value,
            // down to -200 ms, moves the start later than the detected speech.
            startPadSlider.setMinValue(-200f);
            startPadSlider.setMaxValue(500f);
            startPadSlider.setSoftMaxValue(200f);
            startPadSlider.setCurrentValue(10f);
            startPadSlider.setTitleText(Strings.startPadding);
            startPadSlider.setUnitShown(true);
            startPadSlider.setUnitText(Strings.unitMs);
            startPadSlider.setDecimalMode(false);

            startPadSlider.setCurrentValue(GateSettings.getInstance().getStartPadding());
            startPadSlider.addValueListener(new StartPadChangeListener(this));
            GridBagConstraints gbc_panel = new GridBagConstraints();
            gbc_panel.insets = new Insets(0, 0, 5, 0);
            gbc_panel.fill = GridBagConstraints.BOTH;
            gbc_panel.gridx = 0;
            gbc_panel.gridy = 4;
            controlPanel.add(startPadSlider, gbc_panel);
        }

        {
            endPadSlider = new ValueSlider();
            endPadSlider.setMaxValue(500f);
            endPadSlider.setSoftMaxValue(200f);
            // End padding is added to segment ends, so negative values, down to -200 ms, pull ends
            // earlier and can keep two padded segments from overlapping into one midpoint marker.
            endPadSlider.setMinValue(-200f);
            endPadSlider.setCurrentValue(10f);
            endPadSlider.setUnitText(Strings.unitMs);
            endPadSlider.setDecimalMode(false);
            endPadSlider.setUnitShown(true);
            endPadSlider.setTitleText(Strings.endPadding);

            endPadSlider.setCurrentValue(GateSettings.getInstance().getEndPadding());
            endPadSlider.addValueListener(new EndPadChangeListener(this));
            GridBagConstraints gbc_panel = new GridBagConstraints();
            gbc_panel.fill = GridBagConstraints.HORIZONTAL;
            gbc_panel.insets = new Insets(0, 0, 5, 0);
            gbc_panel.gridx = 0;
            gbc_panel.gridy = 5;
            controlPanel.add(endPadSlider, gbc_panel);
        }

        {
            // Row 6 has no component, so the button follows the end padding slider directly in row
            // 7.
            startButton = new IconToggleButton(Strings.startDetect);
            startButton.setPreferredSize(new Dimension(120, 40));
            startButton.setToolTipText(Strings.startDetectTip);
            startButton.addMouseListener(new StartButtonMouseListener(this));

            GridBagConstraints gbc_btnProcess = new GridBagConstraints();
            gbc_btnProcess.fill = GridBagConstraints.HORIZONTAL;
            gbc_btnProcess.gridx = 0;
            gbc_btnProcess.gridy = 7;
            controlPanel.add(startButton, gbc_btnProcess);
        }

        addWindowListener(new FrameWindowListener(this));

        ClipboardUtils.initWindow(this);
    }
}
