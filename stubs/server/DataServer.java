import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers, which cannot be had: serves the files under stubs/server/data
 * on 127.0.0.1:8089, and on ports 80 and 443 for the hosts that the code names (the app's JVM
 * maps them to 127.0.0.1 with stubs/server/hosts and trusts stubs/server/server.p12).
 *
 * /stream/NAME.mp3 is an endless MP3 stream (silent frames) with ICY headers and, for a client
 * that sends Icy-MetaData: 1, a StreamTitle block every icy-metaint bytes. A request to
 * PATH.php?id=ID is answered with data/PATH/ID.json; /direct/send.php (push) is recorded in
 * target/push-requests.log. Run: java stubs/server/DataServer.java
 */
public class DataServer {
    private static final Path ROOT = Paths.get("stubs/server");
    private static final int METAINT = 8192;
    private static final byte[] FRAME = new byte[417];

    static {
        // MPEG-1 layer III, 128 kbit/s, 44.1 kHz; the rest of the frame is silence.
        FRAME[0] = (byte) 0xFF;
        FRAME[1] = (byte) 0xFB;
        FRAME[2] = (byte) 0x90;
        FRAME[3] = (byte) 0x64;
    }

    public static void main(String[] args) throws Exception {
        start(HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0));
        try {
            start(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0));
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            start(https);
        } catch (IOException e) {
            System.err.println("data server: ports 80 and 443 need root; the named hosts are not served: " + e);
        }
        System.out.println("data server: listening on 127.0.0.1:8089");
    }

    private static void start(HttpServer server) {
        server.createContext("/", DataServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private static SSLContext tls() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(ROOT.resolve("server.p12").toFile())) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        try {
            if (path.startsWith("/stream/") && path.endsWith(".mp3")) {
                stream(exchange, path.substring("/stream/".length(), path.length() - 4));
                return;
            }
            if (path.equals("/direct/send.php")) {
                Files.createDirectories(Paths.get("target"));
                Files.write(Paths.get("target/push-requests.log"), (query + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                send(exchange, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
                return;
            }
            // No script runs here, where a server script would read its parameters: everything
            // after id= names the file, so /a/b.php?id=7 reads data/a/b/7.json and id=7&x=1 would
            // look for 7&x=1.json.
            if (path.endsWith(".php") && query != null && query.startsWith("id=")) {
                path = path.substring(0, path.length() - 4) + "/" + query.substring(3) + ".json";
            }
            Path file = ROOT.resolve("data").resolve(path.substring(1)).normalize();
            if (!file.startsWith(ROOT.resolve("data")) || !Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, contentType(file.toString()), Files.readAllBytes(file));
        } finally {
            exchange.close();
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "text/plain; charset=utf-8";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    /**
     * Silent MP3 frames without end, about as fast as they play after a first burst for the
     * player's buffer, with "Now playing on NAME" as the stream title.
     */
    private static void stream(HttpExchange exchange, String name) throws IOException {
        boolean metadata = "1".equals(exchange.getRequestHeaders().getFirst("Icy-MetaData"));
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        exchange.getResponseHeaders().set("icy-name", name);
        exchange.getResponseHeaders().set("icy-genre", "Various");
        exchange.getResponseHeaders().set("icy-br", "128");
        if (metadata) {
            exchange.getResponseHeaders().set("icy-metaint", String.valueOf(METAINT));
        }
        exchange.sendResponseHeaders(200, 0);
        byte[] title = ("StreamTitle='Now playing on " + name + "';").getBytes(StandardCharsets.UTF_8);
        byte[] block = new byte[1 + (title.length + 15) / 16 * 16];
        block[0] = (byte) ((block.length - 1) / 16);
        System.arraycopy(title, 0, block, 1, title.length);
        byte[] audio = new byte[METAINT];
        OutputStream out = exchange.getResponseBody();
        long offset = 0;
        try {
            for (int sent = 0; ; sent++) {
                for (int i = 0; i < METAINT; i++, offset++) {
                    audio[i] = FRAME[(int) (offset % FRAME.length)];
                }
                out.write(audio);
                if (metadata) {
                    out.write(block);
                }
                out.flush();
                if (sent > 8) {
                    Thread.sleep(METAINT * 1000L / 16000);
                }
            }
        } catch (IOException | InterruptedException e) {
            // The client has gone.
        }
    }
}
