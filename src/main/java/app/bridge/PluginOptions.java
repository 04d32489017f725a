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

  /** The option's boolean value, or defaultValue when it is missing or no boolean. */
  public boolean getBoolean(String name, boolean defaultValue) {
    return json.optBoolean(name, defaultValue);
  }

  /** The option's text, or defaultValue when it is missing or null. */
  public String getString(String name, String defaultValue) {
    return json.isNull(name) ? defaultValue : json.optString(name, defaultValue);
  }
}
