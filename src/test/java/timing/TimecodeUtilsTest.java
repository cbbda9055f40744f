/*
 * Round-trips each timecode format: detectFormat names the format, parse gives milliseconds at 25
 * fps and format writes the same string back.
 */
package timing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TimecodeUtilsTest {

    @Test
    void readsAndWritesEachDetectedFormat() {
        String[] codes = {"01:02:03,456", "00:00:01:12", "00:01:02.50", "00:00:03.250"};
        int[] formats = {100, 200, 300, 400};
        // 01:02:03,456 is 3600000+120000+3000+456; 00:00:01:12 is 1 s plus 12 frames of 40 ms; .50
        // is read as 500 ms.
        long[] ms = {3723456, 1480, 62500, 3250};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(formats[i], TimecodeUtils.detectFormat(codes[i]));
            assertEquals(ms[i], TimecodeUtils.parse(codes[i], formats[i], 25));
            assertEquals(codes[i], TimecodeUtils.format(ms[i], formats[i], 25));
        }
        // Unrecognised text gives format 0, and parse returns -1, also for a string in a format
        // other than the one asked for.
        assertEquals(0, TimecodeUtils.detectFormat("aa 01:02"));
        assertEquals(-1, TimecodeUtils.parse("aa 01:02", 100, 25));
        assertEquals(-1, TimecodeUtils.parse("00:00:01.01", 100, 25));
    }
}
