/*
 * Handles a tap on a followed user. It first sends a pingback for the "follown"/"myfollow" block,
 * then opens that user's UserActivity by uid using the fragment's context.
 */
package app.feed.actions;

import android.content.Context;

import com.iqiyi.fry.user.UserActivity;

import app.analytics.PingbackReporter;
import app.user.model.Follower;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FollowingUserClickHandler extends Lambda<Unit> implements Function2<Follower, Integer, Unit> {
    public final FollowingFragment fragment;

    @Override
    public Unit invoke(Follower follower, Integer ignored) {
        Follower followingUserItem = follower;
        // The index is unboxed but unused, so a null index still throws.
        ignored.intValue();
        // The reported position is always "0", whatever index the tap carried.
        PingbackReporter.sendBlockShowWithDefaults(
            PingbackReporter.INSTANCE,
            "follown",
            "myfollow",
            String.valueOf(0),
            "onefollow",
            null, null, null, null, null, null, 1008);
        // requireContext is used without a null check, so the fragment must still be attached when
        // the tap arrives.
        Context context = fragment.requireContext();
        UserActivity.start(context, followingUserItem.uid);
        return Unit.INSTANCE;
    }

    public FollowingUserClickHandler(FollowingFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
}
