// Stand-in for the video site's subtitle service: serves timed-text subtitle files by video id from a folder.

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpServer;

/**
 * java stubs/TimedTextServer.java PORT FOLDER: answers GET /api/timedtext?v=ID on 127.0.0.1 with
 * FOLDER/ID.xml, or 404 when there is no such file. Port 0 takes a free port; the first line
 * printed gives the address.
 */
public class TimedTextServer {

    public static void main(String[] args) throws IOException {
        Path folder = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/api/timedtext", ex -> {
            String id = null;
            String query = ex.getRequestURI().getQuery();
            if (query != null) {
                for (String pair : query.split("&")) if (pair.startsWith("v=")) id = pair.substring(2);
            }
            // Only plain ids, so that no path leaves the folder.
            Path file = id != null && id.matches("[\\w-]+") ? folder.resolve(id + ".xml") : null;
            boolean found = file != null && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : ("no subtitles for video " + id).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", (found ? "text/xml" : "text/plain") + "; charset=UTF-8");
            ex.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("timed-text stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/api/timedtext?v=ID serving "
                + folder.toAbsolutePath());
    }
}
