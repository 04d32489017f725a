/*
 * Handles a tap on a feed row's author: it reports the tap under the recommend source with the
 * position, feed id and label ids, then opens UserActivity for the author's uid.
 */
package app.feed.action;

import android.content.Context;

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

public final class UserProfileClickHandler extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final FeedFragment fragment;

    public UserProfileClickHandler(final FeedFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(final FeedInfo item, final Integer position) {
        final int adapterPos = position;
        Intrinsics.checkNotNullParameter(item, "item");
        final PingbackReporter instance = PingbackReporter.INSTANCE;
        final String position2 = String.valueOf(adapterPos);
        final String xRfeedId = String.valueOf(item.feedContent.id);
        final List<HashTagItem> labelA = item.labelList;
        // Label ids are joined by HashTagIdMapper with ", " and no limit; tags with ids 7 and 12
        // give "7, 12", and a null label list sends null.
        PingbackReporter.sendBlockShowWithDefaults(instance, "recommend", "feed", position2, "head", null, xRfeedId,
                labelA == null ? null : CollectionsKt.joinToString(labelA, ", ", "", "", -1, "...", HashTagIdMapper.INSTANCE),
                null, null, null, 912);
        // requireContext throws if the fragment is not attached, so the profile is only opened
        // from an attached fragment.
        final Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        UserActivity.start(requireContext, item.authorInfo.uid);
        return Unit.INSTANCE;
    }
}
