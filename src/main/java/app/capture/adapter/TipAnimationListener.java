/*
 * Hides the sticker tip one second after its animation ends: onAnimationEnd posts a delayed task
 * on the tip layout, and that task makes the layout invisible. Cancel, repeat and start do nothing
 * beyond the argument check.
 */
package app.capture.adapter;

import android.animation.Animator;
import android.view.View;

import com.iqiyi.fry.capture.widget.StickerPanel;

import log.core.DebugLog2;

import app.ui.binding.ViewPagerPanelBinding;

import kotlin.jvm.internal.Intrinsics;

public final class TipAnimationListener implements android.animation.Animator.AnimatorListener {
    public final StickerPanel panel;


    public TipAnimationListener(StickerPanel panel) {
        this.panel = panel;
    }

    /**
     * Static so that the posted lambda can call it with the panel. The binding is read again when
     * the task runs, one second after it was posted.
     */
    public static final void hideStickerTip(StickerPanel stickerPanel) {
        Intrinsics.checkNotNullParameter(stickerPanel, "this$0");
        ViewPagerPanelBinding viewBinding = stickerPanel.viewBinding;
        // viewBinding is a late-initialised Kotlin property, so reading it before it is assigned
        // throws UninitializedPropertyAccessException rather than a NullPointerException.
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        viewBinding.stickerTipLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        DebugLog2.debug(this.panel.tag, "startStickerTipAnimation -> animatorSet.onAnimationEnd");
        ViewPagerPanelBinding viewBinding = this.panel.viewBinding;
        if (viewBinding != null) {
            // View.postDelayed queues the hide on the view's UI thread 1000 ms from now.
            viewBinding.stickerTipLayout.postDelayed(() -> hideStickerTip(panel), 1000L);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }
}
