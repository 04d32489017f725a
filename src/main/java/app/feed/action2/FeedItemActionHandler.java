/*
 * Decides what a tap on a feed item does from its display status. An item in status 0 goes through
 * the fragment's runWithLogin with the adapter callback and position. Items in statuses 1 to 3
 * only get a short toast for that status.
 */
package app.feed.action2;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedItemActionHandler extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final MyFeedsFragment fragment;
    public final FeedAdapter callback;

    public FeedItemActionHandler(MyFeedsFragment fragment, FeedAdapter callback) {
        super(2);
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public Unit invoke(FeedInfo item, Integer position) {
        int position2 = position.intValue();
        Intrinsics.checkNotNullParameter(item, "item");
        // The statuses are tested in order 0, 1, 2, 3. An item that matches none of them gets
        // neither the action nor a toast.
        if (item.isDisplayStatus0()) {
            this.fragment.runWithLogin(this.callback, item, position2);
        } else {
            Fragment fragment2 = this.fragment;
            if (item.isDisplayStatus1()) {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(fragment2.getContext(), "该作品已删除", 0).show();
            } else if (item.isDisplayStatus2()) {
                Toast.makeText(fragment2.getContext(), "该作品已消失", 0).show();
            } else if (item.isDisplayStatus3()) {
                Toast.makeText(fragment2.getContext(), "该作品已被设为私密", 0).show();
            }
        }
        return Unit.INSTANCE;
    }
}
