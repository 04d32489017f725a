/*
 * Records when each image URL starts loading and, on a successful end, folds the elapsed time into
 * a running average for each loader type. Keys are MD5 hex strings of the URL unless useMd5Keys is
 * off. All map access and average updates happen under the startTimes lock.
 */
package app.image;

import android.os.SystemClock;
import android.util.Log;

import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/*
    图片加载平均用时统计器

 */
public final class LoadTimeTracker {
    public static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
    public boolean debug = false;
    public boolean useMd5Keys = true;

    /**
     * Keeps insertion order. removeEldestEntry runs after each put, so when the size reaches 1000
     * the oldest start is dropped and at most 999 remain; a URL evicted this way ends without a
     * timing.
     */
    public final Map<String, Long> startTimes = new LinkedHashMap<String, Long>() {
        @Override
        public boolean removeEldestEntry(Map.Entry eldest) {
            return size() >= 1000;
        }
    };

    /**
     * Hex-encodes the MD5 of the UTF-8 bytes; if hashing throws, the key comes back unchanged.
     */
    public static String md5Hex(String key) {
        String ret = key;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(key.getBytes("UTF-8"));
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask undoes sign extension: byte 0xA7 is -89, and (b >> 4) & 0x0F gives 10,
                // so this byte prints as "a7".
                int hi = (b >> 4) & 0x0F;
                int lo = b & 0x0F;
                sb.append(HEX_CHARS[hi]);
                sb.append(HEX_CHARS[lo]);
            }
            ret = sb.toString();
        } catch (Exception e) {
            // falls back to the unhashed key
        }
        return ret;
    }


    public void markStart(String url) {
        String key = useMd5Keys ? md5Hex(url) : url;
        synchronized (startTimes) {
            // A URL already started keeps its first start time, so a repeated start measures from
            // the earliest one.
            if (!startTimes.containsKey(key)) {
                long time = SystemClock.elapsedRealtime();
                startTimes.put(key, time);
            }
        }
    }

    public void markEnd(String url, boolean isSuccess, int loader) {
        String key = useMd5Keys ? md5Hex(url) : url;
        synchronized (startTimes) {
            Long startTime = startTimes.get(key);
            if (startTime != null) {
                // The start is removed on failure too, so a failed load is not timed later.
                startTimes.remove(key);
            }

            if (isSuccess) {
                if (startTime != null) {
                    long time = SystemClock.elapsedRealtime();
                    long usedTime = time - startTime;
                    if (loader == ImageRequest.LOADER_TYPE_GLIDE) {
                        count512++;
                        // Incremental mean: with an average of 100 over one load and a new load of
                        // 200, the count becomes 2 and the average 100*1/2 + 200/2 = 150.
                        avgTimeType512 = avgTimeType512 * (count512 - 1) / count512 + 1.0f * usedTime / count512;
                        if (debug && count512 % 50 == 0) {
                            Log.e("ImageLoaderTracker", "" + avgTimeType512);
                        }
                    } else if (loader == ImageRequest.LOADER_TYPE_FRESCO) {
                        count768++;
                        avgTimeType768 = avgTimeType768 * (count768 - 1) / count768 + 1.0f * usedTime / count768;
                    } else if (loader == ImageRequest.LOADER_TYPE_LEGACY) {
                        count256++;
                        avgTimeType256 = avgTimeType256 * (count256 - 1) / count256 + 1.0f * usedTime / count256;
                    }
                }
            }
        }
    }

    /**
     * Written under the startTimes lock and volatile so readers without the lock see current
     * values; loader codes other than the three types change nothing.
     */
    public volatile float avgTimeType512 = 0.0f;
    public volatile float avgTimeType768 = 0.0f;
    public volatile float avgTimeType256 = 0.0f;
    public volatile int count512 = 0;
    public volatile int count768 = 0;
    public volatile int count256 = 0;

}
