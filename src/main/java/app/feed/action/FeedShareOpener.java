/*
 * Shows the share sheet for a tapped item in the feed fragment. It passes the position as text and
 * a FeedLikeUpdater that adds one to the item's view count and redraws its page in the pager. When
 * no ShareManager instance exists, the tap does nothing.
 */
package app.feed.action;

import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.share.manager.ShareManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedShareOpener extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
  public final FeedFragment owner;
  public final ViewPager2 pager;

  public FeedShareOpener(FeedFragment feedFragment, ViewPager2 viewPager2) {
    super(2);
    this.owner = feedFragment;
    this.pager = viewPager2;
  }

  @Override public Unit invoke(FeedInfo item, Integer index) {
    FeedInfo feedInfo = item;
    int position = index.intValue();
    // checkNotNullParameter throws NullPointerException for a null item before any menu work
    // begins.
    Intrinsics.checkNotNullParameter(feedInfo, "item");
    ShareManager shareManager = ShareManager.Companion.getInstance();
    if (shareManager != null) {
      ShareManager.showShareSheet$default(shareManager, feedInfo, owner.requireActivity(), owner.getChildFragmentManager(), String.valueOf(position), null, null, null, null, null, new FeedLikeUpdater(feedInfo, pager, position), 496);
    }
    return Unit.INSTANCE;
  }
}
