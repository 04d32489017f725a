/*
 * Passes each MediaDrm event, with its session id, event type, extra value and data, to native
 * code together with m_id, so native code can match the event to its caller object. API 18 is the
 * level where MediaDrm was added.
 */
package com.norvabex.player.nativemediaplayer.internal;

import android.annotation.TargetApi;
import android.media.MediaDrm;
import android.util.Log;

@TargetApi(18)
public class MctoMediaDrmOnEventListener implements MediaDrm.OnEventListener {
    // native caller object.
    public final long m_id;

    public MctoMediaDrmOnEventListener(long id) {
        m_id = id;
    }

    @Override
    public void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
        Log.i("TAG", "event happened event = " + event);
        _onEvent(mediaDrm, sessionId, event, extra, data, m_id);
    }

    public native void _onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra,
                                 byte[] data, long id);
}
