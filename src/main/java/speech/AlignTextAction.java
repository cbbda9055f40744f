/*
 * Aligns the script in the first tab panel to an audio file and adds one timed caption per script
 * line. SpeechAligner produces timed word results for the audio. LongTextAligner then maps each
 * word of the tokenized script to an index in those results, or to -1. The loop walks that mapping
 * line by line, widening a start/end span over matched words and over any skipped results before
 * each match. Progress is reported under an id taken from, or stored back into, the params.
 */
package speech;

import util.Action;

import app.ui.Caption;
import app.ui.ProgressReporter;
import app.ui.TabPanel;

import resource.ResourcePaths;

import timeline.ResultStore;

import edu.cmu.sphinx.alignment.LongTextAligner;
import edu.cmu.sphinx.api.SpeechAligner;
import edu.cmu.sphinx.result.WordResult;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/** 文本对齐 */
public final class AlignTextAction extends Action {
    /**
     * Both model paths are resolved once, when the class is initialised, and passed on as file:
     * URLs.
     */
    private static final String acousticModelUrl = "file:" + ResourcePaths.resolve("resources/v/en-us", "en-us");
    private static final String dictionaryUrl = "file:" + ResourcePaths.resolve("resources/v/en-us", "cmudict-en-us.dict");

    @Override
    public void run() {
        if (getParams() == null || !getParams().has("file"))
            return;

        String progressId = null;
        // A caller may pass its own progress id in _pgid_; otherwise a new one is created and
        // stored back into the params.
        if (getParams().has("_pgid_")) // 携带ID
            progressId = getParams().get("_pgid_").getAsString();
        if (progressId == null) {
            progressId = ProgressReporter.create("-", false, null);
            getParams().addProperty("_pgid_", progressId);
        }

        ProgressReporter.setMessage(progressId, "正在将文本对齐音频");
        ProgressReporter.setProgress(progressId, -1);

        try {
            URL url = new File(getParams().get("file").getAsString()).toURI().toURL();

            // 得到文本，去除多余的回车、空行和行首空白
            String text = TabPanel.getInstance().firstPanel.getText().stripLeading().replaceAll("\\s*\n\\s*", "\n");
            // replaceAll has already collapsed blank lines, so at most one trailing newline can
            // remain here.
            if (text.endsWith("\n"))
                text = text.substring(0, text.length() - 1); // 如果末端有一个回车，去除
            // 对齐
            SpeechAligner aligner = new SpeechAligner(acousticModelUrl, dictionaryUrl, null);
            // align returns timed words recognised against the script, and aid below indexes into
            // this list.
            List<WordResult> align = aligner.align(url, text);

            // 以下调用LongTextAligner用原文进行进一步对齐

            // 声学模型处理过的单词
            List<String> tokens = new ArrayList<>();
            for (WordResult word : align)
                tokens.add(word.getWord().getSpelling());
            ProgressReporter.setMessage(progressId, "正在对齐文字");
            // The second argument is the tuple size LongTextAligner matches on. Each aid entry is
            // the index of the aligned word result for that script word, or -1 when none matched.
            LongTextAligner textAligner = new LongTextAligner(tokens, 2);
            int[] aid = textAligner.align(aligner.sentenceToWords(aligner.getTokenizer().expand(text)));

            System.out.println("语音对齐结果中WordResult数量：" + align.size());
            System.out.println("文本对齐器返回的结果数量：" + aid.length);
            System.out.println("----------------aid----------------");

            // 对齐（捎带断句）
            int lineNo = 0;
            // Lines come from the cleaned text, whose regex trimmed spaces around line breaks and
            // collapsed blank lines, so "a  \n\n  b" became "a\nb".
            String[] lines = text.split("\n");
            int wordCount = 0;
            int wordTotal = 0;
            long tbegin = 0;
            long tend = 0;
            int lastaid = -1; // 记录最后一个WordResult
            for (int i = 0; i < aid.length; i++) {
                // 计算每行单词数量
                if (wordCount == 0) {
                    // Each line owns as many aid entries as it has whitespace-separated words, so
                    // caption boundaries fall on line ends only while the tokenizer's word count
                    // per line matches this split.
                    if (lineNo < lines.length)
                        wordTotal = lines[lineNo].split("\\s+").length;
                    else
                        wordTotal = aid.length; // 一般来说不可能多出来
                    // tend stays 0 until the line's first word is seen, so tbegin is set then.
                    tbegin = 0;
                    tend = 0;
                }

                // Unmatched script words (-1) add no time but still count toward the line's words.
                if (aid[i] == -1) {
                } else {
                    // Word results skipped since the last match are folded into the current line's
                    // span; with lastaid 3 and aid[i] 6, these are indexes 4 and 5.
                    if (aid[i] - lastaid > 1) {
                        // 处理lastaid-aid中的WordResult
                        List<WordResult> unids = align.subList(lastaid + 1, aid[i]);

                        for (WordResult ur : unids) {
                            if (tend == 0)
                                tbegin = ur.getTimeFrame().getStart();
                            else if (ur.getTimeFrame().getStart() < tbegin)
                                tbegin = ur.getTimeFrame().getStart();
                            if (ur.getTimeFrame().getEnd() > tend)
                                tend = ur.getTimeFrame().getEnd();
                        }
                    }
                    if (tend == 0)
                        tbegin = align.get(aid[i]).getTimeFrame().getStart();
                    else
                        if (align.get(aid[i]).getTimeFrame().getStart() < tbegin)
                            tbegin = align.get(aid[i]).getTimeFrame().getStart();

                    // The span only grows: tbegin is the earliest start and tend the latest end
                    // among all frames folded in.
                    if (align.get(aid[i]).getTimeFrame().getEnd() > tend)
                        tend = align.get(aid[i]).getTimeFrame().getEnd();

                    lastaid = aid[i];
                }

                wordCount++;

                // 到行尾
                if (wordCount == wordTotal) {
                    // A line whose words all had -1, with no skipped results, is added with start
                    // and end both 0.
                    Caption cap = new Caption(lines[lineNo]);
                    cap.setStart(tbegin);
                    cap.setEnd(tend);
                    ResultStore.getInstance().addCaption(cap, 1, true);

                    System.out.println(lines[lineNo]);

                    wordCount = 0;

                    lineNo++;
                }
            }

            System.out.println("----------------将剩余数据输出（一般不会有）----------------");
            if (lastaid >= 0) { // 有最后一个值
                // Results after lastaid never reached a caption and are only printed: with 10
                // results and lastaid 8, remaining is 2 and index 9 is printed.
                int remaining = align.size() - lastaid;
                if (remaining > 1) {
                    for (WordResult w : align.subList(lastaid + 1, align.size())) {
                        System.out.format("+ %-25s [%s]\n", w.getWord().getSpelling(), w.getTimeFrame());
                    }
                }
            }

        } catch (MalformedURLException e) {
            // MalformedURLException is a subclass of IOException, so it has to be caught before
            // the multi-catch; it is only printed, with no dialog.
            e.printStackTrace();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Other I/O and runtime failures, including those thrown while aligning, are shown in
            // a dialog with the exception message.
            JOptionPane.showMessageDialog(null, "对齐失败：" + e.getMessage());
        }

        // Reached after success or after a caught error.
        ProgressReporter.finish(progressId);
    }
}
