/*
 * Declares what a bridge host offers to plugins: its activity, web view, context, URL and
 * BridgeConfig, plus entry points for lifecycle events, activity and permission results, new
 * intents, plugin method dispatch and JavaScript evaluation.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

public interface Bridge {
  /**
   * BridgePlugin reaches the host only through getActivity, getContext and getConfig here.
   */
  FragmentActivity getActivity();
  WebView getWebView();
  Context getContext();
  String getUrl();
  BridgeConfig getConfig();
  void onConfigurationChanged(Configuration newConfig);
  void callPluginMethod(String pluginId, String methodName, PluginCall call);
  boolean onActivityResult(int requestCode, int resultCode, Intent data);
  boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
  void onStart();
  void onResume();
  void onPause();
  void onStop();
  void onRestart();
  void onDestroy();
  void onDetachedFromWindow();
  void onNewIntent(Intent intent);
  void eval(final String js);
}
