/*
 * Builds the script tab, which has a mode toggle and a clickable label at the top, the wrapping
 * script text area in the middle, and an MP3 checkbox above a sync row with a loop checkbox at the
 * bottom. Clicks on the label go to PanelToggleListener and key presses in the text area go to
 * KeyShortcutListener, both constructed with this panel. The package-private toggle methods flip
 * the two checkboxes and the sync row's visibility, so code in this package can change them
 * without reaching the private fields.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;

/** 文稿选项卡：字幕文稿与同步选项 */
public final class ContentPanel extends JPanel {

    /** The script; its keys go to KeyShortcutListener. */
    final JTextArea contentArea = new JTextArea();
    /**
     * Package-visible, unlike the checkboxes, which are reached only through the toggle methods
     * below.
     */
    final JToggleButton modeToggle = new JToggleButton("逐句模式");
    private final JCheckBox mp3Box = new JCheckBox("使用 MP3 音频");
    private final JCheckBox loopBox = new JCheckBox("同步时循环播放当前字幕");
    private final JPanel syncPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    ContentPanel() {
        super(new BorderLayout());
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel clickArea = new JLabel("点击此处切换模式");
        // Only clicks within the label's own bounds reach PanelToggleListener.
        clickArea.addMouseListener(new PanelToggleListener(this));
        top.add(modeToggle);
        top.add(clickArea);
        this.add(top, BorderLayout.NORTH);

        contentArea.setLineWrap(true);
        contentArea.setFont(new Font(Font.DIALOG, Font.PLAIN, 16));
        contentArea.addKeyListener(new KeyShortcutListener(this));
        // With line wrap on, the scroll pane only needs to scroll vertically for long scripts.
        this.add(new JScrollPane(contentArea), BorderLayout.CENTER);

        syncPanel.add(new JLabel("同步："));
        syncPanel.add(loopBox);
        JPanel bottom = new JPanel(new BorderLayout());
        // The MP3 box sits above the sync row in a nested BorderLayout, so hiding the sync row
        // leaves it where it is.
        bottom.add(mp3Box, BorderLayout.NORTH);
        bottom.add(syncPanel, BorderLayout.SOUTH);
        this.add(bottom, BorderLayout.SOUTH);
    }

    /** The script text. */
    public String getText() {
        return contentArea.getText();
    }

    void toggleMp3Selected() {
        // Flips the current state; setSelected fires the checkbox's item listeners as a click
        // would.
        mp3Box.setSelected(!mp3Box.isSelected());
    }

    void toggleSyncWithSubtitleLoop() {
        loopBox.setSelected(!loopBox.isSelected());
    }

    void toggleSyncShowHide() {
        syncPanel.setVisible(!syncPanel.isVisible());
        // revalidate makes the layout recompute, so the hidden row's height goes back to the text
        // area in the center.
        this.revalidate();
    }
}
