/*
 * Ties the preview surface's lifecycle to the editor engine. On creation it gives the surface to
 * the editor as its preview window. If the fragment is flagged ready, it then starts playback from
 * 0 and clears the flag. On destruction it detaches the window by passing null, and size changes
 * are ignored.
 */
package app.publish.cover;

import android.view.SurfaceHolder;

import com.iqiyi.muses.core.IMuseEditor;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    public final CoverEditFragment editor;

    public PreviewSurfaceCallback(CoverEditFragment coverEditFragment) {
        this.editor = coverEditFragment;
    }

    @Override
    // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i2, int i3, int i4) {
    }

    @Override
    // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
        // When the view model has no editor, the surface is not attached, but the ready check
        // below still runs.
        IMuseEditor museEditor = CoverEditFragment.getViewModelOf(this.editor).editor;
        if (museEditor != null) {
            museEditor.setPreviewWindow(surfaceHolder.getSurface());
        }
        CoverEditFragment coverEditFragment = this.editor;
        // The flag is cleared before start, so a later surface recreation only reattaches the
        // window and doesn't start playback from 0 again.
        if (coverEditFragment.isReady) {
            coverEditFragment.isReady = false;
            IMuseEditor museEditor2 = coverEditFragment.getViewModel().editor;
            if (museEditor2 != null) {
                museEditor2.start(0, true, false);
            }
        }
    }

    @Override
    // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        IMuseEditor museEditor = CoverEditFragment.getViewModelOf(this.editor).editor;
        if (museEditor != null) {
            museEditor.setPreviewWindow(null);
        }
    }
}
