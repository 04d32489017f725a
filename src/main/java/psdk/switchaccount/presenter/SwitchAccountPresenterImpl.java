/*
 * Presenter behind the switch-account screen. Several calls only forward to the attached view
 * after a null check, so they do nothing until the view field is set. switchAccount checks the
 * network, sends a click pingback, shows loading and logs in with a stored switch token. A
 * non-empty token then starts a user-info fetch, whose outcome SwitchCallback reports. Saving goes
 * to SwitchLoginHelper, and deletion is queued as a background job.
 */
package psdk.switchaccount.presenter;

import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;

import app.jobs.JobManagerHolder;
import app.login.page.PassportStrings;
import account.callback.ErrorCallback;
import app.helper.AppHelperKt;
import passport.runtime.PassportApi;
import app.passport.login2.LoginManager;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;
import app.login.finger.SwitchLoginHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public final class SwitchAccountPresenterImpl implements SwitchAccountPresenter {
    /**
     * The fragment sets this when it builds its views; until then it is null and every view call
     * here is skipped.
     */
    public SwitchAccountView view;

    @Override
    public void toggleDeleteMode(boolean z) {
        SwitchAccountView switchAccountView = this.view;
        if (switchAccountView != null) {
            switchAccountView.setDeleteMode(z);
        }
    }

    @Override
    public void switchAccount(String str) {
        // When offline, only a network-error toast appears: no pingback, no loading and no
        // request.
        if (!share.util.ShareUtils.isNetworkAvailable(PassportApi.getAppContext())) {
            SwitchAccountView switchAccountView = this.view;
            if (switchAccountView != null) {
                switchAccountView.showToast(PassportStrings.psdk_net_err);
                return;
            }
            return;
        }
        LoginStatistics.sendPingbackWithBtype("switchclick", "switchclick", "switchlg", "");
        SwitchAccountView switchAccountView2 = this.view;
        if (switchAccountView2 != null) {
            switchAccountView2.showLoading();
        }
        // The login callbacks hold the view weakly so a pending request does not keep a closed
        // screen alive; each step reads it again because it may be gone.
        final WeakReference weakReference = new WeakReference<>(this.view);
        AppHelperKt.loginBySwitchToken2(str, new ErrorCallback() {
            @Override
            public void onException(Throwable throwable) {
                SwitchAccountView loadingView = (SwitchAccountView) weakReference.get();
                if (loadingView != null) {
                    loadingView.hideLoading();
                }
                SwitchAccountView toastView = (SwitchAccountView) weakReference.get();
                if (toastView != null) {
                    toastView.showToast(PassportStrings.psdk_net_err);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                SwitchAccountView loadingView = (SwitchAccountView) weakReference.get();
                if (loadingView != null) {
                    loadingView.hideLoading();
                }
                SwitchAccountView errorView = (SwitchAccountView) weakReference.get();
                if (errorView != null) {
                    errorView.showError(code);
                }
            }

            @Override
            public void onSuccess(Object result) {
                String token = (String) result;
                // A non-empty token marks switch login as enabled and fetches user info with it.
                // An empty token counts as a failure and ends with loading hidden and the
                // network-error toast.
                if (!StringUtils.isEmpty(token)) {
                    SwitchLoginHelper.enabled = true;
                    // This weak reference is taken again from the current view field, not from the
                    // view captured when the switch started.
                    WeakReference reference = new WeakReference<>(SwitchAccountPresenterImpl.this.view);
                    SwitchCallback switchCallback = new SwitchCallback(reference);
                    LoginManager.getInstance().fetchUserInfo(true, token, false, false, switchCallback);
                } else {
                    SwitchAccountView loadingView = (SwitchAccountView) weakReference.get();
                    if (loadingView != null) {
                        loadingView.hideLoading();
                        loadingView.showToast(PassportStrings.psdk_net_err);
                    }
                    return;
                }
                // The success toast follows the fetchUserInfo call directly and does not wait for
                // what SwitchCallback later reports.
                SwitchAccountView toastView = (SwitchAccountView) weakReference.get();
                if (toastView != null) {
                    toastView.showToast(PassportStrings.psdk_change_account_success);
                }
            }
        });
    }

    @Override
    public void saveAccounts(List<PsdkLoginInfoBean> list) {
        SwitchLoginHelper.Companion.saveList(list);
    }

    @Override
    public void deleteAccount(String str) {
        // The delete request is posted to JobManagerHolder under the "Passport" label and does not
        // run on the calling thread.
        JobManagerHolder.post(new DeleteTokenTask(str), "Passport");
    }

    @Override
    public void refresh() {
        SwitchAccountView switchAccountView = this.view;
        if (switchAccountView != null) {
            // Refresh only passes an empty code to showError; it does not reload the account list.
            switchAccountView.showError("");
        }
    }

    @Override
    public void updateItem(int i, int i2) {
        SwitchAccountView switchAccountView = this.view;
        if (switchAccountView != null) {
            switchAccountView.refreshItem(i, i2);
        }
    }
}
