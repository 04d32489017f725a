/*
 * Handles a follow request on a feed row, given (feed item, position). It wraps the fragment,
 * position, item and the captured adapter in a FollowClickAction and hands that to
 * PassportManager.loginIfNeeded with the fragment's context. loginIfNeeded then decides whether
 * and when the pingback and follow run.
 */
package app.hottopic;

import android.content.Context;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.feed.action.FeedItemAdapter;
import app.passport.bridge.PassportManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

    public final class OpenPageCallback extends Lambda implements Function2 {
        public final FeedItemAdapter $adapter;
        public final HashTagFragment this$0;

        public OpenPageCallback(HashTagFragment hashTagFragment, FeedItemAdapter feedItemAdapter) {
            super(2);
            this.this$0 = hashTagFragment;
            this.$adapter = feedItemAdapter;
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            FeedInfo feedInfo = (FeedInfo) obj;
            int intValue = ((Number) obj2).intValue();
            Intrinsics.checkNotNullParameter(feedInfo, "item");
            PassportManager passportManager = PassportManager.INSTANCE;
            // requireContext throws if the fragment is detached, so the tap must arrive while it
            // is attached.
            Context requireContext = this.this$0.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            // A fresh FollowClickAction is built on every tap, so each one keeps its own position
            // and item even if an earlier one has not run yet.
            passportManager.loginIfNeeded(requireContext, new FollowClickAction(this.this$0, intValue, feedInfo, this.$adapter));
            return Unit.INSTANCE;
        }
    }
