/*
 * Reports the result of an account bind to the user. Either outcome closes the activity's loading
 * dialog, calls checkActivity on it, then shows a toast, and only the toast text (绑定成功 or 绑定失败)
 * differs.
 */
package app.login.page;

import org.velreren.android.video.ui.account.PassportTestActivity;
import org.velreren.video.module.icommunication.Callback;

import account.common.ToastUtils2;

/**
 * 登录模块入口测试页面账号绑定回调
 *
 */
public class BindAccountCallback extends Callback<String> {

    public final PassportTestActivity activity;

    public BindAccountCallback(PassportTestActivity activity) {
        this.activity = activity;
    }

    /**
     * The returned data string is never read, and onFail ignores its argument too.
     */
    @Override
    public void onSuccess(String data) {
        activity.dismissLoadingDialog();
        PassportTestActivity.checkActivity(activity);
        ToastUtils2.show(activity, "绑定成功");
    }

    @Override
    public void onFail(Object object) {
        activity.dismissLoadingDialog();
        PassportTestActivity.checkActivity(activity);
        ToastUtils2.show(activity, "绑定失败");

    }
}
