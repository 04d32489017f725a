package app.passport.bridge;

import com.iqiyi.passportsdk.model.UserInfo;

import kotlin.jvm.internal.Intrinsics;

import org.velreren.video.module.event.passport.UserTracker;

/**
 * Forwards each user change to PassportManager.userChangeListener. newUser must be non-null;
 * lastUserInfo may be null.
 */
public final class CurrentUserTracker extends UserTracker {

    @Override
    public void onCurrentUserChanged(UserInfo newUser, UserInfo lastUserInfo) {
        Intrinsics.checkParameterIsNotNull(newUser, "newUser");
        PassportManager.userChangeListener.invoke(newUser, lastUserInfo);
    }

}
