/*
 * Runs the tool actions of TestToolsDialog end to end with real ffmpeg and ffprobe, a stub
 * subtitle server started as a separate Java process, and a LAN share between two runs of the same
 * listener. Each test opens media through ProjectManager or adds captions, fires a listener with a
 * null event, then polls for the output file or closes the expected message pane through
 * TestSupport.closePane, matching its text. Captions land in the shared ResultStore, so tests note
 * its size first and read new captions from that index. Dialog answers are queued with
 * TestSupport.answerNext before the action asks.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.prefs.Preferences;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.arctime.main.ProjectManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import testutil.TestSupport;
import timeline.ResultStore;
import util.ClipboardUtils;

class OutsideToolsTest {

    /** A pane left by a failed test would take the next test's answer. */
    @AfterEach
    void closeLeftPanes() throws Exception {
        // closePane with empty text is given 500 ms per pane; looping until it returns null closes
        // every pane still open.
        while (TestSupport.closePane("", 500) != null) {
        }
    }

    @Test
    void movExportWritesAFileFfprobeReads() throws Exception {
        // ffmpeg makes a 1 s, 160x120, 10 fps test pattern with a sine track, so the export has
        // both a video and an audio stream.
        ProjectManager.getInstance().open(TestSupport.ffmpeg(work("clip.mp4"), "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=10:duration=1", "-f", "lavfi", "-i", "sine=duration=1", "-shortest", "-pix_fmt", "yuv420p"));
        File out = new File(ClipboardUtils.getWorkFile("tools", "clip.mp4.mov"));
        // Removing an earlier output makes the wait below succeed only on a file written by this
        // run.
        out.delete();
        new MovExportListener(new TestToolsDialog()).actionPerformed(null);
        // The export runs in the background, so ffprobe is polled until it lists the h264 stream;
        // probe returns an empty string while the file is missing or unreadable.
        assertTrue(TestSupport.waitFor(() -> probe(out).contains("h264"), 60000));
        assertTrue(probe(out).contains("aac"));
        TestSupport.closePane("文件已保存", 3000);
    }

    @Test
    void ocrMakesOneCaptionPerRunOfTextAndTellsFailures() throws Exception {
        // Audio only: ffmpeg gets no frames, and the user is told.
        ProjectManager.getInstance().open(TestSupport.ffmpeg(work("tone.wav"), "-f", "lavfi", "-i", "sine=duration=1"));
        new OcrSubtitleListener(new TestToolsDialog()).actionPerformed(null);
        // With no video frames the listener must report a failure whose text names ffmpeg.
        assertTrue(TestSupport.closePane("失败", 30000).contains("ffmpeg"));
        // A blank first second, then two seconds of one word.
        ProjectManager.getInstance().open(TestSupport.ffmpeg(work("word.mp4"), "-f", "lavfi", "-i",
                "color=c=white:s=320x120:d=3,drawtext=text=HELLO:fontsize=48:x=40:y=30:enable='gte(t,1)'", "-pix_fmt", "yuv420p"));
        int before = captions().size();
        new OcrSubtitleListener(new TestToolsDialog()).actionPerformed(null);
        assertNotNull(TestSupport.closePane("添加了 1 条", 60000));
        Caption c = captions().get(before);
        assertEquals("HELLO", c.getText());
        assertEquals(1000, c.getStart());
        assertEquals(3000, c.getEnd());
    }

    @Test
    void ttsMergePlacesEachSpokenCaptionAtItsStart() throws Exception {
        long base = 1000;
        // Starts the new captions at least 5 s after every existing caption's end, with 1000 ms as
        // the floor, so they do not overlap earlier tests' captions.
        for (Caption c : captions()) base = Math.max(base, c.getEnd() + 5000);
        add("hello", base, base + 1000);
        add("world", base + 2000, base + 3000);
        File out = new File(ClipboardUtils.getWorkFile("tools", "tts.wav"));
        out.delete();
        new TtsMergeListener(new TestToolsDialog()).actionPerformed(null);
        assertTrue(TestSupport.waitFor(() -> {
            try (AudioInputStream in = AudioSystem.getAudioInputStream(out)) {
                // Waits until the file holds its 44-byte header plus two bytes per frame, i.e. the
                // 16-bit mono data has been fully written.
                return out.length() >= 44 + in.getFrameLength() * 2;
            } catch (Exception e) {
                return false;
            }
        }, 60000));
        byte[] pcm = AudioSystem.getAudioInputStream(out).readAllBytes();
        // Byte offset of base at 22050 Hz and two bytes a frame, e.g. base 1000 ms gives 22050
        // frames, byte 44100.
        int at = (int) (base * 22050 / 1000) * 2;
        assertTrue(loud(pcm, at, at + 22050));
        // 33075 and 44100 frames are 1.5 s and 2 s after base: the gap after the first 1 s caption
        // must be quiet, while the second caption, starting 2 s after base, must be loud between 2
        // s and 2.5 s.
        assertFalse(loud(pcm, at + 2 * 33075, at + 2 * 44100));
        assertTrue(loud(pcm, at + 2 * 44100, at + 2 * 55125));
        TestSupport.closePane("文件已保存", 3000);
    }

    @Test
    void youTubeSubtitlesComeThroughTheStandIn() throws Exception {
        Path dir = Files.createDirectories(work("tt").toPath());
        // The listener must turn start 1.5 and dur 2 into 1500..3500 ms, start 4 and dur 1.25 into
        // an end of 5250 ms, and decode the &amp; entity.
        Files.writeString(dir.resolve("vid-1.xml"), "<transcript><text start=\"1.5\" dur=\"2\">Hello &amp; bye</text>"
                + "<text start=\"4\" dur=\"1.25\">第二句</text></transcript>");
        // Starts the stub with the running JVM's own command on port 0; its first output line is
        // expected to show the port it took.
        Process stub = new ProcessBuilder(ProcessHandle.current().info().command().orElse("java"), "stubs/TimedTextServer.java", "0",
                dir.toString()).redirectErrorStream(true).start();
        Preferences prefs = Preferences.userNodeForPackage(TestToolsDialog.class);
        try {
            String line = new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
            Matcher m = Pattern.compile("127.0.0.1:(\\d+)").matcher(String.valueOf(line));
            assertTrue(m.find(), line);
            // The apiDomain preference points the listener at the stub; it is removed in the
            // finally block so later runs use their default.
            prefs.put("apiDomain", "http://127.0.0.1:" + m.group(1));
            int before = captions().size();
            TestSupport.answerNext("vid-1");
            new YouTubeSubtitleListener(new TestToolsDialog()).actionPerformed(null);
            assertNotNull(TestSupport.closePane("已添加 2", 30000));
            List<Caption> got = captions().subList(before, before + 2);
            assertEquals("Hello & bye", got.get(0).getText());
            assertEquals(1500, got.get(0).getStart());
            assertEquals(3500, got.get(0).getEnd());
            assertEquals("第二句", got.get(1).getText());
            assertEquals(5250, got.get(1).getEnd());
            // An id without subtitles is told to the user.
            TestSupport.answerNext("vid-2");
            new YouTubeSubtitleListener(new TestToolsDialog()).actionPerformed(null);
            // No file exists for vid-2, so the stub answer is expected to surface as a message
            // mentioning 404.
            assertNotNull(TestSupport.closePane("404", 30000));
        } finally {
            stub.destroy();
            prefs.remove("apiDomain");
        }
    }

    @Test
    void lanShareAndImportBetweenTwoEnds() throws Exception {
        add("lan one", 7000, 8250);
        // The first run, answered with host and port 0, starts sharing on a free port.
        TestSupport.answerNext("127.0.0.1:0");
        new LanCollabListener(new TestToolsDialog()).actionPerformed(null);
        assertNotNull(TestSupport.closePane("正在共享", 30000));
        try {
            int before = captions().size();
            // The second run, answered with the server's URL, imports from that share into the
            // same store.
            TestSupport.answerNext("http://127.0.0.1:" + LanCollabListener.server.getAddress().getPort());
            new LanCollabListener(new TestToolsDialog()).actionPerformed(null);
            assertNotNull(TestSupport.closePane("已导入 " + before, 30000));
            // The import is expected to bring back all before captions after the existing ones, so
            // index 2 * before - 1 is expected to hold the copy of the caption added above.
            Caption c = captions().get(2 * before - 1);
            assertEquals("lan one", c.getText());
            assertEquals(7000, c.getStart());
            assertEquals(8250, c.getEnd());
        } finally {
            // The static server is stopped so its port is freed for later tests.
            LanCollabListener.server.stop(0);
        }
    }

    private static File work(String name) {
        return new File(ClipboardUtils.getWorkFile("tools9-test", name));
    }

    private static List<Caption> captions() {
        return ResultStore.getInstance().getCaptions();
    }

    private static void add(String text, long start, long end) {
        Caption c = new Caption(text);
        c.setStart(start);
        c.setEnd(end);
        ResultStore.getInstance().addCaption(c, 0, true);
    }

    private static String probe(File f) {
        try {
            return new String(ProjectManager.exec("ffprobe", "-v", "error", "-show_entries", "stream=codec_name", f.getPath()));
        } catch (IOException e) {
            return "";
        }
    }

    /** Whether any 16-bit sample between the byte offsets is loud. */
    private static boolean loud(byte[] pcm, int from, int to) {
        // The bound i + 1 below the smaller of to and the array length keeps both bytes of each
        // sample inside the array.
        for (int i = from; i + 1 < Math.min(to, pcm.length); i += 2) {
            // Little-endian 16-bit: the masked low byte joins the high byte, whose shift keeps its
            // sign; 1000 out of 32767 counts as loud.
            if (Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8))) > 1000) return true;
        }
        return false;
    }
}
