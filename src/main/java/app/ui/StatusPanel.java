/*
 * Shows the opened media's file name, id, whether it has audio, and the latest status text. The
 * labels are filled once at construction and again, through invokeLater, each time update is
 * called as an Observer.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import model.StatusModel;
import org.arctime.main.Project;
import org.arctime.main.ProjectManager;

/** 状态选项卡：已打开的媒体与最近的状态 */
@SuppressWarnings("deprecation")
final class StatusPanel extends JPanel implements Observer {

    private final JLabel fileLabel = new JLabel();
    private final JLabel idLabel = new JLabel();
    private final JLabel audioLabel = new JLabel();
    private final JLabel statusLabel = new JLabel();

    StatusPanel() {
        super(new BorderLayout());
        JPanel lines = new JPanel(new GridLayout(0, 1, 0, 8));
        lines.setBorder(new EmptyBorder(40, 16, 0, 16));
        lines.add(fileLabel);
        lines.add(idLabel);
        lines.add(audioLabel);
        lines.add(statusLabel);
        this.add(lines, BorderLayout.NORTH);
        // Filling the labels here means they show real values before any notification arrives.
        showState();
    }

    /** ProjectManager notifies from its worker thread, so the labels change on the Swing thread. */
    @Override
    public void update(Observable o, Object arg) {
        SwingUtilities.invokeLater(this::showState);
    }

    private void showState() {
        // A null project means no media is open. Each label then shows a placeholder instead of
        // calling into the project.
        Project p = ProjectManager.getInstance().getMedia();
        fileLabel.setText("媒体文件：" + (p == null ? "未打开" : p.getFile().getName()));
        idLabel.setText("媒体 ID：" + (p == null ? "-" : p.getId()));
        audioLabel.setText("音频：" + (p == null ? "-" : p.hasAudio() ? "有" : "无"));
        // The status is read from StatusModel at each refresh, so it only changes on screen when
        // update is called.
        statusLabel.setText("状态：" + StatusModel.getInstance().getStatus());
    }
}
