/*
 * Ends a StickerPanel animation by hiding the panel. isHidden is true while the animation runs. At
 * the end the animation is cleared, the panel is made invisible, isHidden is reset to false, and
 * the panel's listener, if one is set, is told it was dismissed.
 */
package app.capture.adapter;

import android.view.View;
import android.view.animation.Animation;

import com.iqiyi.fry.capture.widget.StickerPanel;

import kotlin.jvm.internal.Intrinsics;

public final class PanelShowAnimationListener implements Animation.AnimationListener {

    public final StickerPanel panel;

    public PanelShowAnimationListener(StickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        this.panel.clearAnimation();
        this.panel.setVisibility(View.INVISIBLE);
        this.panel.isHidden = false;
        StickerPanel.Listener listener = this.panel.listener;
        // The listener is optional; with none set, the dismissal is silent.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        this.panel.isHidden = true;
    }
}
