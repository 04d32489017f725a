/*
 * Wraps a native playback engine behind the IMctoPlayer interface. The static methods load the
 * curl and player native libraries and initialize the engine. Library paths come from a JSON map,
 * or from the default library path when no map is given. The static helpers return neutral
 * defaults until mctoplayer_so_loaded is true. Each instance is usable between a successful
 * Initialize and Release. Nearly every instance method forwards to NativeMediaPlayerBridge after
 * checking native_player_valid under the object monitor, and throws MctoPlayerInvalidException
 * once the player is released. Many methods skip that lock and check when IsCalledInPlayerThread
 * reports the engine's own thread. SetWindowImp records the video and overlay views that Stop and
 * Release later detach.
 */
package com.norvabex.player.nativemediaplayer;

import android.os.Environment;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.norvabex.player.mctoplayer.IMctoPlayer;
import com.norvabex.player.mctoplayer.IMctoPlayerHandler;
import com.norvabex.player.mctoplayer.MctoPlayerAppInfo;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.norvabex.player.mctoplayer.MctoPlayerInvalidException;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerP2PParams;
import com.norvabex.player.mctoplayer.MctoPlayerParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;
import com.norvabex.player.mctoplayer.MctoPlayerWindowContext;
import com.norvabex.player.mctoplayer.PumaLayout;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.locks.ReentrantLock;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class NativeMediaPlayer implements IMctoPlayer {
    /**
     * Becomes true only after both the curl library and the player library have loaded. Every
     * static wrapper except GetTVGType checks it and returns a default value instead of calling
     * native code while it is false.
     */
    public static volatile boolean mctoplayer_so_loaded = false;
    /**
     * Set when native_InitializeMctoPlayer returns 0 and cleared when
     * native_UnInitializeMctoPlayer returns 0. No other code shown here reads it.
     */
    public static volatile boolean mctoplayer_initialized = false;
    /**
     * Passed as the first argument to every native instance call. Release resets it to 0, so any
     * later call passes a zero handle.
     */
    public long native_media_player; // Native player handle
    /**
     * Every instance operation is forwarded to this bridge. Its Initialize result decides whether
     * the player is valid.
     */
    public NativeMediaPlayerBridge native_media_player_bridge;
    public ReentrantLock native_player_lock;
    /**
     * Volatile so that fast-path readers running without the monitor see Release clear it. It is
     * true only between a successful Initialize and Release.
     */
    public volatile boolean native_player_valid;
    /**
     * Holds the last object given to SetWindowImp, even one that was classified as invalid.
     * GetWindow returns it.
     */
    public Object view_ = null;
    /**
     * Holds the render target handed to native_SetSurface. It is null when the window is null or
     * invalid.
     */
    public Object video_view_ = null;
    /**
     * Holds the overlay SurfaceView given to SetOverlayView. Stop and Release zero its render
     * handle before detaching it.
     */
    public Object dm_view_ = null;
    /**
     * A separate monitor for mHd, so that setting the handler and calling it in
     * RecreateSurfaceView never need the player's own monitor.
     */
    public Object handler_lock = new Object();
    /**
     * Compared with android.os.Process.myTid() to detect calls made on the engine thread. A value
     * of 0 means no thread is known, and Release resets it to 0.
     */
    public volatile long native_player_thread_id_ = 0;
    public IMctoPlayerHandler mHd;
    /**
     * Copied from param.platform at the start of InitializeMctoPlayer, so it is set even if
     * library loading fails afterwards.
     */
    public static int platform = 0;

    /**
     * Used as the message of every MctoPlayerInvalidException thrown in this class.
     */
    public static String puma_state_error_msg = "PumaPlayer has been Released";

    public static final int P_TV = 3;

    /*
     * 初始化模块
     * @param param MctoPlayerParams
     * @param context Context
     */
    public static int InitializeMctoPlayer(MctoPlayerParams param, android.content.Context context) {
        // Library loading sits inside a catch of Throwable. An UnsatisfiedLinkError or
        // SecurityException from System.load is therefore only printed, and control reaches the
        // mctoplayer_so_loaded check below.
        try {
            MctoMediaPlayerVersion.PrintVersion();

            platform = param.platform;

            // Only the existence of this marker file matters; its contents are never read.
            File force_file = new File(context.getFilesDir() + "/puma/force_load");
            if(force_file.exists()) {
                Log.v("CLog", "forceload from sdcard detected");
                String hinted_load_path = context.getFilesDir() + "/puma/";
                JSONStringer json_builder = new JSONStringer();
                try {
                    // Overwrites any caller-supplied module_path_json with a map from library file
                    // name to an absolute path under files/puma/. Of these entries, only
                    // libmctocurl.so and libmcto_media_player.so are read below. The whole param,
                    // including this JSON, later goes to native_InitializeMctoPlayer.
                    param.module_path_json = json_builder.
                                                    object().
                                                        key("libffmpeg-armv6-vfp.so").
                                                            value(hinted_load_path + "libffmpeg-armv6-vfp.so").
                                                        key("libffmpeg-armv7-neon.so").
                                                            value(hinted_load_path + "libffmpeg-armv7-neon.so").
                                                        key("libWasabiJni.so").
                                                            value(hinted_load_path + "libWasabiJni.so").
                                                        key("libmcto_media_player.so").
                                                            value(hinted_load_path + "libmcto_media_player.so").
                                                        key("libmctocurl.so").
                                                            value(hinted_load_path + "libmctocurl.so").
                                                        key("libsf_23.so").
                                                            value(hinted_load_path + "libsf_23.so").
                                                        key("libsf_40.so").
                                                            value(hinted_load_path + "libsf_40.so").
                                                        key("libsf_43.so").
                                                            value(hinted_load_path + "libsf_43.so").
                                                        key("libdolby_n.so").
                                                            value(hinted_load_path + "libdolby_n.so").
                                                        key("libHCDNClientNet.so").
                                                            value(hinted_load_path + "libHCDNClientNet.so").
                                                        key("liblivenet5.so").
                                                            value(hinted_load_path + "liblivenet5.so").
                                                        key("libvodnet.so").
                                                            value(hinted_load_path + "libvodnet.so").
                                                        key("libaudio3d_jni.so").
                                                            value(hinted_load_path + "libaudio3d_jni.so").
                                                    endObject().
                                                toString();
                } catch (JSONException e) {
                    // If building the JSON fails, module_path_json keeps whatever value the caller
                    // passed in.
                    e.printStackTrace();
                }
            }

            Log.v("CLog", "loading puma list: " + param.module_path_json);
            // A null or empty map falls through to loading both libraries by name from the default
            // library path.
            if (param.module_path_json != null && !param.module_path_json.isEmpty() ) {
                try {
                    JSONObject JSONModulePath = new JSONObject(param.module_path_json);
                    // The curl library is chosen in this order: an explicit libcurl.so path, then
                    // a libmctocurl.so path, then the bundled mctocurl. It is loaded before the
                    // player library, the same order the default branch uses.
                    if (JSONModulePath.has("libcurl.so")) {
                        System.load(JSONModulePath.getString("libcurl.so"));
                    } else if (JSONModulePath.has("libmctocurl.so")){
                        System.load(JSONModulePath.getString("libmctocurl.so"));
                    } else {
                        System.loadLibrary("mctocurl");
                    }

                    if (JSONModulePath.has("libmcto_media_player.so")) {
                        System.load(JSONModulePath.getString("libmcto_media_player.so"));
                    } else {
                        System.loadLibrary("mcto_media_player");
                    }
                    // Reached only when both loads return normally. A load that throws skips this
                    // line, leaving the flag false.
                    mctoplayer_so_loaded = true;
                } catch (JSONException e) {
                    System.out.println("Jsons parse error !");
                    e.printStackTrace();
                }
            } else {
                System.loadLibrary("mctocurl");
                System.loadLibrary("mcto_media_player");
                mctoplayer_so_loaded = true;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // For example, if the force_load marker exists but files/puma/libmctocurl.so is missing,
        // System.load throws, the catch at the outer try prints it, and -11 is returned.
        if(!mctoplayer_so_loaded)
            return -11;

        try {
            // The context reaches the native side before engine initialization. If this throws,
            // -12 is returned and native_InitializeMctoPlayer is never called.
            native_SetContext(context);
        } catch (Throwable e) {
            System.out.println("native_SetContext exception");
            e.printStackTrace();
            return -12;
        }

        try {
            // The native result is returned unchanged, and only 0 marks the engine initialized. A
            // Throwable here also yields -12, the same code as a context failure.
            int ret = native_InitializeMctoPlayer(param);
            if (ret == 0) {
                mctoplayer_initialized = true;
            }
            return ret;
        } catch (Throwable e) {
            System.out.println("native_InitializeMctoPlayer exception");
            e.printStackTrace();
            return -12;
        }
    }

    public static int UnInitializeMctoPlayer() {
        MctoMediaPlayerVersion.PrintVersion();

        // Returns -2 without native calls when the libraries never loaded. -2 is also the result
        // when the native call throws.
        if (!mctoplayer_so_loaded) {
            return -2;
        }
        
        int nRet = -2;
        try {
            nRet = native_UnInitializeMctoPlayer();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Any nonzero result leaves mctoplayer_initialized unchanged.
        if (nRet == 0) {
            mctoplayer_initialized = false;
        }
        
        return nRet;
    }

    public static boolean InitializeMctoP2PModule(MctoPlayerP2PParams param, android.content.Context context) {
        MctoMediaPlayerVersion.PrintVersion();

        // Checks only that the libraries loaded, not that the engine was initialized. It returns
        // false when the libraries are not loaded, when the native call returns false, or when it
        // throws.
        if (!mctoplayer_so_loaded) {
            return false;
        }
        boolean bSucess = false;
        try {
            bSucess = native_InitializeMctoP2PModule(param);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bSucess;
    }

    public static void UninitializeMctoP2PModule(int modeltype) {
        MctoMediaPlayerVersion.PrintVersion();

        // Silently does nothing when the libraries are not loaded. Native failures are only
        // printed.
        if (!mctoplayer_so_loaded) {
            return;
        }

        try {
            native_UninitializeMctoP2PModule(modeltype);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /*
     * 创建MediaPlayer的native对象
     * @return long native对象
     */
    public native long native_CreateNativeMediaPlayer();


    /*
     * 设置context
     * @param context Context
     */
    public static native boolean native_SetContext(android.content.Context context);

    /*
    *   释放native对象的数据
    * */
    private native int native_Release(long p);

    /*
    *   设置渲染handle
    * */
    private native void native_SetOverlayView(long p, SurfaceView view, int type);

    /*
     * 初始化模块
     * @param param MctoPlayerParams
     * @return int 错误码
     */
    public static native int native_InitializeMctoPlayer(MctoPlayerParams param);

    /*
     * 反初始化模块
     * @return int 错误码
     */
    public static native int native_UnInitializeMctoPlayer();

    public native static boolean native_InitializeMctoP2PModule(MctoPlayerP2PParams param);

    public native static void native_UninitializeMctoP2PModule(int modeltype);

    /*
     * 设置渲染输出窗体
     * @param o Object 渲染输出窗体
     * @param type int 渲染输出窗体类型
     * @param player NativeMediaPlayer 当前player
     */
    private native void native_SetSurface(long p, Object o, int type, NativeMediaPlayer player);

    /*
     * 获取播放引擎版本
     * @return String 版本
     */
    public static native String native_GetMctoPlayerVersion();

    /*
     * 获取播放引擎参数
     * @param jniparam String 参数名称
     * @return String 参数值
     */
    public static native String native_GetMctoPlayerInfo(String jniparam);

    /*
     * 删除缓存文件
     * @param path String 缓存文件名称
     * @return String
     */
    public static native String native_FreeMctoDiskCache(String path);

    /*
     * 获取TVG类型
     * @return int
     */
    public static native int native_GetTVGType();

    /*
     * 获取播放引擎日志
     * @return byte[] 日志内容
     */
    public static native byte[] native_GetMctoPlayerLogBytes();

    /*
     * 设置外部状态信息
     * @param state_json String 状态信息
     */
    public static native void native_SetMctoPlayerState(String state_json);

    public static String GetMctoPlayerVersion() {
        // Returns an empty string when the libraries are not loaded or the native call throws.
        // GetMctoPlayerInfo, FreeMctoDiskCache and GetMctoPlayerLog follow the same pattern.
        if (!mctoplayer_so_loaded)
            return "";
        String resp = "";
        try {
            resp = native_GetMctoPlayerVersion();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return resp;
    }

    public static String GetMctoPlayerInfo(String key) {
        if (!mctoplayer_so_loaded)
            return "";
        String value = "";
        try {
            value = native_GetMctoPlayerInfo(key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String FreeMctoDiskCache(String path) {
        if (!mctoplayer_so_loaded)
            return "";
        String ret = "";
        try {
            ret = native_FreeMctoDiskCache(path);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String GetMctoPlayerLog() {
        if (!mctoplayer_so_loaded)
            return "";
        String result = "";
        try {
            // The native log arrives as bytes and is decoded as UTF-8, and a null array gives an
            // empty string. Only UnsupportedEncodingException and OutOfMemoryError are caught
            // here, so any other Throwable from the native call reaches the caller.
            byte[] str = native_GetMctoPlayerLogBytes();
            if (str != null) {
                result = new String(str, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            Log.w("CLog", "GetMctoPlayerLog : create UTF-8 String error");
        } catch (OutOfMemoryError e) {
            Log.d("CLog", "OutOfMemoryError");
        }
        
        return result;
    }

    public static int GetTVGType() {
        // Has no mctoplayer_so_loaded check. When the library is absent, the native call throws,
        // the Throwable is caught, and 0 is returned.
        int ret = 0;
        try {
            ret = native_GetTVGType();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static void SetMctoPlayerState(String state_json) {
        if (!mctoplayer_so_loaded)
            return;
        // Fire-and-forget: nothing is returned, and failures are only printed.
        try {
            native_SetMctoPlayerState(state_json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void StopOverlayView() {
        // Zeroes the render handle on the known overlay view classes before SetOverlayView(null)
        // detaches the overlay with surface type 0. Stop calls it either on the player thread or
        // while holding the monitor.
        if (dm_view_ instanceof MctoPlayerGLSurfaceView) {
            ((MctoPlayerGLSurfaceView) dm_view_).SetNativeRenderHandle(0);
        } else if (dm_view_ instanceof MctoPlayerSurfaceView){
            ((MctoPlayerSurfaceView) dm_view_).SetNativeRenderHandle(0);
        }

        SetOverlayView(null);
    }

    public boolean IsCalledInPlayerThread() {
        // Returns true only when the player is valid, a thread id is known, and that id equals the
        // calling thread. Callers then reach the bridge without taking the monitor and without the
        // validity exception.
        if (false == native_player_valid) {
            return false;
        }
        if (0 == native_player_thread_id_) {
            return false;
        }
        if (android.os.Process.myTid() != native_player_thread_id_) {
            return false;
        }
        return true;
    }

    /**
     * Initialize the module.
     * @param app_info
     * @param context
     */
    @Override
    public synchronized boolean Initialize(MctoPlayerAppInfo app_info, android.content.Context context) {
        // Stores the handler under handler_lock, the same lock RecreateSurfaceView takes before
        // calling mHd.
        synchronized (handler_lock) {
            mHd = app_info.handler;
        }
        // The bridge's result becomes the validity flag. If it returns false, every guarded method
        // throws until a later Initialize succeeds.
        native_player_valid = native_media_player_bridge.Initialize(app_info, context);
        return native_player_valid;
    }

    /**
     *  Start prepare movie according to the parameters given
     *  @param params MctoPlayerInfo parameters
     *  @return long -1 if params is null
     */
    @Override
    @SneakyThrows
    public synchronized long PrepareMovie(MctoPlayerMovieParams params) {
        // A null params returns -1 before the validity check, so even a released player answers -1
        // rather than throwing.
        if (null == params) {
            return -1;
        }

        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(
                puma_state_error_msg);
        }

        return native_media_player_bridge.PrepareMovie(params);
    }

    /**
     * Get the player's status.
     * @return current state
     */
    @Override
    @SneakyThrows
    public int GetState() {
        // Fast path with no monitor. IsCalledInPlayerThread has already confirmed validity, so
        // this branch itself never throws the invalid exception.
        if (IsCalledInPlayerThread()) {
            return native_media_player_bridge.GetState();
        }
        synchronized (this) {
            if (false == native_player_valid) {
                throw new MctoPlayerInvalidException(
                        puma_state_error_msg);
            }
            return native_media_player_bridge.GetState();
        }
    }

    @Override
    public synchronized MctoPlayerError GetErrorCode() throws MctoPlayerInvalidException {
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(
                    puma_state_error_msg);
        }
        return native_media_player_bridge.GetErrorCode();
    }

    @Override
    public boolean GetWaiting() throws MctoPlayerInvalidException {
        if (IsCalledInPlayerThread()) {
            return native_media_player_bridge.GetWaiting();
        }
        synchronized (this) {
            if (false == native_player_valid) {
                throw new MctoPlayerInvalidException(puma_state_error_msg);
            }
            return native_media_player_bridge.GetWaiting();
        }
    }

    @Override
    public IMctoPlayerHandler GetPlayerHandler() {
        // Returns the handler set by Initialize without taking handler_lock and without a validity
        // check.
        return mHd;
    }

    @Override
    public synchronized long GetNativePlayerID() {
        return native_media_player;
    }

    public void RecreateSurfaceView() {
        // Fires handler callback code 10 with an empty detail string. Holding handler_lock keeps
        // Initialize from swapping mHd during the call.
        synchronized (handler_lock) {
            if (null != mHd) {
                mHd.OnMctoPlayerCallback(10, "");
            }
        }
    }

    @Override
    public synchronized int GetEndStateReason() throws MctoPlayerInvalidException {
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        return native_media_player_bridge.GetEndStateReason();
    }

    @Override
    @SneakyThrows
    public synchronized void Login(MctoPlayerUserInfo user_info) {
        // A null user is ignored before the validity check, so a released player does not throw
        // for it.
        if (null == user_info) {
            return;
        }
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        native_media_player_bridge.Login(user_info);
    }

    @Override
    public synchronized void Logout() throws MctoPlayerInvalidException {
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        native_media_player_bridge.Logout();
    }

    /*
            Pause the video.
    */
    @Override
    @SneakyThrows
    public void Pause() {
        if (IsCalledInPlayerThread()) {
            native_media_player_bridge.Pause();
        } else {
            synchronized (this) {
                if (false == native_player_valid) {
                    throw new MctoPlayerInvalidException(puma_state_error_msg);
                }
                native_media_player_bridge.Pause();
            }
        }
    }

    /*
            Pause buffering.
    */
    @Override
    public synchronized void PauseLoad() throws MctoPlayerInvalidException {
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        native_media_player_bridge.PauseLoad();
    }

    @Override
    @SneakyThrows
    public void Start() {
        if (IsCalledInPlayerThread()) {
            native_media_player_bridge.Start();
        } else {
            synchronized (this) {
                if (false == native_player_valid) {
                    throw new MctoPlayerInvalidException(puma_state_error_msg);
                }
                native_media_player_bridge.Start();
            }
        }
    }

    @Override
    @SneakyThrows
    public void Resume() {
        if (IsCalledInPlayerThread()) {
            native_media_player_bridge.Resume();
        } else {
            synchronized (this) {
                if (false == native_player_valid) {
                    throw new MctoPlayerInvalidException(puma_state_error_msg);
                }
                native_media_player_bridge.Resume();
            }
        }
    }

    /**
     *    Stop the player.
     */
    @Override
    @SneakyThrows
    public void Stop() {
        if (IsCalledInPlayerThread()) {
            // The overlay view is detached before the bridge stops. The validity check is applied
            // only on the path that takes the monitor.
            StopOverlayView();
            native_media_player_bridge.Stop();
        } else {
            synchronized (this) {
                if (false == native_player_valid) {
                    throw new MctoPlayerInvalidException(puma_state_error_msg);
                }
                StopOverlayView();
                native_media_player_bridge.Stop();
            }
        }
    }

    /*
     * 释放播放引擎模块
     */
    @Override
    public synchronized void Release() throws MctoPlayerInvalidException {
        // A second Release throws, because the first one cleared native_player_valid.
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }

        // Teardown runs in this order: detach the overlay, free the native handle, zero it,
        // release the bridge, then invalidate.
        if (dm_view_ instanceof MctoPlayerGLSurfaceView) {
            ((MctoPlayerGLSurfaceView) dm_view_).SetNativeRenderHandle(0);
        } else if (dm_view_ instanceof MctoPlayerSurfaceView) {
            ((MctoPlayerSurfaceView) dm_view_).SetNativeRenderHandle(0);
        }
        SetOverlayView(null);

        try {
            // A failure while freeing the native object is only printed, and the rest of the
            // teardown still runs.
            native_Release(native_media_player);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Zeroed so that GetNativePlayerID and any later native call see 0 instead of a freed
        // handle.
        native_media_player = 0;

        native_media_player_bridge.Release();

        // Cleared last, after the bridge release. The monitor is held throughout, so threads
        // waiting on it see the flag already false.
        native_player_valid = false;
        // Resetting the id makes IsCalledInPlayerThread false, so every later call goes through
        // the locked path and throws.
        native_player_thread_id_ = 0;
    }

    @Override
    @SneakyThrows
    public synchronized void Wakeup() {
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        native_media_player_bridge.Wakeup();
    }

    @Override
    @SneakyThrows
    public synchronized void Sleep() {
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        native_media_player_bridge.Sleep();
    }

    /*
          Resume buffering.
      */
    @Override
    public synchronized void ResumeLoad() throws MctoPlayerInvalidException {
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        native_media_player_bridge.ResumeLoad();
    }

    @Override
    public synchronized void SkipTitleAndTail(boolean skip_title, boolean skip_tail) throws MctoPlayerInvalidException {
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        native_media_player_bridge.SkipTitleAndTail(skip_title, skip_tail);
    }

    @Override
    public synchronized void SetVideoRect(int left, int top, int right, int bottom) throws MctoPlayerInvalidException {
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        native_media_player_bridge.SetVideoRect(left, top, right, bottom);
    }

    public static boolean IsInternationalBusiness(String business) {
        // A prefix test equivalent to business.startsWith("inter_"). For example, "inter_hk" gives
        // true, while "inter" (5 characters, fewer than 6) gives false. A null business throws
        // NullPointerException.
        if (business.length() < "inter_".length())
            return false;

        if (business.substring(0, "inter_".length()).equals("inter_")) {
            return true;
        }
        return false;
    }


    /*
            Switch bit stream and audio track.
      */
    @Override
    public synchronized void SwitchStream(MctoPlayerVideostream stream, MctoPlayerAudioTrackLanguage audioLanguage)
            throws MctoPlayerInvalidException {

        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        native_media_player_bridge.SwitchStream(stream, audioLanguage);
    }

    @Override
    public synchronized void SwitchSubtitle(int idx) throws MctoPlayerInvalidException {
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        native_media_player_bridge.SwitchSubtitle(idx);
    }

    /*
            Set overlay view for rendering: type 1 for GL surface view, 100 for choreographer surface view.
     */
    @Override
    public synchronized void SetOverlayView(SurfaceView view) {
        // Any other view, including null or a plain SurfaceView, is passed with type 0. No
        // validity check is made, so after Release the call goes out with handle 0.
        int surface_type =0;
        if (view instanceof MctoPlayerGLSurfaceView )  {
            surface_type = 1;
        } else if (view instanceof MctoChoreographerSurfaceView) {
            surface_type = 100;
        }
        // For example, an MctoPlayerGLSurfaceView is sent with type 1 and an
        // MctoChoreographerSurfaceView with type 100.
        native_SetOverlayView(native_media_player, view, surface_type);

    }

    @Override
    @SneakyThrows
    public void SetWindow(Object win, int type) {
        // The player-thread path skips both the validity check and the entry log.
        if(IsCalledInPlayerThread()) {
            SetWindowImp(win, type);
        }
        else {
            synchronized (this) {
                if (false == native_player_valid) {
                    throw new MctoPlayerInvalidException(puma_state_error_msg);
                }
                Log.d("CLog", "NativeMediaPlayer::SetWindow Enter");
                SetWindowImp(win, type);
            }
        }

    }

    // View types: 2 SurfaceHolder, 3 Surface, 9 app context, 100 OverlayView, 20 PumaLayout, 1 invalid
    public void SetWindowImp(Object win, int type) {
        // This first chain only logs mismatches between the declared type and the object. It never
        // rejects the call or changes the type, so types 4 and 5 still go through the detection
        // below.
        if ((type == 4) || (type == 5)) {
            Log.w("CLog", "incompatiable view type: " + type);
        } else if ((type == 1 || type == 0)&&win!=null) {
            Log.w("CLog", "viewtype is "+type+" but view is not null!!!");
        } else if ((type == 3)&&win!=null) {
            if ( win instanceof SurfaceHolder ) {
                Log.w("CLog", "viewtype is EVideoViewTypeSurface but view is SurfaceHolder!");
            }
        } else if ((type == 2)&&win!=null) {
            if ( win instanceof Surface ) {
                Log.w("CLog", "viewtype is EVideoViewTypeSurfaceHolder but view is surface!");
            }
        } else if ((type == 9)&&win!=null) {
            if ( !( win instanceof MctoPlayerWindowContext) ) {
                Log.w("CLog", "viewtype is EVideoViewTypeWindowContext but view is not app context!");
            }
        } else if( (type == 100)&&win!=null) {
            if ( !( win instanceof OverlayView) ) {
                Log.w("CLog", "viewtype is EVideoViewTypeFramelayoutSurface but view is not OverlayView!");
            }
        }

        // The object's real class overrides the declared type. For example, type 2 with a Surface
        // becomes 3. A Surface is tested before a SurfaceHolder.
        if (null != win) {
            video_view_ = win;
            dm_view_ = null;

            if (win instanceof Surface) {
                type = 3;
            } else if (win instanceof SurfaceHolder) {
                type = 2;
            } else if( win instanceof MctoPlayerWindowContext) {
                Log.w("CLog", "viewtype is vr app context" );
                type = 9;
            } else if( win instanceof OverlayView) {
                type = 100;
            } else if( type == 20) {

                if (win instanceof FrameLayout) {
                    PumaLayout layout = (PumaLayout) win;
                    video_view_ = layout.video_view_;
                    dm_view_ = layout.dm_view_;
                }
            }else {
                // An unrecognized object becomes type 1 with both views null, but view_ below
                // still records the original object.
                Log.w("CLog", "invalid view set to null" );
                video_view_ = null;
                dm_view_ = null;
                type = 1;
            }
        }
        else
        {
            // A null window clears both views and keeps the caller's type for the native call.
            video_view_ = null;
            dm_view_ = null;
        }

        try {
            // The surface is set before the overlay, and the cast requires dm_view_ to be a
            // SurfaceView or null. A Throwable from either step is printed, and view_ is updated
            // anyway.
            native_SetSurface(native_media_player, video_view_, type, this);
            this.SetOverlayView((SurfaceView) dm_view_);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.view_ = win;
    }

    /*
            Get all audio track information of the loaded video.
      */
    @Override
    public MctoPlayerAudioTrackLanguage[] GetAudioTracks() throws MctoPlayerInvalidException {
        if (IsCalledInPlayerThread()) {
            return native_media_player_bridge.GetAudioTracks();
        }
        synchronized (this) {
            if (false == native_player_valid) {
                throw new MctoPlayerInvalidException(puma_state_error_msg);
            }
            return native_media_player_bridge.GetAudioTracks();
        }
    }

    /*
            Get all bit stream information of the loaded video.
      */
    @Override
    public MctoPlayerVideostream[] GetBitStreams(MctoPlayerAudioTrackLanguage language)
            throws MctoPlayerInvalidException {
        // A null language returns null before the validity check, so a released player does not
        // throw for it.
        if (null == language) {
            return null;
        }
        if (IsCalledInPlayerThread()) {
            return native_media_player_bridge.GetBitStreams(language);
        }
        synchronized (this) {
            if (false == native_player_valid) {
                throw new MctoPlayerInvalidException(puma_state_error_msg);
            }
            return native_media_player_bridge.GetBitStreams(language);
        }
    }

    @Override
    public MctoPlayerAudioTrackLanguage GetCurrentAudioTrack() throws MctoPlayerInvalidException {
        if (IsCalledInPlayerThread()) {
            return native_media_player_bridge.GetCurrentAudioTrack();
        }
        synchronized (this) {
            if (false == native_player_valid) {
                throw new MctoPlayerInvalidException(puma_state_error_msg);
            }
            return native_media_player_bridge.GetCurrentAudioTrack();
        }
    }

    @Override
    @SneakyThrows
    public MctoPlayerVideostream GetCurrentBitStream() {
        if (IsCalledInPlayerThread()) {
            return native_media_player_bridge.GetCurrentBitStream();
        }
        synchronized (this) {
            if (false == native_player_valid) {
                throw new MctoPlayerInvalidException(puma_state_error_msg);
            }
            return native_media_player_bridge.GetCurrentBitStream();
        }
    }

 /*
    获取影片JSON信息
  */
    @Override
    public String GetMovieJSON() throws MctoPlayerInvalidException {
        if (IsCalledInPlayerThread()) {
            return native_media_player_bridge.GetMovieJSON();
        }
        synchronized (this) {
            if (false == native_player_valid) {
                throw new MctoPlayerInvalidException(puma_state_error_msg);
            }
            return native_media_player_bridge.GetMovieJSON();
        }
    }

    @Override
    @SneakyThrows
    public synchronized void Zoom(int zoom) {
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        native_media_player_bridge.Zoom(zoom);
    }

    @Override
    public synchronized void SnapShot(String path) throws MctoPlayerInvalidException {
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        native_media_player_bridge.SnapShot(path);
    }

    @Override
    public synchronized long SetNextMovie(MctoPlayerMovieParams params) throws MctoPlayerInvalidException {
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        return native_media_player_bridge.SetNextMovie(params);
    }

    @Override
    public synchronized boolean StartNextMovie() throws MctoPlayerInvalidException {
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        return native_media_player_bridge.StartNextMovie();
    }

    /**
     * 设置开启/禁用某项画质的画质增强模块
     */
    @Override
    public synchronized int SetEnhance(boolean open,int type, int strength) throws MctoPlayerInvalidException {
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        return native_media_player_bridge.SetEnhance(open,type,strength);
    }

    /**
     * 设置某项画质的画质增强模块增强强度
     * @param level
     */
    @Override
    public synchronized void SetEnhanceParam(int level) throws MctoPlayerInvalidException {
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        native_media_player_bridge.SetEnhanceParam(level);
    }

    /*
            Enable or disable mute
     */
    @Override
    @SneakyThrows
    public synchronized void SetMute(boolean mute) {
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        native_media_player_bridge.SetMute(mute);
    }

    /*
            Set left and right volume
     */
    @Override
    public synchronized void SetVolume(int left_volume, int right_volume) throws MctoPlayerInvalidException {
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        native_media_player_bridge.SetVolume(left_volume, right_volume);
    }

    /*
            Get current position, return: time shift
     */
    @Override
    @SneakyThrows
    public long GetTime() {
        if (IsCalledInPlayerThread()) {
            return native_media_player_bridge.GetTime();
        }
        synchronized (this) {
            if (false == native_player_valid) {
                throw new MctoPlayerInvalidException(puma_state_error_msg);
            }
            return native_media_player_bridge.GetTime();
        }
    }

    /*
            Set new play position.
     */
    @Override
    @SneakyThrows
    public void SeekTo(long time_shift) {
        if (IsCalledInPlayerThread()) {
            native_media_player_bridge.SeekTo(time_shift);
        } else {
            synchronized (this) {
                if (false == native_player_valid) {
                    throw new MctoPlayerInvalidException(
                            puma_state_error_msg);
                }
                native_media_player_bridge.SeekTo(time_shift);
            }
        }
    }

    /*
            Set video scale
    */
    @Override
    @SneakyThrows
    public synchronized void SetVideoScale(int zoom_id) {
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        native_media_player_bridge.SetVideoScale(zoom_id);
    }

    @Override
    public synchronized int GetVideoScale() throws MctoPlayerInvalidException {
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        return native_media_player_bridge.GetVideoScale();
    }

    @Override
    @SneakyThrows
    public long GetDuration() {
        if (IsCalledInPlayerThread()) {
            return native_media_player_bridge.GetDuration();
        }
        synchronized (this) {
            if (false == native_player_valid) {
                throw new MctoPlayerInvalidException(puma_state_error_msg);
            }
            return native_media_player_bridge.GetDuration();
        }
    }

    @Override
    public synchronized void Retry() throws MctoPlayerInvalidException {
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }
        native_media_player_bridge.Retry();
    }

    @Override
    public int GetADCountDown() throws MctoPlayerInvalidException {
        if (IsCalledInPlayerThread()) {
            return native_media_player_bridge.GetADCountDown();
        }
        synchronized (this) {
            if (false == native_player_valid) {
                throw new MctoPlayerInvalidException(puma_state_error_msg);
            }
            return native_media_player_bridge.GetADCountDown();
        }
    }

    @Override
    public int GetBufferLength() throws MctoPlayerInvalidException {
        if (IsCalledInPlayerThread()) {
            return native_media_player_bridge.GetBufferLength();
        }
        synchronized (this) {
            if (false == native_player_valid) {
                throw new MctoPlayerInvalidException(puma_state_error_msg);
            }
            return native_media_player_bridge.GetBufferLength();
        }
    }

    public synchronized Object GetWindow() throws MctoPlayerInvalidException {
        // Returns the raw object last passed to SetWindow, not the resolved video view.
        if (false == native_player_valid) {
            throw new MctoPlayerInvalidException(puma_state_error_msg);
        }

        return this.view_;
    }

    @Override
    public MctoPlayerVideoInfo GetVideoInfo() throws MctoPlayerInvalidException {
        if (IsCalledInPlayerThread()) {
            return native_media_player_bridge.GetVideoInfo();
        }
        synchronized (this) {
            if (false == native_player_valid) {
                throw new MctoPlayerInvalidException(puma_state_error_msg);
            }
            return native_media_player_bridge.GetVideoInfo();
        }
    }

    @Override
    public int[] GetSubtitleLanguages() throws MctoPlayerInvalidException {
        if (IsCalledInPlayerThread()) {
            return native_media_player_bridge.GetSubtitleLanguages();
        }
        synchronized (this) {
            if (false == native_player_valid) {
                throw new MctoPlayerInvalidException(puma_state_error_msg);
            }
            return native_media_player_bridge.GetSubtitleLanguages();
        }
    }

    @Override
    public int GetCurrentSubtitleLanguage() throws MctoPlayerInvalidException {
        if (IsCalledInPlayerThread()) {
            return native_media_player_bridge.GetCurrentSubtitleLanguage();
        }
        synchronized (this) {
            if (false == native_player_valid) {
                throw new MctoPlayerInvalidException(puma_state_error_msg);
            }
            return native_media_player_bridge.GetCurrentSubtitleLanguage();
        }
    }

    /**
     * ad 管理接口，查询或者控制广告
     */
    @Override
    public String InvokeAdCommand(int cmd, String detail) throws MctoPlayerInvalidException {
        // Like the other read calls, it goes to the bridge directly on the player thread and
        // otherwise checks validity under the monitor. The cmd and detail values are passed
        // through unchanged.
        if (IsCalledInPlayerThread()) {
            return native_media_player_bridge.InvokeAdCommand(cmd, detail);
        }
        synchronized (this) {
            if (false == native_player_valid) {
                throw new MctoPlayerInvalidException(puma_state_error_msg);
            }
            return native_media_player_bridge.InvokeAdCommand(cmd, detail);
        }
    }

    @Override
    @SneakyThrows
    public String InvokeMctoPlayerCommand(int cmd, String detail) {
        // Same dual path as InvokeAdCommand. Here @SneakyThrows lets the checked invalid exception
        // escape without a throws clause.
        if (IsCalledInPlayerThread()) {
            return native_media_player_bridge.InvokeMctoPlayerCommand(cmd, detail);
        }
        synchronized (this) {
            if (false == native_player_valid) {
                throw new MctoPlayerInvalidException(puma_state_error_msg);
            }
            return native_media_player_bridge.InvokeMctoPlayerCommand(cmd, detail);
        }
    }

}
