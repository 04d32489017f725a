/*
 * Lets the keyboard Done key submit the password login page. It checks phone input, then the
 * password, shows a toast for the first problem, and otherwise clicks the enabled login button.
 */
package account.lite.ui2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.login.page.PassportStrings;
import account.common.ToastUtils2;

public class LoginEditorActionListener implements TextView.OnEditorActionListener {
    
    public final AbsLitePasswordLoginUI page;

    public LoginEditorActionListener(AbsLitePasswordLoginUI page) {
        this.page = page;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true when a toast or click handled the event. Other actions, or Done with a
        // disabled or absent button, return false so the editor keeps its default behaviour.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // 在输入框处回车时检查是否能直接登录
            if (page.phoneEdit != null && !page.isPhoneInputValid()) {
                ToastUtils2.showToast(page.activity, PassportStrings.psdk_lite_enter_phone_or_email_new);
                return true;
            } else if (page.pwdEdit != null && page.pwdEdit.length() == 0) {
                ToastUtils2.showToast(page.activity, PassportStrings.psdk_lite_enter_pwd_new);
                return true;
            } else if (page.loginButton != null && page.loginButton.isEnabled()) {
                page.loginButton.callOnClick();
                return true;
            }
        }
        return false;
    }
}
