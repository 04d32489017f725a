package app.media.preview;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.mediapicker.adapter.PlayerControl;
import app.helper.AppHelperKt;
import com.iqiyi.jiandan.databinding.ActivityMediaPickerPreviewBinding;

import com.iqiyi.fry.mediapicker.MediaPickerPreviewActivity;

/**
 * Follows page changes in the preview pager, but acts only when scrolling stops. onPageSelected
 * just records the position. When the scroll state turns idle, a position that differs from the
 * activity's mediaIndex becomes the new index, and the player controller is attached to that
 * page's view. This avoids re-attaching the player during a swipe or on the same page.
 */
public final class PagePreviewChangeListener extends ViewPager2.OnPageChangeCallback {

    public final MediaPickerPreviewActivity activity;

    /**
     * Last position reported by {@link #onPageSelected(int)}, handled once scrolling is idle.
     */
    public Integer selectedPage;

    public PagePreviewChangeListener(final MediaPickerPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // Mid-scroll states and the time before any page has been selected do nothing.
        if (state != ViewPager2.SCROLL_STATE_IDLE
                || this.selectedPage == null) {
            return;
        }

        final int position = this.selectedPage;
        //是否重复选择
        if (position == this.activity.mediaIndex) {
            return;
        }
        // mediaIndex is updated before attaching, so a later idle event on the same page returns
        // early.
        this.activity.mediaIndex = position;
        final ActivityMediaPickerPreviewBinding binding = this.activity.binding;
        final ViewPager2 pager = binding.viewPager;
        final View view = AppHelperKt.getPageView(pager, position);
        final PlayerControl controller = this.activity.mMediaPreviewController;
        controller.attachView(view);
    }

    @Override
    public void onPageSelected(final int position) {
        this.selectedPage = position;
    }
}
