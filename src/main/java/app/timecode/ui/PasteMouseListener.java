/*
 * On a click, replaces the whole source area content with the current clipboard text, discarding
 * what was there.
 */
package app.timecode.ui;

import util.ClipboardUtils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PasteMouseListener extends MouseAdapter {

	private TimecodeConverterFrame frame;

	PasteMouseListener(TimecodeConverterFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		frame.sourceArea.setText(ClipboardUtils.getClipboardText());
	}
}
