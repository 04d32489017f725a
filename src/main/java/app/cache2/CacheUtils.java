/*
 * Static utility class for cache entries in this package.
 */
package app.cache2;

import app.net2.Logger2;

public class CacheUtils {

    static {
        boolean debug = Logger2.debug;
    }

    public static void validate(CacheEntry entry) {
    }

}
