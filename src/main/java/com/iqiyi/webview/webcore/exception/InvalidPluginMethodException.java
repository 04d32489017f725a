package com.iqiyi.webview.webcore.exception;

/** No plugin method of the called name. */
public class InvalidPluginMethodException extends Exception {
    public InvalidPluginMethodException(String message) {
        super(message);
    }
}
