/*
 * Converts between milliseconds and timecode text. detectFormat classifies trimmed text by its
 * separator and digit count; parse converts only when the text matches the requested format;
 * format writes any code, with unknown ones falling to the readable form.
 */
package timing;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Timecode formats, one code each: 0 not a timecode, 100 SRT "HH:MM:SS,mmm", 200 frames
 * "HH:MM:SS:FF" (needs fps), 300 hundredths "HH:MM:SS.cc", 400 milliseconds "HH:MM:SS.mmm",
 * 500 a readable value (written only).
 */
public final class TimecodeUtils {

    private static final Pattern CODE = Pattern.compile("(\\d{1,2}):(\\d{2}):(\\d{2})([,:.])(\\d{2,3})");

    private TimecodeUtils() {
    }

    public static int detectFormat(String text) {
        Matcher m = CODE.matcher(text.trim());
        if (!m.matches()) return 0;
        char sep = m.group(4).charAt(0);
        int digits = m.group(5).length();
        // '01:02:03,456' gives 100; two digits after a comma, or three after a colon, mean not a
        // timecode.
        if (sep == ',') return digits == 3 ? 100 : 0;
        if (sep == ':') return digits == 2 ? 200 : 0;
        // A dot with 2 digits is hundredths (300), with 3 milliseconds (400).
        return digits == 2 ? 300 : 400;
    }

    /** Milliseconds, or -1 when the text is not in the given format. */
    public static long parse(String text, int format, float fps) {
        if (format == 0 || detectFormat(text) != format) return -1;
        Matcher m = CODE.matcher(text.trim());
        m.matches();
        long ms = (Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3))) * 1000;
        long part = Long.parseLong(m.group(5));
        switch (format) {
            case 200:
                if (fps <= 0) return -1;
                // At 25 fps, '00:00:01:12' gives 1000 + round(12000 / 25) = 1480.
                return ms + Math.round(part * 1000 / fps);
            case 300:
                return ms + part * 10;
            default:
                return ms + part;
        }
    }

    public static String format(long ms, int format, float fps) {
        // 3723456 ms splits into 1 h, 2 min, 3 s and 456 ms: '01:02:03,456' as SRT, '01:02:03.45'
        // as hundredths, truncated.
        long h = ms / 3600000, m = ms / 60000 % 60, s = ms / 1000 % 60, milli = ms % 1000;
        switch (format) {
            case 100:
                return String.format("%02d:%02d:%02d,%03d", h, m, s, milli);
            case 200:
                // Frames are truncated: 480 ms at 25 fps is frame 12.
                return String.format("%02d:%02d:%02d:%02d", h, m, s, (long) (milli * fps / 1000));
            case 300:
                return String.format("%02d:%02d:%02d.%02d", h, m, s, milli / 10);
            case 400:
                return String.format("%02d:%02d:%02d.%03d", h, m, s, milli);
            default:
                // Hours and minutes are left out while zero: 3723456 gives 1小时2分3.456秒, 5000 gives
                // 5.000秒.
                return (h > 0 ? h + "小时" : "") + (h > 0 || m > 0 ? m + "分" : "") + s + "." + String.format("%03d", milli) + "秒";
        }
    }
}
