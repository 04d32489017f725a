/*
 * Callback receiving either a typed result or a failure code and message.
 */
package com.iqiyi.muses.resource.utils;

public interface MusesCallback<T> {
    void onSuccess(T result);

    void onFailure(String code, String message);
}
