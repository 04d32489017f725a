/*
 * Click handler for a feed item's like action. It records the click, then passes a
 * LikeToggleAction for that item and position to PassportManager.loginIfNeeded, so the toggle runs
 * through that call rather than directly here.
 */
package app.feed.comment2;

import android.content.Context;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import org.jetbrains.annotations.NotNull;

import app.feed.action.FeedItemAdapter;
import app.passport.bridge.PassportManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CommentOpenAction extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final FeedDetailFragment fragment;
    public final FeedItemAdapter feedAdapter;

    @NotNull
    public final Unit invoke(@NotNull FeedInfo item, Integer i) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Tracking runs unconditionally, before the login check.
        FeedDetailFragment.trackLikeClick(this.fragment, item);
        PassportManager passportManager = PassportManager.INSTANCE;
        Context requireContext = this.fragment.requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
        // The boxed position is unboxed into LikeToggleAction's int field, so a null position
        // throws here.
        passportManager.loginIfNeeded(requireContext, new LikeToggleAction(item, this.feedAdapter, i));
        return Unit.INSTANCE;
    }

    public CommentOpenAction(FeedDetailFragment feedDetailFragment, FeedItemAdapter feedAdapter) {
        super(2);
        this.fragment = feedDetailFragment;
        this.feedAdapter = feedAdapter;
    }
}
