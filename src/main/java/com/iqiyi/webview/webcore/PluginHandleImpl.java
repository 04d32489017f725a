package com.iqiyi.webview.webcore;

import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;
import com.iqiyi.webview.webcore.exception.InvalidPluginMethodException;
import com.iqiyi.webview.webcore.exception.PluginLoadException;
import com.iqiyi.webview.webcore.exception.PluginMethodNotAuthorizedException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import app.bridge.BridgePlugin;
import app.bridge.PluginCall;
import app.bridge.PluginHandle;

public class PluginHandleImpl implements PluginHandle {

    /**
     * A reference to the {@link BridgeImpl} this plugin is registered to.
     */
    public final BridgeImpl bridge;

    /**
     * A reference to the {@link Class} of this plugin's main class.
     */
    public final Class<? extends BridgePlugin> pluginClass;

    /**
     * A reference to the {@link String} of this plugin's ID.
     */
    public final String pluginName;

    /**
     * A reference to the {@link WebViewPlugin} annotation.
     */
    public WebViewPlugin pluginAnnotation;

    /**
     * A reference to the current {@link BridgePlugin} instance, if it is loaded.
     */
    public BridgePlugin instance;

    public Map<String, PluginMethodHandle> methodHandles = new HashMap<>();

    public PluginHandleImpl(BridgeImpl bridge, Class<? extends BridgePlugin> pluginClass) throws PluginLoadException {
        this.bridge = bridge;
        this.pluginClass = pluginClass;
        // The plugin class must carry @WebViewPlugin, because the annotation is used without a
        // null check.
        WebViewPlugin pluginAnnotation = pluginClass.getAnnotation(WebViewPlugin.class);

        // An empty name falls back to the simple class name. WebViewCorePlugin has a name set, so
        // it registers as "core".
        if (!pluginAnnotation.name().equals("")) {
            pluginName = pluginAnnotation.name();
        } else {
            pluginName = pluginClass.getSimpleName();
        }

        this.pluginAnnotation = pluginAnnotation;

        // Only public methods, inherited ones included, are scanned. They are keyed by name alone,
        // so same-named overloads overwrite each other.
        for (Method m : pluginClass.getMethods()) {
            PluginMethod methodAnnotation = m.getAnnotation(PluginMethod.class);
            if (methodAnnotation != null) {
                PluginMethodHandle methodHandle = new PluginMethodHandle(m, methodAnnotation);
                methodHandles.put(m.getName(), methodHandle);
            }
        }

        // Loading eagerly means a failing plugin fails construction with PluginLoadException.
        load();
    }

    public BridgePlugin getInstance() {
        return instance;
    }

    public WebViewPlugin getPluginAnnotation() {
        return pluginAnnotation;
    }

    public Collection<PluginMethodHandle> getMethods() {
        return methodHandles.values();
    }

    public Class<? extends BridgePlugin> getPluginClass() {
        return pluginClass;
    }

    @Override
    public String getId() {
        return pluginName;
    }

    /**
     * Creates the plugin instance if it is not loaded yet.
     *
     * @return The loaded plugin instance.
     * @throws PluginLoadException If there is a problem invoking the plugin.
     */
    public BridgePlugin load() throws PluginLoadException {
        // Idempotent: once an instance exists it is returned as is.
        if (instance != null) {
            return instance;
        }

        // Any failure here, whether in the constructor, setup or the plugin's own load(), surfaces
        // as PluginLoadException.
        try {
            instance = pluginClass.newInstance();
            instance.setPluginHandle(this);
            instance.setBridge(bridge);
            instance.load();
        } catch (Exception ex) {
            throw new PluginLoadException("Unable to load plugin instance. Ensure plugin is publicly accessible");
        }

        return instance;
    }

    public void invoke(String methodName, PluginCall call) throws InvalidPluginMethodException, PluginLoadException, PluginMethodNotAuthorizedException, IllegalAccessException, InvocationTargetException {
        if (instance == null) {
            // If the plugin instance is not loaded (somehow), try to load it
            load();
        }

        PluginMethodHandle methodHandle = methodHandles.get(methodName);

        if (methodHandle == null) {
            throw new InvalidPluginMethodException("No method " + methodName + " found for plugin " + pluginClass.getName());
        }

        // Authorization runs only after the method is found, so an unknown name reports
        // InvalidPluginMethodException first. Without a controller every call is allowed.
        AuthorizationController controller = bridge.authorizationController;
        if (null != controller) {
            if (!controller.authorizePluginCall(call, PluginCallSite.of(bridge))) {
                throw new PluginMethodNotAuthorizedException("Not allowed to call method " + methodName + " of plugin " + pluginName);
            }
        }

        Method method = methodHandle.getMethod();

        // The method must take a single PluginCall. Exceptions thrown by the plugin arrive wrapped
        // in InvocationTargetException.
        method.invoke(instance, call);
    }
}
