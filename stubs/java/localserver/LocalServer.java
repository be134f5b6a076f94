/*
 * Stand-in for the app's backend, which can't be had here: a small working HTTP server on 127.0.0.1
 * (the JDK's HttpServer). It matches the last path segment only, case-insensitively (the app names many
 * hosts for one path), reads the form fields of a request (url-encoded body, multipart body and query),
 * and computes each answer from its own state (ServerState), seeded from localserver/seed.json.
 * The app is pointed at it by the system property "dravotor.server" (see AppController).
 */
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class LocalServer {

    /** One endpoint: answers from the form fields and the server's state. */
    public interface Endpoint {
        JsonElement answer(Request request, ServerState state);
    }

    /** What a request carries: its form fields and uploaded files. */
    public static class Request {
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        public String get(String key) {
            String value = form.get(key);
            return value == null ? "" : value;
        }
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final ServerState state;
    private HttpServer server;

    public LocalServer() {
        state = new ServerState();
        Endpoints.registerAll(this);
    }

    public ServerState state() {
        return state;
    }

    public void register(String lastSegment, Endpoint endpoint) {
        if (endpoints.put(lastSegment.toLowerCase(Locale.ROOT), endpoint) != null) {
            throw new IllegalStateException("Endpoint registered twice: " + lastSegment);
        }
    }

    /** Starts on the given port of 127.0.0.1 (0 = a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
        state.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return state.baseUrl;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("PUT".equals(exchange.getRequestMethod())) {
                // an upload to the storage address the app names (bucket/prefix/file): kept, served back at its path
                byte[] bytes = readAll(exchange.getRequestBody());
                synchronized (state) {
                    state.files.put(path, bytes);
                }
                send(exchange, 200, new byte[0], "text/plain");
                return;
            }
            if (path.startsWith("/img/") || path.startsWith("/files/") || state.files.containsKey(path)) {
                byte[] body = state.file(path);
                send(exchange, body == null ? 404 : 200, body == null ? new byte[0] : body,
                        path.endsWith(".png") ? "image/png"
                                : path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
                return;
            }
            String segment = path.replaceAll("/+$", "");
            segment = segment.substring(segment.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
            Request request = read(exchange);
            Endpoint endpoint = endpoints.get(segment);
            JsonElement answer;
            if (endpoint == null) {
                answer = ServerState.fail("Unknown endpoint " + segment);
            } else {
                synchronized (state) {
                    answer = endpoint.answer(request, state);
                }
            }
            if (answer.isJsonPrimitive()) {
                // A web page (a string answer) is sent as it is.
                String html = answer.getAsString().replace("{server}", state.baseUrl);
                send(exchange, 200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                return;
            }
            String json = answer.toString().replace("{server}", state.baseUrl);
            send(exchange, endpoint == null ? 404 : 200, json.getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (RuntimeException e) {
            JsonObject error = ServerState.fail(String.valueOf(e));
            send(exchange, 500, error.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), request.form);
        byte[] body = readAll(exchange.getRequestBody());
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), request.form);
        }
        return request;
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = between(head, "name=\"", "\"");
            String filename = between(head, "filename=\"", "\"");
            if (name == null) {
                continue;
            }
            if (filename != null) {
                request.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                request.form.put(name, filename);
            } else {
                request.form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String text, String start, String end) {
        int i = text.indexOf(start);
        if (i < 0) {
            return null;
        }
        int j = text.indexOf(end, i + start.length());
        return j < 0 ? null : text.substring(i + start.length(), j);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
