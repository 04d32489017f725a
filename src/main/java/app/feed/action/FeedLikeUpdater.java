/*
 * FeedMoreActionHandler and FeedShareOpener pass this callback to the share menus. Each call adds
 * one to the item's viewCount and asks the pager's adapter to rebind that position with a change
 * payload. The result is always true.
 */
package app.feed.action;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.Statistics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FeedLikeUpdater extends Lambda implements Function1 {
  public final FeedInfo info;
  public final ViewPager2 pager;
  public final int position;

  public FeedLikeUpdater(FeedInfo feedInfo, ViewPager2 viewPager2, int position) {
    super(1);
    this.info = feedInfo;
    this.pager = viewPager2;
    this.position = position;
  }

  @Override public Object invoke(Object num) {
    Integer value = (Integer) num;
    Statistics statistics = info.getStatistics();
    statistics.viewCount += 1L;
    RecyclerView.Adapter adapter = pager.getAdapter();
    // When the pager has no adapter, the count still changes but nothing is redrawn.
    if (adapter != null) {
      adapter.notifyItemChanged(position, FeedInfo.createChangePayload(info, false, false, false, false, true));
    }
    return true;
  }
}
