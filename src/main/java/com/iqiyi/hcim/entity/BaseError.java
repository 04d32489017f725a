package com.iqiyi.hcim.entity;

/**
 * An error the IM server reports on the session; errorInfo is the server's own text. The
 * specific errors (no group, not in group, conflict) extend it.
 */
public class BaseError {

    public String errorInfo;

    public String getErrorInfo() {
        return errorInfo;
    }

    public BaseError setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
        return this;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{errorInfo=" + errorInfo + "}";
    }
}
