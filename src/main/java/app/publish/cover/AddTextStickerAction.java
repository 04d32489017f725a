/*
 * Starts a new, empty text sticker in the cover editor. It clears the current edit state and opens
 * the edit panel. It then gives the subtitle the next id from the sticker track and makes it the
 * current edit object in both the fragment and the template edit view. It adds the subtitle to the
 * sticker layer and pushes it to the view model. Last, it syncs the template edit view's height
 * with the preview, waiting for a layout pass when the play area isn't laid out yet.
 */
package app.publish.cover;

import android.view.View;

import app.edit.effect.TextSubtitle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AddTextStickerAction extends Lambda implements Function1 {
    public final CoverEditFragment editor;

    public AddTextStickerAction(CoverEditFragment coverEditFragment) {
        super(1);
        this.editor = coverEditFragment;
    }

    public final void invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        CoverEditFragment.resetEditState(this.editor);
        this.editor.setEditPanelVisible(true);
        TextSubtitle textSubtitle = new TextSubtitle("");
        CoverEditFragment coverEditFragment = this.editor;
        // Post-increment gives this subtitle the counter's current value and advances the counter,
        // so the next sticker gets a different id.
        textSubtitle.id = coverEditFragment.getViewModel().stickerTrack.nextId++;
        textSubtitle.setText("");
        CoverEditFragment coverEditFragment2 = this.editor;
        coverEditFragment2.currentEditObject = textSubtitle;
        coverEditFragment2.getBinding().templateEditView.setCurrentEditObject(textSubtitle);
        this.editor.getBinding().stickerLayer.addSticker(textSubtitle, false);
        this.editor.getViewModel().updateSubtitle(textSubtitle);
        View view2 = this.editor.getBinding().playArea;
        Intrinsics.checkNotNullExpressionValue(view2, "mBinding.playArea");
        CoverEditFragment coverEditFragment3 = this.editor;
        // Before the first layout, or while one is pending, the preview height would be stale or
        // zero, so the update is handed to a layout listener instead.
        if (!androidx.core.view.ViewCompat.isLaidOut(view2) || view2.isLayoutRequested()) {
            view2.addOnLayoutChangeListener(new TextHeightLayoutListener(coverEditFragment3));
        } else {
            coverEditFragment3.getBinding().templateEditView.updateHeight(coverEditFragment3.getBinding().previewView.getHeight());
        }
    }

    /**
     * Generic Function1 entry point: the argument is cast to View, so any other type throws
     * ClassCastException.
     */
    @Override
    // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        invoke((View) obj);
        return Unit.INSTANCE;
    }
}
