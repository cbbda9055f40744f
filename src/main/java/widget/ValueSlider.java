/*
 * Holds a title label, a value label and a JSlider of 0..1000 steps, mapping the slider's steps
 * linearly onto min..softMax. Code-driven changes go through update(): it clamps and rounds the
 * value, then moves the knob with the updating flag raised, so the slider's change listener does
 * not pass that move on as a user change. User drags go the other way: the listener derives the
 * value from the knob position, refreshes the label and notifies the value listeners. Each setter
 * applies its change at once, so setters may be called in any order.
 */
package widget;

import style.Fonts;

import java.awt.BorderLayout;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A titled slider showing its value and unit. The slider spans min..softMax; setCurrentValue
 * takes values up to max, which then sit at the slider's top.
 */
public final class ValueSlider extends JPanel {
    /**
     * Resolution of the slider: a value moves in steps of (softMax - min) / 1000, e.g. 0.001 for
     * the default 0..1 range.
     */
    private static final int STEPS = 1000;

    private float min = 0f;
    private float max = 1f;
    private float softMax = 1f;
    private float value = 0f;
    private boolean decimalMode = true;
    private boolean unitShown = false;
    private String unitText = "";
    /**
     * True only while update() sets the knob, so the listener ignores the change event that move
     * fires.
     */
    private boolean updating;
    private final JLabel titleLabel = new JLabel();
    private final JLabel valueLabel = new JLabel();
    private final JSlider slider = new JSlider(0, STEPS, 0);
    private final List<ChangeListener> listeners = new ArrayList<>();

    public ValueSlider() {
        super(new BorderLayout());
        setOpaque(false);
        setBorder(new EmptyBorder(2, 2, 2, 2));
        titleLabel.setFont(Fonts.label);
        valueLabel.setFont(Fonts.label);
        slider.setOpaque(false);
        add(titleLabel, BorderLayout.WEST);
        add(valueLabel, BorderLayout.EAST);
        add(slider, BorderLayout.SOUTH);
        slider.addChangeListener(e -> {
            if (updating)
                return;
            // Position to value, e.g. min 0, softMax 2, knob at 500 gives 0.0 + 500 * 2 / 1000 =
            // 1.0; dragging reaches at most softMax, never max.
            float v = min + slider.getValue() * (softMax - min) / STEPS;
            value = decimalMode ? v : Math.round(v);
            showValue();
            ChangeEvent event = new ChangeEvent(this);
            for (ChangeListener l : listeners)
                l.stateChanged(event);
        });
        update();
    }

    public void setMinValue(float min) {
        this.min = min;
        update();
    }

    public void setMaxValue(float max) {
        this.max = max;
        update();
    }

    public void setSoftMaxValue(float softMax) {
        this.softMax = softMax;
        update();
    }

    public void setTitleText(String title) {
        titleLabel.setText(title);
    }

    public float getCurrentValue() {
        return value;
    }

    public void setCurrentValue(float value) {
        this.value = value;
        update();
    }

    /** Listeners hear of the user's moves of the slider. */
    public void addValueListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void setUnitShown(boolean shown) {
        unitShown = shown;
        showValue();
    }

    public void setUnitText(String unit) {
        unitText = unit;
        showValue();
    }

    /** False shows and keeps whole numbers. */
    public void setDecimalMode(boolean decimal) {
        decimalMode = decimal;
        update();
    }

    /** Brings the value into range and puts the slider's knob at it. */
    private void update() {
        // Clamps to min..max after rounding in whole mode, e.g. min 0, max 10: 3.6 becomes 4 and
        // 12 becomes 10.
        value = Math.max(min, Math.min(max, decimalMode ? value : Math.round(value)));
        updating = true;
        // The slider clamps positions past its ends.
        slider.setValue(softMax > min ? Math.round((value - min) / (softMax - min) * STEPS) : 0);
        updating = false;
        showValue();
    }

    private void showValue() {
        // The pattern keeps one to four decimals, so 1 shows as 1.0 and 0.123456 as 0.1235.
        String text = decimalMode ? new DecimalFormat("0.0###").format(value) : String.valueOf(Math.round(value));
        valueLabel.setText(unitShown ? text + " " + unitText : text);
    }
}
