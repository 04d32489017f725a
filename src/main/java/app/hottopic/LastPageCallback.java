/*
 * Watches page selection on the fragment's pager. When the selected page is the adapter's last one
 * and the fragment's loadMoreEnabled flag is set, it shows the temporary_no_more_data string as a
 * toast anchored on the pager.
 */
package app.hottopic;

import androidx.viewpager2.widget.ViewPager2;

import app.feed.action.FeedItemAdapter;

import com.iqiyi.jiandan.R;

import common.view.ViewUtils2;

import kotlin.jvm.internal.Intrinsics;

    public final class LastPageCallback extends ViewPager2.OnPageChangeCallback {
        public final HashTagFragment owner;
        public final ViewPager2 pager;

        public LastPageCallback(HashTagFragment hashTagFragment, ViewPager2 viewPager2) {
            this.owner = hashTagFragment;
            this.pager = viewPager2;
        }

        @Override
        public void onPageSelected(int position) {
            FeedItemAdapter feedAdapter = this.owner.feedAdapter;
            // feedAdapter must be set before paging starts, otherwise this throws.
            if (feedAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFeedAdapter");
                throw null;
            }
            // With 10 items only position 9 matches. An empty adapter gives -1, which no selected
            // position equals, so it never toasts.
            if (position == feedAdapter.getItemCount() - 1) {
                // Nothing records that the toast was shown, so it repeats each time the last page
                // is selected again.
                if (this.owner.loadMoreEnabled) {
                    ViewPager2 viewPager2 = this.pager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "");
                    ViewUtils2.showToast(viewPager2, R.string.temporary_no_more_data, 0, 2);
                }
            }
        }
    }
