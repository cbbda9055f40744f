/*
 * On a click, starts an AlignerThread at 16000 with a RecognizeSpeechAction and closes the dialog.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import speech.RecognizeSpeechAction;
import tasks.AlignerThread;

/** 识别打开的音频，结果加到时间轴 */
final class TranscribeListener implements ActionListener {

    private TestToolsDialog owner;

    TranscribeListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // 识别在自己的线程里进行，对话框随即关闭
        new AlignerThread(16000, new RecognizeSpeechAction()).start();
        // The dialog closes without waiting for recognition to finish.
        owner.dispose();
    }
}
