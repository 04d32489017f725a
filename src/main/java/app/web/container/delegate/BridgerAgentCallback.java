package app.web.container.delegate;

/** Lifecycle callbacks of the web container's bridge agent. */
public interface BridgerAgentCallback {
    void onPause();

    void onResume();

    void onStop();
}
