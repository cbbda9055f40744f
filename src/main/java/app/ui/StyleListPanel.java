/*
 * Style tab: a list of style names from StyleManager, a bar of add, edit-selected and refresh
 * buttons, and selection and double-click listeners. The listeners share this panel's
 * selectedStyleName through the panel itself. refresh rebuilds the list model, and update triggers
 * refresh when the observed object notifies.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import style.StyleManager;

/** 样式选项卡：样式列表与添加、编辑、刷新 */
@SuppressWarnings("deprecation")
final class StyleListPanel extends JPanel implements Observer {

    /**
     * The list model holds only names, in StyleManager's index order.
     */
    private final DefaultListModel<String> names = new DefaultListModel<>();
    /**
     * Package-visible so that the listeners can reach the list.
     */
    final JList<String> styleList = new JList<>(names);
    /** Set by StyleSelectionListener; the style the editor opens. */
    String selectedStyleName;

    StyleListPanel() {
        super(new BorderLayout());
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        bar.add(control("添加样式", new StyleNameAddListener(this)));
        bar.add(control("编辑所选", new ListActionListener(this)));
        bar.add(control("刷新", new ListRefreshListener(this)));
        this.add(bar, BorderLayout.NORTH);

        styleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        styleList.addListSelectionListener(new StyleSelectionListener(this));
        styleList.addMouseListener(new DoubleClickApplyListener(this));
        this.add(new JScrollPane(styleList), BorderLayout.CENTER);
        refresh();
    }

    /**
     * The listener reacts to mouse events on the button, not to button actions, and the button
     * cannot take keyboard focus.
     */
    private static JButton control(String text, MouseListener listener) {
        JButton b = new JButton(text);
        b.setFocusable(false);
        b.addMouseListener(listener);
        return b;
    }

    /** Opens the editor for the selected style, later on the Swing thread. */
    void applySelected() {
        // Does nothing unless a name is selected and StyleManager still has a style under that
        // name.
        if (selectedStyleName != null && StyleManager.getInstance().getStyle(selectedStyleName) != null)
            SwingUtilities.invokeLater(new StyleEditorLauncher(this));
    }

    /** Reloads the names from StyleManager, keeping the selection. */
    void refresh() {
        // Clearing and refilling rebuilds the list from scratch, so removed styles disappear and
        // new ones show up.
        names.clear();
        for (int i = 0; i < StyleManager.getInstance().getStyleCount(); i++)
            names.addElement(StyleManager.getInstance().getStyleAt(i).getName());
        // The true argument scrolls the restored selection into view.
        if (selectedStyleName != null) styleList.setSelectedValue(selectedStyleName, true);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Rebuilds the list directly, without invokeLater, on whatever thread notifies.
        refresh();
    }
}
