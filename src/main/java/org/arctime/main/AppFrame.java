/*
 * Builds the single main window: a toolbar with one button to open media, the tab panel sized 380
 * by 600 on the left, and the shared FocusHelper component in the centre. getInstance makes it on
 * first call under the class lock. Opening goes from the file chooser to openMedia, which hands
 * the file to ProjectManager on a new thread and repaints the centre once the project is loaded;
 * read failures come back as a warning dialog.
 */
package org.arctime.main;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import app.ui.FocusHelper;
import app.ui.TabPanel;
import icon.Icons;

/** 主窗口：左侧选项卡面板，中间时间轴 */
public final class AppFrame extends JFrame {

    private static AppFrame instance;

    private AppFrame() {
        setTitle("字幕时间轴");
        setIconImage(Icons.appIcon);
        // Closing this window ends the program.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(1200, 700);
        // With null the window is centred on the screen.
        setLocationRelativeTo(null);

        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        JButton openButton = new JButton("打开媒体文件");
        openButton.addActionListener(e -> chooseMedia());
        toolBar.add(openButton);
        getContentPane().add(toolBar, BorderLayout.NORTH);

        TabPanel.getInstance().setPreferredSize(new Dimension(380, 600));
        getContentPane().add(TabPanel.getInstance(), BorderLayout.WEST);
        getContentPane().add(FocusHelper.getInstance(), BorderLayout.CENTER);
    }

    public static synchronized AppFrame getInstance() {
        if (instance == null) instance = new AppFrame();
        return instance;
    }

    /** The opened media, or null until one is opened. */
    public Project getProject() {
        // Comes from ProjectManager, so it is the last file that opened without error.
        return ProjectManager.getInstance().getMedia();
    }

    private void chooseMedia() {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) openMedia(chooser.getSelectedFile());
    }

    /** Opens the file off the Swing thread; a file ffmpeg cannot read is told to the user. */
    public void openMedia(File file) {
        // ProjectManager.open runs ffprobe and ffmpeg and waits for them, so running it here keeps
        // the window responsive.
        new Thread(() -> {
            try {
                ProjectManager.getInstance().open(file);
                FocusHelper.getInstance().repaint();
            } catch (IOException e) {
                // Swing components must be built on the Swing thread, so the dialog is queued
                // there rather than shown from this worker.
                SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(this, "无法打开媒体文件：" + e.getMessage(), "提示",
                        JOptionPane.WARNING_MESSAGE));
            }
        }, "open-media").start();
    }
}
