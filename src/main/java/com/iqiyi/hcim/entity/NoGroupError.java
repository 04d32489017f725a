package com.iqiyi.hcim.entity;

/**
 * The group a message went to does not exist. The server's text is kept as the error info.
 */
public class NoGroupError extends BaseError {

    public static NoGroupError parse(String errorInfo) {
        NoGroupError error = new NoGroupError();
        error.setErrorInfo(errorInfo);
        return error;
    }
}
