// Stand-in for the app's own content servers (stubs/server): the data they keep. Collections of
// JSON records loaded from a seed file, changed by the requests, optionally written back to a
// state file after each change; the uploads' bytes, and the placeholder media shipped beside the
// seed (stubs/server/files) that the seed's /files/ addresses are served from.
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
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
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
    /** The placeholder media, one file a kind: placeholder.png, placeholder.mp3, ... */
    private final Path media;
    /** Where the uploads' bytes are kept, one file each, named by file id. */
    private final Path uploads;

    Store(JsonObject data, Path stateFile, Path media, Path uploads) {
        this.data = data;
        this.stateFile = stateFile;
        this.media = media;
        this.uploads = uploads;
    }

    /**
     * Loads the state file when it exists, else the seed. The uploads' bytes go beside the state
     * file (FILE.uploads/), else to a temporary folder removed on exit.
     */
    static Store load(Path seed, Path stateFile) throws IOException {
        Path from = stateFile != null && Files.exists(stateFile) ? stateFile : seed;
        JsonObject data = JsonParser.parseString(Files.readString(from, StandardCharsets.UTF_8)).getAsJsonObject();
        Path uploads;
        if (stateFile != null) {
            uploads = Files.createDirectories(stateFile.resolveSibling(stateFile.getFileName() + ".uploads"));
        } else {
            uploads = Files.createTempDirectory("content-uploads");
            uploads.toFile().deleteOnExit();
        }
        return new Store(data, stateFile, seed.toAbsolutePath().resolveSibling("files"), uploads);
    }

    /** Writes bytes of an upload at their offset in its file, which grows as its parts come. */
    void write(String fileId, long offset, byte[] bytes) {
        Path p = uploads.resolve(fileId);
        if (stateFile == null && !Files.exists(p)) p.toFile().deleteOnExit();
        try (RandomAccessFile f = new RandomAccessFile(p.toFile(), "rw")) {
            f.seek(offset);
            f.write(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * What /files/NAME serves: an upload's bytes as far as they came, else, for a name the data
     * refers to ({base}/files/NAME), its own file or else the placeholder of its kind (by extension); else null.
     */
    byte[] file(String name) throws IOException {
        int dot = name.lastIndexOf('.');
        JsonObject up = find("uploads", "file_id", dot < 0 ? name : name.substring(0, dot));
        if (up != null && String.valueOf(str(up, "url")).endsWith("/files/" + name)) {
            Path p = uploads.resolve(str(up, "file_id"));
            return Files.exists(p) ? Files.readAllBytes(p) : new byte[0];
        }
        if (dot < 0 || name.contains("/") || !GSON.toJson(data).contains("{base}/files/" + name + "\"")) return null;
        // a file of its own shipped beside the placeholders (a template package) comes first
        if (Files.exists(media.resolve(name))) return Files.readAllBytes(media.resolve(name));
        Path p = media.resolve("placeholder" + name.substring(dot));
        return Files.exists(p) ? Files.readAllBytes(p) : null;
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
