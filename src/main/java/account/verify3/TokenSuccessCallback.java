package account.verify3;

import android.os.Handler;

import app.verify.callback.VerifyStepCallback;

// Step callback: get token
public class TokenSuccessCallback implements VerifyStepCallback {

    public final PhoneSafetyInspectionFragment presenter;

    public TokenSuccessCallback(PhoneSafetyInspectionFragment presenter) {
        this.presenter = presenter;
    }

    @Override public void onFailed(String code, String message) {
        // Without the phone token the check falls back to the environment check.
        presenter.retryCheckEnv();
    }

    @Override public void onSuccess(String data) {
        // The returned data is kept as the masked phone.
        presenter.maskedPhone = data;
        presenter.resetCheckEnv();
        // The Handler uses the calling thread's looper. The check result is applied 3000 ms later,
        // if a retry is still due then.
        new Handler().postDelayed(new TokenRefreshRunnable(presenter), 3 * 1000);
    }
}
