/*
 * Starts MFCC extraction on a new MfccThread from the test dialog, then closes the dialog at once
 * without waiting for the thread.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tasks.MfccThread;

final class MfccExtractListener implements ActionListener {

    private TestToolsDialog owner;

    MfccExtractListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        MfccThread mextr = new MfccThread();
        mextr.start();
        owner.dispose();
    }
}
