/*
 * Singleton main-window panel that stacks four sub panels in one area and draws its own tab strip
 * along the bottom. selectTab shows exactly one sub panel and records the 1-based currentTab.
 * paintChildren then paints the strip and, while hovering is set, a label tip at the top.
 * TabPanelClickListener and TabPanelMotionListener write hovering and hoveredTab directly, and
 * they map a mouse x to a tab by splitting the width into tabCount equal slots.
 */
package app.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

import fonts.AppFonts;
import i18n.Messages;
import model.StatusModel;
import org.arctime.main.ProjectManager;
import style.StyleManager;

/** 主界面选项卡面板 */
@SuppressWarnings("SuspiciousNameCombination")
public final class TabPanel extends JPanel {

    /**
     * Height reserved at the bottom for the tab strip; the sub panels are sized to leave it free.
     */
    int             bottomBarHeight             = 38;
    /**
     * True while the pointer is over the strip, and controls whether the top tip is drawn.
     */
    boolean         hovering                    = false;
    /**
     * Must match the lengths of tabLabels and tabIcons, which are indexed by tab number minus one.
     */
    int             tabCount                    = 4;
    /**
     * 1-based index of the visible tab. It starts at 1 to match the constructor, where only the
     * first panel stays visible.
     */
    private int     currentTab                  = 1;
    /**
     * 1-based tab under the pointer, used only for the tip text while hovering is true.
     */
    int             hoveredTab                  = 1;
    /* Tab text */
    private String[] tabLabels                  = new String[]{Messages.tabContent, Messages.tabStyles, Messages.tabSettings, Messages.tabStatus};
    /* Tab icon */
    private String[] tabIcons                   = new String[]{ "\uf27a",
                                                                "\uf031",
                                                                "\uf0ca",
                                                                "\uf1de"};

    /** First tab */
    public final ContentPanel firstPanel;

    /** Third tab */
    private SettingsPanel thirdPanel;

    /** Second tab (Style list) */
    private StyleListPanel secondPanel;

    /** Fourth tab */
    private StatusPanel fourthPanel;

    /**
     * Created eagerly when the class loads, so the sub panels and observer registrations exist
     * before the first getInstance call.
     */
    private static final TabPanel INSTANCE = new TabPanel();

    @SuppressWarnings("ConstantConditions")
    private TabPanel() {
        // With a null layout, the sub panels get their positions only from the setBounds override
        // below.
        this.setLayout(null);
        this.setBackground(Palette.background);

        /* Init sub panels */
        this.firstPanel = new ContentPanel();
        this.secondPanel = new StyleListPanel();
        this.thirdPanel = new SettingsPanel();
        this.fourthPanel = new StatusPanel();
        this.secondPanel.setVisible(false);
        this.thirdPanel.setVisible(false);
        this.fourthPanel.setVisible(false);
        this.add(this.firstPanel);
        this.add(this.secondPanel);
        this.add(this.thirdPanel);
        this.add(this.fourthPanel);

        // Through these registrations, style changes reach the style list panel, and status and
        // project changes reach the status panel.
        StyleManager.getInstance().addObserver(this.secondPanel);
        StatusModel.getInstance().addObserver(this.fourthPanel);
        ProjectManager.getInstance().addObserver(this.fourthPanel);

        /* Mouse listeners */
        this.addMouseListener(new TabPanelClickListener(this));
        this.addMouseMotionListener(new TabPanelMotionListener(this));
    }

    public static TabPanel getInstance() {
        return INSTANCE;
    }

    /**
     * Every sub panel gets the same rectangle, inset one pixel and minus the strip: a 400×600
     * panel gives each child 398×562 at (1,1).
     */
    @Override
    public final void setBounds(int x, int y, int width, int height) {
        /* Sync for sub panels */
        this.firstPanel.setBounds(1, 1, width - 2, height - this.bottomBarHeight);
        this.thirdPanel.setBounds(1, 1, width - 2, height - this.bottomBarHeight);
        this.secondPanel.setBounds(1, 1, width - 2, height - this.bottomBarHeight);
        this.fourthPanel.setBounds(1, 1, width - 2, height - this.bottomBarHeight);
        super.setBounds(x, y, width, height);
    }

    @Override
    protected final void paintChildren(Graphics g) {
        // Children are painted first so that the strip, tip and border land on top of them.
        super.paintChildren(g);
        // Drawing uses a copy of the Graphics so the hint, colour and font changes do not leak
        // out; the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(Palette.tabSelectedBackground);
        // Highlight for the current tab: at width 400 each slot is 100 wide, so tab 2 is filled
        // from x 101, 101 pixels wide, over the bottom 38 rows. Integer division drops remainders,
        // so a width of 403 still gives 100-pixel slots.
        g2.fillRect((this.getWidth() / this.tabCount) * (this.currentTab - 1) + 1, this.getHeight() - this.bottomBarHeight, (this.getWidth() / this.tabCount) + 1, this.bottomBarHeight);
        g2.setFont(AppFonts.iconFont);
        g2.setColor(Palette.tabIcon);
        for (int i = 0; i < this.tabCount; i++) {
            // The current tab is skipped here and drawn after the loop in the selected icon
            // colour.
            if (i + 1 == this.currentTab) continue;
            final String iconText = this.tabIcons[i];
            // Each icon sits near its slot centre: for slot i at width 400 it is drawn at x
            // 100×(i+0.5)−5, e.g. 45 for the first tab, with the baseline 24 pixels into the
            // strip.
            g2.drawString(iconText, (int) ((this.getWidth() / this.tabCount) * (i + 0.5f)) - 5, this.getHeight() - this.bottomBarHeight + 24);
        }
        g2.setColor(Palette.tabIconSelected);
        final String iconText = this.tabIcons[this.currentTab - 1];
        g2.drawString(iconText, (int) ((this.getWidth() / this.tabCount) * (this.currentTab - 0.5f)) - 5, this.getHeight() - this.bottomBarHeight + 24);

        /* Top tip */
        if (this.hovering) {
            // The tip is a 35-pixel band across the top, drawn over the visible sub panel.
            g2.setColor(Palette.tipBackground);
            g2.fillRect(1, 1, this.getWidth() - 2, 35);
            g2.setFont(AppFonts.tipFont);
            g2.setColor(Palette.tipText);
            g2.drawString(this.tabLabels[this.hoveredTab - 1], 10, 25);
        }
        g2.setColor(Palette.background);
        // A one-pixel outline in the background colour frames the panel edge.
        g2.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
        g2.dispose();
    }

    /**
     * Accepts 1 to 4; any other value returns without changing anything.
     */
    public final void selectTab(int i) {
        if (i == 1) {
            this.currentTab = 1;
            this.repaint();
            this.firstPanel.setVisible(true);
            this.thirdPanel.setVisible(false);
            this.secondPanel.setVisible(false);
            this.fourthPanel.setVisible(false);
            return;
        }
        if (i == 2) {
            this.currentTab = 2;
            this.repaint();
            this.firstPanel.setVisible(false);
            this.thirdPanel.setVisible(false);
            this.secondPanel.setVisible(true);
            this.fourthPanel.setVisible(false);
            return;
        }
        if (i == 3) {
            this.currentTab = 3;
            this.repaint();
            this.firstPanel.setVisible(false);
            this.thirdPanel.setVisible(true);
            this.secondPanel.setVisible(false);
            this.fourthPanel.setVisible(false);
            return;
        }
        if (i == 4) {
            this.currentTab = 4;
            this.repaint();
            this.firstPanel.setVisible(false);
            this.thirdPanel.setVisible(false);
            this.secondPanel.setVisible(false);
            this.fourthPanel.setVisible(true);
        }
    }

    /**
     * Cycles forward and wraps from the last tab back to the first.
     */
    public final void selectNextTab() {
        if (this.currentTab == this.tabCount) {
            selectTab(1);
            return;
        }
        selectTab(this.currentTab + 1);
    }
}
