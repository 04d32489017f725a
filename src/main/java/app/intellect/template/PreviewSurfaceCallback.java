/*
 * Binds the text activity's MediaPlayer to the preview surface: the display is attached when the
 * surface is created and detached when it is destroyed, so the player is not left holding a dead
 * surface.
 */
package app.intellect.template;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.iqiyi.fry.template.IntellectTemplateTextActivity;

public final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    public final IntellectTemplateTextActivity this$0;

    public PreviewSurfaceCallback(IntellectTemplateTextActivity intellectTemplateTextActivity) {
        this.this$0 = intellectTemplateTextActivity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        MediaPlayer mediaPlayer = this.this$0.getMediaPlayer();
        // If there is no player yet, the surface is skipped. A player created later is not
        // attached by this callback.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        MediaPlayer mediaPlayer = this.this$0.getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
