/*
 * Three-way outcome listener: cancelled, failed with a code and reason, or succeeded.
 */
package account.callback;

public interface ActionCallback {
    void onCancel();

    void onFailed(String code, String reason);

    void onSuccess();
}
