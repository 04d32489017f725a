/*
 * Lazily created process-wide map from event names to feature classes, where the first
 * registration of a name wins.
 */
package app.webcontainer;

import java.util.HashMap;

public class ExtensionRegistry {
    public HashMap<String, Class<? extends DefaultContainerFeature>> extensions = null;
    public static ExtensionRegistry instance = null;

    public ExtensionRegistry() {
        extensions = new HashMap<>();
    }

    /**
     * Synchronized so that two threads calling this for the first time cannot each create and keep
     * a separate registry.
     */
    public static synchronized ExtensionRegistry getInstance() {
        if (instance == null) {
            instance = new ExtensionRegistry();
        }

        return instance;
    }

    public boolean register(String event, Class<? extends DefaultContainerFeature> clz) {
        if (event == null || clz == null) {
            return false;
        }

        // A name already mapped is refused with false, so a later register call never replaces an
        // earlier class.
        if (extensions.get(event) != null) {
            return false;
        }

        extensions.put(event, clz);
        return true;
    }
}
