/*
 * Transcribes an audio file with a Sphinx stream recognizer and adds one caption per recognition
 * result. The user names a language first, and cancelling ends the action before any progress
 * entry exists. That answer picks the models, the file is streamed past its header, and each
 * result yields a caption spanning its non-filler words, with text chosen by resultMode. The
 * stream is closed in finally, and the progress entry is finished after success or after a caught
 * error.
 */
package speech;

import util.Action;

import app.ui.Caption;
import app.ui.ProgressReporter;

import resource.ResourcePaths;

import timeline.ResultStore;

import edu.cmu.sphinx.api.Configuration;
import edu.cmu.sphinx.api.SpeechResult;
import edu.cmu.sphinx.api.StreamSpeechRecognizer;
import edu.cmu.sphinx.result.WordResult;

import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

/** 语音识别 */
public final class RecognizeSpeechAction extends Action {
    /**
     * Picks the caption text source; with UseHypothesis the text is the recognizer's hypothesis
     * string.
     */
    private static RecognitionResultMode resultMode = RecognitionResultMode.UseHypothesis;

    @Override
    public void run() {
        if (getParams() == null || !getParams().has("file"))
            return;

        String recogName = JOptionPane.showInputDialog(null, "Input lang (zh,en)");
        // showInputDialog returns null when the dialog is cancelled or closed.
        if (recogName == null)
            return;

        String progressId = null;
        if (getParams().has("_pgid_")) // 携带ID
            progressId = getParams().get("_pgid_").getAsString();
        if (progressId == null) {
            progressId = ProgressReporter.create("-", false, null);
            getParams().addProperty("_pgid_", progressId);
        }

        ProgressReporter.setMessage(progressId, "正在加载模型: " + recogName);
        ProgressReporter.setProgress(progressId, -1);

        FileInputStream stream = null;
        try {
            Configuration configuration = new Configuration();
            // Only the exact answer zh selects the Chinese models; any other text, including en or
            // ZH, falls back to the English ones.
            if (recogName.equals("zh")) {
                configuration.setAcousticModelPath("file:" + ResourcePaths.resolve("resources/v/zh-cn", "zh_cn.cd_cont_5000"));
                configuration.setDictionaryPath("file:" + ResourcePaths.resolve("resources/v/zh-cn", "zh_cn.dic"));
                configuration.setLanguageModelPath("file:" + ResourcePaths.resolve("resources/v/zh-cn", "zh_cn.lm.bin"));
            } else {
                configuration.setAcousticModelPath("file:" + ResourcePaths.resolve("resources/v/en-us", "en-us"));
                configuration.setDictionaryPath("file:" + ResourcePaths.resolve("resources/v/en-us", "cmudict-en-us.dict"));
                configuration.setLanguageModelPath("file:" + ResourcePaths.resolve("resources/v/en-us", "cmusphinx-5.0-en-us.lm"));
            }
            
            ProgressReporter.setMessage(progressId, "模型加载完成！正在初始化识别器…");
            StreamSpeechRecognizer recognizer = new StreamSpeechRecognizer(configuration);
            // 加载流
            stream = new FileInputStream(getParams().get("file").getAsString());
            // 44 bytes is the size of a canonical WAV header with no extra chunks.
            stream.skip(44); // 去掉wav文件头

            ProgressReporter.setMessage(progressId, "开始识别…");
            // 识别
            long tm_begin = System.currentTimeMillis();
            recognizer.startRecognition(stream);
            SpeechResult result;
            // getResult returns null once the stream is used up, which ends the loop; each
            // non-null result becomes one caption.
            while ((result = recognizer.getResult()) != null) {
                // te stays 0 until the first non-filler word, as in alignment. A result made only
                // of filler words gives a caption from 0 to 0.
                long tb = 0;
                long te = 0;
                for (WordResult w : result.getWords()) {
                    // 非停顿词
                    if (isFiller(w))
                        continue;
                    if (te == 0)
                        tb = w.getTimeFrame().getStart();
                    else if (w.getTimeFrame().getStart() < tb)
                        tb = w.getTimeFrame().getStart();
                    if (w.getTimeFrame().getEnd() > te)
                        te = w.getTimeFrame().getEnd();

                    System.out.println(w);
                }

                // 保存结果
                Caption rcap = new Caption("");
                rcap.setStart(tb);
                rcap.setEnd(te);
                // CombineWords joins the non-filler words, each followed by a space, so the text
                // ends with a trailing space.
                if (resultMode == RecognitionResultMode.CombineWords) {
                    StringBuilder sb = new StringBuilder();
                    for (WordResult w : result.getWords()) {
                        // 非停顿词
                        if (isFiller(w))
                            continue;
                        // 拼接
                        sb.append(w.getWord()).append(" ");
                    }
                    rcap.setText(sb.toString());
                } else if (resultMode == RecognitionResultMode.UseHypothesis) {
                    rcap.setText(result.getHypothesis());
                } else if (resultMode == RecognitionResultMode.UseBest3) {

                }
                ResultStore.getInstance().addCaption(rcap, 1, true);
            }
            // stopRecognition runs only when nothing was thrown, while the finally block below
            // closes the file stream in both cases.
            recognizer.stopRecognition();
            long tm_end = System.currentTimeMillis();

            ProgressReporter.setMessage(progressId, "识别结束");
            // Elapsed seconds use integer division, so 125400 ms prints 125.
            System.out.println("共耗时：" + ((tm_end - tm_begin) / 1000) + "秒");
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Both I/O failures and runtime failures from the recognizer show a dialog with the
            // exception message.
            JOptionPane.showMessageDialog(null, "识别失败：" + e.getMessage());
        } finally {
            try {
                if (stream != null)
                    stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ProgressReporter.finish(progressId);
    }

    /** 停顿词 */
    private static boolean isFiller(WordResult w) {
        // Matches five exact, case-sensitive spellings; any other token, including a noise tag
        // written differently, counts as a real word.
        return (w.getWord().getSpelling().equals("<sil>") || w.getWord().getSpelling().equals("[NOISE]")
                || w.getWord().getSpelling().equals("[UM]") || w.getWord().getSpelling().equals("[BREATH]") || w
                .getWord().getSpelling().equals("[SMACK]"));
    }
}
