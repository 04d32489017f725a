package org.velreren.video.module.icommunication;

/**
 * The answer of a module call: onSuccess with the result, onFail with the error (a code, a
 * message or an exception, as the module gives it).
 */
public abstract class Callback<T> {
    public abstract void onSuccess(T result);

    public void onFail(Object error) {
    }
}
