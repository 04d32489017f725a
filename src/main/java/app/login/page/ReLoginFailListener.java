/*
 * Acts on a re-login action only when it fails. Success and cancel are empty, while a failure
 * calls checkActivity on the test page and launches GuideReLoginActivity from it.
 */
package app.login.page;

import org.velreren.android.video.ui.account.PassportTestActivity;
import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;

import account.callback.ActionCallback;

/**
 * 登录模块入口测试页面操作失败回调
 *
 */
public class ReLoginFailListener implements ActionCallback {

    public final PassportTestActivity activity;

    public ReLoginFailListener(PassportTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed(String code, String msg) {
        PassportTestActivity.checkActivity(activity);
        // launch takes the message before the code, the reverse of onFailed's parameter order.
        GuideReLoginActivity.launch(activity, msg, code);
    }

    @Override
    public void onCancel() {

    }
}
