package account.login.fingerprint;

/**
 * Declares no methods. Callers cast it to FingerLoginDialog.PromptCallback, so implementations
 * must be that type.
 */
public interface FingerprintPromptListener {

}
