/*
 * Checks TimecodeConverterFrame's conversion of its sample lists into SRT text, and its import
 * into the shared ResultStore. A new frame's source area already holds the first sample, since
 * convert() is called without loading one; loadSample(2) swaps in the second. Lines that carry no
 * usable timecode must not change the output.
 */
package app.timecode.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

import app.ui.Caption;
import timeline.ResultStore;

class TimecodeConverterFrameTest {

	@Test
	void convertsBothSamples() {
		TimecodeConverterFrame f = new TimecodeConverterFrame();
		// Each cue ends where the next starts; the last cue here runs for 5 s.
		String first = "1\n00:00:02,120 --> 00:00:02,600\naa\n\n"
				+ "2\n00:00:02,600 --> 00:00:03,640\nbb\n\n"
				+ "3\n00:00:03,640 --> 00:00:04,320\ncc\n\n"
				+ "4\n00:00:04,320 --> 00:00:05,040\ndd\n\n"
				+ "5\n00:00:05,040 --> 00:00:10,040\nee\n\n";
		assertEquals(first, f.convert());
		// a line shorter than the code positions is skipped
		f.sourceArea.setText("# list\n" + f.sourceArea.getText());
		assertEquals(first, f.convert());
		f.loadSample(2);
		String second = "1\n00:00:01,010 --> 00:00:02,240\naaa\n\n"
				+ "2\n00:00:02,240 --> 00:00:03,200\nbbb\n\n"
				+ "3\n00:00:03,200 --> 00:00:04,230\nccc\n\n"
				+ "4\n00:00:04,230 --> 00:00:05,240\nddd\n\n"
				+ "5\n00:00:05,240 --> 00:00:06,180\neee\n\n";
		assertEquals(second, f.convert());
		// A trailing line with text but no timecode is ignored as well.
		f.sourceArea.setText(f.sourceArea.getText() + "\nfff");
		assertEquals(second, f.convert());
		f.dispose();
	}

	@Test
	void importAddsTheCaptionsAndCloses() {
		TimecodeConverterFrame f = new TimecodeConverterFrame();
		// ResultStore is a shared singleton, so the count is taken first and the new captions are
		// read from that offset.
		int n = ResultStore.getInstance().getCaptions().size();
		button(f.getContentPane(), "导入到时间轴").doClick();
		List<Caption> captions = ResultStore.getInstance().getCaptions();
		assertEquals(n + 5, captions.size());
		assertEquals("aa", captions.get(n).getText());
		assertEquals(2120, captions.get(n).getStart());
		assertEquals(2600, captions.get(n).getEnd());
		assertEquals(10040, captions.get(n + 4).getEnd());
		// A frame that is no longer displayable has been disposed, which is how the test sees that
		// the frame closed.
		assertFalse(f.isDisplayable());
	}

	private static JButton button(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof JButton && text.equals(((JButton) k).getText())) return (JButton) k;
			// Searches nested containers depth first for the button with that text.
			if (k instanceof Container && button((Container) k, text) != null) return button((Container) k, text);
		}
		return null;
	}
}
