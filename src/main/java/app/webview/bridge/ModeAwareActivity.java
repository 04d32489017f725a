/*
 * Implemented by activities whose title bar mode ActivityModeAction can switch.
 */
package app.webview.bridge;

public interface ModeAwareActivity {
    void setTitleBarMode(boolean darkMode);
}
