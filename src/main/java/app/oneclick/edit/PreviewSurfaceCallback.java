/*
 * Ties the SubstituteItemFragment editor's preview output to a SurfaceHolder's lifecycle. The
 * editor gets the surface when it is created and null when it is destroyed, and size or format
 * changes are ignored. Both callbacks throw if the fragment's mMuseEditor is not yet set.
 */
package app.oneclick.edit;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.iqiyi.muses.core.IMuseEditor;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    public final SubstituteItemFragment owner;

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    public PreviewSurfaceCallback(SubstituteItemFragment clipFragment) {
        this.owner = clipFragment;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        IMuseEditor iMuseEditor = this.owner.mMuseEditor;
        if (iMuseEditor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMuseEditor");
            throw null;
        }
        // A null holder gives the editor a null surface, the same as on destroy.
        Surface surface = surfaceHolder != null ? surfaceHolder.getSurface() : null;
        iMuseEditor.setPreviewWindow(surface);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        IMuseEditor iMuseEditor = this.owner.mMuseEditor;
        if (iMuseEditor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMuseEditor");
            throw null;
        }
        iMuseEditor.setPreviewWindow((Surface)null);
    }
}
