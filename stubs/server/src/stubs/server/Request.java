// Stand-in for the app's own content servers (stubs/server): one request as the handlers read it,
// query, form and JSON body parameters merged, and the user it comes from.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Request {
    final String method;
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final JsonElement body;
    final byte[] raw;
    final Map<String, String> headers;
    long uid;

    Request(String method, String path, String query, Map<String, String> headers, byte[] raw) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.raw = raw;
        parseForm(query, params);
        String type = headers.getOrDefault("content-type", "");
        JsonElement parsed = JsonNull.INSTANCE;
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (type.contains("application/x-www-form-urlencoded")) {
            parseForm(text, params);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(type, params);
        } else if (text.startsWith("{") || text.startsWith("[")) {
            try {
                parsed = JsonParser.parseString(text);
            } catch (RuntimeException ignored) {
                // not JSON: the handlers read the raw bytes
            }
        }
        this.body = parsed;
        if (parsed.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonPrimitive()) params.putIfAbsent(e.getKey(), v.getAsString());
            }
        }
    }

    String get(String name) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? null : v;
    }

    String get(String name, String def) {
        String v = get(name);
        return v == null ? def : v;
    }

    long num(String name, long def) {
        String v = get(name);
        if (v == null) return def;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    JsonObject bodyObject() {
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.merge(k, v, (a, b) -> a + "," + b);
        }
    }

    /** Text parts become parameters; a file part is kept as its name and size. */
    private void parseMultipart(String type, Map<String, String> into) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name");
            if (name == null) continue;
            String file = attr(head, "filename");
            if (file != null) {
                into.put(name, file);
                into.put(name + ".size", String.valueOf(content.length()));
            } else {
                into.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 2;
        return head.substring(start, head.indexOf('"', start));
    }
}
