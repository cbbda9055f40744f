/*
 * Asks for either an address to share on or an http URL to import from, closes the owner dialog,
 * and runs the work off the Swing thread through FfmpegTestListener.runJob. Input starting with
 * http is fetched by YouTubeSubtitleListener.get and handed to FileExporter.export, and the number
 * of captions the store gained is reported. Any other input starts an HttpServer that answers
 * every request with the current captions as numbered SRT. The server is kept in a static field,
 * so sharing again stops the previous one first.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.swing.JOptionPane;

import com.sun.net.httpserver.HttpServer;

import export.FileExporter;
import timeline.ResultStore;
import timing.TimecodeUtils;

/** 局域网协作: shares the timeline's captions as SRT over HTTP, or imports a peer's shared captions. */
final class LanCollabListener implements ActionListener {

    /** The sharing server; sharing again replaces it. */
    static HttpServer server;

    private TestToolsDialog owner;

    LanCollabListener(TestToolsDialog testToolsDialog) {
        this.owner = testToolsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The default 8765 is a bare port, meaning share on every local address.
        String in = JOptionPane.showInputDialog(owner, "共享本机字幕：输入端口（或 地址:端口）\n导入对方字幕：输入 http://地址:端口", "8765");
        owner.dispose();
        // Cancel gives null and a blank answer is ignored; either way no job starts.
        if (in == null || in.isBlank()) return;
        String addr = in.trim();
        FfmpegTestListener.runJob(() -> {
            // Any input starting with http, https included, is treated as an import.
            if (addr.startsWith("http")) {
                int before = ResultStore.getInstance().getCaptions().size();
                FileExporter.export(YouTubeSubtitleListener.get(addr), 0);
                // The count is the change in the store's size across the export: 12 before and 40
                // after reports 28.
                return "已导入 " + (ResultStore.getInstance().getCaptions().size() - before) + " 条字幕";
            }
            return share(addr);
        });
    }

    /**
     * synchronized so two shares started close together cannot interleave stopping and replacing
     * server.
     */
    private static synchronized String share(String addr) throws IOException {
        // Splits at the last colon, so host:9000 binds that host on port 9000; with no colon the
        // whole text is the port. A non-number throws NumberFormatException, which runJob shows as
        // a failure.
        int colon = addr.lastIndexOf(':');
        InetSocketAddress at = colon < 0 ? new InetSocketAddress(Integer.parseInt(addr))
                : new InetSocketAddress(addr.substring(0, colon), Integer.parseInt(addr.substring(colon + 1)));
        // Stops the previous server at once, with delay 0, so its port is free before binding
        // again.
        if (server != null) server.stop(0);
        // A backlog of 0 uses the system default.
        server = HttpServer.create(at, 0);
        // The SRT is built anew on each request, on the server's thread, so peers get the captions
        // as they stand at that moment.
        server.createContext("/", ex -> {
            StringBuilder srt = new StringBuilder();
            int n = 0;
            for (Caption c : ResultStore.getInstance().getCaptions()) {
                // Entries are numbered from 1, each with a start --> end line, the text and a
                // blank line.
                srt.append(++n).append('\n').append(TimecodeUtils.format(c.getStart(), 100, 0)).append(" --> ")
                        .append(TimecodeUtils.format(c.getEnd(), 100, 0)).append('\n').append(c.getText()).append("\n\n");
            }
            byte[] body = srt.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            // The length is the UTF-8 byte count, not the character count; closing the body stream
            // completes the exchange.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Reports the port actually bound, which differs from the input when port 0 is given.
        return "正在共享时间轴字幕，对方输入 http://本机地址:" + server.getAddress().getPort() + " 导入";
    }
}
