/*
 * After every caret move, the status label reports the source area selection: its length, its
 * position range, and whether it reads as a timecode, with its parsed value if so. For a
 * single-line selection the positions are zero-based and end-exclusive, like the indices the
 * frame's convert settings take.
 */
package app.timecode.ui;

import timing.TimecodeUtils;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Utilities;

import org.apache.commons.validator.GenericValidator;

final class SourceCaretListener implements CaretListener {

	private TimecodeConverterFrame frame;

	SourceCaretListener(TimecodeConverterFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void caretUpdate(CaretEvent e) {
		String selectedText = frame.sourceArea.getSelectedText();
		if (selectedText != null) {

			int h1, h2;
			// A selection spanning lines gets absolute document offsets, because a column within
			// one row would not describe it.
			if (selectedText.contains("\n")) {
				h1 = frame.sourceArea.getSelectionStart();
				h2 = frame.sourceArea.getSelectionEnd();
			} else {
				try {
					// Offsets from the row start: selecting 00:00:01:28 in the first sample line
					// shows (0-11), the values startTimeBegin and startTimeEnd expect.
					int rowStart = Utilities.getRowStart(frame.sourceArea, frame.sourceArea.getSelectionStart());
					h1 = frame.sourceArea.getSelectionStart() - rowStart;
					h2 = frame.sourceArea.getSelectionEnd() - rowStart;
				} catch (BadLocationException ex) {
					h1 = 0;
					h2 = 0;
					ex.printStackTrace();
				}
			}
			int f = TimecodeUtils.detectFormat(selectedText);
			if (f == 0) {
				frame.statusLabel.setText("选中字符长度：" + selectedText.length() + " (" + h1 + "-" + h2 + ")" + "  |  为时间码：否");
				return;
			}
			float fps = 30; // 帧率无效时默认 30
			if (GenericValidator.isFloat(frame.fpsField.getText())) {
				fps = Float.parseFloat(frame.fpsField.getText());
			}
			long time = TimecodeUtils.parse(selectedText, f, fps);
			frame.statusLabel.setText("选中字符长度：" + selectedText.length() + " (" + h1 + "-" + h2 + ")" + "  |  为时间码：是  |  对应时间值：" + TimecodeUtils.format(time, 500, 0f));
		} else {
			frame.statusLabel.setText("未选择字符");
		}
	}
}
