/*
 * Provides fingerprint authentication before API 28 by pairing FingerprintManager with
 * BiometricPromptDialog. authenticate stores the listener, shows the dialog and keeps the caller's
 * signal. The dialog's onResume starts the scan with this object's signal and authCallback, and
 * its lifecycle hooks read and write fingerprintManager, cancellationSignal and cancelled
 * directly. FingerprintAuthCallback then updates the dialog through showState and reports a
 * success or an error to the listener.
 */
package account.login.fingerprint;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import app.login.finger.StringUtils;
import app.login.page.PassportStrings;

public class FingerprintPromptApi23 implements FingerprintAuthenticator {

    public BiometricPromptDialog dialog;

    public Activity activity;

    public FingerprintManager fingerprintManager;
    public CancellationSignal cancellationSignal;
    /**
     * Created once per instance and reused by every scan the dialog starts on resume.
     */
    public FingerprintManager.AuthenticationCallback authCallback = new FingerprintAuthCallback();

    public FingerprintPromptListener promptListener;

    /**
     * Set by the dialog's onPause when it cancels the scan and cleared on resume; while it is
     * true, scan errors are neither shown nor reported.
     */
    public boolean cancelled;

    public FingerprintPromptApi23(Activity activity) {
        this.activity = activity;
        if (fingerprintManager == null) {
            fingerprintManager = (activity.getSystemService(FingerprintManager.class));
        }
    }

    @Override
    public void authenticate(CancellationSignal cancellationSignal, FingerprintPromptListener promptListener) {
        this.promptListener = promptListener;
        // Each call makes a new dialog and a new listener, and the listener links back to this
        // object.
        dialog = new BiometricPromptDialog();
        final FingerprintPromptApi23Listener dialogListener = new FingerprintPromptApi23Listener();
        dialog.promptListener = dialogListener;
        dialog.show(activity.getFragmentManager(), "BiometricPromptApi23");
        // The signal is stored after show(); the transaction commits later, so onResume, which
        // starts the scan, sees this value and replaces null with a new signal.
        this.cancellationSignal = cancellationSignal;
    }

    public class FingerprintPromptApi23Listener implements BiometricPromptDialog.BiometricDialogListener {
        // lets the dialog reach the prompt that owns this listener
        public final FingerprintPromptApi23 outer = FingerprintPromptApi23.this;
    }

    public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
        public String lastMessage;

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            // Errors caused by onPause's own cancel are skipped. Any other error closes the dialog
            // through showState 3, whose dismissal cancels a live signal, then reports onError
            // with errString as text.
            if (!cancelled) {
                // The dialog is dismissed before the error is reported.
                dialog.showState(3, activity.getString(PassportStrings.psdk_auth_finger_failed));
                final FingerprintPromptListener promptListener = FingerprintPromptApi23.this.promptListener;
                promptListener.onError(errMsgId, String.valueOf(errString));
            }

        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            // A failed match shows the text saved by the last help event with code 5, or a default
            // retry message if none was saved. It appears in the error colour and is cleared after
            // 300 ms. lastMessage is then emptied, so a help text is shown at most once.
            if (StringUtils.isEmpty(lastMessage)) {
                lastMessage = activity.getString(PassportStrings.psdk_finger_auth_failed_once_again);
            }
            dialog.showState(2, lastMessage);
            lastMessage = "";
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
            // Every help event clears the saved text; only code 5 keeps its helpString for the
            // next failed match.
            lastMessage = "";

            if (helpMsgId == 5) {
                lastMessage = String.valueOf(helpString);
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            // Success closes the dialog through showState 4, whose dismissal cancels the signal if
            // it is still live, then reports onSuccess.
            dialog.showState(4, activity.getString(PassportStrings.psdk_finger_auth_success));
            final FingerprintPromptListener promptListener = FingerprintPromptApi23.this.promptListener;
            promptListener.onSuccess();
        }
    }
}
