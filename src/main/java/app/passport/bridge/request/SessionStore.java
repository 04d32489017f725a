package app.passport.bridge.request;

/**
 * Where the host app wants the passport's log: the passport logs through it when one is set.
 */
public interface SessionStore {

    void log(String tag, String message);

    boolean isDebug();
}
