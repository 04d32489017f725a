/*
 * Click handler for a feed item's author. It records a head click, then opens UserActivity for the
 * item's author uid using the fragment's context. The position argument is not read.
 */
package app.feed.comment2;

import android.content.Context;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.user.UserActivity;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserProfileAction extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final FeedDetailFragment fragment;

    @NotNull
    public final Unit invoke(@NotNull FeedInfo item, Integer position) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        FeedDetailFragment.trackHeadClick(this.fragment);
        // requireContext throws if the fragment is detached, and by that point the tracking call
        // above has already run.
        Context requireContext = this.fragment.requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
        UserActivity.start(requireContext, item.authorInfo.uid);
        return Unit.INSTANCE;
    }

    public UserProfileAction(FeedDetailFragment feedDetailFragment) {
        super(2);
        this.fragment = feedDetailFragment;
    }
}
