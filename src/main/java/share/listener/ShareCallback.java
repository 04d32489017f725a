/*
 * Share outcome callback: a result code or an error code, each with a description.
 */
package share.listener;

public interface ShareCallback {
    void onResult(int resultCode, String desc);

    void onError(int errorCode, String desc);
}
