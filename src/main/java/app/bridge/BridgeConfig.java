package app.bridge;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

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
  /** Added after the web view's own user agent, when set. */
  public String appendedUserAgentString;
  /** Replaces the web view's user agent, when set. */
  public String overriddenUserAgentString;
  /** The web view's background colour ("#RRGGBB"), when set. */
  public String backgroundColor;
  /** Lets a desktop debugger attach to the web view (debug builds only). */
  public boolean webContentsDebuggingEnabled;

  public BridgeConfig(BridgeConfig.Builder builder) {
    // Same map as the builder's, not a copy, so later builder changes show here.
    this.pluginConfigs = builder.pluginConfigs;
    String name = builder.name;
    // Empty or null name becomes "unknown", so name is never empty.
    this.name = TextUtils.isEmpty(name) ? "unknown" : name;
    this.url = builder.url;
    this.path = builder.path;
    this.fallbackPath = builder.fallbackPath;
    this.enabled = builder.enabled;
    this.appendedUserAgentString = builder.appendedUserAgentString;
    this.overriddenUserAgentString = builder.overriddenUserAgentString;
    this.backgroundColor = builder.backgroundColor;
    this.webContentsDebuggingEnabled = builder.debug;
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
    public String appendedUserAgentString;
    public String overriddenUserAgentString;
    public String backgroundColor;

    public Builder(Context context) {
      this.debug = false;
      // Configs are enabled unless the caller clears this flag.
      this.enabled = true;
    }

    public BridgeConfig build() {
      return new BridgeConfig(this);
    }
  }
}
