/*
 * Base activity that owns a web view core and a bridge, and forwards lifecycle and result
 * callbacks to that bridge. The core is obtained in onCreate. The bridge is built once, in the
 * first onStart, from a builder made in the constructor, so subclasses have to set up the builder
 * during onCreate. Each forwarding method does nothing while the bridge is null, and
 * bridgeDetached also stops the forwarding of destroy, pause, resume and result callbacks.
 */
package com.iqiyi.webview.container;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.iqiyi.webview.core.WebViewCore;
import com.iqiyi.webview.core.WebViewCoreHelper;
import com.iqiyi.webview.webcore.BridgeImpl;

import mix.activity.WrappedActivity;
import app.bridge.Bridge;
import webview.util.WebViewHelper;
import log.core.DebugLog2;

public abstract class WebActivity extends WrappedActivity {

    public Bridge bridge;
    public final BridgeImpl.Builder bridgeBuilder;
    public boolean bridgeDetached;
    public WebViewCore webViewCore;

    public WebActivity() {
        // The builder exists from construction, so subclasses can add to it in onCreate before
        // onStart turns it into the bridge.
        bridgeBuilder = new BridgeImpl.Builder(this);
        bridgeDetached = false;
    }

    @Deprecated
    public void setBridge(Bridge bridge) {
        this.bridge = bridge;
    }

    public void setWebViewCore(WebViewCore webViewCore) {
        this.webViewCore = webViewCore;
    }

    public Bridge getBridge() {
        return bridge;
    }

    public BridgeImpl.Builder getBridgeBuilder() {
        return bridgeBuilder;
    }

    public WebViewCore getWebViewCore() {
        return webViewCore;
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        // There are three cases. With no bridge, the framework handles the result. With a detached
        // bridge, the result is dropped. Otherwise the framework sees it only when the bridge
        // returns false.
        if (bridge == null || !bridgeDetached && !bridge.onActivityResult(request, result, data)) {
            super.onActivityResult(request, result, data);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (bridge == null) {
            return;
        }
        bridge.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no core can be obtained, the activity finishes; finish() only asks for the close, so
        // the log line after it still runs.
        this.webViewCore = WebViewCoreHelper.getInstance().obtain(WebActivity.this);
        if(this.webViewCore == null) {
            finish();
            DebugLog2.error("WebActivity", "new WebViewCore failed, finish current Activity");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bridge == null || bridgeDetached) {
            return;
        }
        bridge.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        if (bridge == null) {
            return;
        }
        bridge.onDetachedFromWindow();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (bridge == null || intent == null) {
            return;
        }
        bridge.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bridge == null || bridgeDetached) {
            return;
        }
        bridge.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int origin, String[] permissions, int[] results) {
        // Same rule as onActivityResult: with no bridge the framework handles the results, a
        // detached bridge drops them, and an attached bridge passes them on only when it does not
        // handle them.
        if (bridge == null || !bridgeDetached
                && !bridge.onRequestPermissionsResult(origin, permissions, results)) {
            super.onRequestPermissionsResult(origin, permissions, results);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (bridge == null) {
            return;
        }
        bridge.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bridge == null || bridgeDetached) {
            return;
        }
        bridge.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The bridge is built only once, and later onStart calls reuse it. The core is obtained
        // again if onCreate got none, and WebViewHelper's plugin classes are added just before
        // create().
        if (bridge == null) {
            if(getWebViewCore() == null) {
                this.webViewCore = WebViewCoreHelper.getInstance().obtain(WebActivity.this);
            }
            bridgeBuilder.setWebView(getWebViewCore())
                    .addPlugins(WebViewHelper.getPluginClasses());
            bridge = bridgeBuilder.create();
        }
        bridge.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bridge == null) {
            return;
        }
        bridge.onStop();
    }

}
