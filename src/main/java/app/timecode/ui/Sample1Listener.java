/*
 * On a click, fills in sample 1 text and settings, then clicks preview programmatically so the
 * result appears at once.
 */
package app.timecode.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class Sample1Listener extends MouseAdapter {

	private TimecodeConverterFrame frame;

	Sample1Listener(TimecodeConverterFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		frame.loadSample(1);
		frame.previewButton.doClick();
	}
}
