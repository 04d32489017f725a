package request.callback;

/**
 * The answer of a passport request: onSuccess with the parsed result, onFailed with the error (a
 * code, a message or an exception, as the request gives it).
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailed(Object error);
}
