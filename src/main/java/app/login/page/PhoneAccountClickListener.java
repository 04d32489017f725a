/*
 * A single click handler that ignores which view was clicked: it hides the soft keyboard for the
 * phone account activity, then calls that activity's handleBack, in that order.
 */
package app.login.page;

import android.view.View;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import app.login.finger.StringUtils;

/**
 * 登录信息界面事件监听器
 *
 */
public class PhoneAccountClickListener implements View.OnClickListener {

    public final PhoneAccountActivity activity;

    public PhoneAccountClickListener(PhoneAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringUtils.hideKeyboardForActivity(activity);
        activity.handleBack();
    }
}
