package app.bridge;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.util.StringUtils;

/**
 * Configuration of a bridge, including per-plugin options.
 */
public class BridgeConfig {
  public Map<String, PluginOptions> pluginConfigs;
  public final String name;
  public String url;
  public String path;
  public String fallbackPath;
  public boolean enabled;

  public BridgeConfig(BridgeConfig.Builder builder) {
    // Same map as the builder's, not a copy, so later builder changes show here.
    this.pluginConfigs = builder.pluginConfigs;
    String name = builder.name;
    // Empty or null name becomes "unknown", so name is never empty.
    this.name = StringUtils.isEmpty(name) ? "unknown" : name;
    this.url = builder.url;
    this.path = builder.path;
    this.fallbackPath = builder.fallbackPath;
    this.enabled = builder.enabled;
  }

  /**
   * Holds the values for a BridgeConfig.
   */
  public static class Builder {
    public Map<String, PluginOptions> pluginConfigs = new HashMap<String, PluginOptions>();
    public String name;
    public String url;
    public String path;
    public String fallbackPath;
    public boolean debug;
    public boolean enabled;

    public Builder(Context context) {
      this.debug = false;
      // Configs are enabled unless the caller clears this flag.
      this.enabled = true;
    }
  }
}
