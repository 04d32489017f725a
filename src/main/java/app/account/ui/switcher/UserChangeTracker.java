/*
 * Watches current-user changes for the account switch fragment. When both user ids are known and
 * differ, it logs out the session of the second argument, which it checks as the old user. The
 * result goes to a QuitAndSaveCallback that holds that old user and an AccountLoadCallback built
 * over the fragment's presenter.
 */
package app.account.ui.switcher;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.video.module.event.passport.UserTracker;

import psdk.switchaccount.presenter.AccountLoadCallback;
import psdk.switchaccount.presenter.SwitchAccountPresenterImpl;
import app.login.finger.QuitAndSaveCallback;
import app.login.finger.SwitchLoginHelper;
import app.passport.login2.LoginManager;

import kotlin.jvm.internal.Intrinsics;

public final class UserChangeTracker extends UserTracker {

    public final AccountSwitchFragment fragment;

    public UserChangeTracker(AccountSwitchFragment accountSwitchFragment) {
        super();
        this.fragment = accountSwitchFragment;
    }

    @Override // org.velreren.video.module.event.passport.UserTracker
    public void onCurrentUserChanged(UserInfo userInfo, UserInfo userInfo2) {
        UserInfo.LoginResponse loginResponse;
        UserInfo.LoginResponse loginResponse2;
        String str = null;
        // Either id is null when its UserInfo or its login response is missing.
        String userId = (userInfo == null || (loginResponse2 = userInfo.getLoginResponse()) == null) ? null : loginResponse2.getUserId();
        if (userInfo2 != null && (loginResponse = userInfo2.getLoginResponse()) != null) {
            str = loginResponse.getUserId();
        }
        // Acts only on a real switch: ids A then B trigger a logout, while A then A, or a missing
        // id on either side, do nothing.
        if (str != null && userId != null && !Intrinsics.areEqual(userId, str)) {
            SwitchAccountPresenterImpl switchAccountPresenterImpl = this.fragment.deleteState;
            if (switchAccountPresenterImpl == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(userInfo2, "oldUserInfo");
            AccountLoadCallback accountLoadCallback = new AccountLoadCallback(switchAccountPresenterImpl);
            SwitchLoginHelper.Companion companion = SwitchLoginHelper.Companion;
            Intrinsics.checkNotNullParameter(userInfo2, "lastUserInfo");
            // Uses the old user's cookie_qencry and passes 2 as the last argument;
            // getLoginResponse is non-null here because the id check above required it.
            LoginManager.getInstance().logoutWithResult(userInfo2.getLoginResponse().cookie_qencry, new QuitAndSaveCallback(userInfo2, accountLoadCallback), 2);
        }
    }
}
