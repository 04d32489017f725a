/*
 * Lazily created process-wide map from config names to ContainerPlugin subclasses, where the first
 * registration of a name wins.
 */
package app.webcontainer;

import java.util.HashMap;

public class PluginRegistry {
    public HashMap<String, Class<? extends ContainerPlugin>> plugins = null;
    public static PluginRegistry instance = null;

    public PluginRegistry() {
        plugins = new HashMap<>();
    }

    /**
     * Synchronized lazy creation, so concurrent first callers share one registry.
     */
    public static synchronized PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    public boolean register(String configName, final Class<? extends ContainerPlugin> clz) {
        if (configName == null || clz == null) {
            return false;
        }

        // Duplicate names return false and keep the class registered first.
        if (plugins.get(configName) != null) {
            return false;
        }

        plugins.put(configName, clz);
        return true;
    }
}
