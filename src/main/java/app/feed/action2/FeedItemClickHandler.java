/*
 * Handles a tap on an item in a UserLikeFragment list, choosing by the item's display status.
 * Status 0 opens the share sheet for the item, if a ShareManager exists, and always sends an
 * "operate" pingback. Statuses 1, 2 and 3 each show their own short toast. Any other status does
 * nothing.
 */
package app.feed.action2;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.analytics.PingbackReporter;
import app.helpers.Helpers;
import app.share.manager.ShareManager;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedItemClickHandler extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final UserLikeFragment $this_with;

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(FeedInfo feedInfo, Integer num) {
        invoke(feedInfo, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(FeedInfo item, int i) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.isDisplayStatus0()) {
            ShareManager shareManager = ShareManager.Companion.getInstance();
            // With no ShareManager instance the sheet is skipped, but the pingback below is still
            // sent.
            if (shareManager != null) {
                FragmentActivity requireActivity = this.$this_with.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                FragmentManager childFragmentManager = this.$this_with.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                // The sheet gets the position as text, and a CommentCountUpdater2 that holds the
                // item, the fragment and the numeric position, so changes can flow back to this
                // row.
                ShareManager.showShareSheet$default(shareManager, item, requireActivity, childFragmentManager, String.valueOf(i), null, null, null, null, null, new CommentCountUpdater2(item, this.$this_with, i), 496);
            }
            // Carries the page source, position, feed content id and the hashtag ids from
            // HashTagIdMapper4 joined with ", ".
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, this.$this_with.getPageSource(), "feed", String.valueOf(i), "operate", null, String.valueOf(item.feedContent.id), String.valueOf(item.labelList != null ? CollectionsKt.joinToString(item.labelList, ", ", "", "", -1, "...", HashTagIdMapper4.INSTANCE) : null), null, null, null, 912);
            // Returning here keeps a status-0 item from also reaching the toast checks below.
            return;
        }
        UserLikeFragment userFeedsFragment = this.$this_with;
        if (item.isDisplayStatus1()) {
            Helpers.showToast(userFeedsFragment, "该作品已删除", 0);
            return;
        }
        // Checks run in the order 1, 2, 3 and the first match wins. Each toast is shown with
        // duration 0.
        if (item.isDisplayStatus2()) {
            Helpers.showToast(userFeedsFragment, "该作品已消失", 0);
        } else if (item.isDisplayStatus3()) {
            Helpers.showToast(userFeedsFragment, "该作品已被设为私密", 0);
        }
    }

    public FeedItemClickHandler(UserLikeFragment userFeedsFragment) {
        super(2);
        this.$this_with = userFeedsFragment;
    }
}
