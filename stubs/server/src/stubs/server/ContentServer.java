// Stand-in for the app's own content servers (stubs/server): configuration, feeds, topics,
// search, comments, likes, follows, messages, user info, materials, media libraries,
// solicitations, reports and upload. An HTTP server on the JDK's own com.sun.net.httpserver that
// answers each path the app's Retrofit interfaces and HTTP stacks call, computed from the data in
// Store. Answers carry the envelope the app reads: {"code":"A00000","msg":"","data":...}.
//
// Start: java stubs.server.ContentServer [--port 8080] [--seed stubs/server/seed.json] [--state file]
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ContentServer {
    /** One endpoint: computes the answer's data from the store and the request. */
    interface Route {
        Object handle(Request r);
    }

    /** An answer sent as it is, without the envelope. */
    static final class Raw {
        final JsonElement json;

        Raw(JsonElement json) {
            this.json = json;
        }
    }

    /** A refused request: answered with this code and message and no data. */
    static final class Failure extends RuntimeException {
        final String code;

        Failure(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final String OK = "A00000";

    final Store store;
    final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;

    public ContentServer(Store store) {
        this.store = store;
        new FeedRoutes(this).register();
        new UserRoutes(this).register();
        new MaterialRoutes(this).register();
        new PublishRoutes(this).register();
        new PassportRoutes(this).register();
    }

    void on(String path, Route route) {
        routes.put(normalize(path), route);
    }

    static String normalize(String path) {
        String p = path.trim();
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    /** Starts on the given address; port 0 takes a free one. */
    public int start(String host, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::exchange);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void exchange(HttpExchange ex) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(Locale.ROOT), String.join(",", h.getValue()));
        }
        String path = normalize(ex.getRequestURI().getPath());
        if (path.startsWith("files/")) {
            byte[] file;
            synchronized (store) {
                file = store.file(path.substring(6));
            }
            if (file == null) send(ex, 404, "text/plain", ("no such file: /" + path).getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, mediaType(path), file);
            return;
        }
        Request r = new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), headers, raw);
        int status = 200;
        JsonElement out;
        Route route = routes.get(path);
        synchronized (store) {
            if (route == null) {
                status = 404;
                out = envelope("E00404", "no such endpoint: /" + path, null);
            } else {
                try {
                    r.uid = userOf(r);
                    Object data = route.handle(r);
                    out = data instanceof Raw ? ((Raw) data).json : envelope(OK, "", data);
                    if (!"GET".equals(r.method)) store.save();
                } catch (Failure f) {
                    out = envelope(f.code, f.getMessage(), null);
                } catch (RuntimeException e) {
                    status = 500;
                    out = envelope("E00500", String.valueOf(e), null);
                }
            }
        }
        String base = "http://" + headers.getOrDefault("host", "127.0.0.1") + "/";
        byte[] bytes = Store.GSON.toJson(out).replace("{base}/", base).getBytes(StandardCharsets.UTF_8);
        send(ex, status, "application/json; charset=utf-8", bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.getResponseHeaders().set("Content-Type", type);
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(bytes);
        }
    }

    static String mediaType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "mp3": return "audio/mpeg";
            case "mp4": return "video/mp4";
            case "zip": return "application/zip";
            case "html": return "text/html; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    static JsonObject envelope(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", Store.json(data));
        return o;
    }

    /**
     * The user a request comes from: the one whose auth cookie it carries (as a parameter or the
     * P00001 cookie), else the seed's signed-in user. Sign-in itself is the passport stand-in's.
     */
    private long userOf(Request r) {
        String cookie = r.get("authcookie", r.get("authCookie", r.get("psp_cki", r.headers.get("authcookie"))));
        String header = r.headers.getOrDefault("cookie", "");
        for (String c : header.split(";")) {
            String t = c.trim();
            if (cookie == null && t.startsWith("P00001=")) cookie = t.substring(7);
        }
        if (cookie != null) {
            JsonObject u = store.find("users", "authcookie", cookie);
            if (u != null) return Store.num(u, "uid");
        }
        return store.data.has("signed_in_uid") ? store.data.get("signed_in_uid").getAsLong() : 0;
    }

    JsonObject requireUser(long uid) {
        JsonObject u = store.find("users", "uid", uid);
        if (u == null) throw new Failure("E00001", "no such user: " + uid);
        return u;
    }

    public static void main(String[] args) throws IOException {
        int port = 8080;
        String host = "127.0.0.1";
        Path seed = Path.of("stubs/server/seed.json");
        Path state = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--host": host = args[i + 1]; break;
                case "--seed": seed = Path.of(args[i + 1]); break;
                case "--state": state = Path.of(args[i + 1]); break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        ContentServer server = new ContentServer(Store.load(seed, state));
        int bound = server.start(host, port);
        System.out.println("stubs.server: " + server.routes.size() + " endpoints on http://" + host + ":" + bound + "/");
    }
}
