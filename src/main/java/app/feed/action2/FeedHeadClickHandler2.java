/*
 * Handles a tap on a feed item's author header in MyFeedsFragment. It opens that author's user
 * page with the author uid and then sends a block-show pingback tagged "head" with the item's
 * position, qipuId and joined hashtag ids.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;
import com.iqiyi.fry.user.UserActivity;

import java.util.List;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedHeadClickHandler2 extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final MyFeedsFragment fragment;

    public FeedHeadClickHandler2(MyFeedsFragment fragment2) {
        super(2);
        this.fragment = fragment2;
    }

    @Override
    public Unit invoke(FeedInfo item, Integer position) {
        int position2 = position.intValue();
        Intrinsics.checkNotNullParameter(item, "item");
        MyFeedsFragment myFeedsFragment = this.fragment;
        // requireContext throws if the fragment is detached, and then neither the page opens nor
        // the report is sent.
        UserActivity.start(myFeedsFragment.requireContext(), item.authorInfo.uid);
        PingbackReporter reporter = PingbackReporter.INSTANCE;
        String pageSource = myFeedsFragment.getPageSource();
        String valueOf = String.valueOf(position2);
        String valueOf2 = String.valueOf(item.feedContent.qipuId);
        List<HashTagItem> list = item.labelList;
        // The ids are joined with ", " and no limit before String.valueOf, so tags 7 and 9 give
        // "7, 9".
        PingbackReporter.sendBlockShowWithDefaults(reporter, pageSource, "feed", valueOf, "head", (String) null, valueOf2, String.valueOf(list == null ? null : CollectionsKt.joinToString(list, ", ", "", "", -1, "...", HashTagIdMapper11.INSTANCE)), (String) null, (String) null, (String) null, 912);
        return Unit.INSTANCE;
    }
}
