/*
 * Asks for a video id, fetches timed-text XML from the configured API domain, and adds one caption
 * on track 0 per text element. The timeline is notified once at the end. The fetch and parse run
 * inside FfmpegTestListener.runJob. The job's result string reports how many captions were added.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import timeline.ResultStore;

/** 获取YouTube字幕: fetches a video's timed-text subtitles from the API domain and adds them to the timeline. */
final class YouTubeSubtitleListener implements ActionListener {

    private TestToolsDialog owner;

    YouTubeSubtitleListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String id = JOptionPane.showInputDialog(owner, "输入视频ID");
        // The dialog closes before the input is checked, so cancelling also closes it.
        owner.dispose();
        // A cancelled or blank id stops here without a request.
        if (id == null || id.isBlank()) return;
        String domain = Preferences.userNodeForPackage(TestToolsDialog.class).get("apiDomain", "http://localhost:8090");
        FfmpegTestListener.runJob(() -> {
            // Trailing slashes are stripped so that the path does not get a double slash. The
            // trimmed id is URL-encoded as the v parameter.
            String xml = get(domain.replaceAll("/+$", "") + "/api/timedtext?v=" + URLEncoder.encode(id.trim(), StandardCharsets.UTF_8));
            // <transcript><text start="seconds" dur="seconds">words</text>...</transcript>
            NodeList texts = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
                    .getElementsByTagName("text");
            for (int i = 0; i < texts.getLength(); i++) {
                Element t = (Element) texts.item(i);
                // Seconds become milliseconds. For example, start 1.5 and dur 2.25 give 1500 and
                // 3750.
                double start = Double.parseDouble(t.getAttribute("start"));
                Caption c = new Caption(t.getTextContent().trim());
                c.setStart(Math.round(start * 1000));
                c.setEnd(Math.round((start + Double.parseDouble(t.getAttribute("dur"))) * 1000));
                // Each caption goes on track 0. changed is called once after the loop rather than
                // once per caption.
                ResultStore.getInstance().addCaption(c, 0, false);
            }
            ResultStore.getInstance().changed();
            // The count is that of all text elements parsed. A parse error or a bad attribute
            // fails the job first.
            return "已添加 " + texts.getLength() + " 条字幕";
        });
    }

    /** The body of a GET; fails unless the answer is 200. */
    static String get(String url) throws IOException, InterruptedException {
        // A new HttpClient for each call. The body is decoded as UTF-8.
        HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(),
                HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        // Any status other than 200 raises an IOException whose message holds the status, the URL
        // and the body.
        if (r.statusCode() != 200) throw new IOException("HTTP " + r.statusCode() + " " + url + "\n" + r.body());
        return r.body();
    }
}
