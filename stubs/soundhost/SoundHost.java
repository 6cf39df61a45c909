/*
 * Stand-in for the sound host that AltpActivity names (http://quizsounds.example/sounds/...): an
 * HTTP server on this machine that serves the files of a folder by the request's path, 404 for
 * anything else. The app reaches it through the JVM's proxy settings (http.proxyHost,
 * http.proxyPort), which put the whole URL in the request line.
 * From the command line: java -cp target/classes soundhost.SoundHost FOLDER PORT
 */
package soundhost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class SoundHost {

    /**
     * Starts serving folder on the loopback address; port 0 takes a free one.
     */
    public static HttpServer start(final File folder, int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
