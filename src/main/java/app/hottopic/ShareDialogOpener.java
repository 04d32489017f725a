/*
 * Opens the share sheet for a feed item on the topic page. It passes the item, the host activity,
 * the child fragment manager and the position as text, plus a FeedAdapterRefresher bound to the
 * same item, fragment and position.
 */
package app.hottopic;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.share.manager.ShareManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShareDialogOpener extends Lambda implements Function2 {
    public ShareDialogOpener(HashTagFragment hashTagFragment) {
        super(2);
        this.presenter = hashTagFragment;
    }

    @Override
  
    public Object invoke(Object o, Object o2) {
        FeedInfo feedInfo = (FeedInfo)o;
        int intValue = ((Number)o2).intValue();
        Intrinsics.checkNotNullParameter(feedInfo, "item");
        ShareManager instance = ShareManager.Companion.getInstance();
        // If no ShareManager instance is available, the call does nothing and still returns Unit.
        if(instance != null) {
            HashTagFragment hashTagFragment = this.presenter;
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            FragmentActivity activity = hashTagFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            FragmentManager childFragmentManager = hashTagFragment.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            ShareManager.showShareSheet$default(instance, feedInfo, activity, childFragmentManager, String.valueOf(intValue),
                null, null, null, null, null, new FeedAdapterRefresher(feedInfo, hashTagFragment,
                intValue), 496);
        }
        return Unit.INSTANCE;
    }

    public final HashTagFragment presenter;
}
