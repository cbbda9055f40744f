/*
 * Exports the frame's converted text, then disposes the frame; when convert rejects the settings,
 * an empty string is exported.
 */
package app.timecode.ui;

import export.FileExporter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportListener implements ActionListener {

	private TimecodeConverterFrame frame;

	ExportListener(TimecodeConverterFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		FileExporter.export(frame.convert(), 0);
		frame.dispose();
	}

}
