package app.passport.bridge.listener;

/**
 * Hears how a request that may ask for a second token ended: success, a second token stored
 * (B00023, with the server's code and message), a server failure, or no answer.
 */
public interface ActionListener {
    void onSuccess();

    void onSecondToken(String code, String msg);

    void onFailed(String code, String msg);

    void onCancel();
}
