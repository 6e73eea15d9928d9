/*
 * Stand-in for the maker's backend server (not rebuilt): a small loopback HTTP server that answers
 * a request for path P with the file P.json of its folder (404 when there is none) and appends
 * each request's path and body, tab-separated, as one line to requests.log in that folder.
 * Run by hand: java backend.BackendServer FOLDER [PORT]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BackendServer {
    private final File folder;
    private HttpServer server;

    public BackendServer(File folder) {
        this.folder = folder;
    }

    /** Binds 127.0.0.1 on a free port and returns the port. */
    public int start() throws IOException {
        return start(0);
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (this) {
            try (OutputStream log = new FileOutputStream(new File(folder, "requests.log"), true)) {
                String line = path + "\t" + body.replace("\r", "").replace("\n", " ") + "\n";
                log.write(line.getBytes(StandardCharsets.UTF_8));
            }
        }
        File file = new File(folder, path + ".json");
        if (file.isFile()) {
            byte[] answer = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(new File(args[0]));
        backend.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Backend serving " + args[0] + " at " + backend.getUrl());
    }
}
