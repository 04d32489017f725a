/*
 * Contract for the phone login page, through which presenters read the entered account, phone,
 * area code, password and SMS code, query login state, and drive loading, toasts, success and
 * closing.
 */
package account.verify.sms;

import app.login.sms.CountdownHandler;
import app.ui.page.PhoneBasePage;
import app.login.ui.NavActivity;

public interface PhoneLoginView {
    void dismissLoading();
    void finishPage();
    String getAccountName();
    String getAreaCode();
    String getPhoneNumber();
    int getLoginType();
    String getPassword();
    NavActivity getPageInfo();
    PhoneBasePage getPageHandler();
    String getToken();
    CountdownHandler getUserInfo();
    boolean isFirstLogin();
    boolean isLoading();
    boolean isRegistered();
    boolean isSmsEnabled();
    String getSmsCode();
    void onLoginSuccess();
    void showToast(String code);
}
