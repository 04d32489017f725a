/*
 * Handles a tap on a feed item's author header: it may open that author's profile, then always
 * sends a head pingback with the item's position, id and tag ids. Whether the profile opens
 * depends on the view model's lastCursor compared with the author's uid, or on the signed-in user
 * id when lastCursor is null or 0.
 */
package app.feed.action2;

import android.content.Context;

import app.analytics.PingbackReporter;
import app.repository.user.UserSession;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.user.UserActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedHeadClickHandler extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final UserLikeFragment fragment;

    public FeedHeadClickHandler(UserLikeFragment feedFragment) {
        super(2);
        this.fragment = feedFragment;
    }

    @Override
    public Unit invoke(FeedInfo obj, Integer obj2) {
        FeedInfo item = (FeedInfo) obj;
        int intValue = ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter(item, "item");
        openProfile:
        {
            if (this.fragment.getViewModel().lastCursor != null) {
                Long shownUserId = this.fragment.getViewModel().lastCursor;
                // Given the null check above, this test is true only for a nonzero lastCursor; a
                // lastCursor of 0 falls through to the signed-in user comparison.
                if (shownUserId == null || shownUserId.longValue() != 0L) {
                    // A user page is shown: skip opening the author when it is that same user
                    Long profileUserId = this.fragment.getViewModel().lastCursor;
                    Intrinsics.checkNotNull(profileUserId);
                    // Example: lastCursor 42 with author 42 opens nothing, while author 7 opens
                    // the profile of 7.
                    if (profileUserId.longValue() != item.authorInfo.uid) {
                        Context requireContext = this.fragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                        UserActivity.start(requireContext, item.authorInfo.uid);
                    }
                    break openProfile;
                }
            }
            // Example: signed-in user 5 tapping their own item opens nothing; any other author
            // opens.
            if (UserSession.INSTANCE.getUserId() != item.authorInfo.uid) {
                Context requireContext2 = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                UserActivity.start(requireContext2, item.authorInfo.uid);
            }
        }
        // String.valueOf turns a null label list into the text "null" rather than null.
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, this.fragment.getPageSource(), "feed", String.valueOf(intValue), "head", null, String.valueOf(item.feedContent.qipuId), String.valueOf(item.labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(item.labelList, ", ", "", "", -1, "...", HashTagIdMapper.instance)), null, null, null, 912);
        return Unit.INSTANCE;
    }
}
