/*
 * Writes the conversion result into the preview area and reports completion on the status label;
 * rejected settings give an empty preview.
 */
package app.timecode.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviewListener implements ActionListener {

	private TimecodeConverterFrame frame;

	PreviewListener(TimecodeConverterFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		frame.resultArea.setText(frame.convert());
		frame.statusLabel.setText("预览完成");
	}

}
