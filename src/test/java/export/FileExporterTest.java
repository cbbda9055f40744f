/*
 * Checks that export reads SRT text into the shared ResultStore: each numbered block adds one
 * caption, with multi-line text joined by newlines and its timestamps turned into milliseconds.
 */
package export;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.ui.Caption;
import timeline.ResultStore;

class FileExporterTest {

    @Test
    void eachSrtBlockBecomesACaption() {
        // ResultStore is a singleton that other code also fills, so the test checks only the
        // captions added after this count.
        int before = ResultStore.getInstance().getCaptions().size();
        FileExporter.export("1\n00:00:01,500 --> 00:00:02,250\nfirst\nline\n\n2\n00:01:00,000 --> 00:01:03,040\nsecond\n\n", 0);

        List<Caption> added = ResultStore.getInstance().getCaptions().subList(before, before + 2);
        assertEquals(before + 2, ResultStore.getInstance().getCaptions().size());
        assertEquals("first\nline", added.get(0).getText());
        assertEquals(1500, added.get(0).getStart());
        assertEquals(2250, added.get(0).getEnd());
        assertEquals("second", added.get(1).getText());
        // 00:01:03,040 is 60 s + 3 s + 40 ms = 63040.
        assertEquals(60000, added.get(1).getStart());
        assertEquals(63040, added.get(1).getEnd());
    }
}
