package app.bridge.listener;

/** Listener for a user click on the web view. */
public interface ViewClickListener {
}
