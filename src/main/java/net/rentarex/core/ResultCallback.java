package net.rentarex.core;

/** The answer of a passport request: the parsed result, or the failure (a message, code or error). */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailed(Object error);
}
