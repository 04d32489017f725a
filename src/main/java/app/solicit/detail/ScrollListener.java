/*
 * Fades the detail fragment's header in as its scroll view moves: fully transparent below
 * dipToPx(100) of scroll, opaque above dipToPx(130), and interpolated in between.
 */
package app.solicit.detail;

import com.iqiyi.fry.solicit.view.SolicitScrollView;

import app.android.ActivityUtilsKt;

public final class ScrollListener implements SolicitScrollView.OnScrollListener {
    public final SolicitDetailFragment fragment;
    
    public ScrollListener(SolicitDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY < ActivityUtilsKt.dipToPx(100)) {
            fragment.mViewBinding.headerLayout.setAlpha(0.0f);
        } else if (scrollY > ActivityUtilsKt.dipToPx(130)) {
            fragment.mViewBinding.headerLayout.setAlpha(1f);
        } else {
            // Alpha is the pixels scrolled past 100dp divided by 30; where dipToPx(100) is 100,
            // scrollY 115 gives 15 / 30 = 0.5.
            float alpha = ((float) scrollY - ActivityUtilsKt.dpToPx(100.0f)) / 30.0f;
            fragment.mViewBinding.headerLayout.setAlpha(alpha);
        }
    }
}
