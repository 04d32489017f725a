/*
 * Java wrapper over a native media preprocessor handle that the caller supplies along with a
 * listener bridge. ReverseVideo and Process register their listener with the bridge and pass the
 * returned id, together with the handle, to native code; the Stop methods pass only the handle.
 * Every method locks on the instance, so starts, stops and Uninitialize never interleave.
 */
package com.iqiyi.nle_editengine.editengine;

public class NLEMediaPreprocessor {

    public NLEMediaPreprocessor(long native_media_preprocessor, NLEEditEngineListenerBridge listener_bridge){
        this.native_media_preprocessor = native_media_preprocessor;
        this.listener_bridge = listener_bridge;
    }

    public long getNativeMediaPreprocessor(){
        return native_media_preprocessor;
    }

    public void ReverseVideo(String src, String dst, INLEReverseVideoProgressListener listener, EditEngine_Struct.ReverseVideoParams params){
        synchronized (this) {
            int listener_id = listener_bridge.AddListener(listener);
            native_ReverseVideo(native_media_preprocessor, src, dst, listener_id, params);
        }
    }

    public void StopReverseVideo(){
        synchronized (this) {
            native_StopReverseVideo(native_media_preprocessor);
        }
    }

    public void Process(String[] effect_list, int width, String fontname, INLEProgressListener progressListener, int fps, EditEngine_Struct.ReverseVideoParams params){
        synchronized (this) {
            int listener_id = listener_bridge.AddListener(progressListener);
            native_Process(native_media_preprocessor, effect_list, width, fontname, listener_id, fps, params);
        }
    }

    public void StopProcessor(){
        synchronized (this) {
            native_StopProcessor(native_media_preprocessor);
        }
    }

    /**
     * Clears only the Java references. ReverseVideo and Process must not be called afterwards,
     * since they would use the null bridge, and the Stop methods would pass a 0 handle.
     */
    public void Uninitialize(){
        synchronized (this) {
            native_media_preprocessor = 0;
            listener_bridge = null;
        }
    }

    public long native_media_preprocessor = 0;
    public NLEEditEngineListenerBridge listener_bridge;
    private native void native_Process(long native_media_preprocessor, String[] effect_list, int width, String fontname, int listener_id, int fps, EditEngine_Struct.ReverseVideoParams params);
    private native void native_ReverseVideo(long native_media_preprocessor, String src, String dst, int listener_id, EditEngine_Struct.ReverseVideoParams params);
    private native void native_StopReverseVideo(long native_media_preprocessor);
    private native void native_StopProcessor(long native_media_preprocessor);
}
