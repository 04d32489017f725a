/*
 * Each new frame on the SurfaceTexture asks the session's render module and render view to redraw;
 * either may be null, and each is checked on its own.
 */
package camera.preview;

import android.graphics.SurfaceTexture;

import com.iqiyi.videoar.video_ar_sdk.ARSession;
import com.iqiyi.videoar.video_ar_sdk.RenderModule;

public class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final ARSession arSession;

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {

        // Read once so the null check and the call see the same reference.
        RenderModule renderModule = arSession.renderModule;
        if( renderModule != null )
        { renderModule.requestRedraw(); }

        if( arSession.renderView != null )
        { arSession.renderView.requestRender(); }
    }

    public FrameAvailableListener(ARSession arSession) {
        this.arSession = arSession;
    }
}
