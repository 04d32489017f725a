/*
 * One-shot layout listener: on the first layout change of the view it is registered on, it
 * unregisters itself and calls showGuide on the overlay with the stored anchor, position and
 * offsets.
 */
package app.clip.widget;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class GuideAttachListener implements View.OnLayoutChangeListener {
    public final GuideOverlayView overlay;
    public final View anchor;
    public final int position;
    public final int offsetX;
    public final int offsetY;

    public GuideAttachListener(GuideOverlayView overlay, View anchor, int position, int offsetX, int offsetY) {
        this.overlay = overlay;
        this.anchor = anchor;
        this.position = position;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Removed before showGuide so later layouts do not show the guide again.
        view.removeOnLayoutChangeListener(this);
        overlay.showGuide(anchor, position, offsetX, offsetY);
    }


}
