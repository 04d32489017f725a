package com.iqiyi.webview.webcore.exception;

/** A plugin class without a valid @WebViewPlugin declaration. */
public class InvalidPluginException extends PluginLoadException {
    public InvalidPluginException(String message) {
        super(message);
    }
}
