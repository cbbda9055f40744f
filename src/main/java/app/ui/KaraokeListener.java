package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import timeline.ResultStore;

/** KaraOK：给每个字幕加卡拉OK标签 {\kN}，按词分配字幕时长（厘秒）。 */
final class KaraokeListener implements ActionListener {

    private TestToolsDialog owner;

    KaraokeListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        for (Caption c : ResultStore.getInstance().getCaptions()) {
            // Earlier tags are dropped, so a second run retimes instead of stacking tags.
            final String[] words = c.getText().replaceAll("\\{\\\\k\\d+\\}", "").trim().split("\\s+");
            if (words[0].isEmpty()) continue;
            final long total = Math.round((c.getEnd() - c.getStart()) / 10.0);
            final StringBuilder text = new StringBuilder();
            for (int i = 0; i < words.length; i++) {
                // Cumulative bounds make the parts add up to the whole duration.
                long part = total * (i + 1) / words.length - total * i / words.length;
                text.append(i > 0 ? " " : "").append("{\\k").append(part).append('}').append(words[i]);
            }
            c.setText(text.toString());
        }
        ResultStore.getInstance().changed();
    }
}
