/*
 * Shared base for the lite SNS pages. finishWithSuccess closes the activity first, then reports
 * success with null to the global login listener if one is registered.
 */
package account.lite.ui2;

import account.login.flow.SuccessCallback;
import account.login.flow.LoginState;
import app.login.sms.BaseLiteFragment;

/**
 * 小登录UI2的抽象基类，封装了一些通用的UI操作方法。
 */
public abstract class LiteSnsBaseUi extends BaseLiteFragment {
    public void finishWithSuccess() {
        finishActivity();
        SuccessCallback lis = LoginState.SingletonHolder.instance.loginListener;
        if (lis != null) {
            lis.onSuccess(null);
        }
    }
}
