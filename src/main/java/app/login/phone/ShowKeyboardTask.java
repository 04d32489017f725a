/*
 * Posted by EmailVerifyCodeFragment. When it runs, it focuses the current code block and shows the
 * keyboard, reading inputPanel at that moment.
 */
package app.login.phone;

import app.login.finger.StringUtils;

public class ShowKeyboardTask implements Runnable {
    public final EmailVerifyCodeFragment fragment;

    public ShowKeyboardTask(EmailVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        StringUtils.focusAndShowKeyboard(fragment.inputPanel.getCurrentBlock(), fragment.activity);
    }
}
