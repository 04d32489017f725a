/*
 * Handles a tap on a feed row's author. It sends a pingback with the row position, feed id and the
 * feed's hashtag ids, then opens that author's user page. The arguments arrive as (feed item,
 * position).
 */
package app.hottopic;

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

    public final class FeedUserClickHandler extends Lambda implements Function2 {
        public final HashTagFragment $owner;

        public FeedUserClickHandler(HashTagFragment hashTagFragment) {
            super(2);
            this.$owner = hashTagFragment;
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            FeedInfo feedInfo = (FeedInfo) obj;
            int intValue = ((Number) obj2).intValue();
            Intrinsics.checkNotNullParameter(feedInfo, "item");
            PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
            String position = String.valueOf(intValue);
            String feedId = String.valueOf(feedInfo.feedContent.id);
            // A null labelList sends null for the tag field. Otherwise joinToString with limit -1
            // joins every id with ", " and no prefix or suffix, so tags 12 and 34 give "12, 34",
            // and the "..." truncation never applies.
            List<HashTagItem> labelList = feedInfo.labelList;
            PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, "topic", "feed", position, "head", null, feedId,
                    labelList == null ? null : CollectionsKt.joinToString(labelList, ", ", "", "", -1, "...", HashTagToIdMapper.INSTANCE), null, null, null, 912);
            Context requireContext = this.$owner.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            // requireContext throws when the fragment is not attached, so this path relies on the
            // tap arriving while it is.
            UserActivity.start(requireContext, feedInfo.authorInfo.uid);
            return Unit.INSTANCE;
        }
    }
