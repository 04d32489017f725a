package com.iqiyi.webview.webcore;

import com.iqiyi.webview.annotation.PluginMethod;

import java.lang.reflect.Method;

/** A plugin method that page scripts may call, with its annotation. */
public class PluginMethodHandle {
    public final Method method;
    public final PluginMethod annotation;

    public PluginMethodHandle(Method method, PluginMethod annotation) {
        this.method = method;
        this.annotation = annotation;
    }

    public Method getMethod() {
        return method;
    }

    public String getName() {
        return method.getName();
    }
}
