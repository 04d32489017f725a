/*
 * Handles an action on a feed item. It wraps a follow of the item's author in a FeedReportAction,
 * passes that to PassportManager.loginIfNeeded with the fragment's context, and then sends the
 * follow-click tracking event. The tracking call runs right after the handoff, whatever
 * loginIfNeeded does with the action.
 */
package app.feed.comment2;

import android.content.Context;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.passport.bridge.PassportManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedActionHandler extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {

    public final FeedDetailFragment fragment;

    public FeedActionHandler(FeedDetailFragment feedDetailFragment) {
        super(2);
        this.fragment = feedDetailFragment;
    }

    @Override
    public Unit invoke(FeedInfo item, Integer index) {
        Intrinsics.checkNotNullParameter(item, "item");
        PassportManager passportManager = PassportManager.INSTANCE;
        // requireContext throws if the fragment is not attached, so this handler must run while
        // the fragment is in place.
        Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        FeedReportAction feedReportAction = new FeedReportAction(item);
        passportManager.loginIfNeeded(requireContext, feedReportAction);
        FeedDetailFragment.trackFollowClick(this.fragment);
        return Unit.INSTANCE;
    }
}
