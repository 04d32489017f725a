/*
 * Callback with separate success and failure notifications that carry no data.
 */
package app.download.listener;

public interface CompletionCallback {

    void onSuccess();

    void onFailure();
}
