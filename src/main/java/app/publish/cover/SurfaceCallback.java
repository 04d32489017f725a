/*
 * Connects the owner's SurfaceView to its editor: a new surface becomes the preview window, and a
 * destroyed one is detached by passing null, while size changes are ignored.
 */
package app.publish.cover;

import android.view.SurfaceHolder;

import com.iqiyi.muses.core.IMuseEditor;

public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final CoverSelectFragment2 owner;

    public SurfaceCallback(CoverSelectFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        IMuseEditor iMuseEditor = owner.editor;
        if (iMuseEditor != null) {
            iMuseEditor.setPreviewWindow(holder.getSurface());
        }
        // Playback starts from currentFrame only on the first surface after onCreate, and later
        // surfaces only reattach the preview window.
        if (owner.firstStart) {
            owner.firstStart = false;
            IMuseEditor iMuseEditor2 = owner.editor;
            if (iMuseEditor2 != null) {
                iMuseEditor2.start(owner.currentFrame, true, false);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        IMuseEditor iMuseEditor = owner.editor;
        if (iMuseEditor != null) {
            iMuseEditor.setPreviewWindow(null);
        }
    }
}
