/*
 * Links the preview SurfaceHolder's lifecycle to the activity's template helper: a created surface
 * is handed to the helper, and a destroyed one is withdrawn by passing null. Size and format
 * changes are ignored.
 */
package app.mediapicker.select;

import android.view.SurfaceHolder;

import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;

public final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    public final MediaPickerSelectActivity activity;

    public PreviewSurfaceCallback(MediaPickerSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The helper is read at each callback, so nothing happens while it is null; a null holder
        // passes a null surface.
        TemplateEditController templateEditController = this.activity.intellectHelper;
        if (templateEditController != null) {
            templateEditController.setPreviewSurface(holder == null ? null : holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        TemplateEditController templateEditController = this.activity.intellectHelper;
        if (templateEditController != null) {
            templateEditController.setPreviewSurface(null);
        }
    }
}
