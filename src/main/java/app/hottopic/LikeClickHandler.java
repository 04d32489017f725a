/*
 * Click handler for a feed's like button. Given the feed and its adapter position, it builds a
 * LikeToggleAction for that feed and passes it, with the fragment's context, to
 * PassportManager.loginIfNeeded instead of toggling the like directly.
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

public final class LikeClickHandler extends Lambda implements Function2 {
    public final HashTagFragment fragment;
    public final FeedItemAdapter listUpdater;

    @Override
    public Object invoke(Object o, Object o2) {
        FeedInfo feedInfo = (FeedInfo) o;
        int position = ((Number) o2).intValue();
        Intrinsics.checkNotNullParameter(feedInfo, "item");
        PassportManager passportManager = PassportManager.INSTANCE;
        // requireContext throws IllegalStateException when the fragment is not attached, so a
        // click after detach fails here instead of being skipped.
        Context it = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(it, "requireContext()");
        LikeToggleAction repeatAction = new LikeToggleAction(feedInfo, listUpdater, position, fragment);
        passportManager.loginIfNeeded(it, repeatAction);
        return Unit.INSTANCE;
    }

    public LikeClickHandler(final HashTagFragment fragment, final FeedItemAdapter feedItemAdapter) {
        super(2);
        this.fragment = fragment;
        this.listUpdater = feedItemAdapter;
    }
}
