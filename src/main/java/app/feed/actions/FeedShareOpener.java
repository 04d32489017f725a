/*
 * Two-argument callback that opens the share sheet for a feed item: it takes the shared
 * ShareManager and passes it the item, the fragment's activity, its child fragment manager and the
 * position as text. It also attaches a FeedLikeUpdater bound to the same item and position, which
 * increments that row's shareCount whenever the share sheet invokes it.
 */
package app.feed.actions;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.share.manager.ShareManager;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class FeedShareOpener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final FollowingFragment fragment;

    public FeedShareOpener(FollowingFragment followingFragment) {
        super(2);
        this.fragment = followingFragment;
    }

    @Override
    public Object invoke(Object feedInfo, Object num) {
        FeedInfo feedInfo2 = (FeedInfo) feedInfo;
        int intValue = ((Number) num).intValue();
        Intrinsics.checkNotNullParameter(feedInfo2, "item");
        ShareManager shareManager = ShareManager.Companion.getInstance();
        // When no ShareManager instance is available the tap does nothing and returns normally.
        if (shareManager != null) {
            // requireActivity throws if the fragment is not attached to an activity, so this must
            // run while it is attached.
            FragmentActivity requireActivity = this.fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            // The position is sent as text, so 3 becomes "3"; the same int position is captured by
            // the FeedLikeUpdater for its row redraw.
            ShareManager.showShareSheet(shareManager, feedInfo2, requireActivity, childFragmentManager, String.valueOf(intValue), null, null, null, null, null, new FeedLikeUpdater(feedInfo2, this.fragment, intValue), 496);
        }
        return Unit.INSTANCE;
    }
}
