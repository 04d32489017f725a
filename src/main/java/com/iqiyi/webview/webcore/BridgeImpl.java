/*
 * Connects a WebView to a set of native plugins. The private constructor, reached through
 * Builder.create, does four things: it configures WebSettings, exposes a MessageHandler to page
 * JavaScript, registers the core plugin and each requested plugin class into pluginHandles by
 * plugin id, and installs a BridgeWebViewClient. callPluginMethod looks a handle up by id and runs
 * the invocation on a background HandlerThread, while eval, loadUrl and reload post their work to
 * the UI thread. Activity lifecycle, permission and activity-result events are passed on to plugin
 * instances, with request codes matched through each plugin's @WebViewPlugin annotation. onDestroy
 * ends the handler thread, so invocations posted after it are not run.
 */
package com.iqiyi.webview.webcore;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.bridge.Bridge;
import app.bridge.BridgeAware;
import app.bridge.BridgeConfig;
import app.bridge.BridgePlugin;
import app.bridge.PluginCall;
import app.web.request.DownloadCallback;
import app.web.request.ResponseInterceptor;
import app.web.request.WebMarker;
import app.web.request.WebViewListener;
import webview.util.WebViewHelper;

import com.iqiyi.webview.annotation.WebViewPlugin;
import com.iqiyi.webview.webcore.exception.InvalidPluginException;
import com.iqiyi.webview.webcore.exception.InvalidPluginMethodException;
import com.iqiyi.webview.webcore.exception.PluginLoadException;
import com.iqiyi.webview.webcore.exception.PluginMethodNotAuthorizedException;

import log.core.DebugLog2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Connects the WebView JavaScript side with the native plugins.
 */
public class BridgeImpl implements Bridge {

    private static final String BRIDGE_LOG_TAG = "BridgeImpl";
    public final FragmentActivity activity;
    public final AuthorizationController authorizationController;
    public final List<Class<? extends BridgePlugin>> pluginClasses;
    public final BridgeConfig config;
    public final Fragment fragment;
    public final WebView webView;
    public final MessageHandler messageHandler;
    public BridgeWebChromeClient webChromeClient;
    public BridgeWebViewClient webViewClient;
    /**
     * Maps plugin id to its handle. The id is the annotation name, or the class simple name when
     * that name is empty. Registering a second class with the same id replaces the first, because
     * HashMap.put overwrites.
     */
    public Map<String, PluginHandleImpl> pluginHandles = new HashMap<>();
    /**
     * Page url reported by getUrl; within this class only reset writes it.
     */
    public String url;
    /**
     * Background thread on which every plugin method invocation runs. It is started in the
     * constructor and ended by onDestroy.
     */
    public final HandlerThread handlerThread = new HandlerThread("WebViewPlugins");
    /**
     * Null until the constructor has started handlerThread and bound this handler to its looper.
     */
    public Handler handler = null;
    /**
     * BridgeWebChromeClient forwards progress and title events to each listener here.
     * Builder.create replaces this list with the builder's own list, so the two share one
     * instance.
     */
    public List<WebViewListener> webViewListeners = new ArrayList<>();
    public DownloadCallback downloadListener = null;
    public WebMarker sslErrorListener = null;
    public List<ResponseInterceptor> requestInterceptors = new ArrayList<>();

    /**
     * Created through {@link Builder}.
     */
    private BridgeImpl(
            FragmentActivity context,
            Fragment fragment,
            WebView webView,
            List<Class<? extends BridgePlugin>> initialPlugins,
            BridgeConfig config,
            AuthorizationController authorizationController) {
        this.activity = context;
        this.fragment = fragment;
        this.webView = webView;
        this.authorizationController = authorizationController;
        // Created here but only installed on the WebView at the end of the constructor, after all
        // plugins are registered.
        this.webViewClient = new BridgeWebViewClient(BridgeImpl.this);
        this.pluginClasses = initialPlugins;
        // A null config falls back to defaults built from the activity, so this.config is never
        // null after construction.
        if (config == null) {
            // make BridgeConfig default
            config = new BridgeConfig.Builder(context).build();
        }
        this.config = config;

        // setup the new ThreadHandle
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        WebSettings settings = this.webView.getSettings();

        // The failure is logged instead of aborting construction. The JavaScript interface added
        // below depends on JavaScript being enabled.
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            WebViewHelper.logWithTag(BRIDGE_LOG_TAG, e.getMessage());
        }
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(false);
        settings.setTextZoom(100);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(true);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSavePassword(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // TEXT_AUTOSIZING is tried first; if setting it throws, the layout falls back to NORMAL.
        try {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } catch (Exception e) {
            WebViewHelper.logWithTag(BRIDGE_LOG_TAG, e.getMessage());
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        // The appended string is applied before the override, so the override wins when both are
        // set. For example, default "UA" with append "X" gives "UA X", and a later override "Y"
        // leaves just "Y".
        String appendUserAgent = this.config.appendedUserAgentString;
        if (appendUserAgent != null) {
            String defaultUserAgent = settings.getUserAgentString();
            settings.setUserAgentString(defaultUserAgent + " " + appendUserAgent);
        }

        String overrideUserAgent = this.config.overriddenUserAgentString;
        if (overrideUserAgent != null) {
            settings.setUserAgentString(overrideUserAgent);
        }

        String backgroundColor = this.config.backgroundColor;

        // An unparseable color string only logs, and the WebView keeps its default background.
        if (backgroundColor != null) {
            try {
                int color = WebViewHelper.parseEncodedColor(backgroundColor);
                this.webView.setBackgroundColor(color);
            } catch (IllegalArgumentException ex) {
                WebViewHelper.logInfo(BRIDGE_LOG_TAG, "WebView background color not applied");
            }
        }
        // The config flag is applied only when DebugLog2.enabled is true.
        // setWebContentsDebuggingEnabled is static, so it affects every WebView in the process,
        // not just this one.
        if (DebugLog2.enabled){
            try {
                WebView.setWebContentsDebuggingEnabled(this.config.webContentsDebuggingEnabled);
            } catch (Exception e) {
                WebViewHelper.logWithTag(BRIDGE_LOG_TAG, "fail to setWebContentsDebuggingEnabled");
            }
        }
        //init WebViewMessageHandler
        messageHandler = new MessageHandler(this);
        // The MessageHandler is reachable from page JavaScript under this fixed interface name,
        // and it holds this bridge.
        this.webView.addJavascriptInterface(messageHandler, "__$$$_qy_native_bridge_");
        //register core plugins
        registerPlugin(WebViewCorePlugin.class);
        // Load all native plugin
        for (Class<? extends BridgePlugin> pluginClass : this.pluginClasses) {
            // The core plugin is registered first, then builder classes in list order. A later
            // class whose id matches an earlier one replaces that handle.
            registerPlugin(pluginClass);
        }
        // always set the WevViewClient as BridgeWebViewClient
        this.webView.setWebViewClient(this.webViewClient);
    }

    /**
     * Finds the loaded plugin whose annotation declares the given request code.
     */
    public final PluginHandleImpl findPluginByRequestCode(int requestCode) {
        // Linear scan over every handle's declared requestCodes. The first match in HashMap
        // iteration order wins. For example, requestCode 107 returns the BridgeWebChromePlugin
        // handle, which declares {102, 107}.
        for (PluginHandleImpl plugin : this.pluginHandles.values()) {
            WebViewPlugin pluginDecl = plugin.getPluginAnnotation();
            for (int code : pluginDecl.requestCodes()) {
                if (code == requestCode) {
                    return plugin;
                }
            }
        }

        // Null when no registered plugin declares the code. onActivityResult and
        // onRequestPermissionsResult then return false.
        return null;
    }

    /**
     * Adds a WebViewListener to the bridge.
     *
     * @param listener The listener to add
     */
    public void addWebViewListener(WebViewListener listener) {
        // No duplicate check: adding the same listener twice makes it receive each event twice.
        this.webViewListeners.add(listener);
        if (listener instanceof BridgeAware) {
            ((BridgeAware) listener).setBridge(BridgeImpl.this);
        }
    }

    /**
     * Looks up the plugin and runs the method call on the plugin handler thread.
     */
    @Override
    public void callPluginMethod(
            final String pluginId,
            final String methodName,
            final PluginCall call
    ) {
        try {
            // The lookup runs on the caller's thread. An unknown id is answered at once through
            // errorCallback, without posting anything.
            final PluginHandleImpl plugin = getPlugin(pluginId);
            if (plugin == null) {
                WebViewHelper.logWithTag(BRIDGE_LOG_TAG, "unable to find plugin : " + pluginId);
                call.errorCallback("unable to find plugin : " + pluginId);
                return;
            }
            // Logs every call's callback id, plugin id, method name and data. A null data object
            // would throw here and be handled by the outer catch.
            WebViewHelper.logError(
                    BRIDGE_LOG_TAG,
                    "callback: " +
                            call.getCallbackId() +
                            ", pluginId: " +
                            plugin.getId() +
                            ", methodName: " +
                            methodName +
                            ", methodData: " +
                            call.getData().toString()
            );
            Runnable pluginTest = new Runnable() {
                @Override
                public void run() {
                    // The catches go from most specific to least. An unauthorized method is
                    // rejected with code "UNAUTHORIZED". Load and invalid-method failures return
                    // their message through errorCallback. Any other Exception gets a generic
                    // message with details hidden. Errors and other Throwables are only logged, so
                    // the page receives no reply for them.
                    try {
                        plugin.invoke(methodName, call);
                    } catch (PluginMethodNotAuthorizedException ex) { // 调用没有授权的api
                        WebViewHelper.logWithTag(BRIDGE_LOG_TAG, "Not allowed to execute plugin method", ex);
                        call.reject(ex.getMessage(), "UNAUTHORIZED");
                    } catch (PluginLoadException | InvalidPluginMethodException ex) { // java api 触发异常
                        WebViewHelper.logWithTag(BRIDGE_LOG_TAG, "Unable to execute plugin method", ex);
                        call.errorCallback(ex.getMessage());
                    } catch (Exception ex) { // 透传的api 触发异常
                        WebViewHelper.logWithTag(BRIDGE_LOG_TAG, "Unknown error occurred when executing plugin", ex);
                        call.errorCallback("Unknown error occurred when executing plugin. Details are hidden.");
                    } catch (Throwable ex) { // 严重异常
                        WebViewHelper.logWithTag(BRIDGE_LOG_TAG, "Serious error occurred when executing plugin.", ex);
                    }
                }
            };
            // Posting makes the call asynchronous: callPluginMethod returns before the plugin
            // runs. Invocations run one at a time, in post order, on handlerThread.
            handler.post(pluginTest);

        } catch (Exception ex) {
            // Covers failures before posting, such as the logging step above, and reports them
            // through errorCallback.
            WebViewHelper.logWithTag(BRIDGE_LOG_TAG, "callPluginMethod", "error : " + ex, null);
            call.errorCallback(ex.toString());
        }
    }

    @Override
    public void eval(final String script) {
        // A main-looper handler is created per call, so evaluation always runs on the UI thread
        // whatever thread calls eval. The script's result is discarded.
        Handler mainHandler = new Handler(activity.getMainLooper());

        mainHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            webView.evaluateJavascript(script, null);
                        } catch (Exception e) {
                            // Fallback when evaluateJavascript throws: the script is run as a
                            // "javascript:" url instead.
                            webView.loadUrl("javascript:" + script);
                        }
                    }
                }
        );
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("unused")
    public void eval(final String js, final ValueCallback<String> callback) {
        Handler mainHandler = new Handler(activity.getMainLooper());

        mainHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript(js, callback);
                    }
                }
        );
    }

    @Override
    public FragmentActivity getActivity() {
        return this.activity;
    }

    @Override
    public BridgeConfig getConfig() {
        return config;
    }

    @Override
    public Context getContext() {
        return this.activity;
    }

    public Fragment getFragment() {
        return this.fragment;
    }

    public PluginHandleImpl getPlugin(String pluginId) {
        return this.pluginHandles.get(pluginId);
    }

    public List<ResponseInterceptor> getRequestInterceptors() {
        return requestInterceptors;
    }

    public Uri getStartUrl() {
        return null;
    }

    public WebMarker getSslErrorListener() {
        return sslErrorListener;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public BridgeWebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    @Override
    public WebView getWebView() {
        return this.webView;
    }

    public BridgeWebViewClient getWebViewClient() {
        return webViewClient;
    }

    /**
     * Returns true when the bridge has consumed the url, and false to let the WebView load it
     * itself. Plugins are asked first, in HashMap order, and the first non-null answer decides.
     */
    public boolean launchIntent(Uri url) {
        // Give plugins a chance to shouldOverrideLoad first when handling the url
        for (Map.Entry<String, PluginHandleImpl> entry : pluginHandles.entrySet()) {
            BridgePlugin plugin = entry.getValue().getInstance();
            if (plugin != null) {
                Boolean remapUrl = plugin.shouldOverrideLoad(url);
                if (remapUrl != null) {
                    return remapUrl;
                }
            }
        }

        String scheme = url.getScheme();
        Set<String> defaultSchemes = new HashSet<String>(Arrays.asList("http", "https", "file", "about", "javascript"));
        if (defaultSchemes.contains(scheme)) {
            WebViewHelper.logDebug(BRIDGE_LOG_TAG, "Open normal url ", url.toString());
            return false;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            ComponentName resolvedActivityComponent = intent.resolveActivity(getContext().getPackageManager());
            String thisPackageName = getContext().getPackageName();
            // When the url resolves to an activity in this app, the intent is pinned to this
            // package. Otherwise it starts in a new task.
            boolean openingOwnAppOnTop =
                    resolvedActivityComponent != null && thisPackageName.equals(resolvedActivityComponent.getPackageName());

            if (openingOwnAppOnTop) {
                intent.setPackage(thisPackageName);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            WebViewHelper.logDebug(
                    BRIDGE_LOG_TAG,
                    "Will launch intent " + (openingOwnAppOnTop ? "in this app" : "in some other app") + " for url ",
                    url.toString()
            );
            getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException ex) {
            WebViewHelper.logWithTag(BRIDGE_LOG_TAG, "Failed to launch intent for url ", url.toString());
        }

        // A failed launch is still reported as consumed, so the WebView does not try to load the
        // url.
        return true;
    }

    public void loadUrl(String url) {
        final WebView webView = this.webView;
        final String urlToLoad = url;

        // View.post queues the load on the UI thread, whatever thread loadUrl is called from.
        webView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(urlToLoad);
                    }
                }
        );
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes by the request codes declared in each plugin's annotation. Returns false when no
        // plugin claims the code or its instance is null.
        PluginHandleImpl plugin = findPluginByRequestCode(requestCode);
        if (plugin != null && plugin.getInstance() != null) {
            plugin.getInstance().handleOnActivityResult(requestCode, resultCode, data);
        } else {
            WebViewHelper.logInfo(
                    BRIDGE_LOG_TAG, "Unable to find a plugin to handle requestCode " + requestCode
            );
            return false;
        }

        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Each lifecycle forwarder from here to onStop calls the matching hook on every registered
        // instance, in HashMap order. Plugins therefore receive these events in no fixed order.
        for (PluginHandleImpl plugin : pluginHandles.values()) {
            plugin.getInstance().handleOnConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        for (PluginHandleImpl plugin : pluginHandles.values()) {
            plugin.getInstance().handleOnDestroy();
        }
        // quitSafely lets invocations already due finish, then stops the looper. Work posted after
        // this point is dropped.
        handlerThread.quitSafely();
    }

    @Override
    public void onDetachedFromWindow() {
        // Child views are removed before destroy. The WebView cannot be used after this.
        this.webView.removeAllViews();
        this.webView.destroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (PluginHandleImpl plugin : pluginHandles.values()) {
            plugin.getInstance().handleOnNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        for (PluginHandleImpl plugin : pluginHandles.values()) {
            plugin.getInstance().handleOnPause();
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Fire Bridge request permission callback signature
        PluginHandleImpl plugin = findPluginByRequestCode(requestCode);
        // Returns false when no plugin claims the code, so the caller can handle it elsewhere.
        if (plugin == null) {
            WebViewHelper.logInfo(
                    BRIDGE_LOG_TAG,
                    "Unable to find a plugin to handle permission requestCode " + requestCode
            );
            return false;
        }

        plugin.getInstance().handleRequestPermissionsResult(requestCode, permissions, grantResults);
        return true;
    }

    @Override
    public void onRestart() {
        for (PluginHandleImpl plugin : pluginHandles.values()) {
            plugin.getInstance().handleOnRestart();
        }
    }

    @Override
    public void onResume() {
        for (PluginHandleImpl plugin : pluginHandles.values()) {
            plugin.getInstance().handleOnResume();
        }
    }

    @Override
    public void onStart() {
        for (PluginHandleImpl plugin : pluginHandles.values()) {
            plugin.getInstance().handleOnStart();
        }
    }

    @Override
    public void onStop() {
        for (PluginHandleImpl plugin : pluginHandles.values()) {
            plugin.getInstance().handleOnStop();
        }
    }

    /**
     * Registers a single native plugin.
     */
    public void registerPlugin(Class<? extends BridgePlugin> pluginClass) {
        // Classes without @WebViewPlugin are skipped with a log entry, and nothing is registered
        // for them.
        WebViewPlugin pluginAnnotation = pluginClass.getAnnotation(WebViewPlugin.class);
        if (pluginAnnotation == null) {
            WebViewHelper.logWithTag(
                    BRIDGE_LOG_TAG,
                    "NativePlugin " +
                            pluginClass.getName() +
                            " is invalid. Ensure the @WebViewPlugin annotation exists on the plugin " +
                            "class and the class extends Plugin"
            );
            return;
        }
        String pluginId = pluginAnnotation.name();
        String pluginClassName = pluginClass.getSimpleName();
        // An empty annotation name falls back to the class simple name. For example, an unnamed
        // class Foo registers as "Foo", while BridgeWebChromePlugin uses its declared name.
        pluginId = pluginId.equals("") ? pluginClassName : pluginId;

        WebViewHelper.logInfo(BRIDGE_LOG_TAG, "Registering plugin: " + pluginId);

        try {
            // If the handle constructor throws InvalidPluginException or PluginLoadException, the
            // exception is logged, the plugin stays unregistered, and the caller carries on.
            PluginHandleImpl plugin = new PluginHandleImpl(BridgeImpl.this, pluginClass);
            this.pluginHandles.put(pluginId, plugin);
        } catch (InvalidPluginException ex) {
            // Plugin was not marked as valid
            WebViewHelper.logWithTag(
                    BRIDGE_LOG_TAG,
                    "NativePlugin " +
                            pluginClass.getName() +
                            " is invalid. Ensure the @WebViewPlugin annotation exists on the plugin " +
                            "class and the class extends Plugin"
            );
        } catch (PluginLoadException ex) {
            // Plugin failed to load
            WebViewHelper.logWithTag(BRIDGE_LOG_TAG, "NativePlugin " + pluginClass.getName() + " failed to load", ex);
        }
    }

    public void registerPlugins(Class<? extends BridgePlugin>[] pluginArray) {
        for (Class<? extends BridgePlugin> pluginClass : pluginArray) {
            registerPlugin(pluginClass);
        }
    }

    public void reload() {
        final WebView webView = this.webView;
        webView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        webView.reload();
                    }
                }
        );
    }

    /**
     * Removes a WebViewListener from the bridge.
     */
    public void removeWebViewListener(WebViewListener listener) {
        this.webViewListeners.remove(listener);
    }

    public void reset(String userAgent) {
        // Stores the argument as the value getUrl returns.
        this.url = userAgent;
    }

    public void setDownloadListener(DownloadCallback listener) {
        // The listener is installed on the WebView as given; a null listener clears the WebView's
        // download listener.
        this.downloadListener = listener;
        if (this.downloadListener instanceof BridgeAware) {
            ((BridgeAware) this.downloadListener).setBridge(BridgeImpl.this);
        }
        this.webView.setDownloadListener(this.downloadListener);
    }

    public void setRequestInterceptors(List<ResponseInterceptor> requestInterceptors) {
        // The list is stored by reference, so later changes to the caller's list are seen by the
        // bridge.
        this.requestInterceptors = requestInterceptors;
        for (ResponseInterceptor listener : requestInterceptors) {
            if (listener instanceof BridgeAware) {
                ((BridgeAware) listener).setBridge(BridgeImpl.this);
            }
        }
    }

    public void setSslErrorListener(WebMarker sslErrorListener) {
        this.sslErrorListener = sslErrorListener;
        if (this.sslErrorListener instanceof BridgeAware) {
            ((BridgeAware) this.sslErrorListener).setBridge(BridgeImpl.this);
        }
    }

    /**
     * Sets a new override WebChromeClient.
     * The implementation of the WebChromeClient must call the super implementation for each method
     * for correct operation of the Bridge.
     *
     * @param client The new WebChromeClient to use.
     */
    public void setWebChromeClient(BridgeWebChromeClient client) {
        this.webChromeClient = client;
        // A BridgeWebChromeClient is always BridgeAware, so setBridge always runs here. That
        // registers BridgeWebChromePlugin, replacing any earlier handle with the same id.
        if (this.webChromeClient instanceof BridgeAware) {
            this.webChromeClient.setBridge(BridgeImpl.this);
        }
        this.webView.setWebChromeClient(this.webChromeClient);
    }

    /**
     * Sets a new override WebViewClient.
     *
     * @param client The new WebViewClient to use.
     */
    public void setWebViewClient(BridgeWebViewClient client) {
        // Unlike setWebChromeClient, this does not bind the bridge to the new client.
        this.webViewClient = client;
        this.webView.setWebViewClient(client);
    }

    /**
     * Collects constructor arguments, listeners and interceptors. create builds the bridge first,
     * then attaches the rest.
     */
    public static class Builder {

        public FragmentActivity activity;
        public Fragment fragment;
        public AuthorizationController authorizationController;
        public List<Class<? extends BridgePlugin>> pluginClasses = new ArrayList<>();
        public BridgeConfig config;
        public WebView webView;
        public BridgeWebChromeClient webChromeClient;
        public final List<WebViewListener> webViewListeners = new ArrayList<>();
        public DownloadCallback downloadListener = null;
        public WebMarker sslErrorListener = null;
        public final List<ResponseInterceptor> requestInterceptors = new ArrayList();

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder(Fragment fragment) {
            // The activity is taken from the fragment, so the fragment must be attached when the
            // builder is made.
            this.activity = fragment.getActivity();
            this.fragment = fragment;
        }

        public Builder addPlugin(Class<? extends BridgePlugin> pluginClass) {
            this.pluginClasses.add(pluginClass);
            return this;
        }

        public Builder addPlugins(List<Class<? extends BridgePlugin>> pluginList) {
            for (Class<? extends BridgePlugin> pluginClass : pluginList) {
                addPlugin(pluginClass);
            }
            return this;
        }

        public Builder addRequestInterceptor(ResponseInterceptor webViewListener) {
            requestInterceptors.add(webViewListener);
            return this;
        }

        public Builder addWebViewListener(WebViewListener webViewListener) {
            webViewListeners.add(webViewListener);
            return this;
        }

        public Builder addWebViewListeners(List<WebViewListener> webViewListenerList) {
            for (WebViewListener webViewListener : webViewListenerList) {
                addWebViewListener(webViewListener);
            }
            return this;
        }

        public Builder addWebViewRequestInterceptors(List<ResponseInterceptor> webViewListenerList) {
            for (ResponseInterceptor webViewListener : webViewListenerList) {
                addRequestInterceptor(webViewListener);
            }
            return this;
        }

        public BridgeImpl create() {

            BridgeImpl bridge = new BridgeImpl(
                    this.activity,
                    this.fragment,
                    this.webView,
                    this.pluginClasses,
                    this.config,
                    this.authorizationController
            );
            // Listeners are attached after construction, so they are not in place while plugins
            // register. The builder's list is shared with the bridge, not copied.
            bridge.webViewListeners = webViewListeners;
            for (WebViewListener listener : bridge.webViewListeners) {
                if (listener instanceof BridgeAware) {
                    ((BridgeAware) listener).setBridge(bridge);
                }
            }
            // Both setters run even when their values are null, and the download setter then
            // clears the WebView's listener.
            bridge.setDownloadListener(this.downloadListener);
            bridge.setSslErrorListener(this.sslErrorListener);
            bridge.setRequestInterceptors(this.requestInterceptors);
            BridgeWebChromeClient client = this.webChromeClient;
            // A default client is installed when none was supplied, so the geolocation and media
            // permission plugin and the progress and title forwarding are always present.
            bridge.setWebChromeClient(client == null ? new BridgeWebChromeClient() : client);
            return bridge;
        }

        public Builder setAuthorizationController(AuthorizationController authorizationController) {
            this.authorizationController = authorizationController;
            return this;
        }

        public Builder setConfig(BridgeConfig config) {
            this.config = config;
            return this;
        }

        public Builder setDownloadListener(DownloadCallback DownloadListener) {
            this.downloadListener = DownloadListener;
            return this;
        }

        public Builder setPlugins(List<Class<? extends BridgePlugin>> pluginList) {
            // Replaces the list, discarding any earlier addPlugin entries. Later addPlugin calls
            // then add to the list supplied here.
            this.pluginClasses = pluginList;
            return this;
        }

        public Builder setSslErrorListener(WebMarker value) {
            this.sslErrorListener = value;
            return this;
        }

        public Builder setWebChromeClient(BridgeWebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }
    }
}
