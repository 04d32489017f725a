/*
 * Reports completion, or an error with its message, through two callbacks.
 */
package app.download.remote;

public interface GroupTaskListener {

    void onComplete();

    void onError(String errorMsg);

}
