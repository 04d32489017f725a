/*
 * Adapts a Kotlin Continuation to two Java callbacks, so Java code can pass it to a suspend
 * function and be told through onSuccess or onFailure. getContext returns the main dispatcher, so
 * resumption is dispatched to the main thread. resumeWith receives Kotlin's boxed Result: a
 * Result.Failure wrapper hands its exception to onFailure, and any other object is the success
 * value, cast unchecked to T.
 */
package com.iqiyi.muses.utils;

import static com.iqiyi.muses.utils.MusesCoroutineCallbackKt.TAG;

import kotlinx.coroutines.Dispatchers;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public abstract class MusesCoroutineCallback<T> implements Continuation<T> {

    @Override
    public CoroutineContext getContext() {
        return Dispatchers.getMain();
    }

    @Override
    public void resumeWith(Object result) {
        if (!(result instanceof Result.Failure)) {
            if (result instanceof Result.Failure) {
                result = null;
            }
            MusesLoggerKt.debug(TAG, "onSuccess, " + result);
            onSuccess((T) result);
        } else {
            Throwable exception = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
            if (exception != null) {
                MusesLoggerKt.warn(TAG, "onFailure", exception);
            } else {
                MusesLoggerKt.warn(TAG, "onFailure");
            }
            onFailure(exception);
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable exception);
}
