/*
 * Lazily parses LongParser.getValue() into a static long. Any value of zero or less, including the
 * initial 0 or a failed parse, makes the next call parse again.
 */
package app.identity;

import app.device.LongParser;

public class LongCache {

    public static long cachedValue;

    public static long getCachedValue() {
        if (cachedValue <= 0) {
            try {
                cachedValue = Long.valueOf(LongParser.getValue());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return cachedValue;
    }
}
