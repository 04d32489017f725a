package app.login.phone;

import app.login.finger.StringUtils;

public class DelayedSubmitRunnable implements Runnable {
    public final PhoneVerifyCodeFragment presenter;

    public DelayedSubmitRunnable(PhoneVerifyCodeFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Posted on the current code block once the page is laid out: focuses it and opens the
        // keyboard, as the page does again after clearing the code.
        StringUtils.focusAndShowKeyboard(presenter.inputView.getCurrentBlock(), presenter.activity);
    }
}
