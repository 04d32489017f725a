/*
 * Declares a single no-argument callback, which the host bridge hands out through getCallback.
 */
package app.webcontainer.popup;

public interface ActionCallback {
    void callback();
}
