package app.feed.action2;

import com.iqiyi.fry.main.widget.FollowButton;

import app.passport.bridge.PassportManager;
import app.repository.user.UserSession;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class FollowStateListener implements FollowButton.StateListener {
    public final UserInfoFragment $this_with;

    @Override // com.iqiyi.fry.main.widget.FollowButton.StateListener
    public void onClick(FollowButton.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // FOLLOW follows the user this page shows and the other states unfollow (UserSession's
        // follow and unFollow, which tell the page the new relation), after sign-in. userId is
        // unboxed, so it must not be null.
        long userId = this.$this_with.getViewModel().userId.longValue();
        PassportManager.INSTANCE.loginIfNeeded(this.$this_with.requireContext(), () -> {
            if (state == FollowButton.State.FOLLOW) {
                UserSession.follow(UserSession.INSTANCE, userId, null, null, 6);
            } else {
                UserSession.unFollow(UserSession.INSTANCE, userId, null, null, 6);
            }
            return Unit.INSTANCE;
        });
    }

    public FollowStateListener(UserInfoFragment userInfoFragment) {
        this.$this_with = userInfoFragment;
    }
}
