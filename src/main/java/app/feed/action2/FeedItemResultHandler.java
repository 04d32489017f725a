/*
 * Handles a tap on a MyFeedsFragment list item, choosing by display status. A status-0 item opens
 * the fragment's comments panel for this adapter, item and position. Statuses 1, 2 and 3 each show
 * a short toast through the fragment's context. Other statuses do nothing.
 */
package app.feed.action2;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedItemResultHandler extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final FeedAdapter $this_with;
    public final MyFeedsFragment this$0;

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(FeedInfo feedInfo, Integer num) {
        invoke(feedInfo, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(FeedInfo item, int i) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.isDisplayStatus0()) {
            // Only status 0 gets the adapter, so the panel can update this row.
            this.this$0.showCommentsPanel(this.$this_with, item, i);
            return;
        }
        Fragment fragment = this.this$0;
        if (item.isDisplayStatus1()) {
            // Duration 0 is Toast.LENGTH_SHORT. Checks run in the order 1, 2, 3 and the first
            // match wins.
            Toast.makeText(fragment.getContext(), "该作品已删除", 0).show();
        } else if (item.isDisplayStatus2()) {
            Toast.makeText(fragment.getContext(), "该作品已消失", 0).show();
        } else if (item.isDisplayStatus3()) {
            Toast.makeText(fragment.getContext(), "该作品已被设为私密", 0).show();
        }
    }

    public FeedItemResultHandler(MyFeedsFragment myFeedsFragment, FeedAdapter feedAdapter) {
        super(2);
        this.this$0 = myFeedsFragment;
        this.$this_with = feedAdapter;
    }
}
