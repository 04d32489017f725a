/*
 * Base class for login pages that, once a login has gone through, asks which other accounts are
 * tied to the user and then shows a switch dialog or moves on. showLoadingAndCheck shows a loading
 * indicator and starts a MultiAccountManager with this page as its callback. The answer arrives in
 * onAccountList, which shows MultiAccountDialog or calls the subclass's onSkipMultiAccount. A
 * switch made in the dialog reaches onAccountLogin, which forwards it to the MultiAccountHandler
 * built when the dialog was shown, so that path must have run first.
 */
package account.login.ui;

import android.view.View;

import account.multi.AccountListener;
import account.multi.MultiAccountCallback;
import account.multi.MultiAccountManager;
import account.multi.MultiAccountResult;
import app.login.finger.StringUtils;
import app.login.page.PassportStrings;
import app.ui.page.PhoneBasePage;
import passport.multiaccount.MultiAccountDialog;
import passport.multiaccount.MultiAccountHandler;

public abstract class BaseAccountLoginUI extends PhoneBasePage implements MultiAccountCallback {
    public AccountListener accountTask;
    public MultiAccountDialog accountDialog;
    public MultiAccountHandler multiAccountManager;

    public void showLoadingAndCheck() {
        activity.showLoading(getString(PassportStrings.psdk_loading_wait), true);
        accountTask = new MultiAccountManager(this);
        ((MultiAccountManager)accountTask).checkMultiAccount();
    }

    public abstract void onSkipMultiAccount();

    @Override
    public void onAccountList(MultiAccountResult result) {
        // The answer is asynchronous; if the activity is no longer alive, the method returns
        // before it shows a dialog or navigates.
        if (!(StringUtils.isActivityAlive(activity))) {
            return;
        }
        activity.dismissLoading();


        if (result != null && result.success) {
            accountDialog = new MultiAccountDialog();
            accountDialog.dismissListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSkipMultiAccount();
                }
            };
            accountDialog.accountSwitcher = accountTask;
            accountDialog.accountData = result;
            accountDialog.show(activity.getSupportFragmentManager(), "multiAccount");
            multiAccountManager = new MultiAccountHandler(activity, accountTask, getPageCode());
        } else {
            onSkipMultiAccount();
        }

    }

    @Override
    public void onAccountLogin(String code, String message, String data) {
        multiAccountManager.onSwitchReturn(code, message, data);
    }
}
