/*
 * Stand-in for the school back end the app calls at Global.TeaUrlApi (the real service can't be
 * had here): a small HTTP server on 127.0.0.1 that answers the app's POST calls with the
 * {"status","content","errorMsg"} envelope, from an in-memory store seeded from seed.json.
 */
package com.daltaria.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts and stops the server and turns HTTP exchanges into store calls. Paths are taken after
 * the host with repeated slashes folded, so "teach/x" and "/teach/x" appended to the base URL
 * both reach "teach/x". Stored and uploaded files are served by GET under "files/".
 */
public final class SchoolServer {

    public static final int DEFAULT_PORT = 18080;

    private static HttpServer server;
    private static ExecutorService executor;
    private static SchoolStore store;

    private SchoolServer() {
    }

    /**
     * Starts on 127.0.0.1:port with a fresh store read from the seed. A server already running
     * is stopped first.
     */
    public static synchronized void start(int port) throws IOException {
        stop();
        SchoolStore fresh = new SchoolStore(SchoolStore.readSeed());
        HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        created.createContext("/", SchoolServer::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "school-server");
            t.setDaemon(true);
            return t;
        });
        created.setExecutor(executor);
        store = fresh;
        server = created;
        created.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        store = null;
    }

    /**
     * Fixes the server's clock to "yyyy-MM-dd HH:mm:ss" (for tests of running attendance
     * periods); null goes back to the real time.
     */
    public static void setNow(String dateTime) {
        SchoolStore.setNow(dateTime);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("School server stand-in listening on http://127.0.0.1:" + port + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            SchoolStore current = store;
            String path = normalise(rawPath(exchange.getRequestURI()));
            String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            if (current == null) {
                send(exchange, 503, "text/plain; charset=UTF-8", "stopped".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("files/") && ("GET".equals(method) || "HEAD".equals(method))) {
                SchoolStore.StoredFile file = current.file(path.substring("files/".length()));
                if (file == null) {
                    send(exchange, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, file.contentType, "HEAD".equals(method) ? null : file.data);
                }
                return;
            }
            byte[] raw = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + exchange.getLocalAddress().getPort() : host) + "/";
            SchoolStore.Call call = new SchoolStore.Call(path, base, exchange.getRequestHeaders().getFirst("AccessToken"));
            JSONObject envelope = new JSONObject(true);
            int httpStatus = 200;
            try {
                if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                    call.parts = parseMultipart(raw, contentType);
                    call.body = new JSONObject();
                } else {
                    call.body = parseBody(raw);
                }
                Object content = current.dispatch(call);
                envelope.put("status", "200");
                envelope.put("content", content);
                envelope.put("errorMsg", "");
            } catch (SchoolStore.ApiError e) {
                if ("404".equals(e.status) && e.unknownPath) {
                    httpStatus = 404;
                }
                envelope.put("status", e.status);
                envelope.put("content", null);
                envelope.put("errorMsg", e.getMessage());
            }
            String json = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue).replace("{base}", base);
            send(exchange, httpStatus, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JSONObject envelope = new JSONObject(true);
            envelope.put("status", "500");
            envelope.put("content", null);
            envelope.put("errorMsg", "服务器错误: " + e);
            send(exchange, 500, "application/json; charset=UTF-8",
                    JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * The path as sent. A target starting with "//" parses as an authority ("//teach/x" gives
     * authority "teach" and path "/x"), so that part is put back.
     */
    static String rawPath(URI uri) {
        String path = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getScheme() == null && uri.getRawAuthority() != null) {
            path = "/" + uri.getRawAuthority() + path;
        }
        return path;
    }

    static String normalise(String rawPath) {
        String path;
        try {
            path = URLDecoder.decode(rawPath == null ? "" : rawPath.replace("+", "%2B"), "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            path = rawPath == null ? "" : rawPath;
        }
        path = path.replaceAll("/{2,}", "/");
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    private static JSONObject parseBody(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty() || "\"\"".equals(text)) {
            return new JSONObject();
        }
        try {
            Object parsed = JSON.parse(text);
            if (parsed instanceof JSONObject) {
                return (JSONObject) parsed;
            }
        } catch (RuntimeException e) {
            // falls through to the error below
        }
        throw new SchoolStore.ApiError("400", "请求格式错误");
    }

    /**
     * Splits a multipart/form-data body into its parts (name, file name, type, bytes).
     */
    static List<SchoolStore.Part> parseMultipart(byte[] body, String contentType) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).trim();
                if (boundary.length() > 1 && boundary.startsWith("\"") && boundary.endsWith("\"")) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null || boundary.isEmpty()) {
            throw new SchoolStore.ApiError("400", "请求格式错误");
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<SchoolStore.Part> parts = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int headersEnd = indexOf(body, headerEnd, start);
            if (headersEnd < 0) {
                break;
            }
            int next = indexOf(body, delimiter, headersEnd + headerEnd.length);
            if (next < 0) {
                break;
            }
            int dataEnd = next;
            if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
                dataEnd -= 2;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            SchoolStore.Part part = new SchoolStore.Part();
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if ("content-disposition".equals(name)) {
                    part.name = dispositionParam(value, "name");
                    part.fileName = dispositionParam(value, "filename");
                } else if ("content-type".equals(name)) {
                    part.contentType = value;
                }
            }
            int from = headersEnd + headerEnd.length;
            part.data = new byte[Math.max(0, dataEnd - from)];
            System.arraycopy(body, from, part.data, 0, part.data.length);
            parts.add(part);
            at = next;
        }
        return parts;
    }

    private static String dispositionParam(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() > 1 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
