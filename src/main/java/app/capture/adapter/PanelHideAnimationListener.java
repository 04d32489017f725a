/*
 * Drives a StickerPanel through an animation. When it starts, the panel is made visible and
 * isHidden is set to true. When it ends, the animation is cleared and isHidden goes back to false,
 * so isHidden is true only while the animation runs.
 */
package app.capture.adapter;

import android.view.animation.Animation;

import com.iqiyi.fry.capture.widget.StickerPanel;

import kotlin.jvm.internal.Intrinsics;

public final class PanelHideAnimationListener implements Animation.AnimationListener {

    public final StickerPanel panel;

    public PanelHideAnimationListener(StickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        this.panel.clearAnimation();
        this.panel.isHidden = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        this.panel.setVisibility(0);
        this.panel.isHidden = true;
    }
}
