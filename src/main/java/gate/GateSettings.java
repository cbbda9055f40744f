/*
 * Holds the one shared set of detection settings: the gate level and four lengths in ms. The gate
 * window's slider listeners write them through the setters, rounding slider values to whole ms,
 * and each field is volatile so a thread that reads them later sees the last value written.
 */
package gate;

/**
 * The detection settings the gate window edits: the gate (threshold plus bias) and the lengths in ms.
 */
public final class GateSettings {
    private static final GateSettings INSTANCE = new GateSettings();

    /**
     * Taken once from MainFrame's threshold and bias when this class is first used; it follows
     * later slider moves only when a listener calls setGate.
     */
    private volatile float gate = MainFrame.gateLevel + MainFrame.biasLevel;
    private volatile int minSilence = 50;
    private volatile int minActivity = 200;
    private volatile int startPadding = 10;
    private volatile int endPadding = 10;

    private GateSettings() {
    }

    public static GateSettings getInstance() {
        return INSTANCE;
    }

    public float getGate() {
        return gate;
    }

    public void setGate(float gate) {
        this.gate = gate;
    }

    public int getMinSilence() {
        return minSilence;
    }

    public void setMinSilence(int minSilence) {
        this.minSilence = minSilence;
    }

    public int getMinActivity() {
        return minActivity;
    }

    public void setMinActivity(int minActivity) {
        this.minActivity = minActivity;
    }

    public int getStartPadding() {
        return startPadding;
    }

    public void setStartPadding(int startPadding) {
        this.startPadding = startPadding;
    }

    public int getEndPadding() {
        return endPadding;
    }

    public void setEndPadding(int endPadding) {
        this.endPadding = endPadding;
    }
}
