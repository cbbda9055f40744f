/*
 * Clicks TestToolsDialog's buttons by their text and checks the effects on the shared ResultStore
 * captions, the dialog's Preferences node and the media player. Each test gets a new dialog,
 * disposed afterwards. Answers for input panes are queued with TestSupport.answerNext before the
 * click that asks for them.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Observer;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.arctime.main.PlayerManager;
import org.arctime.main.ProjectManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testutil.TestSupport;
import timeline.ResultStore;
import uk.co.caprica.vlcj.player.base.MediaPlayer;
import uk.co.caprica.vlcj.player.base.State;

/**
 * The suppression covers java.util.Observer, used to count store notifications.
 */
@SuppressWarnings("deprecation")
class TestToolsDialogTest {

    private final TestToolsDialog dialog = new TestToolsDialog();
    /**
     * The same node the dialog writes to, so stored values outlast a dialog and carry across
     * tests.
     */
    private final Preferences prefs = Preferences.userNodeForPackage(TestToolsDialog.class);

    @TempDir
    Path dir;

    @AfterEach
    void close() {
        dialog.dispose();
    }

    /** Clicks the dialog's button with that text. */
    private static boolean click(Container in, String text) {
        for (Component c : in.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                ((AbstractButton) c).doClick();
                return true;
            }
            // Depth-first search through nested containers.
            if (c instanceof Container && click((Container) c, text)) return true;
        }
        return false;
    }

    private static Caption caption(String text, long start, long end) {
        Caption c = new Caption(text);
        c.setStart(start);
        c.setEnd(end);
        ResultStore.getInstance().addCaption(c, 1, false);
        return c;
    }

    @Test
    void karaokeTagsSplitEachCaptionsDurationOverItsWords() {
        // 1000 ms is 100 centiseconds over three words: 33, 33 and 34, the leftover going to the
        // last word; the double space must collapse to one.
        Caption three = caption("one  two three", 1000, 2000);
        // 1234 ms gives 123 centiseconds over two words: 61, then 62 for the last.
        Caption odd = caption("a b", 0, 1234);
        // A caption with no words must stay unchanged.
        Caption blank = caption(" ", 0, 500);
        int[] told = { 0 };
        Observer counter = (o, arg) -> told[0]++;
        ResultStore.getInstance().addObserver(counter);

        assertTrue(click(dialog.getContentPane(), "KaraOK"));
        assertEquals("{\\k33}one {\\k33}two {\\k34}three", three.getText());
        assertEquals("{\\k61}a {\\k62}b", odd.getText());
        assertEquals(" ", blank.getText());
        // At least one notification shows the store told its observers about the retimed captions.
        assertTrue(told[0] > 0);
        ResultStore.getInstance().deleteObserver(counter);

        // A second run retimes the words instead of stacking tags.
        three.setEnd(2600);
        click(dialog.getContentPane(), "KaraOK");
        assertEquals("{\\k53}one {\\k53}two {\\k54}three", three.getText());
    }

    @Test
    void testBlockLandsAtTheViewStart() {
        // Reset in the finally block so later tests see a view starting at 0.
        ResultStore.getInstance().setViewStartTime(7000);
        try {
            click(dialog.getContentPane(), "添加测试块");
            List<Caption> all = ResultStore.getInstance().getCaptions();
            Caption block = all.get(all.size() - 1);
            assertEquals("添加测试块", block.getText());
            assertEquals(7000, block.getStart());
            assertTrue(block.getEnd() > 7000);
        } finally {
            ResultStore.getInstance().setViewStartTime(0);
        }
    }

    @Test
    void hashIdIsStoredAndShownInWsidLabel() throws Exception {
        // Surrounding spaces in the answer must be trimmed before storing and showing.
        TestSupport.answerNext("  ab12cd  ");
        click(dialog.getContentPane(), "Set HashID");
        assertEquals("ab12cd", prefs.get("hashId", null));
        assertEquals("ab12cd", dialog.wsidLabel.getText());

        // Cancelling keeps the stored id; a newly opened dialog shows it.
        TestSupport.answerNext(null);
        click(dialog.getContentPane(), "Set HashID");
        assertEquals("ab12cd", prefs.get("hashId", null));
        TestToolsDialog again = new TestToolsDialog();
        try {
            again.setVisible(true);
            // Polled, since the new dialog's label is only expected to show the stored id after it
            // is shown.
            assertTrue(TestSupport.waitFor(() -> "ab12cd".equals(again.wsidLabel.getText()), 5000));
        } finally {
            again.dispose();
        }
    }

    @Test
    void ttsRateMustBeAWholeNumber() throws Exception {
        TestSupport.answerNext("220");
        click(dialog.getContentPane(), "应用TTS变速");
        assertEquals(220, prefs.getInt("ttsRate", 0));

        // Answers the rate, then, once that pane has closed, the message that follows it.
        Thread told = new Thread(() -> {
            try {
                TestSupport.answerNext("fast").join();
                SwingUtilities.invokeAndWait(() -> { });
                TestSupport.answerNext(null).join();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        told.start();
        click(dialog.getContentPane(), "应用TTS变速");
        told.join(3000);
        // The thread ends only after both panes were answered, which shows a second pane did
        // appear.
        assertFalse(told.isAlive(), "the user is told the rate is not a number");
        assertEquals(220, prefs.getInt("ttsRate", 0));
    }

    @Test
    void previewPlaysTheOpenedMediaAndStops() throws Exception {
        // A 5 s 440 Hz tone is long enough to still be playing when the test checks.
        File tone = TestSupport.ffmpeg(dir.resolve("tone.wav").toFile(), "-f", "lavfi", "-i", "sine=frequency=440:duration=5");
        ProjectManager.getInstance().open(tone);
        MediaPlayer player = PlayerManager.getInstance().getMediaPlayer();

        click(dialog.getContentPane(), "开启音频预览");
        assertTrue(TestSupport.waitFor(() -> player.status().isPlaying(), 5000));
        // The player must be playing the file just opened, matched by the end of its MRL.
        assertTrue(player.media().info().mrl().endsWith("tone.wav"));
        click(dialog.getContentPane(), "关闭音频预览");
        assertTrue(TestSupport.waitFor(() -> player.status().state() == State.STOPPED, 5000));
    }
}
