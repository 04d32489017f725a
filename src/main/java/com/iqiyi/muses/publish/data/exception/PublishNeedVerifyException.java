/*
 * Carries the fallback and token that a publish needs for verification; the parent is built with
 * code 0 and an empty message, so handlers read the two mutable fields instead.
 */
package com.iqiyi.muses.publish.data.exception;

public final class PublishNeedVerifyException extends PublishException {
    public String fallback;
    public String token;

    public PublishNeedVerifyException(String fallback, String token) {
        super(0, "");
        this.fallback = fallback;
        this.token = token;
    }

    public final String getFallback() {
        return this.fallback;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setFallback(String fallback) {
        this.fallback = fallback;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
