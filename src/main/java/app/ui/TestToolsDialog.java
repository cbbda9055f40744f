/*
 * Builds the always-on-top developer test dialog: a fixed-size window with a null layout, a titled
 * audio column on the left, a titled output column on the right, and a two-column button grid
 * between them. Every control is wired in the constructor to a listener that receives this dialog.
 * Listeners such as AlignerStartListener and MfccExtractListener dispose the dialog after starting
 * their work. The lowest row lies below the initial height and appears only after a triple click
 * enlarges the window.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.arctime.main.ArcTime;

import util.ClipboardUtils;

/** 自定义测试工具
 * 仅用于ArcTime开发，普通用户请勿打开！
 */
public final class TestToolsDialog extends JDialog {

    /**
     * Package-private so listeners in this package can reach them; VolumeChangeListener reads
     * volumeSlider on every change.
     */
    JButton         addTestBlockButton;
    JSlider         volumeSlider;
    JLabel          wsidLabel;

    public TestToolsDialog(){

        // Triple-clicking the content pane grows the dialog to 694×590, which exposes the rows
        // placed below y 465.
        this.getContentPane().addMouseListener(new DialogSizeToggleListener(this));

        this.setTitle("开发内部测试工具，普通用户请勿操作！");
        this.setResizable(false);
        // Closing disposes the window's native resources instead of only hiding it.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setAlwaysOnTop(true);
        // The initial 694×465 size leaves the controls at y 483 and 524 outside the visible area
        // until the triple-click resize.
        this.setBounds(100, 100, 694, 465);
        this.setBackground(Palette.dialogBackground);
        // With a null layout, every direct child is placed by its own setBounds; only the two
        // titled panels lay out their buttons themselves.
        this.getContentPane().setLayout(null);
        JButton kkButton = new JButton();
        kkButton.setText("KaraOK");
        kkButton.addActionListener(new KaraokeListener(this));
        // Middle grid: left buttons sit at x 189 (176 wide) and right buttons at x 377 (149 wide).
        // Rows run 41 pixels apart from y 47 to 293, each 29 high with a 12-pixel gap.
        kkButton.setBounds(377, 47, 149, 29);
        this.getContentPane().add(kkButton);
        JButton ytButton = new JButton();
        ytButton.setText("获取YouTube字幕");
        ytButton.addActionListener(new YouTubeSubtitleListener(this));
        ytButton.setBounds(189, 211, 176, 29);
        this.getContentPane().add(ytButton);
        JButton freeSpaceMsgButton = new JButton("80GB助手");
        freeSpaceMsgButton.addActionListener(new DiskHelperListener(this));
        freeSpaceMsgButton.setBounds(377, 129, 149, 29);
        this.getContentPane().add(freeSpaceMsgButton);
        JButton tTestButton = new JButton("启动测试线程");
        tTestButton.addActionListener(new TestThreadListener(this));
        // Wide buttons span both grid columns: 337 pixels from x 189 ends at 526, the right edge
        // of the x-377 column.
        tTestButton.setBounds(189, 367, 337, 29);
        this.getContentPane().add(tTestButton);
        JButton ltButton = new JButton("反应速度测试");
        ltButton.addActionListener(new ReactionSpeedTestListener(this));
        ltButton.setBounds(189, 129, 176, 29);
        this.getContentPane().add(ltButton);
        JButton ioButton = new JButton("打印入点出点");
        ioButton.addActionListener(new InOutPointPrintListener(this));
        ioButton.setBounds(189, 47, 176, 29);
        this.getContentPane().add(ioButton);
        JPanel mPlayerPanel = new JPanel();
        mPlayerPanel.setBorder(new TitledBorder(null, "Audio", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        // Left column, 171 wide and 431 high; its buttons are placed by the FlowLayout set below,
        // not by setBounds.
        mPlayerPanel.setBounds(6, 6, 171, 431);
        this.getContentPane().add(mPlayerPanel);
        JButton mPlayerStopButton = new JButton("关闭音频预览");
        mPlayerStopButton.setPreferredSize(new Dimension(130, 29));
        mPlayerStopButton.addActionListener(new AudioPreviewStopListener(this));
        JButton mPlayerPlayButton = new JButton("开启音频预览");
        mPlayerPlayButton.setPreferredSize(new Dimension(130, 29));
        mPlayerPlayButton.addActionListener(new AudioPreviewStartListener(this));
        // Centred flow with 5-pixel horizontal and 1-pixel vertical gaps. The 130-pixel children
        // fit one per row in the 171-pixel panel, since two would need at least 265.
        mPlayerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 1));
        this.volumeSlider = new JSlider();
        // JSlider's default minimum is 0, so the range becomes 0 to 120, starting at 100.
        this.volumeSlider.setMaximum(120);
        this.volumeSlider.setValue(100);
        this.volumeSlider.setPreferredSize(new Dimension(130, 30));
        // The listener is added after setValue, so the initial value does not push a volume to the
        // player when the dialog opens.
        this.volumeSlider.addChangeListener(new VolumeChangeListener(this));
        // The add order fixes the top-to-bottom order in the column: slider, play, stop, device,
        // ogg export, MFCC, record, speed, merge, separator, aligner, transcribe.
        mPlayerPanel.add(this.volumeSlider);
        mPlayerPanel.add(mPlayerPlayButton);
        mPlayerPanel.add(mPlayerStopButton);
        JButton asrOggExportButton = new JButton("主音频输出ogg");
        asrOggExportButton.setPreferredSize(new Dimension(130, 29));
        asrOggExportButton.addActionListener(new AsrOggExportListener(this));
        JButton audioDeviceBuuton = new JButton("音频输出设备");
        audioDeviceBuuton.addActionListener(new AudioOutputDeviceListener(this));
        audioDeviceBuuton.setPreferredSize(new Dimension(130, 29));
        mPlayerPanel.add(audioDeviceBuuton);
        mPlayerPanel.add(asrOggExportButton);
        // Created here but added after the separator further down, so it appears below the TTS
        // buttons.
        JButton aliyunAlignerButton = new JButton("Aligner");
        aliyunAlignerButton.setPreferredSize(new Dimension(130, 29));
        aliyunAlignerButton.addActionListener(new AlignerStartListener(this));
        JButton mfccButton = new JButton("提取MFCC特征");
        mfccButton.addActionListener(new MfccExtractListener(this));
        mfccButton.setPreferredSize(new Dimension(130, 29));
        mPlayerPanel.add(mfccButton);
        JButton recordButton = new JButton("录音测试");
        recordButton.setPreferredSize(new Dimension(130, 29));
        recordButton.addActionListener(new RecordTestListener(this));
        mPlayerPanel.add(recordButton);
        JButton applySpeedButton = new JButton("应用TTS变速");
        applySpeedButton.setPreferredSize(new Dimension(130, 29));
        applySpeedButton.addActionListener(new TtsSpeedApplyListener(this));
        mPlayerPanel.add(applySpeedButton);
        JButton mergeTtsButton = new JButton("合并TTS结果");
        mergeTtsButton.setPreferredSize(new Dimension(130, 29));
        mergeTtsButton.addActionListener(new TtsMergeListener(this));
        mPlayerPanel.add(mergeTtsButton);
        JSeparator separator_1 = new JSeparator();
        // A 120×12 separator takes its own row and spaces the aligner and transcribe buttons from
        // the ones above.
        separator_1.setPreferredSize(new Dimension(120, 12));
        mPlayerPanel.add(separator_1);
        mPlayerPanel.add(aliyunAlignerButton);
        JButton transcribeButton = new JButton("Transcribe");
        transcribeButton.setPreferredSize(new Dimension(130, 29));
        transcribeButton.addActionListener(new TranscribeListener(this));
        mPlayerPanel.add(transcribeButton);
        JButton waveformToggleBotton = new JButton(" 开关波纹操作 ");
        waveformToggleBotton.addActionListener(new WaveformToggleListener(this));
        waveformToggleBotton.setBounds(189, 170, 176, 29);
        this.getContentPane().add(waveformToggleBotton);
        this.addTestBlockButton = new JButton("添加测试块");
        this.addTestBlockButton.addActionListener(new AddTestBlockListener(this));
        this.addTestBlockButton.setBounds(189, 408, 337, 29);
        this.getContentPane().add(this.addTestBlockButton);
        JButton effectHButton = new JButton("Effects Helper");
        effectHButton.addActionListener(new EffectsHelperListener(this));
        effectHButton.setBounds(377, 170, 149, 29);
        this.getContentPane().add(effectHButton);
        // Right column, x 538 to 688. It keeps JPanel's default FlowLayout, so its 120-pixel
        // buttons stack one per row in the 150-pixel width.
        JPanel ffmpegPanel = new JPanel();
        ffmpegPanel.setBorder(new TitledBorder(null, "数据输出", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        ffmpegPanel.setBounds(538, 6, 150, 431);
        this.getContentPane().add(ffmpegPanel);
        JButton spectrogramButton = new JButton("导出频谱图");
        spectrogramButton.setPreferredSize(new Dimension(120, 30));
        spectrogramButton.addActionListener(new SpectrogramExportListener(this));
        ffmpegPanel.add(spectrogramButton);
        JButton movExportButton = new JButton("导出MOV");
        movExportButton.setPreferredSize(new Dimension(120, 30));
        movExportButton.addActionListener(new MovExportListener(this));
        ffmpegPanel.add(movExportButton);
        JButton pipeButton = new JButton("pipe");
        pipeButton.setPreferredSize(new Dimension(120, 30));
        pipeButton.addActionListener(new PipeTestListener(this));
        ffmpegPanel.add(pipeButton);
        JButton ffmpegStarButton = new JButton("ffmpeg测试");
        ffmpegStarButton.setPreferredSize(new Dimension(120, 30));
        ffmpegStarButton.addActionListener(new FfmpegTestListener(this));
        ffmpegPanel.add(ffmpegStarButton);
        JButton mergetestButton = new JButton("视频拼接");
        mergetestButton.addActionListener(new VideoConcatListener(this));
        mergetestButton.setPreferredSize(new Dimension(120, 30));
        ffmpegPanel.add(mergetestButton);
        JButton ffmpegAV1Button = new JButton("输出AV1");
        ffmpegAV1Button.setPreferredSize(new Dimension(120, 30));
        ffmpegAV1Button.addActionListener(new Av1ExportListener(this));
        ffmpegPanel.add(ffmpegAV1Button);
        JButton btnOcr = new JButton("OCR字幕");
        btnOcr.addActionListener(new OcrSubtitleListener(this));
        btnOcr.setPreferredSize(new Dimension(120, 30));
        ffmpegPanel.add(btnOcr);
        JButton chunkPopAnimButton = new JButton("字幕块出现动画");
        chunkPopAnimButton.addActionListener(new ChunkPopAnimListener(this));
        chunkPopAnimButton.setBounds(377, 88, 149, 29);
        this.getContentPane().add(chunkPopAnimButton);
        JButton progressBarTestButton = new JButton("测试进度框");
        progressBarTestButton.addActionListener(new ProgressDialogTestListener(this));
        progressBarTestButton.setBounds(189, 88, 176, 29);
        this.getContentPane().add(progressBarTestButton);
        JButton tabOcrButton = new JButton("显示测试引擎");
        tabOcrButton.addActionListener(new TestEngineListener(this));
        tabOcrButton.setBounds(377, 211, 149, 29);
        this.getContentPane().add(tabOcrButton);
        JButton btnCollab = new JButton("局域网协作");
        btnCollab.addActionListener(new LanCollabListener(this));
        btnCollab.setBounds(189, 252, 176, 29);
        this.getContentPane().add(btnCollab);
        JButton btnInfo = new JButton("Get Sysinfo");
        btnInfo.addActionListener(new SysInfoListener(this));
        btnInfo.setBounds(377, 252, 149, 29);
        this.getContentPane().add(btnInfo);
        JButton btnVad = new JButton("导入VAD时间点");
        btnVad.addActionListener(new VadImportListener(this));
        btnVad.setBounds(189, 293, 176, 29);
        this.getContentPane().add(btnVad);
        JButton hashIdButton = new JButton("Set HashID");
        hashIdButton.addActionListener(new HashIdListener(this));
        hashIdButton.setBounds(377, 293, 149, 29);
        this.getContentPane().add(hashIdButton);
        JButton apiDmvalButton = new JButton("set api dm");
        apiDmvalButton.addActionListener(new ApiDomainListener(this));
        // This row at y 483 lies below the initial height and shows only after the dialog is
        // enlarged.
        apiDmvalButton.setBounds(6, 483, 171, 29);
        this.getContentPane().add(apiDmvalButton);
        JButton btnMem = new JButton("ram usage");
        btnMem.addActionListener(new RamUsageListener(this));
        btnMem.setBounds(189, 483, 117, 29);
        this.getContentPane().add(btnMem);
        wsidLabel = new JLabel("wsid");
        wsidLabel.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        wsidLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // The label spans the button grid's width, just above the first row at y 47.
        wsidLabel.setBounds(189, 19, 337, 16);
        this.getContentPane().add(wsidLabel);
        JLabel sloganLabel = new JLabel("版权及知识产权所有：Example Corp 000000000000000000");
        // Full-width label at y 524, which is also visible only after enlarging.
        sloganLabel.setBounds(6, 524, 682, 16);
        this.getContentPane().add(sloganLabel);

        // Window events go to TestToolsWindowListener, which receives this dialog.
        this.addWindowListener(new TestToolsWindowListener(this));

        int delay = 10;
        // Final placement is delegated to ClipboardUtils relative to the main frame, passing a
        // delay of 10.
        ClipboardUtils.placeRelativeTo(this, ArcTime.mainFrame, delay);
    }

    /**
     * Package-level starters that let listeners launch DiagnosticThread and BenchmarkThread with
     * this dialog; each call starts a new thread.
     */
    static void startDiagnosticThread(TestToolsDialog dialog) {
        new DiagnosticThread(dialog).start();
    }

    static void startBenchmarkThread(TestToolsDialog dialog) {
        new BenchmarkThread(dialog).start();
    }
}
