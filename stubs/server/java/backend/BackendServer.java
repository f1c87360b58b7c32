// Stand-in for the agency backend server, for tests and the README's start: the HTTP transport
// (POST serverUrl + functionName with JSON or multipart, GET captcha) on the JDK's HTTP server, sending at a mobile link's pace;
// also for the identity provider's sign-in page (GET authorize, external sign-in).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;
import java.util.zip.GZIPOutputStream;

public final class BackendServer {

    private static final int PIECE = 32 * 1024;
    private static final long PAUSE_NANOS = 40_000_000;

    private final HttpServer http;
    private final Api api;
    private final ExecutorService executor = Executors.newFixedThreadPool(4, task -> {
        Thread thread = new Thread(task, "backend-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private BackendServer(HttpServer http, Api api) {
        this.http = http;
        this.api = api;
    }

    /**
     * Starts on 127.0.0.1 and the given port (0 picks a free one), with the data file named by the
     * system property backend.data, or else stubs/server/data.json under the working directory.
     */
    public static BackendServer start(int port) {
        return start(port, Path.of(System.getProperty("backend.data", "stubs/server/data.json")));
    }

    public static BackendServer start(int port, Path dataFile) {
        try {
            Api api = new Api(JsonParser.parseString(Content.resolveDates(Files.readString(dataFile))).getAsJsonObject());
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer server = new BackendServer(http, api);
            http.createContext("/", server::handle);
            http.setExecutor(server.executor);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Messages the agency would have sent by e-mail or SMS (MFA codes, password reset links). */
    public List<String> outbox() {
        return api.outbox();
    }

    public static void main(String[] args) {
        BackendServer server = args.length > 1 ? start(Integer.parseInt(args[0]), Path.of(args[1]))
                : start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Agency backend stand-in listening on http://127.0.0.1:" + server.port() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String method = exchange.getRequestMethod();
        byte[] response;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            if ("GET".equals(method) && "captcha".equals(name)) {
                type = "text/html; charset=utf-8";
                exchange.getResponseHeaders().add("X-Frame-Options", "DENY");
                response = api.captchaPage().getBytes(StandardCharsets.UTF_8);
            } else if ("GET".equals(method) && "authorize".equals(name)) {
                status = 302;
                exchange.getResponseHeaders().add("Location", api.authorize(exchange.getRequestURI().getQuery()));
                response = new byte[0];
            } else if (!"POST".equals(method)) {
                throw new Api.ApiError(405, "UserError", "METHOD_NOT_ALLOWED", "Use POST for " + name + ".");
            } else {
                response = new Gson().toJson(Api.clean(api.call(name, request(exchange),
                        exchange.getRequestHeaders().getFirst("sid")))).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Api.ApiError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("type", e.type);
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            response = error.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            response = ("{\"type\":\"SystemError\",\"code\":\"SYSTEM_ERROR\",\"message\":\"" + e.getClass().getSimpleName() + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.getResponseHeaders().add("Transfer-Size", String.valueOf(response.length));
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        boolean gzip = accept != null && accept.contains("gzip");
        if (gzip) {
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
        }
        exchange.sendResponseHeaders(status, gzip ? 0 : response.length);
        // The answer goes out as over a mobile link, PIECE bytes every PAUSE_NANOS, so a large file arrives over time.
        try (OutputStream out = gzip ? new GZIPOutputStream(exchange.getResponseBody(), true) : exchange.getResponseBody()) {
            for (int at = 0; at < response.length; at += PIECE) {
                if (at > 0) {
                    LockSupport.parkNanos(PAUSE_NANOS);
                }
                out.write(response, at, Math.min(PIECE, response.length - at));
                out.flush();
            }
        }
    }

    /** The request's fields as one JSON object, and its files when it is multipart. */
    private static Api.Request request(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        List<Content.Part> files = new ArrayList<>();
        JsonObject fields = new JsonObject();
        if (contentType != null && contentType.startsWith("multipart/")) {
            for (Content.Part part : Content.multipart(body, contentType)) {
                if (part.filename() != null) {
                    files.add(part);
                } else {
                    fields.add(part.name(), new JsonPrimitive(part.text()));
                }
            }
        } else if (body.length > 0) {
            try {
                JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (!parsed.isJsonObject()) {
                    throw new IllegalStateException();
                }
                fields = parsed.getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Api.ApiError(400, "UserError", "INVALID_REQUEST", "The request body is not a JSON object.");
            }
        }
        return new Api.Request(fields, files);
    }
}
