package com.iqiyi.hcim.entity;

/**
 * The account signed in elsewhere and this session was pushed out. The server's text is kept as the error info.
 */
public class ConflictError extends BaseError {

    public static ConflictError parse(String errorInfo) {
        ConflictError error = new ConflictError();
        error.setErrorInfo(errorInfo);
        return error;
    }
}
