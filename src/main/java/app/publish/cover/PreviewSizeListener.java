/*
 * One-shot layout listener that copies the view's measured size into the sticker controller's
 * canvas width and height, replacing the previous values.
 */
package app.publish.cover;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewSizeListener implements View.OnLayoutChangeListener {
    public final CoverEditFragment editor;

    public PreviewSizeListener(CoverEditFragment coverEditFragment) {
        this.editor = coverEditFragment;
    }

    @Override
    // android.view.View.OnLayoutChangeListener
    public void onLayoutChange(View view, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Unregistered before reading sizes, so only the first layout after registration sets the
        // canvas size.
        view.removeOnLayoutChangeListener(this);

        CoverEditFragment coverEditFragment = this.editor;
        CoverStickerController coverStickerController = CoverEditFragment.getViewModelOf(coverEditFragment);
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        coverStickerController.canvasWidth = measuredWidth;
        coverStickerController.canvasHeight = measuredHeight;
    }
}
