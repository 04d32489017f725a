/*
 * Handles the same three outcomes as ReLoginFailListener with one difference: success asks the
 * test page to request user info. Failure still launches GuideReLoginActivity with the message and
 * code, and cancel does nothing.
 */
package app.login.page;

import org.velreren.android.video.ui.account.PassportTestActivity;
import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;

import account.callback.ActionCallback;

/**
 * 登录模块入口测试页面操作回调
 *
 */
public class ReLoginGuideListener implements ActionCallback {

    public final PassportTestActivity activity;

    public ReLoginGuideListener(PassportTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        PassportTestActivity.requestUserInfo(activity);
    }

    @Override
    public void onFailed(String code, String msg) {
        PassportTestActivity.checkActivity(activity);
        GuideReLoginActivity.launch(activity, msg, code);
    }

    @Override
    public void onCancel() {

    }
}
