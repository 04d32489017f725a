/*
 * Share-sheet callback that adds one to a feed item's shareCount, refreshes the fragment's whole
 * feed adapter and returns true. The channel id argument is not read.
 */
package app.feed.comment2;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShareCountAction extends Lambda<Boolean> implements Function1<Integer, Boolean> {
    public final FeedInfo feedInfo;
    public final FeedDetailFragment fragment;

    @NotNull
    public final Boolean invoke(Integer channelId) {
        this.feedInfo.getStatistics().shareCount += 1L;
        RecyclerView.Adapter adapter = this.fragment.feedAdapter;
        // An unset adapter throws UninitializedPropertyAccessException here, before
        // notifyDataSetChanged is reached.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFeedAdapter");
        }

        // notifyDataSetChanged rebinds every row, not only the row of the shared item.
        adapter.notifyDataSetChanged();
        return true;
    }

    public ShareCountAction(FeedInfo feedInfo, FeedDetailFragment feedDetailFragment) {
        super(1);
        this.feedInfo = feedInfo;
        this.fragment = feedDetailFragment;
    }
}
