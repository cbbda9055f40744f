/*
 * Runs gate detection end to end on a generated file and checks three things: the marks it leaves
 * in MarkerStore, the texts the start button shows while it runs, and how the panel's sliders
 * write into GateSettings. The file is decoded once for the class. Each test gets a fresh
 * MainFrame, and reset() puts the static levels and the GateSettings singleton back to their
 * defaults, so results do not depend on test order.
 */
package gate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import lang.Strings;
import org.arctime.main.ProjectManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.TestSupport;
import timeline.MarkerStore;
import timeline.MarkerStore.Mark;
import util.ClipboardUtils;
import widget.ValueSlider;

/** Gate window: detection on silence, tone, silence, tone, silence at 16 kHz; its controls. */
class GateWindowTest {
    /**
     * JUnit makes one instance per test method, so each test gets its own frame; reset() disposes
     * it.
     */
    private MainFrame frame = new MainFrame();

    @BeforeAll
    static void openTones() throws Exception {
        File wav = new File(ClipboardUtils.getWorkFile("gate", "tones.wav"));
        // The tone sounds from 0.5 to 1 s and from 1.5 to 2 s in a 2.5 s file; the escaped commas
        // keep the arguments inside between() in ffmpeg's filter syntax.
        TestSupport.ffmpeg(wav, "-f", "lavfi", "-i",
                "aevalsrc=0.5*sin(2*PI*200*t)*(between(t\\,0.5\\,1)+between(t\\,1.5\\,2)):s=16000:d=2.5");
        ProjectManager.getInstance().open(wav);
    }

    @AfterEach
    void reset() {
        frame.dispose();
        MainFrame.gateLevel = 0.0001f;
        MainFrame.biasLevel = 0f;
        GateSettings s = GateSettings.getInstance();
        s.setGate(0.0001f);
        s.setMinSilence(50);
        s.setMinActivity(200);
        s.setStartPadding(10);
        s.setEndPadding(10);
    }

    /** (time, kind) pairs, times within 5 ms. */
    private static void assertMarks(long... expected) {
        List<Mark> marks = MarkerStore.getInstance().getMarks();
        // The count is compared first, with the list as message, so a wrong number of marks fails
        // showing the marks rather than with an index error.
        assertEquals(expected.length / 2, marks.size(), marks.toString());
        for (int i = 0; i < marks.size(); i++) {
            assertEquals(expected[2 * i], marks.get(i).time(), 5);
            assertEquals(expected[2 * i + 1], marks.get(i).kind());
        }
    }

    private void detect() throws Exception {
        Thread t = new ActivityDetectThread(frame.startButton);
        t.start();
        t.join(20000);
        // Lets the button updates that the detector queued on the event thread run before the
        // button is checked.
        SwingUtilities.invokeAndWait(() -> {});
        assertTrue(frame.startButton.isEnabled());
    }

    @Test
    void marksToneEdgesAndMergesOverlaps() throws Exception {
        // This stray mark must be gone afterwards, since exactly the four detected marks are
        // expected.
        MarkerStore.getInstance().addMark(99999, 100);
        List<Object> shown = new ArrayList<>();
        frame.startButton.addPropertyChangeListener("text", e -> shown.add(e.getNewValue()));
        detect();
        assertEquals(List.of(Strings.detectPreparing, Strings.detectAnalyzing, Strings.detectSmoothing,
                Strings.detectMarking, Strings.startDetect), shown);
        // With 10 ms padding each tone edge moves outwards: 500 becomes 490 and 1000 becomes 1010,
        // and likewise for the second tone.
        assertMarks(490, 100, 1010, 900, 1490, 100, 2010, 900);

        // Padded ends that overlap give one midpoint between the first start and the last end.
        GateSettings s = GateSettings.getInstance();
        // With 300 ms padding the first end, 1300, passes the second start, 1200, so both give one
        // mark at 1250 of kind 500; the outer marks are 500-300=200 and 2000+300=2300.
        s.setStartPadding(300);
        s.setEndPadding(300);
        detect();
        assertMarks(200, 100, 1250, 500, 2300, 900);
    }

    @Test
    void shortAudioGivesTheButtonBackAndSpeechToTheEndIsClosed() throws Exception {
        ActivityDetector d = new ActivityDetector(frame.startButton);
        MarkerStore.getInstance().clear();
        // 100 samples at 16 kHz last about 6 ms, too short to analyse, yet the button must still
        // come back enabled with its starting text.
        d.detectSpeech(new double[100], 16000);
        SwingUtilities.invokeAndWait(() -> {});
        assertTrue(frame.startButton.isEnabled());
        assertEquals(Strings.startDetect, frame.startButton.getText());
        double[] tone = new double[16000];
        // The tone runs from sample 8000, that is 0.5 s, to the end of the one-second buffer.
        for (int i = 8000; i < tone.length; i++) tone[i] = 0.5 * Math.sin(2 * Math.PI * 200 * i / 16000);
        d.detectSpeech(tone, 16000);
        // Activity still running at the end is closed at the buffer end, 1000 ms, plus 10 ms
        // padding.
        assertMarks(490, 100, 1010, 900);
    }

    private void click() {
        frame.startButton.dispatchEvent(new MouseEvent(frame.startButton, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void startButtonDetectsOnlyWhenEnabled() throws Exception {
        MarkerStore.getInstance().clear();
        MarkerStore.getInstance().addMark(99999, 100);
        // A click on a disabled button must start nothing; the 300 ms wait gives a wrongly started
        // run time to change the marks.
        frame.startButton.setEnabled(false);
        click();
        Thread.sleep(300);
        assertMarks(99999, 100);

        frame.startButton.setEnabled(true);
        click();
        // Here detection runs off the test thread, so the test polls until four marks appear.
        assertTrue(TestSupport.waitFor(() -> MarkerStore.getInstance().getMarks().size() == 4, 20000));
        assertMarks(490, 100, 1010, 900, 1490, 100, 2010, 900);
    }

    /** Moves the panel's slider as the user would (0..1000); returns its labels. */
    private static String move(ValueSlider vs, int pos) {
        // Label texts are joined with '|' in component order, so a caller can search for a value
        // together with its unit.
        String shown = "";
        for (Component c : vs.getComponents()) {
            if (c instanceof JSlider) ((JSlider) c).setValue(pos);
            if (c instanceof JLabel) shown += ((JLabel) c).getText() + "|";
        }
        return shown;
    }

    @Test
    void slidersStoreTheGateAndTheLengths() {
        move(frame.thresholdSlider, 100);
        move(frame.biasSlider, 500);
        GateSettings s = GateSettings.getInstance();
        // The stored gate depends on both sliders: threshold at 100 and bias at 500 give 0.0101 +
        // 0.45.
        assertEquals(0.0101f + 0.45f, s.getGate(), 1e-4);
        move(frame.minSilenceSlider, 1000);
        move(frame.minActivitySlider, 0);
        move(frame.startPadSlider, 0);
        // The slider's top is the soft max, 200; code can set up to 500.
        move(frame.endPadSlider, 1000);
        // Each slider maps 0..1000 onto its own range: min silence at the top gives 500, min
        // activity at the bottom 10, start padding at the bottom -200 and end padding at the top
        // 200.
        assertEquals(List.of(500, 10, -200, 200),
                List.of(s.getMinSilence(), s.getMinActivity(), s.getStartPadding(), s.getEndPadding()));
        assertTrue(move(frame.minSilenceSlider, 1000).contains("500 " + Strings.unitMs));
        // Set from code, the end padding can pass the slider's 200 but is clamped at 500.
        frame.endPadSlider.setCurrentValue(900);
        assertEquals(500f, frame.endPadSlider.getCurrentValue());
    }
}
