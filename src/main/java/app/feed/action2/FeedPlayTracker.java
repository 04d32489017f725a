/*
 * Records a play tap on a feed item as a pingback, after showing a status toast for display
 * statuses 1 to 3. The toast does not stop the report. The action is "fulldetail" when the
 * fragment's player is already playing this item, otherwise "play".
 */
package app.feed.action2;

import app.analytics.PingbackReporter;
import app.helpers.Helpers;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedPlayTracker extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final UserLikeFragment fragment;

    public FeedPlayTracker(UserLikeFragment feedFragment) {
        super(2);
        this.fragment = feedFragment;
    }

    @Override
    public Unit invoke(FeedInfo obj, Integer obj2) {
        FeedInfo item = (FeedInfo) obj;
        int intValue = ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter(item, "item");
        UserLikeFragment fragment = this.fragment;
        if (item.isDisplayStatus1()) {
            Helpers.showToast(fragment, "该作品已删除", 0);
        } else if (item.isDisplayStatus2()) {
            Helpers.showToast(fragment, "该作品已消失", 0);
        } else if (item.isDisplayStatus3()) {
            Helpers.showToast(fragment, "该作品已被设为私密", 0);
        }
        // areEqual is null-safe and uses equals, so a currentFeed equal to the item counts even as
        // another instance; a player that is not playing always gives "play".
        boolean isFullScreen = this.fragment.getPlayer().isPlaying() && Intrinsics.areEqual(this.fragment.getPlayer().currentFeed, item);
        PingbackReporter reporter = PingbackReporter.INSTANCE;
        UserLikeFragment fragment2 = this.fragment;
        // A null label list is sent as the text "null", since String.valueOf wraps the join.
        PingbackReporter.sendBlockShowWithDefaults(reporter, fragment2.getPageSource(), "feed", String.valueOf(intValue), isFullScreen ? "fulldetail" : "play", null, String.valueOf(item.feedContent.qipuId), String.valueOf(item.labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(item.labelList, ", ", "", "", -1, "...", HashTagIdMapper42.instance)), null, null, null, 912);
        return Unit.INSTANCE;
    }
}
