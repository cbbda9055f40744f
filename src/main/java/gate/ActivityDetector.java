/*
 * Marks speech regions in a sampled signal as timeline markers. detectSpeech sets a per-sample
 * speech flag by testing 1 ms windows against the gate setting. It smooths that flag in two
 * run-length passes, first filling short silences and then dropping short speech. It then builds
 * padded millisecond segments from the remaining runs and writes start, end or merged-midpoint
 * markers to MarkerStore. The start button is disabled on the Swing thread at entry, re-enabled at
 * both exits, and its status text follows each stage.
 */
package gate;

import lang.Strings;

import timeline.MarkerStore;

import widget.IconToggleButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

public final class ActivityDetector {
    private IconToggleButton startDetect;

    public ActivityDetector(IconToggleButton startDetect) {
        this.startDetect = startDetect;
    }

    public void detectSpeech(double[] samples, float freq) {
        SwingUtilities.invokeLater(() -> startDetect.setEnabled(false));
        startDetect.setStatusText(Strings.detectPreparing);

        // Samples per millisecond; 44100 Hz gives 44.1. It turns millisecond settings into sample
        // counts, and i / p_ms turns sample indexes back into milliseconds.
        float p_ms = freq / 1000;
        int length = samples.length;
        // Both limits are in samples. At 44100 Hz a 50 ms minimum silence gives (int)(44.1*50) =
        // 2205, and a 200 ms minimum activity gives 200*44100/1000 = 8820, the latter in integer
        // arithmetic.
        int minSilenceLength = (int) (p_ms * GateSettings.getInstance().getMinSilence());
        int minSpeechLength = GateSettings.getInstance().getMinActivity() * (int) freq / 1000;

        boolean[] speech = new boolean[length];
        // A signal shorter than one minimum activity span can hold no speech run that survives the
        // second smoothing pass, so the method restores the button and returns with no markers.
        if (length < minSpeechLength) {
            System.out.println("length < minActivityLength");
            startDetect.setStatusText(Strings.startDetect);
            SwingUtilities.invokeLater(() -> startDetect.setEnabled(true));
            return;
        }

        // 均方
        int windowSamples = (int) (p_ms * 1);
        // One window is one millisecond of samples, 44 at 44100 Hz. The loop only takes windows
        // that end before the last sample, so samples past the last window taken stay false.
        double[] autocorrelation = new double[windowSamples];
        double[] window = new double[windowSamples];

        startDetect.setStatusText(Strings.detectAnalyzing);
        for (int i = 0; i + windowSamples < length; i += windowSamples) {
            System.arraycopy(samples, i, window, 0, windowSamples);

            // 自相关
            // The autocorrelation buffer is reused and cleared for each window.
            Arrays.fill(autocorrelation, 0.0);
            int N = window.length;
            // Circular autocorrelation: lag k sums window[j]*window[j-k] with the index wrapped
            // modulo N, which costs N*N multiplications per window.
            for (int k = 0; k < N; k++) {
                for (int j = 0; j < N; j++) {
                    int d = (N + j - k) % N;
                    autocorrelation[k] += (window[j] * window[d]);
                }
            }

            // 取均值
            double sum = 0;
            for (int j = 0; j < window.length; j++)
                sum += autocorrelation[j];
            // Averaging over every lag gives the squared sum of the window divided by N. For 44
            // samples all at 0.1 the sum is 4.4, so the mean is 19.36/44 = 0.44, which is then
            // compared with the gate.
            double mean = sum / autocorrelation.length;
            
            boolean s = (mean > GateSettings.getInstance().getGate());
            // Every sample of a window gets the same flag, so before smoothing the flags change
            // only at window boundaries.
            Arrays.fill(speech, i, i + windowSamples, s);
        }

        // 自动机
        startDetect.setStatusText(Strings.detectSmoothing);
        {
            // Each pass walks runs of equal flags: offset grows until the flag changes, so i jumps
            // from one run start to the next.
            int i = 0;
            while (i < speech.length) {
                boolean speaking = speech[i];
                int offset;

                offset = 1;
                while (i + offset < speech.length && speech[i + offset] == speaking) {
                    offset++;
                }

                // Runs of false shorter than minSilenceLength become true, bridging short pauses.
                if (!speaking && offset < minSilenceLength) {
                    Arrays.fill(speech, i, i + offset, !speaking);
                }
                i += offset;
            }
        }

        // removal ends up as the number of false samples after the second pass, because cleared
        // short speech runs and existing silent runs both add their length.
        int removal = 0;
        {
            int i = 0;
            while (i < speech.length) {
                boolean speaking = speech[i];
                int offset;

                offset = 1;
                while (i + offset < speech.length && speech[i + offset] == speaking) {
                    offset++;
                }

                // Speech runs shorter than minSpeechLength are cleared; at 44100 Hz with 200 ms, a
                // run of 5000 samples (about 113 ms) is dropped.
                if (speaking && offset < minSpeechLength) {
                    Arrays.fill(speech, i, i + offset, !speaking);
                    removal += offset;
                }
                // 无论如何
                if (!speaking) {
                    removal += offset;
                }

                i += offset;
            }
        }

        startDetect.setStatusText(Strings.detectMarking);
        // Markers are written only when some non-speech sample remains; if every sample is speech
        // after smoothing, no segment and no marker is made.
        if (removal > 0) {
            enum State {
                NONE_ACTIVATED, SPEECH_ACTIVATED
            }

            // A segment is stored only when the loop meets a false sample while in
            // SPEECH_ACTIVATED, or by the check after the loop when speech runs to the end.
            State state = State.NONE_ACTIVATED;
            List<Segment> speechList = new ArrayList<>();

            Segment currentSegment = null;
            // The inner loop consumes the run and one false sample, and the for step advances once
            // more. A run reaching the array end is closed after the loop.
            for (int i = 0; i < speech.length; i++) {
                if (speech[i]) {
                    state = State.SPEECH_ACTIVATED;
                    // The start in ms is the run's first index over p_ms, less the start padding.
                    // Index 44100 at 44.1 per ms gives 1000 ms, minus 10 ms padding gives 990, and
                    // near the signal start the value can go negative.
                    currentSegment = new Segment();

                    // 多退后
                    currentSegment.startTime = (long) (i / p_ms) - GateSettings.getInstance().getStartPadding();
                    // 跳过本段语音
                    while (i < speech.length && speech[i++]) {
                    }
                } else {
                    if (state == State.SPEECH_ACTIVATED) { // 刚刚结束Speech
                        // 结束speech状态
                        state = State.NONE_ACTIVATED;
                        // The end is taken where the for loop next lands: a run over indexes 5..9
                        // with index 10 false is closed at index 12, two after the first silent
                        // index, and then the end padding is added.
                        if (currentSegment != null) {
                            // 多推进
                            currentSegment.endTime = (long) (i / p_ms) + GateSettings.getInstance().getEndPadding();
                            speechList.add(currentSegment);
                        }
                    }
                }
            }
            if (state == State.SPEECH_ACTIVATED && currentSegment != null) {
                // A run reaching the end is closed at speech.length / p_ms, which is the signal
                // duration in ms, plus the end padding.
                currentSegment.endTime = (long) (speech.length / p_ms) + GateSettings.getInstance().getEndPadding();
                speechList.add(currentSegment);
            }

            // startMerged carries over from the previous pair: once a segment's start has been
            // replaced by a midpoint marker, its own start marker is skipped.
            boolean startMerged = false;
            // Each step looks at segment i and its successor, so the last segment is handled after
            // the loop.
            for (int i = 0; i < speechList.size() - 1; i++) {
                if (speechList.get(i).startTime != -1 && speechList.get(i).endTime != -1) { // 首先，保证不是无效项目
                    // 标记长度
                    if (!startMerged) {
                        MarkerStore.getInstance().addMark(speechList.get(i).startTime, 100);
                    }
                    // 一对一观察
                    if (speechList.get(i + 1).startTime <= speechList.get(i).endTime) {
                        // 开始到结束的时间，并入一个
                        startMerged = true;
                        // 取中点
                        long mid = (speechList.get(i + 1).startTime + speechList.get(i).endTime) / 2;
                        // Padded segments that touch or overlap share one marker in the middle: an
                        // end at 1500 and a next start at 1400 give (1400+1500)/2 = 1450.
                        MarkerStore.getInstance().addMark(mid, 500);
                    } else { // 各自标记
                        startMerged = false;
                        // Segments that stay apart keep their own end marker, and the next segment
                        // then gets its own start marker.
                        MarkerStore.getInstance().addMark(speechList.get(i).endTime, 900);
                    }
                }
            }
            // 结束标记
            if (!speechList.isEmpty()) {
                // The last segment's start is marked unless the last pair was merged into a
                // midpoint; its end is marked in either case.
                if (!startMerged) {
                    MarkerStore.getInstance().addMark(speechList.get(speechList.size() - 1).startTime, 100);
                }
                MarkerStore.getInstance().addMark(speechList.get(speechList.size() - 1).endTime, 900);
            }
        }

        // The status text returns to the start label once marking is done.
        startDetect.setStatusText(Strings.startDetect);

        SwingUtilities.invokeLater(() -> startDetect.setEnabled(true));
    }
}
