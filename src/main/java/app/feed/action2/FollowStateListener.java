package app.feed.action2;

import com.iqiyi.fry.main.widget.FollowButton;

import app.passport.bridge.PassportManager;
import app.profile.header.FollowToggleAction;
import app.repository.user.UserSession;

import kotlin.jvm.internal.Intrinsics;

public final class FollowStateListener implements FollowButton.StateListener {
    public final UserInfoFragment $this_with;

    @Override // com.iqiyi.fry.main.widget.FollowButton.StateListener
    public void onClick(FollowButton.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // FOLLOW lowers the fans count of the user this page shows, and every other state raises
        // it. userId is unboxed, so it must not be null.
        if (state == FollowButton.State.FOLLOW) {
            UserSession.decrementFansCount(UserSession.INSTANCE, this.$this_with.getViewModel().userId.longValue());
        } else {
            UserSession.incrementFansCount(UserSession.INSTANCE, this.$this_with.getViewModel().userId.longValue());
        }
        // The follow or unfollow itself goes as the header's follow button sends it.
        PassportManager.INSTANCE.loginIfNeeded(this.$this_with.requireContext(), new FollowToggleAction(this.$this_with.getBinding().fragMineUser));
    }

    public FollowStateListener(UserInfoFragment userInfoFragment) {
        this.$this_with = userInfoFragment;
    }
}
