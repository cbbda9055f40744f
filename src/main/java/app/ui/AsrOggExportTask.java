/*
 * Action run by AsrOggExportListener's thread: it optionally attaches progress tracking, then
 * reveals the file named by the "afile" parameter.
 */
package app.ui;

import util.Action;
import util.ClipboardUtils;

final class AsrOggExportTask extends Action {

    private AsrOggExportListener owner;

    AsrOggExportTask(AsrOggExportListener asrOggExportListener) {
        this.owner = asrOggExportListener;
    }

    @Override
    public final void run() {
        // Tracking happens only when the caller supplied a "_pgid_" id; AsrOggExportListener does
        // not add one, so this branch is skipped for it.
        if (getParams().has("_pgid_"))
            ProgressReporter.track(getParams().get("_pgid_").getAsString());
        String path = getParams().get("afile").getAsString();
        ClipboardUtils.showFile(path);
    }
}
