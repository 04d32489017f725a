/*
 * Intercepts web page loads and, when the plugin config enables it, hands trusted video-page URLs
 * to a native player activity inside the same app instead of letting the web view load them. The
 * URL travels percent-encoded in the h5_url parameter of a custom-scheme player link. Returning
 * true marks the load as handled, and every other outcome defers to the base plugin.
 */
package com.iqiyi.webview.legacy;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.iqiyi.webview.annotation.WebViewPlugin;

import app.util.StringUtils;
import app.bridge.BridgePlugin;
import webview.util.WebViewHelper;
import app.webcontainer.calendar.WebviewBusinessUtil;

@WebViewPlugin(name = "ConvertWebPlayerPageToNative")
public class ConvertWebPlayerPageToNativePlugin extends BridgePlugin {

    @Override
    public Boolean shouldOverrideLoad(Uri uri) {
        // Interception stays off unless the config sets enabled; playSource is optional and is
        // only attached when non-empty.
        boolean enabled = getPluginConfig().getBoolean("enabled", false);
        String playsource = getPluginConfig().getString("playSource", null);
        String url = uri.toString();
        if (enabled && WebviewBusinessUtil.isTrustedUrl(url) && WebviewBusinessUtil.isVideoPageUrl(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String appPackageName = bridge.getContext().getPackageName();
            // One specific package gets a link built from its own package name, and every other
            // app gets the shared mobile player link.
            if("tv.pps.mobile".equals(appPackageName)){
                intent.setData(Uri.parse("iqiyi://"+appPackageName+"/playernew?from_sub_type=25&to="+ 3 +"&h5_url=" + Uri.encode(url) + "&check_rc=1"));
            } else {
                intent.setData(Uri.parse("iqiyi://mobile/player?from_sub_type=25&to="+ 3 +"&h5_url=" + Uri.encode(url) + "&check_rc=1"));
            }
            if(StringUtils.isNotEmpty(playsource)){
                intent.putExtra("playsource", playsource);
            }
            // Restricting the intent to the current package means only this app's activities can
            // receive the player link.
            intent.setPackage(appPackageName);
            try {
                bridge.getContext().startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                WebViewHelper.logWithTag("ConvertWebPlayerPageToNativePlugin", "Player acvitity not found");
            }
        }
        return super.shouldOverrideLoad(uri);
    }
}
