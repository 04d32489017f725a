/*
 * Resets StarMaterialsFragment's tab strip and view pager after a tab animation. A cancelled and a
 * finished animation both make the tab strip visible and move vPager2 back to zero vertical
 * translation, so the screen ends in the same state either way. Start and repeat do nothing.
 */
package app.dorvavik.starselect;

import android.animation.Animator;
import android.view.View;
import android.widget.HorizontalScrollView;

import kotlin.jvm.internal.Intrinsics;

public final class TabAnimatorListener implements Animator.AnimatorListener {
    public final StarMaterialsFragment owner;

    public TabAnimatorListener(StarMaterialsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator ptr) {
        HorizontalScrollView mTab = owner.tabLayout;
        // tabLayout must be set before the animation ends or is cancelled, or this throws.
        if (mTab == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTab");
            throw null;
        }
        mTab.setVisibility(View.VISIBLE);
        owner.getBinding().vPager2.setTranslationY(0.0F);
    }

    @Override
    public void onAnimationEnd(Animator ptr) {
        HorizontalScrollView mTab = owner.tabLayout;
        if (mTab == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTab");
            throw null;
        }
        mTab.setVisibility(View.VISIBLE);
        owner.getBinding().vPager2.setTranslationY(0.0F);
    }

    @Override
    public void onAnimationRepeat(Animator ptr) {

    }

    @Override
    public void onAnimationStart(Animator ptr) {

    }
}
