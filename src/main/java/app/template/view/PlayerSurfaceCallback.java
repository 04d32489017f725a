/*
 * Links the surface's lifecycle to the player's controller. surfaceCreated sets player.enabled.
 * The first surfaceChanged after that passes the surface to setPreviewWindow and clears the flag,
 * so resizes do not attach it again. surfaceDestroyed detaches the preview window.
 */
package app.template.view;

import android.view.SurfaceHolder;

import com.iqiyi.fry.template.view.TemplateEditScalablePlayer;

import log.core.DebugLog2;

public class PlayerSurfaceCallback implements SurfaceHolder.Callback {

    public final TemplateEditScalablePlayer player;

    public PlayerSurfaceCallback(TemplateEditScalablePlayer player) {
        this.player = player;
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        DebugLog2.info("TemplateEditScalablePlayer", "surfaceChanged  w " + width + " h " + height);
        // Only the first size change after creation attaches the surface.
        if (player.enabled) {
            player.playerController.setPreviewWindow(holder.getSurface());
            player.enabled = false;
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder holder) {
        DebugLog2.info("TemplateEditScalablePlayer", "surfaceCreated");
        player.enabled = true;
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder holder) {
        DebugLog2.info("TemplateEditScalablePlayer", "surfaceDestroyed");
        // Detaches before returning, because the surface must not be drawn to once this callback
        // has returned.
        player.playerController.setPreviewWindow(null);
        player.enabled = false;
    }
}
