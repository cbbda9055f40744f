/*
 * Builds the settings tab: a single column of buttons, each of which opens a new tool window on
 * every click.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import app.timecode.ui.TimecodeConverterFrame;
import gate.MainFrame;

/** 设置选项卡：打开各工具窗口 */
final class SettingsPanel extends JPanel {

    SettingsPanel() {
        super(new BorderLayout());
        // A row count of 0 with one column stacks the buttons vertically, 10 px apart.
        JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 10));
        buttons.setBorder(new EmptyBorder(40, 20, 0, 20));
        // Each click constructs a new window, so repeated clicks open several copies.
        buttons.add(button("VAD 设置", e -> new MainFrame().setVisible(true)));
        buttons.add(button("通用导入工具", e -> new TimecodeConverterFrame().setVisible(true)));
        buttons.add(button("开发测试工具", e -> new TestToolsDialog().setVisible(true)));
        // In NORTH the buttons keep their preferred height instead of stretching to fill the tab.
        this.add(buttons, BorderLayout.NORTH);
    }

    private static JButton button(String text, ActionListener listener) {
        JButton b = new JButton(text);
        b.addActionListener(listener);
        return b;
    }
}
