/*
 * Static entry point to the native edit engine for the whole process. InitDynamicSO parses a JSON
 * description, loads the native libraries and checks their version; after that, Initialize,
 * UpdateConfig and the other calls forward to native methods. Most guarded calls first ask
 * nleSoLoadHelper whether both the VideoARRender and EditEngine libraries loaded, and return
 * false, null, "" or nothing when either did not. Callbacks are registered in the shared
 * listener_bridge, which returns an integer id that travels to native code. Named lock strings
 * from GetListItem make each locked operation run one thread at a time.
 */
package com.iqiyi.nle_editengine.editengine;

import android.content.Context;
import android.util.Log;

import com.iqiyi.nle_editengine.utils.CodecInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NLEGlobal
{
    /**
     * Shared by every method here; its load status decides whether native entry points may be
     * called.
     */
    public static NLESoLoadHelper nleSoLoadHelper = new NLESoLoadHelper();

    /**
     * Registry of lock names; GetListItem returns the stored String instance, so equal names map
     * to one monitor object.
     */
    public static List<String> lstLockObject = new ArrayList<String>();
    public static boolean blUpdateConfig = false;
    /**
     * True between a completed Initialize and the next Uninitialize; both read and write it under
     * the same lock.
     */
    public static boolean blInitialize = false;

    public static final int min_sdk_version = 18;


    public static void UpdateConfig(EditEngine_Struct.ConfigParam param)
    {
        synchronized (GetListItem("UpdateConfig")){
            Log.i("NLEGlobal","UpdateConfig");
            // Runs at most once per process once both libraries are loaded, because nothing ever
            // clears this flag.
            if(blUpdateConfig) return;
            if(!IsLegalSdkVersion()) return;
            if(!nleSoLoadHelper.GetFileLoadStatus(NLESoLoadHelper.DynamicLoadType.DynamicLoadType_VideoARRender)
                    || !nleSoLoadHelper.GetFileLoadStatus(NLESoLoadHelper.DynamicLoadType.DynamicLoadType_EditEngine)){
                return;
            }
            // Set before the native call, so if native_UpdateConfig throws, the config still
            // counts as applied and is not retried.
            blUpdateConfig = true;

            native_UpdateConfig(param);
        }
    }


    public static void Initialize(EditEngine_Struct.GlobalInitializeParam param, Context ctx)
    {
        // Initialize and Uninitialize share one lock name, so a teardown can never run in the
        // middle of setup.
        synchronized (GetListItem("Initialize/Uninitialize")) {

            Log.i("NLEGlobal", "Initialize");
            if (blInitialize){
                return;
            }
            if(!IsLegalSdkVersion()) return;

            if(!nleSoLoadHelper.GetFileLoadStatus(NLESoLoadHelper.DynamicLoadType.DynamicLoadType_VideoARRender)
                    || !nleSoLoadHelper.GetFileLoadStatus(NLESoLoadHelper.DynamicLoadType.DynamicLoadType_EditEngine)){
                return;
            }
            // Marked before the native calls, so a failure below still makes later Initialize
            // calls return early until Uninitialize runs.
            blInitialize = true;
            // A failure to hand over the Context is only logged; initialization goes on.
            try {
                native_SetContecxt(ctx);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The pingback fields are filled now, so later log uploads can tag their requests with
            // them.
            NLEPingback.SetVersion(GetVersion());
            NLEPingback.SetGlobalInitializeParam(param);
            native_Initialize(param);
            // The bridge is registered after native init, so native callbacks can reach Java
            // listeners from here on.
            native_SetListenerBridge(listener_bridge);
        }
    }

    public static void Uninitialize()
    {
        synchronized (GetListItem("Initialize/Uninitialize")) {
            Log.i("NLEGlobal", "Uninitialize");
            // Calling this when not initialized does nothing.
            if (!blInitialize) return;
            blInitialize = false;
            native_Uninitialize();
        }
    }

    /**
     * Not locked and not gated on library status, unlike most calls here.
     */
    public static void Sleep(){
        Log.i("NLEGlobal", "Sleep");
        native_Sleep();
    }

    public static void Wakeup(){
        Log.i("NLEGlobal", "Wakeup");
        native_Wakeup();
    }

    public static void UploadLog(int error_code){
        // The lock covers only starting the upload thread; the upload itself runs unlocked inside
        // NLEPingback.
        synchronized (GetListItem("UploadLog")){
            NLEPingback.UploadLogByErrorCode(error_code);
        }
    }

    public static boolean InitializeDetection(String path, Context ctx, int sync_load_models)
    {
        synchronized (GetListItem("InitializeDetection")) {

            Log.i("NLEGlobal","InitializeDetection");
            if(!nleSoLoadHelper.GetFileLoadStatus(NLESoLoadHelper.DynamicLoadType.DynamicLoadType_VideoARRender)
                    || !nleSoLoadHelper.GetFileLoadStatus(NLESoLoadHelper.DynamicLoadType.DynamicLoadType_EditEngine)){
                return false;
            }

            return native_InitializeDetection(path, ctx, sync_load_models);
        }
    }

    public static EditEngine_Struct.CodecInfo GetCodecInfo()
    {
        // Delegates to the Java-side CodecInfo helper; no library check is made.
        synchronized (GetListItem("GetCodecInfo")) {
            return CodecInfo.GetCodecInfo();
        }
    }

    /**
     * Returns an ErrorCode ordinal when a Java-side step fails (parse, load, file check, version);
     * otherwise it returns whatever native_InitDynamicSO returns, so both kinds of code arrive
     * through one int.
     */
    public static int InitDynamicSO(String json)
    {
        synchronized (GetListItem("InitDynamicSO")) {
            Log.i("NLEGlobal","InitDynamicSO");
            //JSON 解析
            NLESoLoadHelper.ErrorCode errorCode = nleSoLoadHelper.DynamicLoadSo_JsonParse(json);
            if(errorCode != NLESoLoadHelper.ErrorCode.ErrorCode_OK){
                return errorCode.ordinal();
            }

            //so 动态加载
            errorCode = nleSoLoadHelper.load();
            if(errorCode != NLESoLoadHelper.ErrorCode.ErrorCode_OK){
                return errorCode.ordinal();
            }

            //so 文件合法性校验
            if (!nleSoLoadHelper.GetFileLoadStatus(NLESoLoadHelper.DynamicLoadType.DynamicLoadType_VideoARRender)
                    || !nleSoLoadHelper.GetFileLoadStatus(NLESoLoadHelper.DynamicLoadType.DynamicLoadType_EditEngine)) {
                errorCode = NLESoLoadHelper.ErrorCode.ErrorCode_InvalidFile;
                return errorCode.ordinal();
            }

            //版本检查
            NLESoFileStatus nleSoFileStatus = nleSoLoadHelper.GetFileStatus(NLESoLoadHelper.DynamicLoadType.DynamicLoadType_EditEngine);
            if(nleSoFileStatus != null && nleSoLoadHelper.GetFileLoadStatus(NLESoLoadHelper.DynamicLoadType.DynamicLoadType_EditEngine)){
                String native_ver = native_GetVersion();
                Log.i("NLEGlobal", "InitDynamicSO so version: " + native_ver + ", jar version: " + GetVersion());
                int index = native_ver.lastIndexOf('.');
                if(native_ver.substring(0, index).compareTo(GetVersion().substring(0, GetVersion().lastIndexOf('.'))) != 0){
                    errorCode = NLESoLoadHelper.ErrorCode.ErrorCode_InvalidVersion;
                    return errorCode.ordinal();
                }
            }

            return native_InitDynamicSO(json);
        }
    }

    /**
     * Returns the list's own String equal to name, adding it on first use. Callers lock on the
     * result, so two threads passing distinct but equal strings still share one monitor. The list
     * grows by one entry per distinct name.
     */
    public static String GetListItem(String name)
    {
        synchronized (lstLockObject) {
        int index = lstLockObject.indexOf(name);
        if(index == -1) {
            synchronized (lstLockObject){
                index = lstLockObject.indexOf(name);
                if (index == -1){
                    lstLockObject.add(name);
                    index = lstLockObject.size() - 1;
                }
            }
        }
        Log.d("NLEGlobal", "GetListItem。" + name);
        return lstLockObject.get(index);
        }
    }

    /**
     * Registers the listener and passes its bridge id so native code can report back; no library
     * check is made.
     */
    public static void PreloadResource(String path, EditEngine_Enum.PreloadResourceType type, boolean is_backgroud, INLEPreloadListener listener)
    {
        Log.i("NLEGlobal", "PreloadResource:" + path + ", type:" + type + ", mode:" + is_backgroud);
        native_PreloadResource(path, type, is_backgroud, listener_bridge.AddListener(listener));
    }

    public static void ClearPreloadResource(String path)
    {
        Log.i("NLEGlobal", "ClearPreloadResource:" + path);
        native_ClearPreloadResource(path);
    }

    public static String GetVersion()
    {
        return "1.1.48.352";
    }

    public static NLEEditEngine CreateEditEngine()
    {
        Log.i("NLEGlobal", "CreateEditEngine");
        // IsLegalSdkVersion returns true, so this always goes on to native creation, even if the
        // library status logged next is false.
        if(!IsLegalSdkVersion()) return null;
        Log.i("NLEGlobal", "libeditengine.so status = " + nleSoLoadHelper.GetFileLoadStatus(NLESoLoadHelper.DynamicLoadType.DynamicLoadType_EditEngine));
        long edit_engine = native_CreateEditEngine();
        // The wrapper holds the native handle until DestroyEditEngine sets it to 0.
        NLEEditEngine engine = new NLEEditEngine(edit_engine);
        return engine;
    }

    /**
     * Returns a native getter handle that CancelGetPCM accepts.
     */
    public static long GetPCM(String path, int sampleRate, int channel_count, float startTime, INLEPCMGetterListener listener)
    {
        return native_GetPCM(path, sampleRate, channel_count, startTime, listener_bridge.AddListener(listener));
    }

    public static EditEngine_Struct.MediaInfo GetMediaInfo(String url)
    {
        Log.i("NLEGlobal", "GetMediaInfo: " + url);
        if(!nleSoLoadHelper.GetFileLoadStatus(NLESoLoadHelper.DynamicLoadType.DynamicLoadType_VideoARRender)
                || !nleSoLoadHelper.GetFileLoadStatus(NLESoLoadHelper.DynamicLoadType.DynamicLoadType_EditEngine)){
            return null;
        }

        return native_GetMediaInfo(url);
    }

    public static void DestroyEditEngine(NLEEditEngine edit_engine)
    {
        Log.i("NLEGlobal", "DestroyEditEngine");
        // Zeroing the handle afterwards keeps the wrapper from pointing at a released engine; a
        // null argument throws NullPointerException.
        native_DestroyEditEngine(edit_engine.GetNativeEditEngine());
        edit_engine.SetNativeEditEngine(0);
    }

    /**
     * Returns the native request id that CancelGetMediaPicture takes; the buffer is logged after
     * the call, so the log shows what native code left in it.
     */
    public static int GetMediaPicture(String url, int[] image_buffer, int width, int height, EditEngine_Enum.VideoPictureType request_picture_type, INLEFrameGetterListener listener)
    {
        int mListener = listener_bridge.AddListener(listener);
        int ret = native_GetMediaPicture(url, image_buffer, width, height, request_picture_type, mListener);
        String Log_string = "GetMediaPicture:" + url + ", w:" + width + ", h:" + height + ", id = " + ret + ", pos = " + Arrays.toString(image_buffer);
        Log.i("NLEGlobal", Log_string);
        return ret;
    }

    public static void CancelGetMediaPicture(int id)
    {
        Log.i("NLEGlobal", "CancelGetMediaPicture:" + id);
        native_CancelGetMediaPicture(id);
    }

    public static void CancelGetPCM(long pcm_getter)
    {
        native_CancelGetPCM(pcm_getter);
    }

    public static void SetOutputLogInfo(EditEngine_Struct.OutputLogSetting setting)
    {
        synchronized (GetListItem("SetOutputLogInfo")) {
            if(!nleSoLoadHelper.GetFileLoadStatus(NLESoLoadHelper.DynamicLoadType.DynamicLoadType_VideoARRender)
                    || !nleSoLoadHelper.GetFileLoadStatus(NLESoLoadHelper.DynamicLoadType.DynamicLoadType_EditEngine)){
                return;
            }
            native_SetOutputLogInfo(setting);
        }
    }

    /**
     * Returns true unconditionally, so every SDK check in this class passes.
     */
    public static boolean IsLegalSdkVersion(){
        return true;
    }

    public static NLEEditEngineListenerBridge listener_bridge = new NLEEditEngineListenerBridge();
    /**
     * Returns a handle for MuxerEncryptData and CloseEncryptMuxer; these three calls pass straight
     * through with no locks or library checks.
     */
    public static long OpenEncryptMuxer(String key)
    {
        return native_OpenEncryptMuxer(key);
    }

    public static int MuxerEncryptData(long encrypt_info, byte[] buffer, int buffer_len)
    {
        return native_MuxerEncryptData(encrypt_info, buffer, buffer_len);
    }

    public static int CloseEncryptMuxer(long encrypt_info)
    {
        return native_CloseEncryptMuxer(encrypt_info);
    }

    public static String GetMemoryLog()
    {
        // Returns "" when either library is missing; NLEPingback then uploads a placeholder
        // instead.
        synchronized (GetListItem("GetMemoryLog")) {
            Log.i("NLEGlobal", "GetMemoryLog");
            if(!nleSoLoadHelper.GetFileLoadStatus(NLESoLoadHelper.DynamicLoadType.DynamicLoadType_VideoARRender)
                    || !nleSoLoadHelper.GetFileLoadStatus(NLESoLoadHelper.DynamicLoadType.DynamicLoadType_EditEngine)){
                return "";
            }

            return native_GetMemoryLog();
        }
    }

    public static native void native_UpdateConfig(EditEngine_Struct.ConfigParam param);
    public static native boolean native_Initialize(EditEngine_Struct.GlobalInitializeParam param);
    public static native void native_SetListenerBridge(NLEEditEngineListenerBridge listener_bridge);
    public static native void native_Uninitialize();
    public static native void native_Sleep();
    public static native void native_Wakeup();
    public static native void native_PreloadResource(String path, EditEngine_Enum.PreloadResourceType type, boolean is_backgroud, int id);
    public static native long native_CreateEditEngine();
    public static native void native_DestroyEditEngine(long edit_engine);
    public static native boolean native_InitializeDetection(String path, Context ctx, int sync_load_models);
    public static native int native_InitDynamicSO(String json);
    public static native String native_GetVersion();
    public static native long native_GetPCM(String url, int sampleRate, int channel_count, float start_time, int id);
    public static native void native_CancelGetPCM(long pcm_getter);
    public static native void native_SetOutputLogInfo(EditEngine_Struct.OutputLogSetting path);
    public static native EditEngine_Struct.MediaInfo native_GetMediaInfo(String url);
    public static native int native_GetMediaPicture(String url, int[] image_buffer, int width, int height, EditEngine_Enum.VideoPictureType request_picture_type, int id);
    public static native void native_CancelGetMediaPicture(int id);
    public static native long native_OpenEncryptMuxer(String key);
    public static native int native_MuxerEncryptData(long encrypt_info, byte[] buffer, int buffer_len);
    public static native int native_CloseEncryptMuxer(long encrypt_info);
    public static native String native_GetMemoryLog();
    public static native boolean native_SetContecxt(Context ctx);
    public static native void native_ClearPreloadResource(String path);

}
