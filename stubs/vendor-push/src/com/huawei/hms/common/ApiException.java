// Stand-in for Huawei's HMS push SDK (not served by a registry). A failed HMS call.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
