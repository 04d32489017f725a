/*
 * Connects a TextureView's surface to the host's editor preview. When the texture becomes
 * available it wraps it in a Surface, hands that to the editor as the preview window and sets the
 * preview background colour. When the texture is destroyed the window is detached and the Surface
 * released. Size changes and frame updates are ignored.
 */
package app.oneclick.edit;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
    public final ClipEditorFragment host;
    /**
     * Kept between callbacks so the destroy callback can release the Surface it created.
     */
    private Surface previewSurface;

    public PreviewSurfaceListener(ClipEditorFragment host) {
        this.host = host;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Intrinsics.checkNotNullParameter(surface, "surface");
        previewSurface = new Surface(surface);
        host.getMMuseEditor().setPreviewWindow(previewSurface);
        host.getMMuseEditor().setPreviewBgColor(0.07F, 0.07F, 0.07F);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The editor is detached before the Surface is released, so it is never left holding a
        // released window.
        host.getMMuseEditor().setPreviewWindow(null);
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
        // Returning true tells the TextureView that it may release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {}

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {}
}
