/*
 * Wraps one reusable StringBuilder that resetBuilder empties and hands back. It shrinks the
 * builder's storage once its capacity has grown past 20 times the initial size. When trackUsage is
 * set, per-tag counts of uses and characters built are kept in a static map.
 */
package app.file;

import app.helpers.Helpers;

import java.util.HashMap;
import java.util.Map;

/**
 * 可重用的 StringBuilder，容量超过初始容量的20倍时收缩
 */
public class TrackedStringBuilder {

    public boolean trackUsage = false;

    public final StringBuilder builder;
    public int initialCapacity;
    public int maxCapacity;

    public String tag;

    public static class DebugInfo {
        public int usageCount;
        public int length;

        @Override
        public String toString() {
            return Helpers.appendIntChar(Helpers.newBuilderOf("DebugInfo{len=")
                    .append(length).append(", usageCount="), usageCount, '}');
        }
    }

    public static Map<String, DebugInfo> debugInfoMap;

    public TrackedStringBuilder(int initialCapacity, String tag) {
        this.initialCapacity = initialCapacity;
        // Example: an initial capacity of 256 gives a limit of 5120.
        this.maxCapacity = initialCapacity * 20;
        this.builder = new StringBuilder(initialCapacity);
        this.tag = tag;

        if (trackUsage && debugInfoMap == null) {
            debugInfoMap = new HashMap<>();
        }
    }

    public StringBuilder resetBuilder() {
        if (trackUsage) {
            if (debugInfoMap == null) {
                debugInfoMap = new HashMap<>();
            }
            DebugInfo info = debugInfoMap.get(tag);
            if (info != null) {
                info.usageCount = info.usageCount + 1;
                // The length is read before the reset, so it adds up the characters built in the
                // use that just ended.
                info.length = info.length + builder.length();
            } else {
                info = new DebugInfo();
                info.usageCount = 1;
                info.length = builder.length();
                debugInfoMap.put(tag, info);
            }
        }

        if (builder.capacity() > maxCapacity) {
            // Setting the length to initialCapacity and then trimming drops the storage back to
            // that size. Example: with an initial capacity of 256, a capacity of 6000 shrinks to
            // 256. The setLength(0) below then empties it and keeps the capacity.
            builder.setLength(initialCapacity);
            builder.trimToSize();
        }

        builder.setLength(0);
        return builder;
    }
}
