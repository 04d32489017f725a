/*
 * Stand-in for the QQ Open SDK's sign-in listener (the SDK is not served by any registry).
 */
package shared.tencent.client;

public interface TencentListener {
    void onComplete(Object response);

    void onError(TencentError error);

    void onCancel();

    void onWarning(int code);
}
