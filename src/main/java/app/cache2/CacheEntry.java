/*
 * Cached-entry contract holding a shared date format and a Metadata record of the stored response:
 * timing fields, validators, the body bytes and header maps. Metadata.isExpired adds a given
 * duration to cachedAt and compares the sum with the wall clock, logging both instants through the
 * shared format when Logger2 debugging is on.
 */
package app.cache2;

import app.net2.Logger2;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface CacheEntry {
    /**
     * Shared by every implementer, because interface fields are implicitly static and final.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒", Locale.getDefault());

    class Metadata {
        public long cachedAt, maxAge, staleAt;
        public String etag, contentType;
        public long serverDate, lastAccessed, size;
        public byte[] data;
        public Map<String, String> responseHeaders = Collections.emptyMap();
        public Map<String, List<String>> varyHeaders = Collections.emptyMap();

        /**
         * The argument is added to cachedAt as a duration. For example, with cachedAt=1000 and
         * now=500, the entry counts as expired once the current time passes 1500.
         */
        public boolean isExpired(long now) {
            // The formatting work runs only when debug logging is enabled.
            if(Logger2.debug){
                Logger2.log("Cache->isExpired->cacheTime:%4d",now);
                Logger2.log("determine expired-->cacheTime:%s and now is %s",
                        dateFormat.format(new Date(cachedAt+now)), dateFormat.format(new Date()));
            }
            return cachedAt + now < System.currentTimeMillis();
        }
    }

}
