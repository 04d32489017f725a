/*
 * Base for plugins. A plugin receives its Bridge and PluginHandle through the two setters, then
 * reaches the host activity, context and its own options through them. Subclasses override load,
 * shouldOverrideLoad and the handle* hooks, whose defaults do nothing. Activity launches and
 * permission requests go to the bridge's current activity under a request code chosen by the
 * caller.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

/**
 * Base class for plugins attached to a bridge.
 */
public abstract class BridgePlugin implements BridgeAware {

  public Bridge bridge;
  public PluginHandle pluginHandle;

  @Override
  public void setBridge(final Bridge bridge) {
    this.bridge = bridge;
  }

  public void setPluginHandle(final PluginHandle pluginHandle) {
    this.pluginHandle = pluginHandle;
  }

  /**
   * Returns custom configuration for this plugin
   */
  public PluginOptions getPluginConfig() {
    // Both setters must have run first, or this throws NullPointerException. Options are keyed by
    // the handle's id. An id with no entry gets options over an empty JSON object, so every
    // getBoolean or getString on it returns the given default.
    final BridgeConfig bridgeConfig = bridge.getConfig();
    final String pluginId = pluginHandle.getId();
    final PluginOptions pluginOptions = bridgeConfig.pluginConfigs.get(pluginId);
    return pluginOptions == null ? new PluginOptions(new JSONObject()) : pluginOptions;
  }

  public FragmentActivity getActivity() {
    return bridge.getActivity();
  }

  public Context getContext() {
    return bridge.getContext();
  }

  public void load() {

  }

  /**
   * The Boolean return also allows null, a third answer beside true and false, which this default
   * gives for every URL.
   */
  public Boolean shouldOverrideLoad(final Uri url) {
    return null;
  }

  public void handleRequestPermissionsResult(
      final int requestCode,
      final String[] permissions,
      final int[] grantResults) {
  }

  public void handleOnActivityResult(final int requestCode, final int resultCode, final Intent data) {

  }

  public void handleOnNewIntent(final Intent intent) {

  }

  public void handleOnConfigurationChanged(final Configuration newConfig) {

  }

  public void handleOnStart() {

  }

  public void handleOnResume() {

  }

  public void handleOnPause() {

  }

  public void handleOnStop() {

  }

  public void handleOnRestart() {

  }

  public void handleOnDestroy() {

  }

  public void startActivityForResult(final Intent intent, final int requestCode) {
    // getActivity() is read on each call, so a bridge that returns a null activity makes this
    // throw NullPointerException.
    getActivity().startActivityForResult(intent, requestCode);
  }

  public void requestPermission(final String permission, final int requestCode) {
    // The single permission goes into a one-element array. ActivityCompat reports the outcome to
    // the activity's permission-result callback under this request code.
    ActivityCompat.requestPermissions(getActivity(), new String[] { permission }, requestCode);
  }

  public void requestPermissions(final String[] permissions, final int requestCode) {
    ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
  }

}
