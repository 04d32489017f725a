/*
 * Zero-argument action that shows a MovieGroupsFragment's bottom panel. It makes bottomView
 * visible, restarts the fragment's showAnimator and gives the list 10 dp top and 100 dp bottom
 * padding. Each fragment field is read at the moment of the call. A null mViewBinding throws an
 * uninitialized-property exception.
 */
package app.dorvavik.stars;

import android.animation.ObjectAnimator;

import app.android.ActivityUtilsKt;
import app.ui.binding.VideoSelectPanelBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowProgressAction extends Lambda implements Function0 {
    public final MovieGroupsFragment state;

    @Override
    public Object invoke() {
        MovieGroupsFragment fragment = state;
        VideoSelectPanelBinding binding = fragment.mViewBinding;
        if (binding != null) {
            // The view is made visible (0 is View.VISIBLE) before the animation starts, so the
            // animation runs on a view that is already shown.
            binding.bottomView.setVisibility(0);
            ObjectAnimator showAnimator = fragment.showAnimator;
            if (showAnimator != null) {
                // Cancelling first means start always replays the animation from the beginning
                // rather than continuing a running one.
                showAnimator.cancel();
            }
            ObjectAnimator showAnimator2 = fragment.showAnimator;
            if (showAnimator2 != null) {
                showAnimator2.start();
            }
            VideoSelectPanelBinding videoSelectPanelBinding = fragment.mViewBinding;
            if (videoSelectPanelBinding != null) {
                // Leaves 100 dp below the last row. HideProgressAction sets this bottom padding
                // back to 0.
                videoSelectPanelBinding.list.setPadding(0, ActivityUtilsKt.dipToPx(10), 0, ActivityUtilsKt.dipToPx(100));
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
        throw null;
    }

    public ShowProgressAction(MovieGroupsFragment movieGroupsFragment) {
        super(0);
        this.state = movieGroupsFragment;
    }
}
