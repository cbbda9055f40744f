/*
 * On a click, fills in sample 2 with its countdown end-code settings, then clicks preview
 * programmatically to show the result.
 */
package app.timecode.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class Sample2Listener extends MouseAdapter {

	private TimecodeConverterFrame frame;

	Sample2Listener(TimecodeConverterFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		frame.loadSample(2);
		frame.previewButton.doClick();
	}
}
