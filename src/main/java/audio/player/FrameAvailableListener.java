/*
 * Sets startPending on the wrapped VAMediaPlayer each time the SurfaceTexture delivers a new
 * frame.
 */
package audio.player;

import android.graphics.SurfaceTexture;

import com.iqiyi.videoar.video_ar_sdk.utils.VAMediaPlayer;

public class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final VAMediaPlayer player;

    public FrameAvailableListener(VAMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        player.startPending = true;
    }
}
