package app.passport.bridge.api;

/**
 * Told about the passport's sign-in events: the host app's listener and the callbacks that
 * wait for one sign-in. Each event does nothing unless overridden.
 */
public abstract class LoginCallback<T> {

    /** What the waiting caller handed in, if anything. */
    public final T data;
    /** How long the caller waits, in milliseconds; 0 without a limit. */
    public final long timeout;

    public LoginCallback() {
        this(null, 0L);
    }

    public LoginCallback(T data, long timeout) {
        this.data = data;
        this.timeout = timeout;
    }

    public void onLoginSuccess() {
    }

    public void onLoginFailed() {
    }

    public void onFailed(String code, String msg) {
    }

    public void onLogout() {
    }

    public void onUserInfoChanged() {
    }

    /** Called when another user has signed in. */
    public void registerSelf() {
    }
}
