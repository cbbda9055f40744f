/*
 * Modal editor for one style's font name, size, color and bold flag, owned by the main frame. The
 * fields start from the style's current values. Only the save button passes the edited values to
 * StyleManager.saveStyle. Cancel and closing the window dispose the dialog without saving.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

import org.arctime.main.ArcTime;

import style.Style;
import style.StyleManager;

/** 样式编辑对话框：字体、字号、颜色、粗体 */
final class StyleEditorDialog extends JDialog {

    private final Style style;
    private final JTextField fontField;
    private final JSpinner sizeSpinner;
    private final JButton colorButton = new JButton("选择…");
    private final JCheckBox boldBox = new JCheckBox("粗体");

    StyleEditorDialog(Style style) {
        // Modal, so the caller's setVisible(true) blocks until the dialog is disposed.
        super(ArcTime.mainFrame, "编辑样式：" + style.getName(), true);
        this.style = style;
        // Disposing on close means closing the window discards the edits, just like cancel.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        JPanel form = new JPanel(new GridLayout(0, 2, 8, 8));
        form.setBorder(new EmptyBorder(12, 12, 12, 12));
        fontField = new JTextField(style.getFontName(), 14);
        // The range is 6 to 200, in steps of 1. SpinnerNumberModel throws IllegalArgumentException
        // if the style's current size lies outside that range.
        sizeSpinner = new JSpinner(new SpinnerNumberModel(style.getFontSize(), 6, 200, 1));
        // The button's background holds the chosen color. save reads it back from there.
        colorButton.setBackground(style.getColor());
        colorButton.addActionListener(e -> {
            // showDialog returns null on cancel, which keeps the previous color.
            Color c = JColorChooser.showDialog(this, "字幕颜色", colorButton.getBackground());
            if (c != null) colorButton.setBackground(c);
        });
        boldBox.setSelected(style.isBold());
        form.add(new JLabel("字体"));
        form.add(fontField);
        form.add(new JLabel("字号"));
        form.add(sizeSpinner);
        form.add(new JLabel("颜色"));
        form.add(colorButton);
        form.add(new JLabel("字形"));
        form.add(boldBox);
        this.add(form, BorderLayout.CENTER);

        JButton save = new JButton("保存");
        save.addActionListener(e -> save());
        JButton cancel = new JButton("取消");
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(save);
        buttons.add(cancel);
        this.add(buttons, BorderLayout.SOUTH);
        this.pack();
        this.setLocationRelativeTo(this.getOwner());
    }

    private void save() {
        // The font name is trimmed. The spinner value is cast to Integer because the model was
        // built from ints.
        StyleManager.getInstance().saveStyle(style, fontField.getText().trim(), (Integer) sizeSpinner.getValue(),
                colorButton.getBackground(), boldBox.isSelected());
        dispose();
    }
}
