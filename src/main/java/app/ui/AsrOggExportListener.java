/*
 * Queues a main-audio OGG export for the open project. On click it reads the current media id,
 * builds the JSON parameters for an AsrOggExportTask, runs that task on an ActionThread and closes
 * the test dialog without waiting.
 */
package app.ui;

import com.google.gson.JsonObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.arctime.main.ProjectManager;

import tasks.ActionThread;
import util.ClipboardUtils;

final class AsrOggExportListener implements ActionListener {

    private TestToolsDialog owner;

    AsrOggExportListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final String mid = ProjectManager.getInstance().getMedia().getId();

        final JsonObject params = new JsonObject();
        params.addProperty("mid", mid);
        // The work file is named after the media id, so media "m1" maps to "m1.ogg" in the "asr"
        // work area; the task later reads this same path back from "afile".
        String path = ClipboardUtils.getWorkFile("asr", mid + ".ogg");
        params.addProperty("afile", path);
        params.addProperty("skipaf", false);

        // Parameters are attached before the thread starts, because the task reads them inside
        // run().
        final AsrOggExportTask task = new AsrOggExportTask(this);
        task.setParams(params);
        final ActionThread thread = new ActionThread(task);
        thread.start();
        owner.dispose();
    }
}
