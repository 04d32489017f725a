package com.norvabex.player.nativemediaplayer.internal;

import android.graphics.SurfaceTexture;

/**
 * Listen to the event of new frame becoming available in the associated surface texture.
 */
public class ST_FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    // native caller object.
    public final long m_id;

    public ST_FrameAvailableListener(long id) {
        m_id = id;
    }


    /**
     * Synchronized on this listener, so concurrent frame notifications reach native code one at a
     * time.
     */
    private synchronized void signalNewFrame(SurfaceTexture surfaceTexture) {
        _onFrameAvailable(surfaceTexture, m_id);
    }

    /**
     * m_id lets the native side find the object that owns this texture.
     */
    public native void _onFrameAvailable(SurfaceTexture surfaceTexture, long id);

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        signalNewFrame(surfaceTexture);
    }
}
