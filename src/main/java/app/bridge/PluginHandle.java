package app.bridge;

/**
 * Handle of a plugin, identified by its id.
 */
public interface PluginHandle {
  /**
   * Key into BridgeConfig.pluginConfigs used by getPluginConfig.
   */
  String getId();
}
