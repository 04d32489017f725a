/*
 * Base fragment that hosts a web view core and a bridge. onAttach keeps the host activity and
 * makes a bridge builder. onActivityCreated then creates the core, adds it and the plugin classes
 * to the builder, builds the bridge and calls load. Start, pause, resume and destroy are forwarded
 * to the bridge once it exists.
 */
package com.iqiyi.webview.container;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.iqiyi.webview.core.WebViewCore;
import com.iqiyi.webview.webcore.BridgeImpl;

import app.bridge.Bridge;
import webview.util.WebViewHelper;

public abstract class WebFragment extends Fragment {
    public FrameLayout mRootLayout;

    public WebViewCore webViewCore;
    public BridgeImpl bridge;
    public BridgeImpl.Builder bridgeBuilder;

    public Activity activity;

    public WebViewCore createWebViewCore(Context context) {
        webViewCore = new WebViewCore(context);
        return webViewCore;
    }

    /**
     * Uses the current webViewCore, so createWebViewCore must run first; subclasses can override
     * this to add more to the builder before create().
     */
    public BridgeImpl.Builder configBridge(BridgeImpl.Builder builder) {
        builder.setWebView(webViewCore)
                .addPlugins(WebViewHelper.getPluginClasses());
        return builder;
    }

    /**
     * The returned layout is searched for the id fragment_root, and onCreateView stores that view
     * in mRootLayout.
     */
    public View inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_layout_webview, container, false);
    }

    public void buildContent() {

    }

    public void load(Bundle savedInstanceState) {
        getArguments();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without an activity nothing is built, so the bridge stays null and the lifecycle
        // forwarding below does nothing.
        if(activity != null) {
            createWebViewCore(activity);
            configBridge(bridgeBuilder);
            bridge = bridgeBuilder.create();

            load(savedInstanceState);

        } else {
            WebViewHelper.logWithTag("WebFragment", "WebFragment's activity is null!!!");
        }

    }

    public Bridge getBridge() {
        return bridge;
    }

    public WebViewCore getWebViewCore() {
        return webViewCore;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context has to be an Activity, or this cast throws ClassCastException.
        this.activity =(Activity) context;
        bridgeBuilder = new BridgeImpl.Builder(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflateLayout(inflater, container, savedInstanceState);
        mRootLayout = view.findViewById(R.id.fragment_root);
        // buildContent is a hook for subclasses. onCreateView runs before onActivityCreated, so on
        // first creation the core and the bridge are still null here.
        buildContent();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(bridge != null) {
            bridge.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(bridge != null) {
            bridge.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(bridge != null) {
            bridge.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart comes after onActivityCreated, so the bridge built there is normally present by
        // now.
        if(bridge != null) {
            bridge.onStart();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
