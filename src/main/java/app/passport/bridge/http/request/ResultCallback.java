package app.passport.bridge.http.request;

/**
 * The answer to one passport request: the parsed reply on success, the error (an exception, a
 * reply or a message) on failure.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailed(Object error);
}
