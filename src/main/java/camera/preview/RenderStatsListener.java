/*
 * Forwards each picture-save result string to the render module's messageListener, which is read
 * at every call, and drops the string when no listener is set.
 */
package camera.preview;

import com.iqiyi.videoar.video_ar_sdk.RenderModule;

public class RenderStatsListener implements PictureSaveTask.PictureCallback {

    public final RenderModule renderModule;

    @Override
    public void OnStats(String extraStats)
    {
        RenderModule.AbstractAvcSdkMessageListener messageListener = renderModule.messageListener;

        if(messageListener != null){
            messageListener.onStats(extraStats);
        }
    }

    public RenderStatsListener(RenderModule renderModule) {
        this.renderModule = renderModule;
    }
}
