/*
 * Turns a tap on a row of the test page's list into one account action, chosen by position alone;
 * the parent, view and id arguments are never read. Positions 1 to 7 each have an action, while
 * position 0 or anything above 7 reaches the empty default and does nothing.
 */
package app.login.page;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.velreren.android.video.ui.account.PassportTestActivity;

import account.common.ToastUtils2;

import passport.runtime.PassportApi;
import passport.ui.account.AccountUiHelper;

/**
 * 登录模块入口测试页面点击事件监听器
 *
 */
public class PassportTestItemClickListener implements AdapterView.OnItemClickListener {

    public final PassportTestActivity activity;

    public PassportTestItemClickListener(PassportTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 1:
                PassportTestActivity.checkActivity(activity);
                // Hands the test activity to AccountUiHelper with four fixed literal arguments.
                AccountUiHelper.startPhoneAccountWithOptions(activity, -2, null, false, -1);

                break;
            case 2:
                Intent intent = new Intent();
                // The target activity is named by a string, so a wrong name fails only at run
                // time, when the row is tapped; the extra carries this test page's own class name.
                intent.setClassName(activity.getPackageName(), "org.velreren.android.video.activitys.SearchLogActivity");
                intent.putExtra("text", PassportTestActivity.class.getName());
                activity.startActivity(intent);
                break;
            case 3:
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has a null label, and the toast afterwards repeats the copied text.
                cm.setPrimaryClip(ClipData.newPlainText(null, "Demo demo"));
                PassportTestActivity.checkActivity(activity);
                ToastUtils2.show(activity, "已复制:Demo demo");
                break;
            case 4:
                // Logout shows no toast or other feedback.
                PassportApi.logout(false, 1);
                break;
            case 5:
                // Rows 5 and 6 start the same bind flow and differ only in the int passed, 1
                // versus 2.
                PassportTestActivity.startBindFlow(activity, 1);
                break;
            case 6:
                PassportTestActivity.startBindFlow(activity, 2);
                break;
            case 7:
                PassportTestActivity.openLiteAccount(activity);
                break;
            default:
                break;
        }
    }
}
