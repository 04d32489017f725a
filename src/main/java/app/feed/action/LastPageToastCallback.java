/*
 * Shows the temporary_no_more_data toast on the pager when the selected page is the adapter's last
 * one and the fragment's loadMoreEnabled flag is set; any other selection does nothing.
 */
package app.feed.action;

import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.jiandan.R;

import common.view.ViewUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class LastPageToastCallback
  extends ViewPager2.OnPageChangeCallback
{
  public final FeedFragment fragment;
  public final ViewPager2 pager;
  
  public LastPageToastCallback(FeedFragment paramFeedFragment, ViewPager2 paramViewPager2)
  {
    super();
    fragment = paramFeedFragment;
    pager = paramViewPager2;
  }
  
  @Override
  public void onPageSelected(int paramInt)
  {
    FeedItemAdapter localFeedItemAdapter = fragment.mFeedAdapter;
    if (localFeedItemAdapter == null)
    {
      // mFeedAdapter must be assigned before any page is selected, or this throws.
      Intrinsics.throwUninitializedPropertyAccessException("mFeedAdapter");
      throw null;
    }
    // With 10 items, selecting index 9 shows the toast if loadMoreEnabled is true; index 8 or a
    // false flag shows nothing. The count is read on each selection, so items added later move the
    // last index.
    if ((paramInt == localFeedItemAdapter.getItemCount() - 1) && (fragment.loadMoreEnabled))
    {
      ViewPager2 localViewPager2 = pager;
      Intrinsics.checkNotNullExpressionValue(localViewPager2, "");
      ViewUtils2.showToast(localViewPager2, R.string.temporary_no_more_data, 0, 2);
    }
  }
}
