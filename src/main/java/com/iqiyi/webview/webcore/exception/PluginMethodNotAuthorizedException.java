package com.iqiyi.webview.webcore.exception;

/** The authorization controller refused the call. */
public class PluginMethodNotAuthorizedException extends Exception {
    public PluginMethodNotAuthorizedException(String message) {
        super(message);
    }
}
