package app.verify.callback;

/**
 * The name the phone inspection gives to ResultCallback: a token on success, code and message
 * on failure.
 */
public interface InspectCallback extends ResultCallback {
}
