package com.iqiyi.webview.webcore.exception;

/** A plugin could not be instantiated or set up. */
public class PluginLoadException extends Exception {
    public PluginLoadException(String message) {
        super(message);
    }
}
