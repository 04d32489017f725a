/*
 * Handles a play tap on a feed item in MyFeedsFragment. It shows a toast for items in status 1 or
 * 2, then always sends a block-show pingback whose action name tells whether the tapped item is
 * the one already playing.
 */
package app.feed.action2;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedPlayClickHandler extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final MyFeedsFragment fragment;

    public FeedPlayClickHandler(MyFeedsFragment fragment2) {
        super(2);
        this.fragment = fragment2;
    }

    @Override
    public Unit invoke(FeedInfo item, Integer position) {
        int position2 = position.intValue();
        Intrinsics.checkNotNullParameter(item, "item");
        Fragment fragment2 = this.fragment;
        // The toast does not end the method, so the report below is sent for these items as well.
        if (item.isDisplayStatus1()) {
            Toast.makeText(fragment2.getContext(), "该作品已删除", 0).show();
        } else if (item.isDisplayStatus2()) {
            Toast.makeText(fragment2.getContext(), "该作品已消失", 0).show();
        }
        // i is 1 only when the player is playing and its currentFeed equals this item by equals. A
        // paused player or another feed gives 0.
        int i = (!this.fragment.getPlayer().isPlaying() || !Intrinsics.areEqual(this.fragment.getPlayer().currentFeed, item)) ? 0 : 1;
        PingbackReporter reporter = PingbackReporter.INSTANCE;
        String pageSource = this.fragment.getPageSource();
        String valueOf = String.valueOf(position2);
        // Example: tapping the feed that is playing reports "fulldetail". Tapping any other row,
        // or the same row while paused, reports "play".
        String str = i != 0 ? "fulldetail" : "play";
        String valueOf2 = String.valueOf(item.feedContent.qipuId);
        List<HashTagItem> list = item.labelList;
        PingbackReporter.sendBlockShowWithDefaults(reporter, pageSource, "feed", valueOf, str, (String) null, valueOf2, String.valueOf(list == null ? null : CollectionsKt.joinToString(list, ", ", "", "", -1, "...", PlayHashTagIdMapper.INSTANCE)), (String) null, (String) null, (String) null, 912);
        return Unit.INSTANCE;
    }
}
