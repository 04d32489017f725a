/*
 * Creates one shared LegacyRegistry lazily, and getInstance is synchronized so concurrent first
 * calls get the same object.
 */
package app.webcontainer.timing;

import java.util.HashMap;

@Deprecated
public class LegacyRegistry {
    public static LegacyRegistry instance;

    public static synchronized LegacyRegistry getInstance() {
        if (instance == null) {
            instance = new LegacyRegistry();
        }
        return instance;
    }

    public LegacyRegistry() {
        new HashMap<>();
    }
}
