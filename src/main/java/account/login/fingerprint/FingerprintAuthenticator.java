/*
 * Contract for a fingerprint prompt that reports its outcome to a listener.
 */
package account.login.fingerprint;

import android.os.CancellationSignal;

public interface FingerprintAuthenticator {

    void authenticate(CancellationSignal signal, FingerprintPromptListener listener);
}
