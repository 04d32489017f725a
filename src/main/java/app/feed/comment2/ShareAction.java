/*
 * Share handler for a feed item. When a ShareManager instance exists, it opens the share sheet for
 * the item on the fragment's activity and child fragment manager. It passes the position as text
 * and a ShareCountAction that adds to the item's share count. With no ShareManager instance, the
 * click does nothing.
 */
package app.feed.comment2;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import org.jetbrains.annotations.NotNull;

import app.share.manager.ShareManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShareAction extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final FeedDetailFragment fragment;

    @NotNull
    public final Unit invoke(@NotNull FeedInfo item, Integer i) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        ShareManager instance = ShareManager.Companion.getInstance();
        if (instance != null) {
            // requireActivity throws if the fragment is not attached, so this must run while it is
            // attached.
            FragmentActivity requireActivity = this.fragment.requireActivity();
            FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
            // The position is unboxed for the string, so a null position throws. For example,
            // position 3 becomes "3".
            String valueOf = String.valueOf(i.intValue());
            Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
            Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
            ShareManager.showShareSheet(
                    instance,
                    item, requireActivity, childFragmentManager, valueOf,
                    null, null, null, null,
                    "allshare",
                    new ShareCountAction(item, this.fragment),
                    240);
        }
        return Unit.INSTANCE;
    }

    public ShareAction(FeedDetailFragment feedDetailFragment) {
        super(2);
        this.fragment = feedDetailFragment;
    }
}
