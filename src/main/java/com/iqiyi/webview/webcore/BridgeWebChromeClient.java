/*
 * Answers WebView geolocation and camera or microphone requests by asking for Android runtime
 * permissions through a nested plugin, and forwards progress and title changes to the bridge's
 * WebViewListeners. setBridge registers BridgeWebChromePlugin with request codes 102 and 107. A
 * prompt stores its pending callback or PermissionRequest on this client and asks the plugin to
 * request permissions. BridgeImpl then routes the result back by request code, and the plugin
 * resolves the stored prompt here. setBridge must run before any prompt arrives, because the
 * prompts read bridge and look the plugin up by name.
 */
package com.iqiyi.webview.webcore;

import android.Manifest;
import android.content.pm.PackageManager;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.bridge.Bridge;
import app.bridge.BridgeAware;
import app.bridge.BridgePlugin;
import app.web.request.WebViewListener;
import webview.util.WebViewHelper;

import com.iqiyi.webview.annotation.WebViewPlugin;

import java.util.ArrayList;
import java.util.Arrays;

public class BridgeWebChromeClient extends WebChromeClient implements BridgeAware {
    private static final String BRIDGE_LOG_TAG_WEB_CHROME = "BridgeWebChromeClient";
    public BridgeImpl bridge;
    public GeolocationPermissions.Callback geolocationCallback;
    public String geolocationOrigin;
    public PermissionRequest permissionRequest;
    /**
     * Starts at 0, so the first prompt is never throttled.
     */
    public long lastPromptTime = 0; // time the last geolocation prompt was resolved

    /**
     * Resolves a pending geolocation permission prompt once the
     * location permission result is known.
     *
     * @param success whether the location permissions were granted
     */
    public void resolveGeolocationPrompt(boolean success) {
        // The stored callback and origin are cleared after use, so a repeated result cannot invoke
        // the same callback twice.
        lastPromptTime = System.currentTimeMillis();
        if (this.geolocationCallback != null) {
            // The last argument, retain=false, means the WebView does not remember the decision
            // for later requests from this origin.
            this.geolocationCallback.invoke(this.geolocationOrigin, success, false);
        }
        this.geolocationCallback = null;
        this.geolocationOrigin = null;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        WebViewHelper.logInfo(BRIDGE_LOG_TAG_WEB_CHROME, "onGeolocationPermissionsShowPrompt: DOING IT HERE FOR ORIGIN: " +
                origin);
        String[] aliasArray = new String[] {
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION
        };
        // Both coarse and fine location must be held. Without them, a prompt within 500 ms of the
        // last resolution is denied at once. For example, if the last resolution was at t=1000, a
        // prompt at 1300 is denied (300 < 500), while one at 1600 requests permissions.
        if (!WebViewHelper.hasPermissions(bridge.getContext(), aliasArray)) {
            //检查请求间隔是否太近
            if ((System.currentTimeMillis() - lastPromptTime) < 500) {
                // 应用既没有权限，请求又太频繁，直接拒绝
                callback.invoke(origin, false, false);
            } else {
                // Only one geolocation prompt is held at a time; a newer prompt replaces the
                // stored callback and origin.
                this.geolocationCallback = callback;
                this.geolocationOrigin = origin;
                PluginHandleImpl webChromePlugin = this.bridge.getPlugin("BridgeWebChromePlugin");
                // Code 102 matches the plugin's annotation, so the result comes back to
                // handleRequestPermissionsResult.
                webChromePlugin.getInstance().requestPermissions(aliasArray, 102);
            }
        } else {
            callback.invoke(origin, true, false);
            WebViewHelper.logInfo(BRIDGE_LOG_TAG_WEB_CHROME, "onGeolocationPermissionsShowPrompt: has required permission");
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        ArrayList<String> permissions = new ArrayList<String>();
        // Video capture maps to CAMERA and audio capture to RECORD_AUDIO; any other resource adds
        // no Android permission.
        if (Arrays.asList(request.getResources()).contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (Arrays.asList(request.getResources()).contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }

        String[] aliasArray = permissions.toArray(new String[0]);
        if(!WebViewHelper.hasPermissions(bridge.getContext(), aliasArray)){
            this.permissionRequest = request;
            PluginHandleImpl webChromePlugin = this.bridge.getPlugin("BridgeWebChromePlugin");
            webChromePlugin.getInstance().requestPermissions(aliasArray, 107);
        }else{
            // Grants every resource the page asked for, not only the ones mapped above.
            request.grant(request.getResources());
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        WebViewHelper.logWithTag(BRIDGE_LOG_TAG_WEB_CHROME, "onProgressChanged: ", newProgress);
        super.onProgressChanged(view, newProgress);
        // Forwards to each listener in the bridge's current list, after the superclass call.
        if (this.bridge.webViewListeners != null) {
            for (WebViewListener listener : this.bridge.webViewListeners) {
                listener.onProgressChanged(view, newProgress);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        WebViewHelper.logWithTag(BRIDGE_LOG_TAG_WEB_CHROME, "onReceivedTitle: ", title);
        super.onReceivedTitle(view, title);
        if (this.bridge.webViewListeners != null) {
            for (WebViewListener listener : this.bridge.webViewListeners) {
                listener.onReceivedTitle(view, title);
            }
        }
    }

    @Override
    public void setBridge(Bridge bridge) {
        // The cast requires the bridge to be a BridgeImpl. Registering under the fixed id means a
        // repeated setBridge replaces the earlier plugin handle.
        this.bridge = (BridgeImpl) bridge;
        this.bridge.registerPlugin(BridgeWebChromePlugin.class);
    }

    @WebViewPlugin(
            name = "BridgeWebChromePlugin",
            requestCodes = {102, 107}
    )
    public static class BridgeWebChromePlugin extends BridgePlugin {

        @Override
        public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            BridgeWebChromeClient webChromeClient = ((BridgeImpl) bridge).getWebChromeClient();
            // geolocation
            if (requestCode == 102) {
                // Granted only if there is at least one result and every result is granted. An
                // empty array counts as denied, and so does {GRANTED, DENIED}.
                boolean locationGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    locationGranted = locationGranted && result == PackageManager.PERMISSION_GRANTED;
                }
                webChromeClient.resolveGeolocationPrompt(locationGranted);
            }
            // request
            if (requestCode == 107) {
                boolean allPermissionsGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    allPermissionsGranted = allPermissionsGranted && result == PackageManager.PERMISSION_GRANTED;
                }
                if (allPermissionsGranted) {
                    // Relies on onPermissionRequest having stored the request before a 107 result
                    // arrives. The stored request is cleared afterwards either way.
                    webChromeClient.permissionRequest.grant(webChromeClient.permissionRequest.getResources());
                } else {
                    webChromeClient.permissionRequest.deny();
                }
                webChromeClient.permissionRequest = null;
            }

        }
    }
}
