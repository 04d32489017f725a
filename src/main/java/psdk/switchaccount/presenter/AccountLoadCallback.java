/*
 * Result callback for an account request that reloads the saved account list and hands it to the
 * presenter's current view, on success and on failure alike.
 */
package psdk.switchaccount.presenter;

import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;

import app.passport.bridge.http.request.ResultCallback;
import app.login.finger.SwitchLoginHelper;

import java.util.List;

public final class AccountLoadCallback implements ResultCallback {
    public final SwitchAccountPresenterImpl presenter;

    public AccountLoadCallback(SwitchAccountPresenterImpl switchAccountPresenterImpl) {
        this.presenter = switchAccountPresenterImpl;
    }

    @Override
    public void onFailed(Object obj) {
        // The result object is ignored and the list always comes from local storage; nothing is
        // shown while the presenter has no view attached.
        List<PsdkLoginInfoBean> loadList = SwitchLoginHelper.Companion.loadList();
        SwitchAccountView switchAccountView = this.presenter.view;
        if (switchAccountView != null) {
            switchAccountView.showAccounts(loadList);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        List<PsdkLoginInfoBean> loadList = SwitchLoginHelper.Companion.loadList();
        SwitchAccountView switchAccountView = this.presenter.view;
        if (switchAccountView != null) {
            switchAccountView.showAccounts(loadList);
        }
    }
}
