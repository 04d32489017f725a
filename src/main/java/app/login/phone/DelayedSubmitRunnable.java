package app.login.phone;

import app.login.finger.StringUtils;

public class DelayedSubmitRunnable implements Runnable {
    public final PhoneVerifyCodeFragment presenter;

    public DelayedSubmitRunnable(PhoneVerifyCodeFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // When run, caches the current input text under the fragment's cacheKey.
        StringUtils.saveInputValue(presenter.inputView.getText(), presenter.cacheKey);
    }
}
