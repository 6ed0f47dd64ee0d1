package contentserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the app's content server (theme, wallpaper, sound, emoticon and partner lists,
 * remote config values, downloadable files): serves the files of a folder over HTTP on this
 * machine. GET /a/b.json answers the file a/b.json, or 404.
 */
public final class ContentServer {
    private static HttpServer server;

    private ContentServer() {
    }

    /** Serves folder on port (0 for a free one) and returns the port. */
    public static synchronized int start(int port, File folder) throws IOException {
        stop();
        File root = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean found = file.isFile() && file.getPath().startsWith(root.getPath() + File.separator);
            byte[] body = found ? Files.readAllBytes(file.toPath()) : ("no such file: " + exchange.getRequestURI().getPath()).getBytes();
            exchange.getResponseHeaders().set("Content-Type",
                    found && file.getName().endsWith(".json") ? "application/json" : found ? "application/octet-stream" : "text/plain");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
