/*
 * Builds a window that turns pasted lines into numbered subtitle blocks by cutting each line at
 * fixed zero-based character positions: one range for the start timecode, an optional range for
 * the end timecode, and a span for the text. The listener classes read and write the
 * package-visible fields directly. Preview and import both call convert, which re-reads every
 * field on each call and keeps nothing between calls. Preview shows the result on the right;
 * import exports it and closes the window. The sample links fill in text and positions together,
 * then trigger preview.
 */
package app.timecode.ui;

import util.ClipboardUtils;

import widget.IconToggleButton;

import timing.TimecodeUtils;

import strings.UiStrings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.validator.GenericValidator;

/**
 * 通用导入工具窗口，按字符位置从每行文本中提取时间码和正文，转换后导入到时间轴
 */
public final class TimecodeConverterFrame extends JFrame {

	/**
	 * Zero-based start index of the start timecode in each line; startTimeEnd is exclusive, as in
	 * String.substring.
	 */
	private JTextField startTimeBegin;
	private JTextField startTimeEnd;
	/**
	 * resultArea, sourceArea, statusLabel, previewButton and fpsField are package-visible because
	 * the listener classes read or write them directly.
	 */
	JTextArea resultArea;
	JTextArea sourceArea;
	/**
	 * Index where each line's text starts; textTrimEnd counts characters cut from the line's end.
	 */
	private JTextField textStartIndex;
	/**
	 * End-timecode range; with countdownBox selected, both values count back from the line end
	 * instead of from its start.
	 */
	private JTextField endTimeBegin;
	private JTextField endTimeEnd;
	private JTextField textTrimEnd;
	private JCheckBox countdownBox;
	private JCheckBox endCodeBox;
	JLabel statusLabel;
	JButton previewButton;
	JTextField fpsField;

	public TimecodeConverterFrame() {

		this.setResizable(false);
		this.setTitle("通用导入工具");
		this.setBounds(100, 100, 950, 670);
		// Closing releases only this window, not the whole application.
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		JPanel contentPane = new JPanel(new BorderLayout(5, 5));
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		this.setContentPane(contentPane);

		// ======================= 右边区域 =======================
		JPanel rightPanel = new JPanel();
		this.getContentPane().add(rightPanel, BorderLayout.CENTER);
		rightPanel.setLayout(new BorderLayout(5, 5));

		JPanel panelUp = new JPanel();
		// The options panel keeps a fixed 240 height; the preview in CENTER below takes the
		// remaining height.
		panelUp.setPreferredSize(new Dimension(100, 240));
		panelUp.setBorder(new TitledBorder(null, "时间码解析选项", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		rightPanel.add(panelUp, BorderLayout.NORTH);

		final GridBagLayout gbl_panel_3 = new GridBagLayout();
		// Columns and rows used are 0 to 7 and 0 to 5; the only nonzero weights sit on a ninth
		// column and seventh row holding no component, so those absorb spare space.
		gbl_panel_3.columnWidths = new int[]{0, 0, 0, 34, 50, 10, 50, 0, 0};
		gbl_panel_3.rowHeights = new int[]{16, 0, 0, 0, 0, 0, 0};
		gbl_panel_3.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_3.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panelUp.setLayout(gbl_panel_3);

		// Always selected and disabled: every line must carry a start timecode, and convert never
		// reads this box.
		JCheckBox startCodeBox = new JCheckBox("每行包含开始时间码");
		startCodeBox.setEnabled(false);
		startCodeBox.setSelected(true);
		GridBagConstraints gbc_chckbxNewCheckBox = new GridBagConstraints();
		gbc_chckbxNewCheckBox.anchor = GridBagConstraints.EAST;
		gbc_chckbxNewCheckBox.insets = new Insets(0, 0, 5, 5);
		gbc_chckbxNewCheckBox.gridx = 0;
		gbc_chckbxNewCheckBox.gridy = 0;
		panelUp.add(startCodeBox, gbc_chckbxNewCheckBox);

		JLabel lblNewLabel_6 = new JLabel("第");
		GridBagConstraints gbc_lblNewLabel_6 = new GridBagConstraints();
		gbc_lblNewLabel_6.anchor = GridBagConstraints.EAST;
		gbc_lblNewLabel_6.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_6.gridx = 3;
		gbc_lblNewLabel_6.gridy = 0;
		panelUp.add(lblNewLabel_6, gbc_lblNewLabel_6);

		// These defaults equal sample 1's settings, which loadSample(1) writes again at the end of
		// the constructor.
		startTimeBegin = new JTextField();
		startTimeBegin.setText("0");
		GridBagConstraints gbc_textField_3 = new GridBagConstraints();
		gbc_textField_3.insets = new Insets(0, 0, 5, 5);
		gbc_textField_3.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_3.gridx = 4;
		gbc_textField_3.gridy = 0;
		panelUp.add(startTimeBegin, gbc_textField_3);
		startTimeBegin.setColumns(3);

		JLabel lblNewLabel_7 = new JLabel("到");
		GridBagConstraints gbc_lblNewLabel_7 = new GridBagConstraints();
		gbc_lblNewLabel_7.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblNewLabel_7.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_7.gridx = 5;
		gbc_lblNewLabel_7.gridy = 0;
		panelUp.add(lblNewLabel_7, gbc_lblNewLabel_7);

		startTimeEnd = new JTextField();
		startTimeEnd.setText("11");
		GridBagConstraints gbc_textField_2 = new GridBagConstraints();
		gbc_textField_2.insets = new Insets(0, 0, 5, 5);
		gbc_textField_2.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_2.gridx = 6;
		gbc_textField_2.gridy = 0;
		panelUp.add(startTimeEnd, gbc_textField_2);
		startTimeEnd.setColumns(3);

		JLabel lblNewLabel_5 = new JLabel("个字符为时间码");
		GridBagConstraints gbc_lblNewLabel_5 = new GridBagConstraints();
		gbc_lblNewLabel_5.insets = new Insets(0, 0, 5, 0);
		gbc_lblNewLabel_5.gridx = 7;
		gbc_lblNewLabel_5.gridy = 0;
		panelUp.add(lblNewLabel_5, gbc_lblNewLabel_5);

		endCodeBox = new JCheckBox("每行包含结束时间码");
		GridBagConstraints gbc_chckbxNewCheckBox_1 = new GridBagConstraints();
		gbc_chckbxNewCheckBox_1.anchor = GridBagConstraints.EAST;
		gbc_chckbxNewCheckBox_1.insets = new Insets(0, 0, 5, 5);
		gbc_chckbxNewCheckBox_1.gridx = 0;
		gbc_chckbxNewCheckBox_1.gridy = 1;
		panelUp.add(endCodeBox, gbc_chckbxNewCheckBox_1);

		// When selected, the end-timecode indices are distances back from the end of the line; see
		// convert.
		countdownBox = new JCheckBox("倒数");
		GridBagConstraints gbc_chckbxNewCheckBox_2 = new GridBagConstraints();
		gbc_chckbxNewCheckBox_2.insets = new Insets(0, 0, 5, 5);
		gbc_chckbxNewCheckBox_2.gridx = 2;
		gbc_chckbxNewCheckBox_2.gridy = 1;
		panelUp.add(countdownBox, gbc_chckbxNewCheckBox_2);

		JLabel lblNewLabel_8 = new JLabel("第");
		GridBagConstraints gbc_lblNewLabel_8 = new GridBagConstraints();
		gbc_lblNewLabel_8.anchor = GridBagConstraints.EAST;
		gbc_lblNewLabel_8.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_8.gridx = 3;
		gbc_lblNewLabel_8.gridy = 1;
		panelUp.add(lblNewLabel_8, gbc_lblNewLabel_8);

		endTimeBegin = new JTextField();
		endTimeBegin.setText("0");
		GridBagConstraints gbc_textField_4 = new GridBagConstraints();
		gbc_textField_4.insets = new Insets(0, 0, 5, 5);
		gbc_textField_4.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_4.gridx = 4;
		gbc_textField_4.gridy = 1;
		panelUp.add(endTimeBegin, gbc_textField_4);
		endTimeBegin.setColumns(10);

		JLabel lblNewLabel_9 = new JLabel("到");
		GridBagConstraints gbc_lblNewLabel_9 = new GridBagConstraints();
		gbc_lblNewLabel_9.anchor = GridBagConstraints.EAST;
		gbc_lblNewLabel_9.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_9.gridx = 5;
		gbc_lblNewLabel_9.gridy = 1;
		panelUp.add(lblNewLabel_9, gbc_lblNewLabel_9);

		endTimeEnd = new JTextField();
		endTimeEnd.setText("8");
		GridBagConstraints gbc_textField_5 = new GridBagConstraints();
		gbc_textField_5.insets = new Insets(0, 0, 5, 5);
		gbc_textField_5.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_5.gridx = 6;
		gbc_textField_5.gridy = 1;
		panelUp.add(endTimeEnd, gbc_textField_5);
		endTimeEnd.setColumns(10);

		JLabel lblNewLabel_10 = new JLabel("个字符为时间码");
		GridBagConstraints gbc_lblNewLabel_10 = new GridBagConstraints();
		gbc_lblNewLabel_10.insets = new Insets(0, 0, 5, 0);
		gbc_lblNewLabel_10.gridx = 7;
		gbc_lblNewLabel_10.gridy = 1;
		panelUp.add(lblNewLabel_10, gbc_lblNewLabel_10);

		JLabel lblNewLabel_3 = new JLabel("时间码帧速率 ");
		GridBagConstraints gbc_lblNewLabel_3 = new GridBagConstraints();
		gbc_lblNewLabel_3.anchor = GridBagConstraints.EAST;
		gbc_lblNewLabel_3.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_3.gridx = 0;
		gbc_lblNewLabel_3.gridy = 2;
		panelUp.add(lblNewLabel_3, gbc_lblNewLabel_3);

		// Rate passed to TimecodeUtils.parse; convert and the caret listener both fall back to 30
		// when this text is not a float.
		fpsField = new JTextField();
		fpsField.setText("25");
		GridBagConstraints gbc_fpsField = new GridBagConstraints();
		gbc_fpsField.insets = new Insets(0, 0, 5, 5);
		gbc_fpsField.fill = GridBagConstraints.HORIZONTAL;
		gbc_fpsField.gridx = 4;
		gbc_fpsField.gridy = 2;
		panelUp.add(fpsField, gbc_fpsField);
		fpsField.setColumns(10);

		JLabel lblNewLabel_1 = new JLabel("fps");
		lblNewLabel_1.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gbc_lblNewLabel_1 = new GridBagConstraints();
		gbc_lblNewLabel_1.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel_1.gridwidth = 2;
		gbc_lblNewLabel_1.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_1.gridx = 5;
		gbc_lblNewLabel_1.gridy = 2;
		panelUp.add(lblNewLabel_1, gbc_lblNewLabel_1);

		JLabel lblNewLabel_2 = new JLabel("对白内容 ");
		GridBagConstraints gbc_lblNewLabel_2 = new GridBagConstraints();
		gbc_lblNewLabel_2.anchor = GridBagConstraints.EAST;
		gbc_lblNewLabel_2.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_2.gridx = 0;
		gbc_lblNewLabel_2.gridy = 3;
		panelUp.add(lblNewLabel_2, gbc_lblNewLabel_2);

		JLabel lblNewLabel_4 = new JLabel("从第");
		GridBagConstraints gbc_lblNewLabel_4 = new GridBagConstraints();
		gbc_lblNewLabel_4.gridwidth = 2;
		gbc_lblNewLabel_4.anchor = GridBagConstraints.EAST;
		gbc_lblNewLabel_4.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_4.gridx = 2;
		gbc_lblNewLabel_4.gridy = 3;
		panelUp.add(lblNewLabel_4, gbc_lblNewLabel_4);

		// The default 12 skips the 11-character timecode and the space after it in sample 1.
		textStartIndex = new JTextField();
		textStartIndex.setText("12");
		GridBagConstraints gbc_textField = new GridBagConstraints();
		gbc_textField.insets = new Insets(0, 0, 5, 5);
		gbc_textField.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField.gridx = 4;
		gbc_textField.gridy = 3;
		panelUp.add(textStartIndex, gbc_textField);
		textStartIndex.setColumns(3);

		JLabel lblNewLabel = new JLabel("个字符开始为正文");
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.insets = new Insets(0, 0, 5, 0);
		gbc_lblNewLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblNewLabel.gridwidth = 3;
		gbc_lblNewLabel.gridx = 5;
		gbc_lblNewLabel.gridy = 3;
		panelUp.add(lblNewLabel, gbc_lblNewLabel);

		JLabel lblNewLabel_11 = new JLabel("至倒数第");
		GridBagConstraints gbc_lblNewLabel_11 = new GridBagConstraints();
		gbc_lblNewLabel_11.anchor = GridBagConstraints.EAST;
		gbc_lblNewLabel_11.gridwidth = 2;
		gbc_lblNewLabel_11.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_11.gridx = 2;
		gbc_lblNewLabel_11.gridy = 4;
		panelUp.add(lblNewLabel_11, gbc_lblNewLabel_11);

		textTrimEnd = new JTextField();
		textTrimEnd.setText("0");
		GridBagConstraints gbc_textField_1 = new GridBagConstraints();
		gbc_textField_1.insets = new Insets(0, 0, 5, 5);
		gbc_textField_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_1.gridx = 4;
		gbc_textField_1.gridy = 4;
		panelUp.add(textTrimEnd, gbc_textField_1);
		textTrimEnd.setColumns(10);

		JLabel lblNewLabel_12 = new JLabel("个字符");
		GridBagConstraints gbc_lblNewLabel_12 = new GridBagConstraints();
		gbc_lblNewLabel_12.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblNewLabel_12.gridwidth = 2;
		gbc_lblNewLabel_12.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_12.gridx = 5;
		gbc_lblNewLabel_12.gridy = 4;
		panelUp.add(lblNewLabel_12, gbc_lblNewLabel_12);

		previewButton = new JButton("预览转换");
		// Not focusable, so clicking it leaves keyboard focus and the selection with the source
		// area.
		previewButton.setFocusable(false);
		previewButton.addActionListener(new PreviewListener(this));
		GridBagConstraints gbc_btnNewButton = new GridBagConstraints();
		gbc_btnNewButton.gridwidth = 6;
		gbc_btnNewButton.insets = new Insets(0, 0, 0, 5);
		gbc_btnNewButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnNewButton.gridx = 1;
		gbc_btnNewButton.gridy = 5;
		panelUp.add(previewButton, gbc_btnNewButton);

		JScrollPane scrollPane_1 = new JScrollPane();
		scrollPane_1.setBorder(new TitledBorder(null, "结果预览", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scrollPane_1.setPreferredSize(new Dimension(100, 400));
		rightPanel.add(scrollPane_1, BorderLayout.CENTER);

		resultArea = new JTextArea();
		scrollPane_1.setViewportView(resultArea);

		JPanel panelDown = new JPanel();
		this.getContentPane().add(panelDown, BorderLayout.SOUTH);
		panelDown.setLayout(new BorderLayout(0, 0));

		statusLabel = new JLabel("准备就绪");
		panelDown.add(statusLabel, BorderLayout.CENTER);

		JButton importButton = new JButton("导入到时间轴");
		importButton.addActionListener(new ExportListener(this));
		panelDown.add(importButton, BorderLayout.EAST);

		// ======================= 左边区域 =======================
		JPanel sourcePanel = new JPanel();
		// WEST keeps the source panel at its preferred 350 width; the options and preview panel in
		// CENTER take the rest of the 950-wide window.
		contentPane.add(sourcePanel, BorderLayout.WEST);
		sourcePanel.setLayout(new BorderLayout(0, 0));

		JScrollPane scrollPane = new JScrollPane();
		sourcePanel.add(scrollPane);
		scrollPane.setBorder(new TitledBorder(null, "源数据粘贴", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scrollPane.setPreferredSize(new Dimension(350, 500));

		sourceArea = new JTextArea();
		sourceArea.setDragEnabled(false);
		// Each caret move or selection change refreshes the status label with the selection's
		// positions and timecode check.
		sourceArea.addCaretListener(new SourceCaretListener(this));
		scrollPane.setViewportView(sourceArea);

		JPanel buttonPanel = new JPanel();
		sourcePanel.add(buttonPanel, BorderLayout.SOUTH);

		// The icon buttons use mouse listeners, so they react in mouseClicked, after a press and
		// release on the button, not through an action event.
		IconToggleButton pasteButton = new IconToggleButton("\uf0ea", true);
		pasteButton.setToolTipText(UiStrings.pasteTooltip);
		pasteButton.setPreferredSize(new Dimension(35, 24));
		pasteButton.setBorderShown(false);
		pasteButton.setOpaque(false);
		pasteButton.addMouseListener(new PasteMouseListener(this));
		buttonPanel.add(pasteButton);

		IconToggleButton editButton = new IconToggleButton("\uf040", true);
		editButton.setToolTipText(UiStrings.editTooltip);
		editButton.setPreferredSize(new Dimension(35, 24));
		editButton.setBorderShown(false);
		editButton.setOpaque(false);
		editButton.addMouseListener(new EditorOpenListener(this));
		buttonPanel.add(editButton);

		buttonPanel.add(Box.createHorizontalStrut(20));

		// Plain labels act as links through mouse listeners; each loads its sample and then runs
		// preview.
		JLabel sample1 = new JLabel("样例1");
		sample1.addMouseListener(new Sample1Listener(this));
		buttonPanel.add(sample1);

		JLabel sample2 = new JLabel("样例2");
		sample2.addMouseListener(new Sample2Listener(this));
		buttonPanel.add(sample2);

		// 自动加载样例1
		loadSample(1);

		ClipboardUtils.initWindow(this);
	}

	/**
	 * Replaces the source text and sets every position field and both check boxes for the chosen
	 * sample; fpsField is left unchanged, and an index other than 1 or 2 changes nothing. The
	 * constructor calls it last, once every field it writes exists.
	 */
	public final void loadSample(int index) {
		switch (index) {
			case 1:
				// Start codes only: from 00:00:01:28 aa, substring(0, 11) gives 00:00:01:28 and
				// the text from index 12 is aa; each block ends where the next line starts.
				sourceArea.setText("00:00:01:28 aa\n" +
						"00:00:02:15 bb\n" +
						"00:00:03:16 cc\n" +
						"00:00:04:08 dd\n" +
						"00:00:05:01 ee");
				startTimeBegin.setText("0");
				startTimeEnd.setText("11");
				endCodeBox.setSelected(false);
				countdownBox.setSelected(false);
				endTimeBegin.setText("0");
				endTimeEnd.setText("8");
				textStartIndex.setText("12");
				textTrimEnd.setText("0");
				break;
			case 2:
				// Lines of 29 characters with a bracketed code at each end: start is substring(1,
				// 12); with countdown, end is substring(29 - 12, 29 - 1), inside the closing
				// brackets; text is substring(13, 29 - 13) = aaa.
				sourceArea.setText("[00:00:01.01]aaa[00:00:02.24]\n" +
						"[00:00:02.24]bbb[00:00:03.20]\n" +
						"[00:00:03.20]ccc[00:00:04.23]\n" +
						"[00:00:04.23]ddd[00:00:05.24]\n" +
						"[00:00:05.24]eee[00:00:06.18]");
				startTimeBegin.setText("1");
				startTimeEnd.setText("12");
				endCodeBox.setSelected(true);
				countdownBox.setSelected(true);
				endTimeBegin.setText("1");
				endTimeEnd.setText("12");
				textStartIndex.setText("13");
				textTrimEnd.setText("13");
				break;
		}
	}

	/**
	 * Produces one block per usable line: an index, a start --> end line from
	 * TimecodeUtils.format, the text, then a blank line. Returns an empty string, with no status
	 * message, when the source is blank or any position field is empty or holds anything but
	 * digits.
	 */
	public final String convert() {

		if (StringUtils.isBlank(sourceArea.getText()) ||
				!StringUtils.isNumeric(startTimeBegin.getText()) ||
				!StringUtils.isNumeric(startTimeEnd.getText()) ||
				!StringUtils.isNumeric(endTimeBegin.getText()) ||
				!StringUtils.isNumeric(endTimeEnd.getText()) ||
				!StringUtils.isNumeric(textStartIndex.getText()) ||
				!StringUtils.isNumeric(textTrimEnd.getText())) {
			return "";
		}

		// All six values are character indices; each begin must not exceed its end, or substring
		// below throws.
		int startBegin = Integer.parseInt(startTimeBegin.getText());
		int startEnd = Integer.parseInt(startTimeEnd.getText());
		int endBegin = Integer.parseInt(endTimeBegin.getText());
		int endEnd = Integer.parseInt(endTimeEnd.getText());
		int textBegin = Integer.parseInt(textStartIndex.getText());
		int textEnd = Integer.parseInt(textTrimEnd.getText());
		if (textEnd < 0) textEnd = 0;

		// Same fallback as the caret listener, so the status value and the preview parse with one
		// rate.
		float fps = 30;
		if (GenericValidator.isFloat(fpsField.getText())) {
			fps = Float.parseFloat(fpsField.getText());
		}

		boolean isEndCode = endCodeBox.isSelected();
		boolean reverse = countdownBox.isSelected();

		// preTime -1 means no pending line; preText holds the pending line's text until the next
		// start time closes its block.
		long preTime = -1;
		String preText = "";
		StringBuilder result = new StringBuilder();
		int count = 0;
		// Carriage returns are dropped first so CRLF text splits into the same lines as LF text.
		String[] sourceList = sourceArea.getText().replace("\r", "").split("\n");

		// Each line carries its own start and end, so blocks are written independently of their
		// neighbours.
		if (isEndCode) {
			for (String text : sourceList) {
				// Blank lines and lines too short for the code positions are skipped and do not
				// advance the block count.
				if (StringUtils.isBlank(text) || text.length() < Math.max(startEnd, endEnd)) continue;

				String code = text.substring(startBegin, startEnd);
				long start = TimecodeUtils.parse(code, TimecodeUtils.detectFormat(code), fps);

				String codeEnd;
				if (reverse) {
					// Countdown: with a 29-character line, endEnd 12 and endBegin 1 take indices
					// 17 to 28; the length check above keeps length - endEnd from going negative.
					codeEnd = text.substring(text.length() - endEnd, text.length() - endBegin);
				} else {
					codeEnd = text.substring(endBegin, endEnd);
				}
				long end = TimecodeUtils.parse(codeEnd, TimecodeUtils.detectFormat(codeEnd), fps);

				// count rises before writing, so numbering starts at 1, and it rises even when the
				// header below is left out.
				count++;

				// When the end code parses to -1, the index and timing lines are omitted but the
				// text and blank line are still written.
				if (end != -1) {
					result.append(count).append("\n");
					result.append(TimecodeUtils.format(start, 100, 0f)).append(" --> ").append(TimecodeUtils.format(end, 100, 0f)).append("\n");
				}

				// Text runs from textBegin to textEnd characters before the line end; when that
				// span would be empty or reversed, a single space stands in. Sample 1: 12 + 0 < 14
				// gives aa.
				if (textBegin + textEnd < text.length()) {
					result.append(text.substring(textBegin, text.length() - textEnd)).append("\n\n");
				} else {
					result.append(" ").append("\n\n");
				}
			}
		} else {
			// Start-only mode writes each block one line late, when the next line's start becomes
			// its end time.
			for (String text : sourceList) {
				// Only startEnd is checked, since no end code is read here.
				if (StringUtils.isBlank(text) || text.length() < startEnd) continue;

				String code = text.substring(startBegin, startEnd);
				long start = TimecodeUtils.parse(code, TimecodeUtils.detectFormat(code), fps);

				// Nothing is written for the first line, nor after a line whose start parsed to
				// -1, because preTime is then -1 and that pending text is replaced.
				if (preTime != -1) {
					result.append(count).append("\n");
					result.append(TimecodeUtils.format(preTime, 100, 0f)).append(" --> ").append(TimecodeUtils.format(start, 100, 0f)).append("\n");
					result.append(preText).append("\n\n");
				}
				if (textBegin + textEnd < text.length()) {
					preText = text.substring(textBegin, text.length() - textEnd);
				} else {
					preText = " ";
				}
				preTime = start;
				// count equals the lines read so far, so the block written on the next pass is
				// numbered from 1: in sample 1, line two writes block 1 from 00:00:01:28 to
				// 00:00:02:15.
				count++;
			}
			// The last line has no successor, so its block ends 5000 after its start in the units
			// parse returns; in sample 1 it is numbered 5.
			if (preTime != -1) {
				result.append(count).append("\n");
				result.append(TimecodeUtils.format(preTime, 100, 0f)).append(" --> ").append(TimecodeUtils.format(preTime + 5000, 100, 0f)).append("\n");
				result.append(preText).append("\n\n");
			}
		}

		return result.toString();
	}

}
