/*
 * On a click, opens a text editor dialog on the frame's source area, then requests keyboard focus
 * back on that area.
 */
package app.timecode.ui;

import app.ui.TextEditorDialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class EditorOpenListener extends MouseAdapter {

	private TimecodeConverterFrame frame;

	EditorOpenListener(TimecodeConverterFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		new TextEditorDialog(frame.sourceArea).setVisible(true);
		frame.sourceArea.requestFocusInWindow();
	}
}
