/*
 * Runs on a named thread and prints one multi-line report to standard output. The report gives the
 * active thread count, used and maximum heap, the opened media file and whether it has audio, and
 * the sizes of ResultStore's captions and MarkerStore's marks.
 */
package app.ui;

import org.arctime.main.Project;
import org.arctime.main.ProjectManager;

import timeline.MarkerStore;
import timeline.ResultStore;

/** Prints one diagnostic report: threads, memory, opened media, caption and mark counts. */
final class DiagnosticThread extends Thread {

    DiagnosticThread(TestToolsDialog testToolsDialog) {
        super("diagnostic");
    }

    @Override
    public void run() {
        final Runtime rt = Runtime.getRuntime();
        final Project media = ProjectManager.getInstance().getMedia();
        // Used memory is total heap minus free heap, divided by 1048576 with truncation:
        // 52,428,800 bytes prints 50 MB.
        System.out.println("[diagnostic] threads: " + Thread.activeCount()
                + "\n[diagnostic] memory: " + (rt.totalMemory() - rt.freeMemory()) / 1048576 + " MB used of " + rt.maxMemory() / 1048576 + " MB"
                + "\n[diagnostic] media: " + (media == null ? "none" : media.getFile() + (media.hasAudio() ? " (audio)" : " (no audio)"))
                + "\n[diagnostic] captions: " + ResultStore.getInstance().getCaptions().size()
                + ", marks: " + MarkerStore.getInstance().getMarks().size());
    }
}
