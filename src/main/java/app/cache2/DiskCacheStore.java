package app.cache2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net2.Logger2;

/**
 * The HTTP response cache on disk: one file per key under the cache folder, at most maxSize bytes
 * in all; the least recently used entries go first when it is full.
 */
public class DiskCacheStore implements CacheEntry {

    private final File root;
    private final long maxSize;
    private final Map<String, Long> sizes = new HashMap<>();
    private long totalSize;

    public DiskCacheStore(File root, int maxSize) {
        this.root = root;
        this.maxSize = maxSize;
    }

    /** Makes the folder and counts what is already in it. */
    public synchronized void initialize() {
        if (!root.exists() && !root.mkdirs()) {
            Logger2.error("Unable to create cache dir %s", root.getAbsolutePath());
            return;
        }
        sizes.clear();
        totalSize = 0;
        File[] files = root.listFiles();
        if (files != null) {
            for (File file : files) {
                sizes.put(file.getName(), file.length());
                totalSize += file.length();
            }
        }
    }

    /** The entry for the key, or null; textResponse is the kind of response the caller wants. */
    public synchronized Metadata get(String key, boolean textResponse) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (!key.equals(in.readUTF())) {
                return null;
            }
            Metadata entry = new Metadata();
            entry.cachedAt = in.readLong();
            entry.maxAge = in.readLong();
            entry.staleAt = in.readLong();
            entry.serverDate = in.readLong();
            entry.lastAccessed = in.readLong();
            entry.etag = readString(in);
            entry.contentType = readString(in);
            int headerCount = in.readInt();
            Map<String, String> headers = new HashMap<>();
            for (int i = 0; i < headerCount; i++) {
                headers.put(in.readUTF(), in.readUTF());
            }
            entry.responseHeaders = headers;
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            entry.size = entry.data.length;
            return entry;
        } catch (IOException e) {
            Logger2.error(e, "cache read failed for %s", key);
            remove(key);
            return null;
        }
    }

    public synchronized void put(String key, Metadata entry) {
        if (entry == null || entry.data == null) {
            return;
        }
        prune(entry.data.length);
        File file = fileFor(key);
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeUTF(key);
            out.writeLong(entry.cachedAt);
            out.writeLong(entry.maxAge);
            out.writeLong(entry.staleAt);
            out.writeLong(entry.serverDate);
            out.writeLong(System.currentTimeMillis());
            writeString(out, entry.etag);
            writeString(out, entry.contentType);
            Map<String, String> headers = entry.responseHeaders == null ? Collections.<String, String>emptyMap() : entry.responseHeaders;
            out.writeInt(headers.size());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                out.writeUTF(header.getKey());
                out.writeUTF(header.getValue() == null ? "" : header.getValue());
            }
            out.writeInt(entry.data.length);
            out.write(entry.data);
        } catch (IOException e) {
            Logger2.error(e, "cache write failed for %s", key);
            file.delete();
            return;
        }
        Long old = sizes.put(file.getName(), file.length());
        totalSize += file.length() - (old == null ? 0 : old);
    }

    /** Marks the entry as just used, so it is the last to be pruned. */
    public synchronized void touch(String key) {
        File file = fileFor(key);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
        }
    }

    public synchronized void remove(String key) {
        File file = fileFor(key);
        Long old = sizes.remove(file.getName());
        if (old != null) {
            totalSize -= old;
        }
        file.delete();
    }

    private void prune(int needed) {
        if (totalSize + needed < maxSize) {
            return;
        }
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        List<File> byAge = new ArrayList<>();
        Collections.addAll(byAge, files);
        Collections.sort(byAge, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File file : byAge) {
            if (totalSize + needed < maxSize * 0.9f) {
                break;
            }
            Long old = sizes.remove(file.getName());
            totalSize -= old == null ? file.length() : old;
            file.delete();
        }
    }

    private File fileFor(String key) {
        int half = key.length() / 2;
        String name = String.valueOf(key.substring(0, half).hashCode()) + key.substring(half).hashCode();
        return new File(root, name);
    }

    private static void writeString(DataOutputStream out, String value) throws IOException {
        out.writeBoolean(value != null);
        if (value != null) {
            out.writeUTF(value);
        }
    }

    private static String readString(DataInputStream in) throws IOException {
        return in.readBoolean() ? in.readUTF() : null;
    }
}
