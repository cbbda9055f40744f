/*
 * Starts a text-alignment run from the developer test dialog: a click builds an AlignTextAction,
 * hands it to a new AlignerThread and closes the dialog.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import speech.AlignTextAction;
import tasks.AlignerThread;

final class AlignerStartListener implements ActionListener {

    private TestToolsDialog owner;

    AlignerStartListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final AlignTextAction action = new AlignTextAction();
        final AlignerThread aligner = new AlignerThread(16000, action);
        // The thread is started before the dialog is disposed, and the listener does not wait for
        // it to finish.
        aligner.start();
        owner.dispose();
    }
}
