package app.verify.callback;

/**
 * The name the verification steps give to ResultCallback: a token on success, code and message
 * on failure.
 */
public interface VerifyStepCallback extends ResultCallback {
}
