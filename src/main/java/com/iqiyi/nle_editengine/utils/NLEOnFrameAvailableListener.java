/*
 * Forwards each SurfaceTexture frame-available callback to native code, tagged with the id fixed
 * at construction. The synchronized helper lets only one forward run at a time on this listener.
 */
package com.iqiyi.nle_editengine.utils;

import android.graphics.SurfaceTexture;

public class NLEOnFrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final long m_id;

    public NLEOnFrameAvailableListener(long id){
        m_id = id;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        signalNewFrame(surfaceTexture);
    }

    private synchronized void signalNewFrame(SurfaceTexture texture) {
        _onFrameAvailable(texture, m_id);
    }

    public native void _onFrameAvailable(SurfaceTexture texture, long m_id);
}
