/*
 * User tracker for PhoneSecurityFragment. When the current user changes and no one is logged in,
 * the host activity finishes. Otherwise the fragment reloads its content.
 */
package app.account.safety;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.video.module.event.passport.UserTracker;

import passport.runtime.PassportApi;

public class UserChangeTracker extends UserTracker {
    public final PhoneSecurityFragment fragment;

    public UserChangeTracker(PhoneSecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCurrentUserChanged(UserInfo oldUser, UserInfo newUser) {
        if (!PassportApi.isLoggedIn()) {
            fragment.activity.finish();
            return;
        }
        fragment.refreshContent();
    }
}
