package com.iqiyi.hcim.entity;

/**
 * The user is not a member of the group a message went to. The server's text is kept as the error info.
 */
public class NotInGroupError extends BaseError {

    public static NotInGroupError parse(String errorInfo) {
        NotInGroupError error = new NotInGroupError();
        error.setErrorInfo(errorInfo);
        return error;
    }
}
