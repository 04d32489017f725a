package app.passport.bridge.http.request;

/**
 * A callback that wants the reply's headers (of type H) rather than its body: HttpProxy hands
 * them to the subclass's own listener, so the body result is not used.
 */
public abstract class JsonCallback<T, H> implements ResultCallback<T> {

    @Override
    public void onSuccess(T result) {
    }
}
