/*
 * Runs fingerprint authentication through the system BiometricPrompt and reports the outcome to a
 * FingerprintPromptListener. The constructor builds one prompt that has a cancel button.
 * authenticate stores the listener and a CancellationSignal, then starts the prompt with a
 * BiometricAuthCallback on the activity's main executor. The callback and the cancel button read
 * the listener and the signal from the fields, so authenticate must run before either of them
 * fires. Success, a cancel and an error each cancel the shared signal.
 */
package account.login.fingerprint;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import app.login.page.PassportStrings;
import fingerprint.core.FingerPrintUtils;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import passport.statistics.LoginStatistics;

/**
 * API 28+ path built on the system BiometricPrompt. promptListener may be null.
 */
public class BiometricPromptApi28 implements FingerprintAuthenticator {

    public BiometricPrompt prompt;
    public Activity activity;
    public CancellationSignal cancellationSignal;

    public BiometricPromptApi28(Activity activity) {
        this.activity = activity;

        // The prompt is built once per instance and reused by every authenticate call; the
        // negative button's handler runs on the main executor.
        prompt = new BiometricPrompt.Builder(activity)
                .setTitle("验证指纹")
                .setDescription("请轻触感应器验证指纹")
                .setSubtitle("")
                .setNegativeButton(this.activity.getString(PassportStrings.psdk_phone_my_account_cancel), activity.getMainExecutor(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final FingerprintPromptListener promptListener = BiometricPromptApi28.this.promptListener;
                        if (promptListener != null) {
                            promptListener.onCancel();
                        }
                        // After the listener has heard of the cancel, the running authentication
                        // is ended through the signal stored by authenticate.
                        cancellationSignal.cancel();
                    }
                })
                .build();
    }

    public FingerprintPromptListener promptListener;

    @SuppressLint("MissingPermission")
    @Override
    public void authenticate(CancellationSignal cancellationSignal, FingerprintPromptListener promptListener) {
        this.promptListener = promptListener;
        this.cancellationSignal = cancellationSignal;

        // A null argument is replaced by a fresh signal, so the callback and the cancel button
        // always have one to cancel.
        if (cancellationSignal == null) {
            this.cancellationSignal = new CancellationSignal();
        }

        // BiometricPrompt.authenticate can throw IllegalArgumentException or
        // IllegalStateException. Both are logged twice and, only when the host is
        // PassportFingerLoginActivity, that activity is finished; in every case the listener hears
        // nothing.
        try {
            prompt.authenticate(this.cancellationSignal, activity.getMainExecutor(), new BiometricAuthCallback());
        } catch (IllegalArgumentException | IllegalStateException ex) {
            FingerPrintUtils.logExceptionWithTag("BiometricPromptApi28---->", ex);
            LoginStatistics.logMessage("BiometricPromptApi28---->", "authenticate failed : " + ex.getMessage());
            if (activity instanceof PassportFingerLoginActivity) {
                activity.finish();
            }
        }
    }

    public class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);
            // Every error cancels the signal before the listener runs. Code 10 matches
            // BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED and is reported as onCancel. Any other
            // code goes to onError with errString as text, which is "null" if errString is null.
            cancellationSignal.cancel();
            if (errorCode == 10) {
                // 用户取消重试验证
                final FingerprintPromptListener promptListener = BiometricPromptApi28.this.promptListener;
                if (promptListener != null) {
                    promptListener.onCancel();
                }
            } else {
                final FingerprintPromptListener promptListener = BiometricPromptApi28.this.promptListener;
                if (promptListener != null) {
                    promptListener.onError(errorCode, String.valueOf(errString));
                }
            }
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            super.onAuthenticationHelp(helpCode, helpString);
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            final FingerprintPromptListener promptListener = BiometricPromptApi28.this.promptListener;
            if (promptListener != null) {
                promptListener.onSuccess();
            }
            // Here the listener runs first and the signal is cancelled afterwards, the reverse of
            // the error path.
            cancellationSignal.cancel();
        }
    }
}
