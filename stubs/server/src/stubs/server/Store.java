// Stand-in for the app's own content servers (stubs/server): the data they keep. Collections of
// JSON records loaded from a seed file, changed by the requests, optionally written back to a
// state file after each change.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

final class Store {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final JsonObject data;
    private final Path stateFile;

    Store(JsonObject data, Path stateFile) {
        this.data = data;
        this.stateFile = stateFile;
    }

    /** Loads the state file when it exists, else the seed. */
    static Store load(Path seed, Path stateFile) throws IOException {
        Path from = stateFile != null && Files.exists(stateFile) ? stateFile : seed;
        JsonObject data = JsonParser.parseString(Files.readString(from, StandardCharsets.UTF_8)).getAsJsonObject();
        return new Store(data, stateFile);
    }

    void save() {
        if (stateFile == null) return;
        try {
            Files.writeString(stateFile, GSON.toJson(data), StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("stubs.server: cannot write " + stateFile + ": " + e);
        }
    }

    JsonArray coll(String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    JsonObject obj(String name) {
        if (!data.has(name) || !data.get(name).isJsonObject()) data.add(name, new JsonObject());
        return data.getAsJsonObject(name);
    }

    List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : coll(name)) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> where(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(name)) if (p.test(o)) out.add(o);
        return out;
    }

    JsonObject find(String name, String key, Object value) {
        String v = String.valueOf(value);
        for (JsonObject o : all(name)) if (v.equals(str(o, key))) return o;
        return null;
    }

    boolean remove(String name, Predicate<JsonObject> p) {
        JsonArray a = coll(name);
        boolean removed = false;
        for (int i = a.size() - 1; i >= 0; i--) {
            if (p.test(a.get(i).getAsJsonObject())) {
                a.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    JsonObject add(String name, JsonObject o) {
        coll(name).add(o);
        return o;
    }

    /** Next id for a collection: one above the largest id it holds (ids kept per collection). */
    long nextId(String name, String key) {
        long max = obj("id_floor").has(name) ? obj("id_floor").get(name).getAsLong() : 0;
        for (JsonObject o : all(name)) max = Math.max(max, num(o, key));
        obj("id_floor").addProperty(name, max + 1);
        return max + 1;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null || s.isEmpty()) return 0;
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Shallow copy, leaving the stored record untouched when a view adds fields. */
    static JsonObject copy(JsonObject o) {
        JsonObject c = new JsonObject();
        for (String k : o.keySet()) c.add(k, o.get(k));
        return c;
    }

    /**
     * A page as the app's PageResult reads it: index is where the next page starts (the offset
     * into the list), has_more whether anything lies past it.
     */
    static JsonObject page(List<? extends JsonElement> items, long index, int size) {
        if (size <= 0) size = 20;
        int from = (int) Math.max(0, Math.min(index, items.size()));
        int to = Math.min(items.size(), from + size);
        JsonArray list = new JsonArray();
        for (JsonElement e : items.subList(from, to)) list.add(e);
        JsonObject p = new JsonObject();
        p.addProperty("has_more", to < items.size());
        p.addProperty("index", (long) to);
        p.addProperty("total", (long) items.size());
        p.add("list", list);
        return p;
    }

    static JsonElement json(Object o) {
        if (o == null) return JsonNull.INSTANCE;
        if (o instanceof JsonElement) return (JsonElement) o;
        if (o instanceof String) return new JsonPrimitive((String) o);
        if (o instanceof Number) return new JsonPrimitive((Number) o);
        if (o instanceof Boolean) return new JsonPrimitive((Boolean) o);
        return GSON.toJsonTree(o);
    }

    static boolean contains(String text, String keyword) {
        return text != null && keyword != null && !keyword.isEmpty()
                && text.toLowerCase().contains(keyword.toLowerCase());
    }
}
