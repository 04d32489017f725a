/*
 * Animation listener for ThemeStarFragment's tab bar. On end or cancel it makes the tab strip
 * visible and sets the pager's vertical translation back to zero. Start and repeat do nothing.
 */
package app.oneclick.edit;

import android.animation.Animator;
import android.view.View;
import android.widget.HorizontalScrollView;

import kotlin.jvm.internal.Intrinsics;

public final class TabAnimatorListener implements Animator.AnimatorListener {
    public final ThemeStarFragment fragment;

    public TabAnimatorListener(ThemeStarFragment themeStarFragment) {
        this.fragment = themeStarFragment;
    }

    @Override
    public void onAnimationStart(Animator animator2) {
    }

    @Override
    public void onAnimationCancel(Animator animator2) {
        // Cancel sets the same state as end, so an interrupted animation leaves the layout as a
        // finished one would.
        HorizontalScrollView tabLayout = this.fragment.mTab;
        // mTab must be set before the animation stops; otherwise this throws before the pager is
        // reset.
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTab");
            throw null;
        }
        tabLayout.setVisibility(View.VISIBLE);
        this.fragment.getBinding().vPager2.setTranslationY(0.0f);
    }

    @Override
    public void onAnimationEnd(Animator animator2) {
        HorizontalScrollView tabLayout = this.fragment.mTab;
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTab");
            throw null;
        }
        tabLayout.setVisibility(View.VISIBLE);
        this.fragment.getBinding().vPager2.setTranslationY(0.0f);
    }

    @Override
    public void onAnimationRepeat(Animator animator2) {
    }
}
