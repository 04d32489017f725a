/*
 * One-shot layout listener: on its first layout change it unregisters itself, then refreshes the
 * template edit view with the preview's height, now measured, passing false as the first argument.
 */
package app.publish.cover;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PlayAreaLayoutListener implements View.OnLayoutChangeListener {
    public final CoverEditFragment editor;

    public PlayAreaLayoutListener(CoverEditFragment coverEditFragment) {
        this.editor = coverEditFragment;
    }

    @Override
    // android.view.View.OnLayoutChangeListener
    public void onLayoutChange(View view, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Removing itself first means later layout passes don't refresh the height again.
        view.removeOnLayoutChangeListener(this);
        this.editor.getBinding().templateEditView.refreshHeight(false, this.editor.getBinding().previewView.getHeight());
    }
}
