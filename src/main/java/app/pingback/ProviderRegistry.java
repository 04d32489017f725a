/*
 * Lazily created process-wide registry holding a map of appenders keyed by string and a session id
 * that starts null.
 */
package app.pingback;

import java.util.HashMap;
import java.util.Map;

import f0.e.a.d.appender.PingbackAppender2;

public class ProviderRegistry {

    public static volatile ProviderRegistry instance;

    /**
     * Sized for 4 entries at first; the HashMap grows if more are added.
     */
    public final Map<String, PingbackAppender2> entries = new HashMap<>(4);

    public String sessionId = null;

    public static ProviderRegistry getInstance() {
        if (instance == null) {
            synchronized (ProviderRegistry.class) {
                if (instance == null) {
                    instance = new ProviderRegistry();
                }
            }
        }
        return instance;
    }

    public ProviderRegistry() {

    }
}
