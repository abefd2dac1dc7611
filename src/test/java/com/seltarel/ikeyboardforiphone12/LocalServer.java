package com.seltarel.ikeyboardforiphone12;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves stubs/server on 127.0.0.1, and bodies a test puts under a path. In JSON files,
 * http://127.0.0.1:8765 stands for this server.
 */
public class LocalServer implements AutoCloseable {
    public static final Path FILES = Paths.get("stubs", "server");
    private final HttpServer server;
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();

    public LocalServer() throws IOException {
        // Port 0 lets the system choose a free port, and url reads the chosen port back from the
        // server's address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = bodies.get(path);
            // Dropping the leading slash makes the path relative to FILES. normalize folds any ../
            // segments, so the startsWith check below keeps reads inside stubs/server; for
            // example, /../x resolves outside the folder and gets a 404.
            Path file = FILES.resolve(path.substring(1)).normalize();
            // A registered body wins over a file at the same path, and the file branch is only
            // tried when no body was put.
            if (body == null && file.startsWith(FILES) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                if (path.endsWith(".json")) {
                    body = new String(body, StandardCharsets.UTF_8).replace("http://127.0.0.1:8765", url(""))
                            .getBytes(StandardCharsets.UTF_8);
                }
            }
            // A length of -1 tells the server that no body follows, which matches the 404 case
            // where nothing is written.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void put(String path, String body) {
        bodies.put(path, body.replace("http://127.0.0.1:8765", url("")).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
