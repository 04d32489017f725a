/*
 * Handler on a caller-chosen looper that refreshes the ARSession when it receives message code
 * 1234, but only if the session's ready flag is set at that moment; other codes are ignored.
 */
package camera.preview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iqiyi.videoar.video_ar_sdk.ARSession;

public class ArSessionHandler extends Handler {
    public final ARSession arSession;

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        if( msg.what == 1234 )
        {
            if (arSession.ready.get()) {
                arSession.refresh();
            }
        }
    }

    public ArSessionHandler(ARSession arSession, Looper looper) {
        super(looper);
        this.arSession = arSession;
    }
}
