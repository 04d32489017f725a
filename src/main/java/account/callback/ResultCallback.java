package account.callback;

/**
 * The name some screens give to ActionCallback (success, failure with code and reason, cancel).
 */
public interface ResultCallback extends ActionCallback {
}
