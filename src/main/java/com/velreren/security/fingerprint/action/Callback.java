package com.velreren.security.fingerprint.action;

/** The answer of a device-fingerprint request: the fingerprint, or the error. */
public interface Callback<T> {
    void onSuccess(T result);

    void onFailed(Object error);
}
