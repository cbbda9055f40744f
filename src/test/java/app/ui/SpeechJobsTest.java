/*
 * Builds a private app home, symlinking the en-us acoustic model and dictionary from the working
 * directory's resources and writing a bigram ARPA language model from the three sentences.
 * espeak-ng speaks the sentences into one WAV, which is opened once for all tests; its project id
 * names the work files the tests read back. The tests then run alignment, recognition, MFCC
 * extraction and the Ogg export, each waiting on captions, status text, a message pane or a file.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;


import model.StatusModel;
import org.arctime.main.ProjectManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import player.AudioHolder;
import tasks.ActionThread;
import testutil.TestSupport;
import timeline.ResultStore;
import util.Action;
import util.ClipboardUtils;

/** Alignment, recognition, MFCC and the Ogg export on a three-line espeak-ng recording. */
class SpeechJobsTest {

    /**
     * The same sentences are spoken, aligned against and used to build the language model's
     * vocabulary.
     */
    static final String[] LINES = { "The cat sat on the mat.", "A dog ran in the park.", "We like green apples." };
    @TempDir
    static Path dir;
    static String id;

    @BeforeAll
    static void open() throws Exception {
        // a home of our own: linked models, a bigram LM of the lines
        Path en = Files.createDirectories(dir.resolve("resources/v/en-us"));
        for (String m : new String[] { "en-us", "cmudict-en-us.dict" })
            Files.createSymbolicLink(en.resolve(m), Path.of("resources/v/en-us", m).toAbsolutePath());
        // Insertion-ordered sets drop repeats such as "the", <s> and </s> while keeping first-seen
        // order.
        Set<String> uni = new LinkedHashSet<>(), bi = new LinkedHashSet<>();
        for (String l : LINES) {
            String[] w = ("<s> " + l.toLowerCase().replace(".", "") + " </s>").split(" ");
            uni.addAll(List.of(w));
            // Every adjacent word pair, sentence marks included, gets log probability -0.3.
            for (int i = 1; i < w.length; i++) bi.add("-0.3 " + w[i - 1] + " " + w[i]);
        }
        // ARPA layout: counts in the data header, then each unigram with log probability -1 and
        // backoff -0.5, then the bigrams.
        Files.writeString(en.resolve("cmusphinx-5.0-en-us.lm"), "\\data\\\nngram 1=" + uni.size() + "\nngram 2="
                + bi.size() + "\n\n\\1-grams:\n-1 " + String.join(" -0.5\n-1 ", uni) + " -0.5\n\n\\2-grams:\n"
                + String.join("\n", bi) + "\n\n\\end\\\n");
        // Set before opening the recording, so the application looks for its models under this
        // home.
        System.setProperty("app.home", dir.toString());
        Path wav = dir.resolve("s.wav");
        ProjectManager.exec("espeak-ng", "-v", "en-us", "-w", wav.toString(), String.join(" ", LINES));
        id = ProjectManager.getInstance().open(wav.toFile()).getId();
    }

    @Test
    void alignsOneCaptionPerLine() throws Exception {
        // a leading blank line and an indented line still give one caption a line
        TabPanel.getInstance().firstPanel.contentArea.setText("\n" + String.join("\n  ", LINES) + "\n");
        int n = ResultStore.getInstance().getCaptions().size();
        new AlignerStartListener(new TestToolsDialog()).actionPerformed(null);
        assertTrue(TestSupport.waitFor(() -> ResultStore.getInstance().getCaptions().size() >= n + 3, 90000));
        List<Caption> c = ResultStore.getInstance().getCaptions().subList(n, n + 3);
        long t = 0;
        for (int i = 0; i < 3; i++) {
            assertEquals(LINES[i], c.get(i).getText());
            // Captions must follow in order, not overlap, and each have a positive length.
            assertTrue(c.get(i).getStart() >= t && c.get(i).getEnd() > c.get(i).getStart());
            t = c.get(i).getEnd();
        }
        // a 44-byte header: the data chunk starts at byte 36
        byte[] wav = Files.readAllBytes(Path.of(ClipboardUtils.getWorkFile("asr", id + "-16000.wav")));
        // "data" sits at byte 36 only when nothing lies between the fmt chunk and the data chunk.
        assertEquals("data", new String(wav, 36, 4));
    }

    @Test
    void recognisesTheModelsWords() {
        int n = ResultStore.getInstance().getCaptions().size();
        // Cleared so the wait below sees the end status set by this run and not an earlier one.
        StatusModel.getInstance().setStatus("");
        // Answers the language prompt.
        TestSupport.answerNext("en");
        new TranscribeListener(new TestToolsDialog()).actionPerformed(null);
        assertTrue(TestSupport.waitFor(() -> "识别结束".equals(StatusModel.getInstance().getStatus()), 90000));
        List<Caption> c = ResultStore.getInstance().getCaptions();
        String text = c.subList(n, c.size()).stream().map(Caption::getText).collect(Collectors.joining(" "));
        // Only the key words are required, as recognition need not match the sentences word for
        // word.
        assertTrue(text.contains("mat") && text.contains("park") && text.contains("apples"), text);
    }

    @Test
    void writesOneMfccFramePer10ms() throws Exception {
        new MfccExtractListener(new TestToolsDialog()).actionPerformed(null);
        TestSupport.closePane("文件已保存", 10000);
        List<String> rows = Files.readAllLines(Path.of(ClipboardUtils.getWorkFile("mfcc", id + ".mfcc.txt")));
        // 10 ms at 16000 Hz is 160 samples, e.g. 48000 samples would give about 300 rows; the test
        // allows a difference under 5.
        assertTrue(Math.abs(rows.size() - AudioHolder.wave.getSamples().length / 160) < 5, "" + rows.size());
        // Each row holds 13 coefficients.
        assertEquals(13, rows.get(0).split(" ").length);
    }

    @Test
    void exportsTheMainAudioAsOggFirst() throws Exception {
        Path ogg = Path.of(ClipboardUtils.getWorkFile("asr", id + ".ogg"));
        Files.deleteIfExists(ogg);
        new AsrOggExportListener(new TestToolsDialog()).actionPerformed(null);
        TestSupport.closePane("文件已保存", 10000);
        // Every Ogg page, the first included, starts with the capture pattern OggS.
        assertEquals("OggS", new String(Files.readAllBytes(ogg), 0, 4));
        // skipaf: runs at once; ffmpeg failing: told, the action does not run
        int[] runs = new int[1];
        Action probe = new Action() {
            public void run() {
                runs[0]++;
            }
        };
        probe.setParams(new JsonObject());
        // afile names a path that does not exist.
        probe.getParams().addProperty("afile", dir + "/none/a.ogg");
        for (boolean skip : new boolean[] { true, false }) {
            probe.getParams().addProperty("skipaf", skip);
            // Without skipaf the thread is expected to make afile with ffmpeg first, which fails
            // here; the null answer dismisses the failure message and the count must stay at 1.
            if (!skip)
                TestSupport.answerNext(null);
            ActionThread t = new ActionThread(probe);
            t.start();
            // The timed join keeps a stuck thread from hanging the test.
            t.join(30000);
            assertEquals(1, runs[0]);
        }
    }
}
