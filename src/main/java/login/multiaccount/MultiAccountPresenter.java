/*
 * Activity-level version of the multi-account step. It receives the list of linked accounts and
 * shows MultiAccountDialog, with the activity's presenter doing the switching. A null or
 * unsuccessful result, or dismissing the dialog, leads to guideOrFinish. onAccountLogin forwards a
 * switch result to the MultiAccountHandler created along with the dialog, so onAccountList must
 * have shown the dialog before a switch result comes in.
 */
package login.multiaccount;

import android.view.View;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import account.multi.MultiAccountCallback;
import account.multi.MultiAccountResult;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.ui.BaseLoginActivity;
import passport.guide.GuideHelper;
import passport.multiaccount.MultiAccountDialog;
import passport.multiaccount.MultiAccountHandler;
import passport.runtime.PassportUtils;

public class MultiAccountPresenter implements MultiAccountCallback {

    public BaseLoginActivity activity;
    public MultiAccountDialog accountDialog;
    public MultiAccountHandler multiAccountManager;


    public MultiAccountPresenter(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountList(MultiAccountResult result) {
        activity.dismissLoading();
        if (result != null && result.success) {
            accountDialog = new MultiAccountDialog();
            accountDialog.dismissListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideOrFinish();
                }
            };
            accountDialog.accountSwitcher = activity.presenter;
            accountDialog.accountData = result;
            accountDialog.show(activity.getSupportFragmentManager(), "multiAccount");
            // The handler gets an empty page code, where BaseAccountLoginUI passes its own
            // getPageCode().
            multiAccountManager = new MultiAccountHandler(activity, activity.presenter, "");
        } else {
            guideOrFinish();
        }
    }

    @Override
    public void onAccountLogin(String code, String msg, String userInfo) {
        multiAccountManager.onSwitchReturn(code, msg, userInfo);
    }


    public final void guideOrFinish() {
        // A LiteAccountActivity that needs the guide saves the current time under
        // GUIDE_MODIFY_TIME_AND_TIMES and jumps to the guide. Every other case finishes the login
        // page, then the activity unless it is already finishing.
        if (activity instanceof LiteAccountActivity && StringUtils.isGuideNeeded()) {
            LiteAccountActivity liteActivity = (LiteAccountActivity) activity;
            PassportUtils.putLongValue("GUIDE_MODIFY_TIME_AND_TIMES", System.currentTimeMillis(),
                    "com.iqiyi.passportsdk.SharedPreferences");
            GuideHelper.jump2GuideDone(liteActivity);
        }   else  {
            FingerLoginHelper.finishLoginPage(activity, false);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
