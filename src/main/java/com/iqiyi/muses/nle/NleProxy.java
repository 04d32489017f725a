/*
 * Exposes a native video editing engine through INleProxy. Static methods forward process-wide
 * calls, such as preloading, media probing, PCM and picture fetches, logging and sleep or wake,
 * straight to NLEGlobal, and need no engine instance. Each instance owns at most one
 * NLEEditEngine, created in initialize and released in uninitialize. Unless the app is standalone,
 * globalInitializedNle must have returned true before initialize, because it sets the shared
 * isGlobalInitialized flag that initialize checks. The preview, edit, query, encode and
 * preprocessing methods each check isEngineInitialized, then check that the engine and the
 * sub-object they need are non-null. When a check fails they return a fixed default such as 0, -1,
 * false, null, an empty array or a new TimeSpan.
 */
package com.iqiyi.muses.nle;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import com.iqiyi.muses.MusesManager;
import com.iqiyi.muses.core.callback.ITaskPreloadCallback;
import com.iqiyi.muses.scrap.DebugLog;
import com.iqiyi.nle_editengine.editengine.EditEngine_Enum;
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct;
import com.iqiyi.nle_editengine.editengine.INLEErrorHandler;
import com.iqiyi.nle_editengine.editengine.INLEFrameGetterListener;
import com.iqiyi.nle_editengine.editengine.INLELuaUserCallback;
import com.iqiyi.nle_editengine.editengine.INLEPCMGetterListener;
import com.iqiyi.nle_editengine.editengine.INLEPreloadListener;
import com.iqiyi.nle_editengine.editengine.INLEPreviewerListener;
import com.iqiyi.nle_editengine.editengine.INLEProgressListener;
import com.iqiyi.nle_editengine.editengine.INLEReverseVideoProgressListener;
import com.iqiyi.nle_editengine.editengine.NLEEditEngine;
import com.iqiyi.nle_editengine.editengine.NLEEditor;
import com.iqiyi.nle_editengine.editengine.NLEGlobal;

import fingerprint.core.FingerPrintUtils;

/**
 * Api调用代理类
 *
 */
public class NleProxy implements INleProxy {
    /**
     * Per-instance gate set true only at the end of a successful initialize and cleared at the
     * start of uninitialize. Being volatile, a change made on one thread is seen by later reads on
     * other threads. The forwarding methods read it before anything else and return their default
     * while it is false.
     */
    public volatile boolean isEngineInitialized = false;
    /**
     * The engine this proxy owns: created in initialize, destroyed and set back to null in
     * uninitialize. It is null before the first initialize, which is why forwarding methods test
     * it as well as the flag.
     */
    public NLEEditEngine   mNLEEditEngine;
    /**
     * Holds the same MediaInfo reference last passed to initialize or to setMediaInfo while
     * initialized; assignment stores the reference, not a copy. The instance getMediaInfo reads
     * its Video_Info part.
     */
    public EditEngine_Struct.MediaInfo mNleMediaInfo;
    /**
     * Static, so it is shared by every NleProxy in the process. Only globalInitializedNle sets it,
     * and only to true; nothing in this class resets it to false.
     */
    public static volatile boolean isGlobalInitialized = false;

    public static final String TAG = "NleProxy";

    /**
     * 静态方法调用代理类
     * @param preloadSource 预下载的资源
     */
    public static void preloadResource(String preloadSource, int preloadType, boolean preloadInNewThread, final ITaskPreloadCallback listener) {
        // Maps preloadType to the engine's resource type: 0 gives GIF, 1 gives PNGZIP, and any
        // other value, for example 2 or -1, keeps the GEZIP default chosen here.
        EditEngine_Enum.PreloadResourceType type = EditEngine_Enum.PreloadResourceType.PreloadResourceType_GEZIP;
        if(preloadType == 0) {
            type = EditEngine_Enum.PreloadResourceType.PreloadResourceType_GIF;

        } else if(preloadType == 1) {
            type = EditEngine_Enum.PreloadResourceType.PreloadResourceType_PNGZIP;
        }

        // Adapts the engine's INLEPreloadListener to the caller's ITaskPreloadCallback, passing
        // the success flag and the string through unchanged. The listener parameter is final so
        // the anonymous class can capture it. It is only dereferenced when OnPreloadEnd runs, so a
        // null listener fails at callback time rather than at this call.
        INLEPreloadListener iListener = new INLEPreloadListener() {
            @Override
            public void OnPreloadEnd(boolean b, String s) {
                listener.preloadEnd(b, s);
            }
        };
        // preloadInNewThread is passed on unchanged; this method adds no waiting or threading of
        // its own.
        NLEGlobal.PreloadResource(preloadSource, type, preloadInNewThread, iListener);
    }
    
    /**
     * 静态方法调用代理类
     */
    public static void clearPreloadResource(String tempFolderPath) {
        // The folder path goes to NLEGlobal as given; this method does not check it for null or
        // emptiness.
        NLEGlobal.ClearPreloadResource(tempFolderPath);
    }
    
    /**
     * 静态方法调用代理类
     */
    public static void cancelGetMediaPicture(int taskId) {
        // Takes an int id, the same type getMediaPicture returns, and hands it to NLEGlobal
        // without checking it.
        NLEGlobal.CancelGetMediaPicture(taskId);
    }

    /**
     * 静态方法调用代理类
     */
    public static int getMediaPicture(String fileName, int[] timeStamps, int width, int height,
            EditEngine_Enum.VideoPictureType pictureType, INLEFrameGetterListener listener) {
        // Works directly on a file path and needs no initialized engine, unlike the instance
        // getFramePicture, which goes through an engine's previewer. The int from NLEGlobal is
        // returned unchanged.
        return NLEGlobal.GetMediaPicture(fileName, timeStamps, width, height, pictureType,
                listener);
    }
    
    /**
     * 静态方法调用代理类
     */
    public static EditEngine_Struct.MediaInfo getMediaInfo(String fileName) {
        // A static file probe that needs no engine. It shares its name with the instance
        // getMediaInfo(), which returns the cached Video_Info of this proxy instead.
        return NLEGlobal.GetMediaInfo(fileName);
    }
    
    /**
     * 静态方法调用代理类
     */
    public static void cancelGetPcm(long taskId) {
        // Uses a long id, matching the long that getPcm returns, whereas the picture calls use int
        // ids.
        NLEGlobal.CancelGetPCM(taskId);
    }
    
    /**
     * 静态方法调用代理类
     */
    public static long getPcm(String fileName, int timeStamp, int length, float sampleDuration,
            INLEPCMGetterListener listener) {
        // timeStamp, length and sampleDuration are forwarded without range checks, and the long
        // result is returned as is.
        return NLEGlobal.GetPCM(fileName, timeStamp, length, sampleDuration, listener);
    }
    
    /**
     * 静态方法调用代理类
     */
    public static String getVersion() {
        // The version reported by NLEGlobal; see getSoVersion for the one read through the Kotlin
        // helper.
        return NLEGlobal.GetVersion();
    }

    /**
     * 静态方法调用代理类
     */
    public static String getSoVersion() {
        // Unlike getVersion, this value comes from the Kotlin facade NleProxyKt rather than from
        // NLEGlobal.
        return NleProxyKt.getSoVersion();
    }

    /**
     * 静态方法调用代理类
     */
    public static String getMemoryLog() {
        // A null log becomes an empty string, so callers can use the result without a null check.
        // The log is fetched once for the test and again for the value returned.
        return NLEGlobal.GetMemoryLog() != null ? NLEGlobal.GetMemoryLog() : "";
    }
    
    /**
     * 静态方法调用代理类
     */
    public static void sleep() {
        // Global and tied to no engine instance; wakeUp is its counterpart.
        NLEGlobal.Sleep();
    }

    /**
     * 静态方法调用代理类
     */
    public static void wakeUp() {
        // Counterpart of sleep; like it, this acts through NLEGlobal on no particular engine.
        NLEGlobal.Wakeup();
    }
    
    /**
     * 静态方法调用代理类
     */
    public static void setOutputLogInfo(EditEngine_Struct.OutputLogSetting outputLogSetting) {
        // Passes the log settings object to NLEGlobal unchanged; no instance state is touched.
        NLEGlobal.SetOutputLogInfo(outputLogSetting);
    }

    /**
     * 静态方法调用代理类
     *
     * @param logType 日志类型
     */
    public static void uploadLog(int logType) {
        // logType is passed to NLEGlobal as an int with no range check here.
        NLEGlobal.UploadLog(logType);
    }

    /**
     * 静态方法调用代理类，目的即创建NleEditEngine对象
     */
    public static NLEEditEngine createNleEditEngine() {
        // Only creates the engine. The caller must still call its Initialize, as initialize does,
        // and later hand it to destroyEditEngine.
        return NLEGlobal.CreateEditEngine();
    }
    
    public static void destroyEditEngine(NLEEditEngine nleEditEngine) {
        // Releases an engine obtained from createNleEditEngine. uninitialize calls the engine's
        // own Uninitialize before this.
        NLEGlobal.DestroyEditEngine(nleEditEngine);
    }

    public static EditEngine_Struct.CodecInfo getCodecInfo() {
        // Codec information comes from NLEGlobal and needs no engine instance.
        return NLEGlobal.GetCodecInfo();
    }

    public static boolean globalInitializedNle(Context context) {
        // Runs NleInitializer only while it reports not initialized, so repeated calls do not
        // repeat the initialization work.
        if (!NleInitializer.INSTANCE.isInitialized()) {
            NleInitializer.INSTANCE.initialize();
        }

        // Checked again after initialize because the attempt may not have succeeded. If it still
        // reports false, the method returns false and leaves isGlobalInitialized as it was.
        if (NleInitializer.INSTANCE.isInitialized()) {
            DebugLog.i(TAG, "NLE is ready...");
            // Reads the boolean preference faceModelStatus through FingerPrintUtils, with true
            // passed as the third argument. Only when the result is true is the global flag set
            // and true returned. The flag is never cleared here, so once one call succeeds, a
            // later failing call still leaves it true.
            if (FingerPrintUtils.getBooleanPref(context, "faceModelStatus", true)) {
                DebugLog.i(TAG, "face model is ready...");
                isGlobalInitialized = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a fresh MediaInfo with new audio and video parts and fixed literal values: 2
     * channels, frame rate 30, width 720, height 1080, bitrate 30, KeepRatio scaling and
     * OnlyIntraFrame 0. It replaces whatever mNleMediaInfo referenced before.
     */
    private void initMediaInfo() {

        mNleMediaInfo = new EditEngine_Struct.MediaInfo();
        mNleMediaInfo.Audio_Info = new EditEngine_Struct.AudioInfo();
        mNleMediaInfo.Video_Info = new EditEngine_Struct.VideoInfo();

        mNleMediaInfo.Audio_Info.Channels = 2;

        mNleMediaInfo.Video_Info.FrameRate = 30;
        mNleMediaInfo.Video_Info.Width = 720;
        mNleMediaInfo.Video_Info.Height = 1080;
        mNleMediaInfo.Video_Info.Bitrate = 30;
        mNleMediaInfo.Video_Info.ScaleMode = EditEngine_Enum.PictureScaleMode.KeepRatio;
        mNleMediaInfo.Video_Info.OnlyIntraFrame = 0;
    }

    /**
     * 初始化Nle编辑引擎
     *
     * @param errorHandler    NLE错误数据回调
     * @param mediaInfo       音视频信息
     * @param pingbackInfo    PingbackInfo
     */
    @Override
    public boolean initialize(
            EditEngine_Struct.MediaInfo mediaInfo,
            EditEngine_Struct.PingbackInfo pingbackInfo,
            INLEErrorHandler errorHandler) {
        // A second call on an initialized proxy logs and returns false without touching the
        // existing engine; uninitialize must run before a new engine can be built.
        if (isEngineInitialized) {
            DebugLog.i(TAG, "NleProxy has been initialized");
            return false;
        }

        // Standalone apps skip the global gate. Otherwise globalInitializedNle must already have
        // returned true, or this returns false with no engine created and no state changed.
        if (!MusesManager.getInstance().isStandaloneApp()) {
            if (!isGlobalInitialized) {
                DebugLog.i(TAG, "NleGlobal has not been initialized yet, Global=" + isGlobalInitialized);
                return false;
            }
        }

        DebugLog.i(TAG, "NleProxy initialized begin");

        // isEngineInitialized is still false at this point, so setMediaInfo only logs and returns;
        // the assignment that follows is what stores mediaInfo.
        setMediaInfo(mediaInfo);
        mNleMediaInfo = mediaInfo;
        // The engine is created and initialized before the flag is set, so methods that check the
        // flag first find it false until the engine exists. If createNleEditEngine returned null,
        // the Initialize call would throw and the flag would stay false.
        mNLEEditEngine = createNleEditEngine();
        mNLEEditEngine.Initialize(errorHandler, mediaInfo, pingbackInfo);
        // Returns true once Initialize has been called; no result from Initialize is inspected
        // here.
        isEngineInitialized = true;
        return true;
    }

    @Override
    public boolean isInitialized() {
        // Needs both the flag and a live engine. In the window after uninitialize clears the flag,
        // before the engine reference is nulled, this already reports false.
        return isEngineInitialized && mNLEEditEngine != null;
    }

    /**
     * 设置媒体数据
     */
    @Override
    public void setMediaInfo(EditEngine_Struct.MediaInfo mediaInfo) {
        DebugLog.i(TAG, "setMediaInfo");

        // Before initialize and after uninitialize, the value is dropped rather than kept for
        // later, so mNleMediaInfo keeps its previous reference.
        if (!isEngineInitialized) {
            return ;
        }

        mNleMediaInfo = mediaInfo;
        // Stores the new info here and also pushes it to the live engine, so getMediaInfo and the
        // engine stay in step.
        if (mNLEEditEngine != null) {
            mNLEEditEngine.SetMediaInfo(mediaInfo);
        }

    }

    /**
     * 反初始化，销毁创建的NLEEditEngine对象
     */
    @Override
    public void uninitialize() {
        // Calls before initialize, or a second call after teardown, only log and return.
        if (!isEngineInitialized) {
            DebugLog.i(TAG, "uninitialize");
            return;
        }

        // The flag is cleared before teardown, so forwarding methods that check it from now on
        // return their defaults instead of reaching an engine that is being destroyed.
        isEngineInitialized = false;
        if (mNLEEditEngine != null) {
            // Order matters: the engine's own Uninitialize runs first, then NLEGlobal destroys it,
            // then the reference is dropped so isInitialized and the null checks see no engine.
            mNLEEditEngine.Uninitialize();
            destroyEditEngine(mNLEEditEngine);
            mNLEEditEngine = null;
        }
    }

    @Deprecated
    public NLEEditor getEditor() {
        // Skips the isEngineInitialized check, so it returns the editor of whatever engine is
        // still referenced, or null when there is none.
        return mNLEEditEngine == null ? null : mNLEEditEngine.GetEditor();
    }

    public EditEngine_Struct.VideoInfo getMediaInfo() {
        // Returns the video part of the last recorded media info without a null check. If no
        // MediaInfo has been stored yet, or initialize received null, mNleMediaInfo is null and
        // this throws NullPointerException.
        return mNleMediaInfo.Video_Info;
    }

    /**
     * Previewer group: this and the methods after it forward to GetPreviewer(), and quietly do
     * nothing when the engine or previewer is missing. Pairs with endFaskSeek.
     */
    @Override
    public void beginFastSeek() {
        DebugLog.i(TAG, "beginFastSeek");
        if (!isEngineInitialized) {
            return ;
        }

        // GetPreviewer is called once for the null test and again for the call itself; nothing in
        // this class caches the previewer.
        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            mNLEEditEngine.GetPreviewer().BeginFastSeek();
        }
    }
    
    /**
     * frameId is forwarded to the previewer as the id to cancel; the log labels it taskId.
     */
    @Override
    public void cancelGetFramePicture(int frameId) {
        DebugLog.i(TAG, "cancelGetFramePicture: taskId=" + frameId);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            mNLEEditEngine.GetPreviewer().CancelGetFramePicture(frameId);
        }
    }
    
    /**
     * Returns nothing, so a missing engine or previewer cannot be told apart from a completed
     * clear.
     */
    @Override
    public void clearPreviewer() {
        DebugLog.i(TAG, "clearPreviewer");
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            mNLEEditEngine.GetPreviewer().ClearPreviewer();
        }
    }
    
    /**
     * The boolean reaches EndFastSeek unchanged; the log calls it resumeAfterSeek.
     */
    @Override
    public void endFaskSeek(boolean preview) {
        DebugLog.i(TAG, "endFaskSeek: resumeAfterSeek=" + preview);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            mNLEEditEngine.GetPreviewer().EndFastSeek(preview);
        }
    }
    
    /**
     * Reads the duration from the previewer, and 0 also stands for no engine or no previewer.
     * getDraftDuration reads a duration from the projector instead.
     */
    @Override
    public int getDuration() {
        if (!isEngineInitialized) {
            return 0;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            return mNLEEditEngine.GetPreviewer().GetDuration();
        }
		
		return 0;
    }
    
    /**
     * Forwards timeStamps, width, height, limitTime, forExport, pictureType and listener to the
     * previewer's GetFramePictureList and returns its int, or 0 when skipped.
     */
    @Override
    public int getFramePictureList(int[] timeStamps, int taskId, int width, int height,
            int limitTime, boolean forExport, EditEngine_Enum.VideoPictureType pictureType,
            INLEFrameGetterListener listener) {
        DebugLog.i(TAG, "getFramePictureList: positions=" + timeStamps);
        if (!isEngineInitialized) {
            return 0;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            return mNLEEditEngine.GetPreviewer().GetFramePictureList(timeStamps, width, height, limitTime, forExport, pictureType, listener);
        }
		
		return 0;
    }
    
    /**
     * Current previewer time, or 0 when skipped. Unlike most methods here, it writes no log line.
     */
    @Override
    public int getTime() {
        if (!isEngineInitialized) {
            return 0;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            return mNLEEditEngine.GetPreviewer().GetTime();
        }
		
		return 0;
    }
    
    /**
     * Asks the previewer to invalidate; it has no effect before initialize or after uninitialize.
     */
    @Override
    public void invalidate() {
        DebugLog.i(TAG, "invalidate");
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            mNLEEditEngine.GetPreviewer().Invalidate();
        }
    }
    
    /**
     * Forwards to Replay with no arguments; playback position and looping are left to the
     * previewer.
     */
    @Override
    public void replay() {
        DebugLog.i(TAG, "replay");
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            mNLEEditEngine.GetPreviewer().Replay();
        }
    }
    
    /**
     * position goes straight to Seek with no range check here, so negative or out-of-range values
     * reach the previewer as given.
     */
    @Override
    public void seek(int position) {
        DebugLog.i(TAG, "seek: position=" + position);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            mNLEEditEngine.GetPreviewer().Seek(position);
        }
    }
    
    /**
     * The flag is forwarded unchanged to SetEnableWaiting.
     */
    @Override
    public void setEnableWaiting(boolean enableWaiting) {
        DebugLog.i(TAG, "setEnableWaiting: enable=" + enableWaiting);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            mNLEEditEngine.GetPreviewer().SetEnableWaiting(enableWaiting);
        }
    }
    
    /**
     * Affects the previewer only; setEncoderHWDecode sets the same kind of option on the encoder.
     */
    @Override
    public void setHWDecode(boolean hwDecode) {
        DebugLog.i(TAG, "setHWDecode: enable=" + hwDecode);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            mNLEEditEngine.GetPreviewer().SetHWDecode(hwDecode);
        }
    }
    
    /**
     * Sets looping on the previewer; start also carries its own isLoop argument.
     */
    @Override
    public void setLoop(boolean loop) {
        DebugLog.i(TAG, "setLoop: loop=" + loop);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            mNLEEditEngine.GetPreviewer().SetLoop(loop);
        }
    }
    
    /**
     * startTime and endTime are forwarded without checking that start comes before end.
     */
    @Override
    public void setPlayRegion(int startTime, int endTime) {
        DebugLog.i(TAG, "setPlayRegion: startPos=" + startTime + ",endPos=" + endTime);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            mNLEEditEngine.GetPreviewer().SetPlayRegion(startTime, endTime);
        }
    }
    
    /**
     * The Surface is passed through as given; null is not filtered out here.
     */
    @Override
    public void setWindow(Surface surface) {
        DebugLog.i(TAG, "setWindow");
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            mNLEEditEngine.GetPreviewer().SetWindow(surface);
        }
    }
    
    /**
     * The three float components go to SetWindowClearColor without clamping.
     */
    @Override
    public void setWindowClearColor(float r, float g, float b) {
        DebugLog.i(TAG, "setWindowClearColor: r=" + r + ",g=" + g + ",b=" + b);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            mNLEEditEngine.GetPreviewer().SetWindowClearColor(r, g, b);
        }
    }
    
    /**
     * startPosition, pause and isLoop reach the previewer's Start in the same order they arrive.
     */
    @Override
    public void start(int startPosition, boolean pause, boolean isLoop) {
        DebugLog.i(TAG, 
                "start, startPosition=" + startPosition + ",pause=" + pause + ",loop=" + isLoop);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            mNLEEditEngine.GetPreviewer().Start(startPosition, pause, isLoop);
        }
    }
    
    /**
     * The argument order differs from getFramePictureList: timestamp and forExport come before
     * width and height, matching the previewer's GetFramePicture. It returns 0 when skipped.
     */
    @Override
    public int getFramePicture(int timestamp, boolean forExport, int width, int height,
            int limitTime, EditEngine_Enum.VideoPictureType pictureType, INLEFrameGetterListener listener) {
        DebugLog.i(TAG, 
                "getFramePicture: position=" + timestamp);
        if (!isEngineInitialized) {
            return 0;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            return mNLEEditEngine.GetPreviewer().GetFramePicture(timestamp, forExport, width, height, limitTime, pictureType, listener);
        }
		
		return 0;
    }
    
    /**
     * Forwards to Pause; resume is the counterpart.
     */
    @Override
    public void pause() {
        DebugLog.i(TAG, "pause");
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            mNLEEditEngine.GetPreviewer().Pause();
        }
    }
    
    /**
     * Counterpart of pause, guarded the same way.
     */
    @Override
    public void resume() {
        DebugLog.i(TAG, "resume");
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            mNLEEditEngine.GetPreviewer().Resume();
        }
    }
    
    /**
     * The boolean reaches Stop(boolean) unchanged; the log calls it clearWindow.
     */
    @Override
    public void stop(boolean purge) {
        DebugLog.i(TAG, "stop: clearWindow=" + purge);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            mNLEEditEngine.GetPreviewer().Stop(purge);
        }
    }
    
    /**
     * Calls the previewer's no-argument Stop, a separate overload from stop(boolean).
     */
    @Override
    public void stop() {
        DebugLog.i(TAG, "stop");
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            mNLEEditEngine.GetPreviewer().Stop();
        }
    }
    
    /**
     * Editor group: from here most methods forward to GetEditor() instead of the previewer, behind
     * the same two-step guard.
     */
    @Override
    public void setLuaUserCallback(INLELuaUserCallback userCallback) {
        DebugLog.i(TAG, "setLuaUserCallback");
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().SetLuaUserCallback(userCallback);
        }
    }
    
    /**
     * Two-argument form; the overload below also passes a material id to the editor's
     * three-argument SetVolume.
     */
    @Override
    public void setVolume(int volume, int matrialZOrder) {
        DebugLog.i(TAG, "setVolume: value=" + volume + ",zOrder=" + matrialZOrder);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().SetVolume(volume, matrialZOrder);
        }
    }

    /**
     * Same log text as the two-argument form; materialId is forwarded to the editor but not
     * written to the log.
     */
    @Override
    public void setVolume(int volume, int matrialZOrder, int materialId) {
        DebugLog.i(TAG, "setVolume: value=" + volume + ",zOrder=" + matrialZOrder);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().SetVolume(volume, matrialZOrder, materialId);
        }
    }
    
    /**
     * One of two add methods with no return value, the other being addTimingEffect. The remaining
     * add methods return the editor's int, or -1 when skipped.
     */
    @Override
    public void addMaterial(String path, int begin, int end, int videoZOrder, int audioZOrder,
            int substreamBegin, int substreamEnd) {
        DebugLog.i(TAG, "addMaterial: path=" + path + ",timelinePosStart=" + begin 
                + ",timelinePosEnd=" + end + ",videoZOrder=" + videoZOrder + ",audioZOrder="
                + audioZOrder + ",innerPosStart=" + substreamBegin + ",innerPosEnd="
                + substreamEnd);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().AddMaterial(path, begin, end, videoZOrder, audioZOrder,
                    substreamBegin, substreamEnd);
        }
    }
    
    /**
     * Returns -1 when skipped; any other value is the editor's result, unchanged.
     */
    @Override
    public int addAudioMaterial(String path, int begin, int end, int trackZOrder,
            int substreamBegin, int substreamEnd) {
        DebugLog.i(TAG, "addAudioMaterial: audioPath=" + path + ",timelinePosStart=" + begin 
                + ",timelinePosEnd=" + end + ",zOrder=" + trackZOrder + ",innerPosStart="
                + substreamBegin + ",innerPosEnd=" + substreamEnd);
        if (!isEngineInitialized) {
            return -1;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            return mNLEEditEngine.GetEditor().AddAudioMaterial(path, begin, end, trackZOrder,
                    substreamBegin, substreamEnd);
        }
		
		return -1;
    }
    
    /**
     * params is passed as an opaque string; -1 means the call never reached the editor.
     */
    @Override
    public int addCompositeEffect(int begin, int end, int trackZOrder, String params) {
        DebugLog.i(TAG, "addCompositeEffect: timelinePosStart=" + begin + ",timelinePosEnd="
                + end + ",effectTrackZOrder=" + trackZOrder + ",properties=" + params);
        if (!isEngineInitialized) {
            return -1;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            return mNLEEditEngine.GetEditor().AddCompositeEffect(begin, end, trackZOrder, params);
        }
		
		return -1;
    }
    
    /**
     * filter, trackZOrder, begin, end, target and targetId are forwarded in that order; -1 when
     * skipped.
     */
    @Override
    public int addFilter(String filter, int trackZOrder, int begin, int end, int target,
            int targetId) {
        DebugLog.i(TAG, "addFilter: filterName=" + filter + ",effectTrackZOrder=" + trackZOrder
                + ",timelinePosStart=" + begin + ",timelinePosEnd=" + end
                + ",videoTrackZOrder=" + target + ",videoMaterialId=" + targetId);
        if (!isEngineInitialized) {
            return -1;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            return mNLEEditEngine.GetEditor().AddFilter(filter, trackZOrder, begin, end, target,
                    targetId);
        }
		
		return -1;
    }
    
    /**
     * width and height fill the editor's last two slots of AddImageEffect; -1 when skipped.
     */
    @Override
    public int addImageEffect(String name, String params, int begin, int end, int trackZOrder,
            int width, int height) {
        DebugLog.i(TAG, "addImageEffect: effectName=" + name + ",properties=" + params
                + ",timelinePosStart=" + begin + ",timelinePosEnd=" + end + ",effectTrackZOrder="
                + trackZOrder + ",videoMaterialTrackZOrder=" + width + ",videoMaterialId="
                + height);
        if (!isEngineInitialized) {
            return -1;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            return mNLEEditEngine.GetEditor().AddImageEffect(name, params, begin, end, trackZOrder,
                    width, height);
        }
		
		return -1;
    }
    
    /**
     * Adds an image through the editor's four-argument AddVideoMaterial, with a duration where the
     * other add methods take an end time. For example, begin 1000 and duration 3000 arrive there
     * as 1000 and 3000.
     */
    @Override
    public int addImageMaterial(String path, int begin, int duration, int materialTrackZOrder) {
        DebugLog.i(TAG, "addImageMaterial: imagePath=" + path + ",timelinePosStart=" + begin
                + ",duration=" + duration + ",zOrder=" + materialTrackZOrder);
        if (!isEngineInitialized) {
            return -1;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            return mNLEEditEngine.GetEditor().AddVideoMaterial(path, begin, duration, materialTrackZOrder);
        }
		
		return -1;
    }
    
    /**
     * The OverlayEffectType enum goes first, then the track z-order and the params string; -1 when
     * skipped.
     */
    @Override
    public int addOverlay(EditEngine_Enum.OverlayEffectType type, int trackZOrder, String params,
            int begin, int end, int width, int height) {
        DebugLog.i(TAG, "addOverlay: type=" + type + ",effectTrackZOrder=" + trackZOrder
                + ",properties=" + params + ",timelinePosStart=" + begin + ",timelinePosEnd="
                + end + ",videoMaterialTrackZOrder=" + width + ",videoMaterialId=" + height);
        if (!isEngineInitialized) {
            return -1;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            return mNLEEditEngine.GetEditor().AddOverlay(type, trackZOrder, params, begin, end,
                    width, height);
        }
		
		return -1;
    }
    
    /**
     * Void, like addMaterial; progress is reported only through the listener handed to the editor.
     */
    @Override
    public void addTimingEffect(EditEngine_Struct.TimingEffect effect, INLEProgressListener listener) {
        DebugLog.i(TAG, "addTimingEffect: timingEffect=" + effect + ",callback=" + listener);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().AddTimingEffect(effect, listener);
        }
    }
    
    /**
     * timestamp, duration, trackZOrder, params and direction are forwarded in that order; -1 when
     * skipped.
     */
    @Override
    public int addTransition(int timestamp, int duration, int trackZOrder, String params,
            int direction) {
        DebugLog.i(TAG, "addTransition: timelinePosStart=" + timestamp + ",timelinePosEnd="
                + duration + ",effectTrackZOrder=" + trackZOrder + ",properties=" + params
                + ",videoMaterialTrackZOrder=" + direction);
        if (!isEngineInitialized) {
            return -1;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            return mNLEEditEngine.GetEditor().AddTransition(timestamp, duration, trackZOrder,
                    params, direction);
        }
		
		return -1;
    }
    
    /**
     * Uses the six-argument AddVideoMaterial, with end and substream bounds, unlike the
     * four-argument form addImageMaterial uses.
     */
    @Override
    public int addVideoMaterial(String path, int begin, int end, int trackZOrder,
            int substreamBegin, int substreamEnd) {
        DebugLog.i(TAG, "addVideoMaterial: imagePath=" + path + ",timelinePosStart=" + begin
                + ",timelinePosEnd=" + end + ",zOrder=" + trackZOrder + ",innerPosStart="
                + substreamBegin + ",innerPosEnd=" + substreamEnd);
        if (!isEngineInitialized) {
            return -1;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            return mNLEEditEngine.GetEditor().AddVideoMaterial(path, begin, end, trackZOrder, substreamBegin,
                    substreamEnd);
        }
		
		return -1;
    }
    
    /**
     * Both the effect track z-order and the audio material track z-order are forwarded, followed
     * by the material id; -1 when skipped.
     */
    @Override
    public int addVoiceChangeEffect(String name, int begin, int end,
            int audioEffectTrackZOrder, int trackZOrder, int audiMaterialId) {
        DebugLog.i(TAG, "addVoiceChangeEffect: effectName=" + name + ",timelinePosStart=" + begin
                + ",timelinePosEnd=" + end + ",effectTrackZOrder=" + audioEffectTrackZOrder
                + ",audioMaterialTrackZOrder=" + trackZOrder + ",audioMaterialId=" + audiMaterialId);
        if (!isEngineInitialized) {
            return -1;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            return mNLEEditEngine.GetEditor().AddVoiceChangeEffect(name, begin, end,
                    audioEffectTrackZOrder, trackZOrder, audiMaterialId);
        }
		
		return -1;
    }
    
    /**
     * Calls the same editor method as callLuaUserEventSync but with false as the last argument,
     * and discards whatever it returns.
     */
    @Override
    public void callLuaUserEvent(int eventId, int param1, int param2, int param3, String eventData) {
        DebugLog.i(TAG, "callLuaUserEvent: " + eventId + " eventData: " + eventData);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().CallLuaUserEvent(eventId, param1, param2, param3, eventData, false);
        }
    }
    
    /**
     * Passes true as the last argument and returns the editor's string, or null when skipped.
     */
    @Override
    public String callLuaUserEventSync(int eventId, int param1, int param2, int param3, String eventData) {
        DebugLog.i(TAG, "callLuaUserEventSync: " + eventId + " eventData: " + eventData);
        if (!isEngineInitialized) {
            return null;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            return mNLEEditEngine.GetEditor().CallLuaUserEvent(eventId, param1, param2, param3, eventData, true);
        }
		
		return null;
    }
    
    /**
     * The boolean goes to ConfigClipEffectDestSize on the editor; isClipEffectUseMediaInfo reads
     * the related state from the projector.
     */
    @Override
    public void configClipEffectDestSize(boolean invalidate) {
        DebugLog.i(TAG, "configClipEffectDestSize: " + invalidate);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().ConfigClipEffectDestSize(invalidate);
        }
    }
    
    /**
     * Track-level counterpart of configClipEffectDestSize, also on the editor.
     */
    @Override
    public void configClipTrackEffectDestSize(boolean invalidate) {
        DebugLog.i(TAG, "configClipTrackEffectDestSize: " + invalidate);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().ConfigClipTrackEffectDestSize(invalidate);
        }
    }
    
    /**
     * Goes to the previewer rather than the editor, although it sits among the editor
     * configuration calls.
     */
    @Override
    public void configInvalidateMode(boolean mode) {
        DebugLog.i(TAG, "configInvalidateMode " + mode);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetPreviewer() != null) {
            mNLEEditEngine.GetPreviewer().ConfigInvalidateMode(mode);
        }
    }
    
    /**
     * Returns 0 when skipped, which a caller cannot tell apart from a real end position of 0.
     */
    @Override
    public int getAudioMaterialTimelinePosEnd(int zOrder, int id) {
        DebugLog.i(TAG, "GetAudioMaterialTimelinePosEnd: zOrder=" + zOrder + ",materialId=" + id);
        if (!isEngineInitialized) {
            return 0;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            return mNLEEditEngine.GetEditor().GetAudioMaterialTimelinePosEnd(zOrder, id);
        }

		return 0;
    }
    
    /**
     * Video counterpart of getAudioMaterialTimelinePosEnd, with the same 0 default.
     */
    @Override
    public int getVideoMaterialTimelinePosEnd(int zOrder, int materialId) {
        DebugLog.i(TAG, "GetVideoMaterialTimelinePosEnd: zOrder=" + zOrder + ",materialId=" + materialId);
        if (!isEngineInitialized) {
            return 0;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            return mNLEEditEngine.GetEditor().GetVideoMaterialTimelinePosEnd(zOrder, materialId);
        }

		return 0;
    }
    
    /**
     * One of three calls, with setAddingImageEffectProperties and imageEffectAddingEnd, that
     * forward to the editor's image-effect-adding methods; screenWidth and screenHeight fill its
     * last two slots.
     */
    @Override
    public void imageEffectAddingBegin(int timelinePts, String effectName, String props,
            int effectTrackZOrder, int screenWidth, int screenHeight) {
        DebugLog.i(TAG, "imageEffectAddingBegin: timelineStartTime=" + timelinePts + ",effectName="
                + effectName + ",properties=" + props + ",effectTrackZOrder=" + effectTrackZOrder
                + ",videoMaterialTrackZOrder=" + screenWidth + ",videoMaterialId="
                + screenHeight);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().ImageEffectAddingBegin(timelinePts, effectName, props,
                    effectTrackZOrder, screenWidth, screenHeight);
        }
    }
    
    /**
     * Ends the adding sequence with a timeline position and the same track and size arguments as
     * the begin call.
     */
    @Override
    public void imageEffectAddingEnd(int timelinePts, int effectTrackZOrder, int screenWidth,
            int screenHeight) {
        DebugLog.i(TAG, "imageEffectAddingEnd: timelineEndTime=" + timelinePts
                + ",effectTrackZOrder=" + effectTrackZOrder + ",videoMaterialTrackZOrder="
                + screenWidth + ",videoMaterialId=" + screenHeight);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().ImageEffectAddingEnd(timelinePts, effectTrackZOrder,
                    screenWidth, screenHeight);
        }
    }
    
    /**
     * destId and the final boolean are forwarded as the editor's seventh and eighth arguments; -1
     * when skipped.
     */
    @Override
    public int insertAudioMaterial(String path, int begin, int end, int trackZOrder,
            int substreamBegin, int substreamEnd, int destId, boolean preload) {
        DebugLog.i(TAG, "insertAudioMaterial: imagePath=" + path + ",timelinePosStart=" + begin
                + ",timelinePosEnd=" + end + ",zOrder=" + trackZOrder + ",innerPosStart="
                + substreamBegin + ",innerPosEnd=" + substreamEnd + ",destMaterialId=" + destId
                + ",after=" + preload);
        if (!isEngineInitialized) {
            return -1;
        }
        NLEEditEngine nLEEditEngine = mNLEEditEngine;
        if (nLEEditEngine != null && nLEEditEngine.GetEditor() != null) {
            return mNLEEditEngine.GetEditor().InsertAudioMaterial(path, begin, end, trackZOrder,
                    substreamBegin, substreamEnd, destId, preload);
        }
		
		return -1;
    }
    
    /**
     * Uses the editor's six-argument InsertVideoMaterial, passing path, begin, duration,
     * screenWidth, zOrder and backward in that order.
     */
    @Override
    public int insertImageMaterial(String path, int begin, int duration, int screenWidth,
            int zOrder, boolean backward) {
        DebugLog.i(TAG, "insertImageMaterial: imagePath=" + path + ",timelinePosStart=" + begin
                + ",duration=" + duration + ",zOrder=" + screenWidth + ",destMaterialId="
                + zOrder + ",after=" + backward);
        if (!isEngineInitialized) {
            return -1;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            return mNLEEditEngine.GetEditor().InsertVideoMaterial(path, begin, duration, screenWidth,
                    zOrder, backward);
        }

        return -1;
    }

    /**
     * Uses the eight-argument InsertVideoMaterial, unlike insertImageMaterial's six-argument call;
     * -1 when skipped.
     */
    @Override
    public int insertVideoMaterial(String path, int begin, int end, int trackZOrder,
            int substreamBegin, int substreamEnd, int destId, boolean preload) {
        DebugLog.i(TAG, "insertVideoMaterial: imagePath=" + path + ",timelinePosStart=" + begin
                + ",timelinePosEnd=" + end + ",zOrder=" + trackZOrder + ",innerPosStart="
                + substreamBegin + ",innerPosEnd=" + substreamEnd + ",destMaterialId=" + destId
                + ",after=" + preload);
        if (!isEngineInitialized) {
            return -1;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            return mNLEEditEngine.GetEditor().InsertVideoMaterial(path, begin, end, trackZOrder,
                    substreamBegin, substreamEnd, destId, preload);
        }

        return -1;
    }
    
    /**
     * Queried on the projector, while the matching configClipEffectDestSize goes to the editor;
     * false when skipped.
     */
    @Override
    public boolean isClipEffectUseMediaInfo() {
        DebugLog.i(TAG, "isClipEffectUseMediaInfo");
        if (!isEngineInitialized) {
            return false;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetProjector() != null) {
            return mNLEEditEngine.GetProjector().IsClipEffectUseMediaInfo();
        }

        return false;
    }
    
    /**
     * Track-level query on the projector; false also stands for no engine.
     */
    @Override
    public boolean isClipTrackEffectUseMediaInfo() {
        DebugLog.i(TAG, "isClipTrackEffectUseMediaInfo");
        if (!isEngineInitialized) {
            return false;
        }
        
        if (mNLEEditEngine != null && mNLEEditEngine.GetProjector() != null) {
            return mNLEEditEngine.GetProjector().IsClipTrackEffectUseMediaInfo();
        }

        return false;
    }
    
    /**
     * Deprecated two-argument form; the overload below also passes a ModifyOperation to the
     * editor.
     */
    @Override
    @Deprecated
    public void removeAudioMaterial(int zOrder, int id) {
        DebugLog.i(TAG, "removeAudioMaterial: trackZOrder=" + zOrder + ",materialId=" + id);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().RemoveAudioMaterial(zOrder, id);
        }
    }

    /**
     * Same log line as the deprecated form; op is forwarded but not logged.
     */
    @Override
    public void removeAudioMaterial(int zOrder, int id, EditEngine_Enum.ModifyOperation op) {
        DebugLog.i(TAG, "removeAudioMaterial: trackZOrder=" + zOrder + ",materialId=" + id);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().RemoveAudioMaterial(zOrder, id, op);
        }
    }

    /**
     * Uses the editor's single-argument RemoveAudioMaterial, which takes only the track z-order.
     */
    @Override
    public void removeAudioMaterialsInTrack(int zOrder) {
        DebugLog.i(TAG, "removeVideoMaterialsInTrack: trackZOrder=" + zOrder);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().RemoveAudioMaterial(zOrder);
        }
    }
    
    /**
     * The effect id is forwarded first and the track z-order second, the reverse of the parameter
     * order in the log text.
     */
    @Override
    public void removeCompositeEffect(int id, int trackZOrder) {
        DebugLog.i(TAG, "removeCompositeEffect: effectTrackZOrder=" + trackZOrder + ",effectId=" + id);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().RemoveCompositeEffect(id, trackZOrder);
        }
    }

    /**
     * Removes by effect track z-order alone, with no effect id.
     */
    @Override
    public void removeCompositeEffects(int trackZOrder) {
        DebugLog.i(TAG, "removeCompositeEffects: effectTrackZOrder=" + trackZOrder);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().RemoveCompositeEffects(trackZOrder);
        }
    }
    
    /**
     * Identifies a filter by effect id plus three keys: effect track, video material track and
     * video material id.
     */
    @Override
    public void removeFilter(int effectId, int effectTrackZOrder, int videoMaterialTrackZOrder, int videoMaterialId) {
        DebugLog.i(TAG, "removeFilter: filterId=" + effectId + ",effectTrackZOrder=" + effectTrackZOrder + ",videoMaterialTrackZOrder="
                + videoMaterialTrackZOrder + ",videoMaterialId=" + videoMaterialId);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().RemoveFilter(effectId, effectTrackZOrder, videoMaterialTrackZOrder, videoMaterialId);
        }
    }

    /**
     * Plural form: the filter id is dropped and the other three keys are forwarded.
     */
    @Override
    public void removeFilters(int effectTrackZOrder, int videoMaterialTrackZOrder, int videoMaterialId) {
        DebugLog.i(TAG, "removeFilters: effectTrackZOrder=" + effectTrackZOrder + ",videoMaterialTrackZOrder="
                + videoMaterialTrackZOrder + ",videoMaterialId=" + videoMaterialId);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().RemoveFilters(effectTrackZOrder, videoMaterialTrackZOrder, videoMaterialId);
        }
    }
    
    /**
     * Same four-key pattern as removeFilter, forwarded to RemoveImageEffect.
     */
    @Override
    public void removeImageEffect(int effectId, int effectTrackZOrder, int videoMaterialTrackZOrder, int videoMaterialId) {
        DebugLog.i(TAG, "removeImageEffect: effectId=" + effectId + ",effectTrackZOrder=" + effectTrackZOrder + ",videoMaterialTrackZOrder="
                + videoMaterialTrackZOrder + ",videoMaterialId=" + videoMaterialId);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().RemoveImageEffect(effectId, effectTrackZOrder, videoMaterialTrackZOrder, videoMaterialId);
        }
    }
    
    /**
     * Plural form of removeImageEffect, without the effect id.
     */
    @Override
    public void removeImageEffects(int effectTrackZOrder, int videoMaterialTrackZOrder, int videoMaterialId) {
        DebugLog.i(TAG, "removeImageEffects: effectTrackZOrder=" + effectTrackZOrder + ",videoMaterialTrackZOrder="
                + videoMaterialTrackZOrder + ",videoMaterialId=" + videoMaterialId);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().RemoveImageEffects(effectTrackZOrder, videoMaterialTrackZOrder, videoMaterialId);
        }
    }
    
    /**
     * Forwards to RemoveOverlay, although the log line says modifyOverlay.
     */
    @Override
    public void removeOverlay(int overlayId, int effectTrackZOrder, int videoMaterialTrackZOrder, int videoMaterialId) {
        DebugLog.i(TAG, "modifyOverlay: overlayId=" + overlayId + ",effectTrackZOrder=" + effectTrackZOrder + ",videoMaterialTrackZOrder="
                + videoMaterialTrackZOrder + ",videoMaterialId=" + videoMaterialId);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().RemoveOverlay(overlayId, effectTrackZOrder, videoMaterialTrackZOrder, videoMaterialId);
        }
    }
    
    /**
     * Plural form of removeOverlay, with the same three keys as removeFilters.
     */
    @Override
    public void removeOverlays(int effectTrackZOrder, int videoMaterialTrackZOrder, int videoMaterialId) {
        DebugLog.i(TAG, "removeOverlays: effectTrackZOrder=" + effectTrackZOrder + ",videoMaterialTrackZOrder="
                + videoMaterialTrackZOrder + ",videoMaterialId=" + videoMaterialId);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().RemoveOverlays(effectTrackZOrder, videoMaterialTrackZOrder, videoMaterialId);
        }
    }
    
    /**
     * Takes only a material track z-order and forwards it to RemoveTimingEffect.
     */
    @Override
    public void removeTimingEffect(int zOrder) {
        DebugLog.i(TAG, "removeTimingEffect: materialTrackZOrder=" + zOrder);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().RemoveTimingEffect(zOrder);
        }
    }
    
    /**
     * effectId is forwarded first, ahead of the two track z-orders.
     */
    @Override
    public void removeTransition(int effectId, int effectTrackZOrder, int videoMaterialTrackZOrder) {
        DebugLog.i(TAG, "removeTransition: effectTrackZOrder=" + effectTrackZOrder + ",videoMaterialTrackZOrder="
                + videoMaterialTrackZOrder + ",transitionId=" + effectId);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().RemoveTransition(effectId, effectTrackZOrder, videoMaterialTrackZOrder);
        }
    }
    
    /**
     * Plural form of removeTransition, keyed only by the two track z-orders.
     */
    @Override
    public void removeTransitions(int effectTrackZOrder, int videoMaterialTrackZOrder) {
        DebugLog.i(TAG, "removeTransitions: effectTrackZOrder=" + effectTrackZOrder + ",videoMaterialTrackZOrder="
                + videoMaterialTrackZOrder);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().RemoveTransitions(effectTrackZOrder, videoMaterialTrackZOrder);
        }
    }
    
    /**
     * Deprecated two-argument form; the overload below adds a ModifyOperation.
     */
    @Override
    @Deprecated
    public void removeVideoMaterial(int zOrder, int id) {
        DebugLog.i(TAG, "removeVideoMaterial: trackZOrder=" + zOrder + ",materialId=" + id);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().RemoveVideoMaterial(zOrder, id);
        }
    }

    /**
     * Same log line as the deprecated form; op is forwarded but not logged.
     */
    @Override
    public void removeVideoMaterial(int zOrder, int id, EditEngine_Enum.ModifyOperation op) {
        DebugLog.i(TAG, "removeVideoMaterial: trackZOrder=" + zOrder + ",materialId=" + id);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().RemoveVideoMaterial(zOrder, id, op);
        }
    }

    /**
     * Uses the editor's single-argument RemoveVideoMaterial to clear a whole track.
     */
    @Override
    public void removeVideoMaterialsInTrack(int zOrder) {
        DebugLog.i(TAG, "removeVideoMaterialsInTrack: trackZOrder=" + zOrder);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().RemoveVideoMaterial(zOrder);
        }
    }
    
    /**
     * Audio counterpart of removeImageEffect, keyed by effect id, effect track, audio material
     * track and audio material id.
     */
    @Override
    public void removeVoiceChangeEffect(int effectId, int effectTrackZOrder, int audioMaterialTrackZOrder, int audioMaterialId) {
        DebugLog.i(TAG, "removeVoiceChangeEffect: effectId=" + effectId + ",effectTrackZOrder=" + effectTrackZOrder + ",audioMaterialTrackZOrder="
                + audioMaterialTrackZOrder + ",audioMaterialId=" + audioMaterialId);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().RemoveVoiceChangeEffect(effectId, effectTrackZOrder, audioMaterialTrackZOrder, audioMaterialId);
        }
    }
    
    /**
     * Plural form of removeVoiceChangeEffect, without the effect id.
     */
    @Override
    public void removeVoiceChangeEffects(int effectTrackZOrder, int audioMaterialTrackZOrder, int audioMaterialId) {
        DebugLog.i(TAG, "removeVoiceChangeEffect: effectTrackZOrder=" + effectTrackZOrder + ",audioMaterialTrackZOrder="
                + audioMaterialTrackZOrder + ",audioMaterialId=" + audioMaterialId);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().RemoveVoiceChangeEffects(effectTrackZOrder, audioMaterialTrackZOrder, audioMaterialId);
        }
    }
    
    /**
     * Forwards to ResetStoryboard with no arguments; state cached in this proxy, such as
     * mNleMediaInfo, is left as it is.
     */
    @Override
    public void resetStoryboard() {
        DebugLog.i(TAG, "resetStoryboard");
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().ResetStoryboard();
        }
    }
    
    /**
     * Forwards to the editor method spelled SetAddingImageEffectPropertyies, which sits between
     * imageEffectAddingBegin and imageEffectAddingEnd.
     */
    @Override
    public void setAddingImageEffectProperties(int timelineStartTime, String props, int effectTrackZOrder, int screenWidth,
            int screenHeight) {
        DebugLog.i(TAG, "setAddingImageEffectProperties: timelinePts=" + timelineStartTime + ",properties=" + props + ",effectTrackZOrder="
                + effectTrackZOrder + ",videoMaterialTrackZOrder=" + screenWidth + ",videoMaterialId=" + screenHeight);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().SetAddingImageEffectPropertyies(timelineStartTime, props, effectTrackZOrder, screenWidth, screenHeight);
        }
    }
    
    /**
     * begin and end go to SetOutputClipTimeSpan with no ordering check here.
     */
    @Override
    public void setOutputClipTimeSpan(int begin, int end) {
        DebugLog.i(TAG, "setOutputClipTimeSpan: timelinePosStart=" + begin + ",timelinePosEnd=" + end);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().SetOutputClipTimeSpan(begin, end);
        }
    }
    
    /**
     * Takes the same three keys as removeImageEffects and forwards them to UndoLastImageEffect.
     */
    @Override
    public void undoLastImageEffect(int effectTrackZOrder, int videoMaterialTrackZOrder, int videoMaterialId) {
        DebugLog.i(TAG, "undoLastImageEffect: effectTrackZOrder=" + effectTrackZOrder + ",videoMaterialTrackZOrder=" + videoMaterialTrackZOrder
            + ",videoMaterialId=" + videoMaterialId);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().UndoLastImageEffect(effectTrackZOrder, videoMaterialTrackZOrder,
                    videoMaterialId);
        }
    }

    /**
     * Projector group: these read project state and return 0, false or an empty result when
     * skipped.
     */
    @Override
    public int getClipCount(int trackZOrder, EditEngine_Enum.MediaType mediaType) {
        DebugLog.i(TAG, "getClipCount: materialTrackZOrder" + trackZOrder + ",type=" + mediaType);
        if (!isEngineInitialized) {
            return 0;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetProjector() != null) {
            return mNLEEditEngine.GetProjector().GetClipCount(trackZOrder, mediaType);
        }
		
		return 0;
    }
    
    /**
     * Returns an empty array rather than null when skipped, so callers can loop over the result
     * without a null check; otherwise the projector's array is returned unchanged.
     */
    @Override
    public EditEngine_Struct.ClipInfo[] getClips(int trackZOrder, EditEngine_Enum.MediaType mediaType) {
        DebugLog.i(TAG, "getClips: materialTrackZOrder" + trackZOrder + ",type=" + mediaType);
        if (!isEngineInitialized) {
            return new EditEngine_Struct.ClipInfo[0];
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetProjector() != null) {
            return mNLEEditEngine.GetProjector().GetClips(trackZOrder, mediaType);
        }
		
		return new EditEngine_Struct.ClipInfo[0];
    }
    
    /**
     * Reads the duration from the projector, whereas getDuration reads it from the previewer; 0
     * when skipped.
     */
    @Override
    public int getDraftDuration() {
        DebugLog.i(TAG, "getDraftDuration");
        if (!isEngineInitialized) {
            return 0;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetProjector() != null) {
            return mNLEEditEngine.GetProjector().GetDuration();
        }
		
		return 0;
    }
    
    /**
     * Counts by effect track type; 0 when skipped.
     */
    @Override
    public int getEffectTrackCountByEffectTrackType(EditEngine_Enum.EffectTrackType effectTrackType, int zOrder, int targetZOrder) {
        DebugLog.i(TAG, "getEffectTrackCountByEffectTrackType: type" + effectTrackType + ",trackZOrder=" + zOrder + ",materialId=" + targetZOrder);
        if (!isEngineInitialized) {
            return 0;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetProjector() != null) {
            return mNLEEditEngine.GetProjector().GetEffectTrackCountByEffectTrackType(effectTrackType, zOrder, targetZOrder);
        }
		
		return 0;
    }
    
    /**
     * Counts by media type plus two material keys; 0 when skipped.
     */
    @Override
    public int getEffectTrackCountByMediaType(EditEngine_Enum.MediaType mediaType,
            int materialTrackZOrder, int materialZOrder) {
        DebugLog.i(TAG, "getEffectTrackCountByMediaType: mediaType" + mediaType + ",trackZOrder=" + materialTrackZOrder + ",materialId=" + materialZOrder);
        if (!isEngineInitialized) {
            return 0;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetProjector() != null) {
            return mNLEEditEngine.GetProjector().GetEffectTrackCountByMediaType(mediaType, materialTrackZOrder, materialZOrder);
        }
		
		return 0;
    }
    
    /**
     * Same arguments as getEffectTrackCountByEffectTrackType, but returns the track infos, or an
     * empty array when skipped.
     */
    @Override
    public EditEngine_Struct.EffectTrackInfo[] getEffectTracksByEffectTrackType(
            EditEngine_Enum.EffectTrackType effectTrackType, int trackType, int materialTrackZOrder) {
        DebugLog.i(TAG, "getEffectTracksByEffectTrackType: type" + effectTrackType + ",trackZOrder=" + trackType + ",materialId=" + materialTrackZOrder);
        if (!isEngineInitialized) {
            return new EditEngine_Struct.EffectTrackInfo[0];
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetProjector() != null) {
            return mNLEEditEngine.GetProjector().GetEffectTracksByEffectTrackType(effectTrackType, trackType, materialTrackZOrder);
        }
		
		return new EditEngine_Struct.EffectTrackInfo[0];
    }
    
    /**
     * Array counterpart of getEffectTrackCountByMediaType; an empty array when skipped.
     */
    @Override
    public EditEngine_Struct.EffectTrackInfo[] getEffectTracksByMediaType(EditEngine_Enum.MediaType mediaType,
            int materialTrackZOrder, int materialZOrder) {
        DebugLog.i(TAG, "getEffectTracksByMediaType: mediaType" + mediaType + ",trackZOrder=" + materialTrackZOrder + ",materialId=" + materialZOrder);
        if (!isEngineInitialized) {
            return new EditEngine_Struct.EffectTrackInfo[0];
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetProjector() != null) {
            return mNLEEditEngine.GetProjector().GetEffectTracksByMediaType(mediaType, materialTrackZOrder, materialZOrder);
        }
		
		return new EditEngine_Struct.EffectTrackInfo[0];
    }
    
    /**
     * Takes an effect track z-order plus the media type and material keys, and returns an empty
     * array when skipped.
     */
    @Override
    public EditEngine_Struct.EffectInfo[] getEffects(int trackZOrder, EditEngine_Enum.MediaType mediaType,
            int materialTrackZOrder, int materialZOrder) {
        DebugLog.i(TAG, "getEffects: effectTrackZOrder" + trackZOrder + ",mediaType=" + mediaType + ",trackZOrder="
                + materialTrackZOrder + ",materialId=" + materialZOrder);
        if (!isEngineInitialized) {
            return new EditEngine_Struct.EffectInfo[0];
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetProjector() != null) {
            return mNLEEditEngine.GetProjector().GetEffects(trackZOrder, mediaType, materialTrackZOrder, materialZOrder);
        }
		
		return new EditEngine_Struct.EffectInfo[0];
    }
    
    /**
     * Count counterpart of getEffects with the same four arguments; 0 when skipped.
     */
    @Override
    public int getEffectsCount(int trackZOrder, EditEngine_Enum.MediaType mediaType,
            int materialTrackZOrder, int materialZOrder) {
        DebugLog.i(TAG, "getEffectsCount: effectTrackZOrder" + trackZOrder + ",mediaType=" + mediaType
                + ",trackZOrder=" + materialTrackZOrder + ",materialId=" + materialZOrder);
        if (!isEngineInitialized) {
            return 0;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetProjector() != null) {
            return mNLEEditEngine.GetProjector().GetEffectsCount(trackZOrder, mediaType, materialTrackZOrder, materialZOrder);
        }
		
		return 0;
    }
    
    /**
     * Number of material tracks for one media type; 0 when skipped.
     */
    @Override
    public int getMaterialTrackCount(EditEngine_Enum.MediaType mediaType) {
        DebugLog.i(TAG, "getMaterialTrackCount: type=" + mediaType);
        if (!isEngineInitialized) {
            return 0;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetProjector() != null) {
            return mNLEEditEngine.GetProjector().GetMaterialTrackCount(mediaType);
        }
		
		return 0;
    }
    
    /**
     * Array counterpart of getMaterialTrackCount; an empty array when skipped.
     */
    @Override
    public EditEngine_Struct.MaterialTrackInfo[] getMaterialTracks(EditEngine_Enum.MediaType mediaType) {
        DebugLog.i(TAG, "getMaterialTracks: type=" + mediaType);
        if (!isEngineInitialized) {
            return new EditEngine_Struct.MaterialTrackInfo[0];
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetProjector() != null) {
            return mNLEEditEngine.GetProjector().GetMaterialTracks(mediaType);
        }
		
		return new EditEngine_Struct.MaterialTrackInfo[0];
    }
    
    /**
     * A freshly constructed TimeSpan with default field values stands in for no engine, so the
     * result is never null from this class.
     */
    @Override
    public EditEngine_Struct.TimeSpan getTimelineTimeSpan() {
        DebugLog.i(TAG, "getTimelineTimeSpan");
        if (!isEngineInitialized) {
            return new EditEngine_Struct.TimeSpan();
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetProjector() != null) {
            return mNLEEditEngine.GetProjector().GetTimelineTimeSpan();
        }
		
		return new EditEngine_Struct.TimeSpan();
    }
    
    /**
     * Number of timing effects on the projector; 0 when skipped.
     */
    @Override
    public int getTimingEffectCount() {
        DebugLog.i(TAG, "getTimingEffectCount");
        if (!isEngineInitialized) {
            return 0;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetProjector() != null) {
            return mNLEEditEngine.GetProjector().GetTimingEffectCount();
        }
		
		return 0;
    }
    
    /**
     * An empty array when skipped, never null from this class.
     */
    @Override
    public EditEngine_Struct.TimingEffect[] getTimingEffects() {
        DebugLog.i(TAG, "getTimingEffects");
        if (!isEngineInitialized) {
            return new EditEngine_Struct.TimingEffect[0];
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetProjector() != null) {
            return mNLEEditEngine.GetProjector().GetTimingEffects();
        }
		
		return new EditEngine_Struct.TimingEffect[0];
    }
    
    /**
     * Reads the volume through the projector, while setVolume writes it through the editor.
     */
    @Override
    public int getVolume(int zOrder) {
        DebugLog.i(TAG, "getVolume: materialTrackZOrder" + zOrder);
        if (!isEngineInitialized) {
            return 0;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetProjector() != null) {
            return mNLEEditEngine.GetProjector().GetVolume(zOrder);
        }
		
		return 0;
    }

    /**
     * Encoder group: returns the encoder's boolean, or false when skipped. The mediaInfo passed
     * here goes only to Encode and does not change mNleMediaInfo.
     */
    @Override
    public boolean startEncode(String path, EditEngine_Struct.MediaInfo mediaInfo, INLEProgressListener callback) {
        DebugLog.i(TAG, "startEncode: path" + path + ",mediaInfo=" + mediaInfo
                + ",callback=" + callback);
        if (!isEngineInitialized) {
            return false;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEncoder() != null) {
            return mNLEEditEngine.GetEncoder().Encode(path, mediaInfo, callback);
        }
		
		return false;
    }

    /**
     * Stops encoding through the encoder; it has no effect when no engine exists.
     */
    @Override
    public void stopEncode() {
        DebugLog.i(TAG, "stopEncode");
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetEncoder() != null) {
            mNLEEditEngine.GetEncoder().Stop();
        }
    }

    /**
     * The caller's ReverseVideoParams is what reaches ReverseVideo.
     */
    @Override
    public void reverseVideo(String file1, String file, INLEReverseVideoProgressListener callback, EditEngine_Struct.ReverseVideoParams reverseVideoParams) {
        // file1 is the source and file the destination, as the log line labels them, and both
        // reach ReverseVideo in that order.
        DebugLog.i(TAG, "reverseVideo, sourceFile=" + file1 + ", destFile=" + file);
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetMediaPreprocessor() != null) {
            mNLEEditEngine.GetMediaPreprocessor().ReverseVideo(file1, file, callback, reverseVideoParams);
        }
    }
    
    /**
     * Forwards to the media preprocessor's StopReverseVideo.
     */
    @Override
    public void stopReverseVideo() {
        DebugLog.i(TAG, "stopReverseVideo");
        if (!isEngineInitialized) {
            return ;
        }

        if (mNLEEditEngine != null && mNLEEditEngine.GetMediaPreprocessor() != null) {
            mNLEEditEngine.GetMediaPreprocessor().StopReverseVideo();
        }
    }
    
    /**
     * effectId and the three keys come first, then the start and end timeline positions and the
     * params string.
     */
    @Override
    public void modifyImageEffect(int effectId, int trackZOrder, int materialTrackZOrder,
            int materialZOrder, int timelinePts, int timelinePtsEnd, String params) {
        DebugLog.i(TAG,
                "modifyImageEffect: effectId=" + effectId + ",effectTrackZOrder=" + trackZOrder
                        + ",videoMaterialTrackZOrder=" + materialTrackZOrder + ",videoMaterialId="
                        + materialZOrder + ",timelinePosStart=" + timelinePts + ",timelinePosEnd="
                        + timelinePtsEnd + ",properties=" + params);
        if (!isEngineInitialized) {
            return;
        }

        NLEEditEngine nLEEditEngine = mNLEEditEngine;
        if (nLEEditEngine != null && nLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().ModifyImageEffect(effectId, trackZOrder, materialTrackZOrder,
                    materialZOrder, timelinePts, timelinePtsEnd, params);
        }
    }

    /**
     * The argument order differs from modifyImageEffect: params comes third, before the timeline
     * positions and material keys.
     */
    @Override
    public void modifyOverlay(int overlayId, int trackZOrder, String params, int timelinePts,
            int timelineEndTime, int materialTrackZOrder, int materialZOrder) {
        DebugLog.i(TAG, "modifyOverlay: overlayId=" + overlayId + ",effectTrackZOrder="
                + trackZOrder + ",properties=" + params + ",timelinePosStart=" + timelinePts
                + ",timelinePosEnd=" + timelineEndTime + ",videoMaterialTrackZOrder="
                + materialTrackZOrder + ",videoMaterialId=" + materialZOrder);
        if (!isEngineInitialized) {
            return;
        }
        NLEEditEngine nLEEditEngine = mNLEEditEngine;
        if (nLEEditEngine != null && nLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().ModifyOverlay(overlayId, trackZOrder, params, timelinePts,
                    timelineEndTime, materialTrackZOrder, materialZOrder);
        }
    }

    /**
     * The engine null test is folded into the first guard here, so a missing engine returns at the
     * same point as an uninitialized proxy.
     */
    @Override
    public void modifyFilterProps(int filterId, int trackZOrder, int materialTrackZOrder, int materialZOrder, String params,
            int timelinePts, int timelinePtsEnd) {
        DebugLog.i(TAG, "modifyFilterProps: filterId=" + filterId + ",effectTrackZOrder=" + trackZOrder
                + ",videoMaterialTrackZOrder=" + materialTrackZOrder + ",videoMaterialId=" + materialZOrder
                + ",properties=" + params + ",timelinePosStart=" + timelinePts + ",timelinePosEnd=" + timelinePtsEnd);
        if (!isEngineInitialized || mNLEEditEngine == null) {
            return ;
        }

        if (mNLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().ModifyFilterProps(filterId, trackZOrder, materialTrackZOrder, materialZOrder, params, timelinePts, timelinePtsEnd);
        }

    }

    /**
     * angle, zOrder and materialId are forwarded to ModifyAngle without a range check on angle.
     */
    @Override
    public void modifyAngle( int angle, int zOrder, int materialId) {
        DebugLog.i(TAG, "modifyAngle: angle=" + angle + ",videoMaterialTrackZOrder=" + zOrder
                + ",videoMaterialId=" + materialId);
        if (!isEngineInitialized) {
            return;
        }
        NLEEditEngine nLEEditEngine = mNLEEditEngine;
        if (nLEEditEngine != null && nLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().ModifyAngle(angle, zOrder, materialId);
        }
    }
    
    /**
     * taskId is forwarded as the editor's second-to-last argument; the log labels it destZOrder.
     */
    @Override
    public void modifyAudioMaterial(int zOrder, int materialId, int timelinePts, int timelinePtsEnd, int srcStart, int srcEnd, String params, int taskId, EditEngine_Enum.ModifyOperation op) {
        DebugLog.i(TAG, "modifyAudioMaterial: zOrder=" + zOrder + ",materialId=" + materialId +
                ",timelinePosStart=" + timelinePts + ",timelinePosEnd=" + timelinePtsEnd +
                ",innerPosStart=" + srcStart + ",innerPosEnd=" + srcEnd +
                ",properties=" + params + ",destZOrder=" + taskId + ",operation=" + op);
        if (!isEngineInitialized) {
            return ;
        }
        
        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            // Chooses the editor overload by params. When params is non-null and non-empty, the
            // overload taking params is used and timelinePtsEnd is not passed. When params is null
            // or empty, the overload taking timelinePtsEnd is used and params is not passed. For
            // example, params null with start 0 and end 5000 goes through the second call with
            // 5000 as the end.
            if (!TextUtils.isEmpty(params)) {
                mNLEEditEngine.GetEditor().ModifyAudioMaterial(zOrder, materialId, timelinePts, srcStart, srcEnd, params, taskId, op);
            } else {
                mNLEEditEngine.GetEditor().ModifyAudioMaterial(zOrder, materialId, timelinePts, timelinePtsEnd, srcStart, srcEnd, taskId, op);
            }
        }
    }
    
    @Override
    public void modifyVideoMaterial(int zOrder, int materialId, int timelinePts, int timelinePtsEnd, int srcStart, int srcEnd, String params, int taskId, EditEngine_Enum.ModifyOperation op) {
        DebugLog.i(TAG, "modifyVideoMaterial: zOrder=" + zOrder + ",materialId=" + materialId +
                ",timelinePosStart=" + timelinePts + ",timelinePosEnd=" + timelinePtsEnd +
                ",innerPosStart=" + srcStart + ",innerPosEnd=" + srcEnd +
                ",properties=" + params + ",destZOrder=" + taskId + ",operation=" + op);
        if (!isEngineInitialized) {
            return ;
        }
        
        if (mNLEEditEngine != null && mNLEEditEngine.GetEditor() != null) {
            // Same choice as in modifyAudioMaterial: a non-empty params selects the overload
            // without timelinePtsEnd, and a null or empty params selects the one that takes it.
            if (!TextUtils.isEmpty(params)) {
                mNLEEditEngine.GetEditor().ModifyVideoMaterial(zOrder, materialId, timelinePts, srcStart, srcEnd, params, taskId, op);
            } else {
                mNLEEditEngine.GetEditor().ModifyVideoMaterial(zOrder, materialId, timelinePts, timelinePtsEnd, srcStart, srcEnd, taskId, op);
            }
        }
    }
    
    /**
     * Moves a source material next to a target material; after is forwarded unchanged as the last
     * argument.
     */
    @Override
    public void moveAudioMaterial(int sourceId, int sourceZOrder, int targetId, int targetZOrder,
            boolean after) {
        DebugLog.i(TAG, "moveAudioMaterial: sourceMaterialId=" + sourceId + ",sourceZOrder="
                + sourceZOrder + ",destMaterialId=" + targetId + ",destZOrder=" + targetZOrder
                + ",after=" + after);
        if (!isEngineInitialized) {
            return;
        }
        NLEEditEngine nLEEditEngine = mNLEEditEngine;
        if (nLEEditEngine != null && nLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().MoveAudioMaterial(sourceId, sourceZOrder, targetId,
                    targetZOrder, after);
        }

    }
    
    /**
     * The last argument is the destination effect track z-order, as the log labels it.
     */
    @Override
    public void moveImageEffect(int effectId, int effectTrackZOrder, int materialTrackZOrder,
            int materialZOrder, int trackZOrder) {
        DebugLog.i(TAG,
                "moveImageEffect: effectId=" + effectId + ",effectTrackZOrder=" + effectTrackZOrder
                        + ",videoMaterialTrackZOrder=" + materialTrackZOrder + ",videoMaterialId="
                        + materialZOrder + ",destEffectTrackZOrder=" + trackZOrder);
        if (!isEngineInitialized) {
            return ;
        }
        NLEEditEngine nLEEditEngine = mNLEEditEngine;
        if (nLEEditEngine != null && nLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().MoveImageEffect(effectId, effectTrackZOrder,
                    materialTrackZOrder, materialZOrder, trackZOrder);
        }

    }
    
    /**
     * Video counterpart of moveAudioMaterial, with the same argument order.
     */
    @Override
    public void moveVideoMaterial(int sourceId, int sourceZOrder, int targetId, int targetZOrder,
            boolean after) {
        DebugLog.i(TAG, "moveVideoMaterial: sourceMaterialId=" + sourceId + ",sourceZOrder="
                + sourceZOrder + ",destMaterialId=" + targetId + ",destZOrder=" + targetZOrder
                + ",after=" + after);
        if (!isEngineInitialized) {
            return;
        }
        NLEEditEngine nLEEditEngine = mNLEEditEngine;
        if (nLEEditEngine != null && nLEEditEngine.GetEditor() != null) {
            mNLEEditEngine.GetEditor().MoveVideoMaterial(sourceId, sourceZOrder, targetId,
                    targetZOrder, after);
        }

    }
    
    /**
     * Draft loading goes through the projector; the callback is handed on unchanged.
     */
    @Override
    public void loadDraft(String file, INLEProgressListener callback) {
        DebugLog.i(TAG, "loadDraft: draftPath=" + file + ",callback=" + callback);
        if (!isEngineInitialized) {
            return;
        }
        NLEEditEngine nLEEditEngine = mNLEEditEngine;
        if (nLEEditEngine != null && nLEEditEngine.GetProjector() != null) {
            mNLEEditEngine.GetProjector().LoadDraft(file, callback);
        }
    }
    
    /**
     * Returns the projector's boolean, or false when skipped; the log line says loadDraft.
     */
    @Override
    public boolean removeDraft(String path) {
        DebugLog.i(TAG, "loadDraft: draftPath=" + path);
        if (!isEngineInitialized) {
            return false;
        }
        
        NLEEditEngine nLEEditEngine = mNLEEditEngine;
        if (nLEEditEngine != null && nLEEditEngine.GetProjector() != null) {
            return mNLEEditEngine.GetProjector().RemoveDraft(path);
        }
		
		return false;
    }
    
    /**
     * Forwards path and callback to the encoder's Restore.
     */
    @Override
    public void restoreEncode(String path, INLEProgressListener callback) {
        DebugLog.i(TAG, "restoreEncode: path" + path + ", callback=" + callback);
        if (!isEngineInitialized) {
            return ;
        }
        NLEEditEngine nLEEditEngine = mNLEEditEngine;
        if (nLEEditEngine != null && nLEEditEngine.GetEncoder() != null) {
            mNLEEditEngine.GetEncoder().Restore(path, callback);
        }
    }
    
    /**
     * Draft saving goes through the projector, like loadDraft.
     */
    @Override
    public void saveDraft(String path, INLEProgressListener callback) {
        DebugLog.i(TAG, "saveDraft: draftPath=" + path + ",callback=" + callback);
        if (!isEngineInitialized) {
            return ;
        }
        NLEEditEngine nLEEditEngine = mNLEEditEngine;
        if (nLEEditEngine != null && nLEEditEngine.GetProjector() != null) {
            mNLEEditEngine.GetProjector().SaveDraft(path, callback);
        }
    }
    
    /**
     * Forwards to the encoder's Save with no arguments.
     */
    @Override
    public void saveEncode() {
        DebugLog.i(TAG, "saveEncode");
        if (!isEngineInitialized) {
            return ;
        }
        // Encoder-side counterpart of setHWDecode, which sets the option on the previewer.
        NLEEditEngine nLEEditEngine = mNLEEditEngine;
        if (nLEEditEngine != null && nLEEditEngine.GetEncoder() != null) {
            mNLEEditEngine.GetEncoder().Save();
        }
    }
    
    @Override
    public void setEncoderHWDecode(boolean decode) {
        DebugLog.i(TAG, "setEncoderHWDecode " + decode);
        if (!isEngineInitialized) {
            return ;
        }
        NLEEditEngine nLEEditEngine = mNLEEditEngine;
        if (nLEEditEngine != null && nLEEditEngine.GetEncoder() != null) {
            mNLEEditEngine.GetEncoder().SetHWDecode(decode);
        }
    }
    
    /**
     * Registers the listener on the previewer. Before initialize the listener is dropped, not
     * kept, so it must be set again after initialize.
     */
    @Override
    public void setPreviewListener(INLEPreviewerListener listener) {
        DebugLog.i(TAG, "setPreviewListener");
        if (!isEngineInitialized) {
            return ;
        }
        NLEEditEngine nLEEditEngine = mNLEEditEngine;
        if (nLEEditEngine != null && nLEEditEngine.GetPreviewer() != null) {
            mNLEEditEngine.GetPreviewer().SetPreviewerListener(listener);
        }
    }
    
    /**
     * Calls Process with callback moved ahead of outFps, and always with a newly built
     * ReverseVideoParams; reverseVideo, by contrast, passes the caller's params.
     */
    @Override
    public void process(String[] input, int inputFps, String out, int outFps,
            INLEProgressListener callback) {
        DebugLog.i(TAG, "process, filePaths=" + input + ", fileCount=" + inputFps
                + ", desPath=" + out);
        if (!isEngineInitialized) {
            return ;
        }
        NLEEditEngine nLEEditEngine = mNLEEditEngine;
        if (nLEEditEngine != null && nLEEditEngine.GetMediaPreprocessor() != null) {
            mNLEEditEngine.GetMediaPreprocessor().Process(input, inputFps, out, callback, outFps,
                    new EditEngine_Struct.ReverseVideoParams());
        }
    }
    
    /**
     * Stops whatever the media preprocessor is running, through StopProcessor.
     */
    @Override
    public void stopProcessor() {
        DebugLog.i(TAG, "stopProcessor");
        if (!isEngineInitialized) {
            return ;
        }
        NLEEditEngine nLEEditEngine = mNLEEditEngine;
        if (nLEEditEngine != null && nLEEditEngine.GetMediaPreprocessor() != null) {
            mNLEEditEngine.GetMediaPreprocessor().StopProcessor();
        }
    }

}
