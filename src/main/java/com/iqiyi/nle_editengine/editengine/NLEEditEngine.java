/*
 * Wraps an opaque native edit-engine handle and, after Initialize, exposes five component wrappers
 * built from sub-handles the native engine returns. Initialize registers the caller's error
 * handler with the shared listener bridge from NLEGlobal and passes the resulting id to the native
 * engine, then hands that same bridge to every component. In this class the component fields start
 * null and are assigned only by Initialize, so getters return null before it and after
 * Uninitialize. Uninitialize calls each component without null checks, so it needs a prior
 * Initialize and fails with NullPointerException if called twice.
 */
package com.iqiyi.nle_editengine.editengine;

import android.util.Log;

public class NLEEditEngine {
    /**
     * Replaces only the handle; component wrappers already created keep the sub-handles obtained
     * from the previous engine.
     */
    public void SetNativeEditEngine(long edit_engine)
    {
        native_editengine =  edit_engine ;
    }

    public NLEEditEngine(long edit_engine)
    {
        native_editengine = edit_engine ;
    }

    public long GetNativeEditEngine()
    {
        return native_editengine ;
    }


    public NLEProjector GetProjector()
    {
        return projector ;
    }

    public NLEEncoder GetEncoder()
    {
        return encoder ;
    }

    public NLEPreviewer GetPreviewer()
    {
        return previewer ;
    }

    public NLEEditor GetEditor()
    {
        return editor ;
    }

    public NLEMediaPreprocessor GetMediaPreprocessor()
    {
        return media_preprocessor ;
    }


    public void SetMediaInfo(EditEngine_Struct.MediaInfo media_info )
    {
        native_SetMediaInfo (native_editengine, media_info );
    }
    public void Initialize(INLEErrorHandler error_handler,
                           EditEngine_Struct.MediaInfo media_info, EditEngine_Struct.PingbackInfo pingbackinfo)
    {
        Log.i ("NLEEditEngine", "Initialize") ;
        // The bridge is the process-wide one in NLEGlobal, so listener ids stay unique across
        // every engine and component using it.
        listener_bridge = NLEGlobal.listener_bridge ;

        // A null error_handler yields id 0, which the bridge never assigns, so errors sent back
        // with that id reach no listener.
        int id = listener_bridge.AddListener (error_handler) ;

        native_Initialize (native_editengine, id, media_info, pingbackinfo) ;

        long native_projector = native_GetProjector (native_editengine) ;
        long native_encoder = native_GetEncoder (native_editengine) ;
        long native_previewer = native_GetPreviewer (native_editengine) ;
        long native_editor = native_GetEditor (native_editengine) ;
        long native_media_preprocessor = native_GetMediaPreprocessor (native_editengine) ;

        // All five wrappers share one bridge, so their listener ids come from the same counter and
        // map.
        projector = new NLEProjector (native_projector, listener_bridge) ;
        encoder = new NLEEncoder (native_encoder, listener_bridge) ;
        previewer = new NLEPreviewer (native_previewer, listener_bridge) ;
        editor = new NLEEditor (native_editor, listener_bridge) ;
        media_preprocessor = new NLEMediaPreprocessor (native_media_preprocessor, listener_bridge) ;
    }

    public void Uninitialize()
    {
        Log.i ("NLEEditEngine", "Uninitialize") ;
        // Components are shut down before the engine's own native uninitialize, releasing the
        // parts ahead of the whole.
        projector.Uninitialize () ;
        encoder.Uninitialize () ;
        previewer.Uninitialize () ;
        editor.Uninitialize () ;
        media_preprocessor.Uninitialize () ;
        native_Uninitialize (native_editengine) ;

        projector = null ;
        encoder = null ;
        previewer = null ;
        editor = null ;
        media_preprocessor = null ;
        // Dropping this reference does not remove the error handler's entry from the shared
        // bridge's map.
        listener_bridge = null  ;
    }

    /**
     * Opaque native pointer passed as the first argument of every native call in this class.
     */
    public long native_editengine ;

    public NLEProjector projector ;
    public NLEEncoder encoder ;
    public NLEPreviewer previewer ;
    public NLEEditor editor ;
    public NLEMediaPreprocessor media_preprocessor ;

    public NLEEditEngineListenerBridge listener_bridge ;

    private native void native_SetMediaInfo(long native_editengine, EditEngine_Struct.MediaInfo media_info ) ;

    private native void native_Initialize(long native_editengine, int id,
                                          EditEngine_Struct.MediaInfo media_info, EditEngine_Struct.PingbackInfo pingbackinfo) ;
    private native long native_GetProjector(long native_editengine) ;
    private native long native_GetEncoder(long native_editengine) ;
    private native long native_GetPreviewer(long native_editengine) ;
    private native long native_GetEditor(long native_editengine) ;
    private native long native_GetMediaPreprocessor(long native_editengine) ;
    private native void native_Uninitialize(long native_editengine) ;
}
