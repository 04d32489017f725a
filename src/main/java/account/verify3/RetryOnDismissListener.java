package account.verify3;

import android.content.DialogInterface;

public class RetryOnDismissListener implements DialogInterface.OnDismissListener {

    public final PhoneSafetyInspectionFragment presenter;

    public RetryOnDismissListener(PhoneSafetyInspectionFragment host) {
        this.presenter = host;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        // The masked phone is cleared and the spinner shown again, then the env check is reset.
        presenter.maskedPhone = "";
        presenter.startRotate();
        presenter.resetCheckEnv();
    }
}
