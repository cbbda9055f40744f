/*
 * Fixed Chinese texts of the voice activity detection window: labels for the threshold, bias and
 * four length settings, the millisecond unit, and the start button with its tooltip.
 */
package lang;

/** 语音活动检测窗口的界面文字 */
public final class Strings {
    public static final String gateTitle = "语音活动检测（VAD）设置";
    public static final String threshold = "阈值";
    public static final String bias = "偏置";
    public static final String minSilence = "最短静音";
    public static final String minActivity = "最短语音";
    public static final String startPadding = "起点前移";
    public static final String endPadding = "终点后延";
    public static final String unitMs = "毫秒";
    public static final String startDetect = "开始检测";
    public static final String startDetectTip = "检测语音段并在时间轴上标记起止点";
    /**
     * Status texts for the detection steps: preparing, analysing, smoothing and marking.
     */
    public static final String detectPreparing = "准备中…";
    public static final String detectAnalyzing = "分析中…";
    public static final String detectSmoothing = "平滑中…";
    public static final String detectMarking = "标记中…";

    private Strings() {
    }
}
