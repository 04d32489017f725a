/*
 * Decides what a tap on an item does based on its audit state. For a passed item,
 * LikeToggleAction2 is handed to the passport manager. An item still under audit, or one that
 * failed audit, shows the matching toast on the pager instead. The checks run in order, so the
 * first true state wins, and an item in none of the three states does nothing.
 */
package app.feed.action;

import android.content.Context;

import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.jiandan.R;

import app.passport.bridge.PassportManager;
import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedStatusHandler extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
  public final FeedPlayFragment owner;
  public final ViewPager2 pager;
  public final FeedItemAdapter handler;

  public FeedStatusHandler(FeedPlayFragment feedPlayFragment, ViewPager2 viewPager2, FeedItemAdapter feedItemAdapter) {
    super(2);
    this.owner = feedPlayFragment;
    this.pager = viewPager2;
    this.handler = feedItemAdapter;
  }

  @Override public Unit invoke(FeedInfo item, Integer index) {
    FeedInfo feedInfo = (FeedInfo) item;
    int position = ((Number) index).intValue();
    Intrinsics.checkNotNullParameter(feedInfo, "item");
    if (feedInfo.isAuditPassed()) {
      PassportManager passportManager = PassportManager.INSTANCE;
      Context requireContext = owner.requireContext();
      Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
      // The toggle goes to loginIfNeeded as a callback, carrying the adapter and position it needs
      // to redraw the item.
      passportManager.loginIfNeeded(requireContext, new LikeToggleAction2(feedInfo, handler, position, owner));
    } else if (feedInfo.isAuditing()) {
      ViewPager2 viewPager = pager;
      Intrinsics.checkNotNullExpressionValue(viewPager, "");
      // The toast is anchored to the pager view itself, so it needs no fragment context.
      ViewUtils2.showViewToast$default(viewPager, R.string.auditing_tip, 0, 2);
    } else if (feedInfo.isAuditFailed()) {
      ViewPager2 viewPager = pager;
      Intrinsics.checkNotNullExpressionValue(viewPager, "");
      ViewUtils2.showViewToast$default(viewPager, R.string.audit_failed_tip, 0, 2);
    }
    return Unit.INSTANCE;
  }
}
