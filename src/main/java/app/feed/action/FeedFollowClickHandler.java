/*
 * Handles a follow tap on a feed row. It first reports the tap through PingbackReporter with the
 * fragment's feed source, the row position, the feed id and the item's labels. It then asks
 * PassportManager to run FeedActionRunner, which performs the follow, once the user is logged in.
 */
package app.feed.action;

import android.content.Context;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;
import app.feed.share.BaseVPFeedFragment;
import app.passport.bridge.PassportManager;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedFollowClickHandler extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {

    public final BaseVPFeedFragment fragment;
    public final FeedItemAdapter repository;

    public FeedFollowClickHandler(final BaseVPFeedFragment fragment, final FeedItemAdapter repository) {
        super(2);
        this.fragment = fragment;
        this.repository = repository;
    }

    @Override
    public Unit invoke(final FeedInfo item, final Integer position) {
        // The boxed position is unboxed here, so a null position throws before any reporting.
        final int adapterPos = position;
        Intrinsics.checkNotNullParameter(item, "item");
        final PingbackReporter instance = PingbackReporter.INSTANCE;
        final String plSource = fragment.getFeedSource();
        final String position2 = String.valueOf(adapterPos);
        final String xRfeedId = String.valueOf(item.feedContent.id);
        final List<HashTagItem> labelA = item.labelList;
        // Labels are joined with ", " and no prefix, suffix or limit, each mapped through
        // HashTagKeyMapper; a null label list sends null instead of a string.
        PingbackReporter.sendBlockShowWithDefaults(instance, plSource, "feed", position2, null, "follow", xRfeedId,
                labelA == null ? null : CollectionsKt.joinToString(labelA, ", ", "", "", -1, "...", HashTagKeyMapper.INSTANCE),
                null, null, null, 904);
        final PassportManager instance2 = PassportManager.INSTANCE;
        final Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        instance2.loginIfNeeded(requireContext, new FeedActionRunner(item, repository, adapterPos));
        return Unit.INSTANCE;
    }

}
