package app.bridge;

import org.json.JSONObject;

/**
 * Configuration options for a plugin.
 */
public class PluginOptions {

  /**
   * Stored as given; BridgePlugin supplies an empty one when unconfigured.
   */
  public final JSONObject json;

  public PluginOptions(JSONObject json) {
    this.json = json;
  }
}
