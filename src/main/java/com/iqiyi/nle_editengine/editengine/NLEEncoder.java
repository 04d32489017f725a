/*
 * Wraps a native encoder handle: Encode and Restore register a progress listener with the shared
 * bridge and pass its id to native code with a path, while Save, SetHWDecode and Stop forward only
 * the handle. Every method except getNativeEncoder locks this instance, and Uninitialize zeroes
 * the handle and clears the bridge, after which Encode and Restore throw NullPointerException.
 */
package com.iqiyi.nle_editengine.editengine;

import android.util.Log;

import com.iqiyi.nle_editengine.editengine.EditEngine_Struct.MediaInfo;

public class NLEEncoder {
    public long native_encoder;
    public NLEEditEngineListenerBridge listener_bridge;

    public NLEEncoder(long ne, NLEEditEngineListenerBridge bri) {
        this.native_encoder = ne;
        this.listener_bridge = bri;
    }

    /**
     * The log line is written before the lock is taken, so it appears even while another call
     * holds the lock; the listener is registered inside the lock, before native_Encode runs.
     */
    public boolean Encode(String local, MediaInfo server, INLEProgressListener progress) {
        boolean encode;
        Log.i("NLEEncoder", "Encode");
        synchronized (this) {
            encode = native_Encode(this.native_encoder, local, server, this.listener_bridge.AddListener(progress));
        }
        return encode;
    }

    public boolean Restore(String tip, INLEProgressListener progress) {
        boolean restore;
        synchronized (this) {
            restore = native_Restore(this.native_encoder, tip, this.listener_bridge.AddListener(progress));
        }
        return restore;
    }

    public void Save() {
        synchronized (this) {
            native_Save(this.native_encoder);
        }
    }

    public void SetHWDecode(boolean support) {
        synchronized (this) {
            native_SetHWDecode(this.native_encoder, support);
        }
    }

    public void Stop() {
        synchronized (this) {
            native_Stop(this.native_encoder);
        }
    }

    /**
     * No native call is made here; the handle is only dropped.
     */
    public void Uninitialize() {
        synchronized (this) {
            this.native_encoder = 0;
            this.listener_bridge = null;
        }
    }

    public long getNativeEncoder() {
        return this.native_encoder;
    }

    private native boolean native_Encode(long encoder, String path, MediaInfo mediaInfo, int listenerId);

    private native boolean native_Restore(long encoder, String path, int listenerId);

    private native void native_Save(long encoder);

    private native void native_SetHWDecode(long encoder, boolean support);

    private native void native_Stop(long encoder);
}
