/*
 * Wraps one camera session covering preview, photo and video capture, beauty, filters, AR items,
 * games and a virtual idol. The constructor loads native libraries through MusesCameraKotlin and
 * only builds and configures an ARSession bound to the given GLSurfaceView if that succeeds;
 * isInitialized records whether both steps worked. Most calls are forwarded to the
 * MusesCameraKotlin instance or to its beauty, game and virtual-idol controllers. Others go
 * straight to the ARSession and do nothing when it is null. Recording tracks every temp file it
 * creates in a list, so callers can later delete the current one, delete all of them, or stop
 * tracking one.
 */
package com.iqiyi.muses.camera.core;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.muses.camera.MusesCameraConfig;
import com.iqiyi.muses.camera.core.beauty.BeautyController;
import com.iqiyi.muses.camera.core.vidol.VirtualIdolController;
import com.iqiyi.muses.camera.data.entity.BeautyValues;
import com.iqiyi.muses.camera.data.entity.CaptureEvent;
import com.iqiyi.muses.camera.data.entity.DetectEvent;
import com.iqiyi.muses.camera.data.entity.ICaptureData;
import com.iqiyi.muses.camera.data.entity.IDetectData;
import com.iqiyi.muses.camera.data.entity.IGameData;
import com.iqiyi.muses.camera.data.entity.IVidolData;
import com.iqiyi.muses.camera.data.entity.VidolEvent;
import com.iqiyi.muses.camera.scrap.DebugLog;
import com.iqiyi.muses.camera.utils.MusesCameraLoggerKt;
import com.iqiyi.muses.camera.utils.MusesCameraUtils;
import com.iqiyi.muses.decoupling.IAiProcessor;
import com.iqiyi.muses.utils.MusesLoggerKt;
import com.iqiyi.videoar.video_ar_sdk.ARSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import app.helpers.Helpers;

/**
 * 相机，集合预览、拍摄、美颜、AR等功能模块。
 * <p>
 * 配合 {@link PreviewSize} 开启预览；
 * 配合 {@link BeautyType} 设置美颜等级。
 */
public class MusesCamera {
    public static final int INIT_SKIN_LEVEL = 70;
    public static final int INIT_THIN_FACE_LEVEL = 50;
    public static final String TAG = "MusesCamera";

    /**
     * Set from getApplicationContext rather than the context passed in; this is the context handed
     * to cameraKt and to the beauty controller.
     */
    public final Context context;
    public final GLSurfaceView glSurfaceView;
    /**
     * Null when native loading fails, because initMuseArSession then never runs, and null again
     * after close; every direct ARSession call below checks for this first.
     */
    public ARSession arSession;
    public final MusesCameraKotlin cameraKt;
    public final boolean isInitialized;     // so 加载及 ARSession 初始化是否成功

    public MusesCamera(Context context, GLSurfaceView glSurfaceView) {
        this.context = context.getApplicationContext();
        this.glSurfaceView = glSurfaceView;

        cameraKt = new MusesCameraKotlin(this.context);
        // The && short-circuits: when initSo returns false the session is never built, arSession
        // stays null and isInitialized is false.
        isInitialized = cameraKt.initSo(this.context) && initMuseArSession();
    }

    /**
     * Creates the session and binds it to cameraKt before configuring it, copies the licence into
     * the model directory, and attaches the render view last. Any Throwable is logged and becomes
     * false; arSession may already hold the new session in that case, since it is assigned first.
     */
    private boolean initMuseArSession() {
        MusesCameraLoggerKt.debug(TAG, "initMuseARSession");
        try {
            arSession = new ARSession();
            cameraKt.bindArSession(context, arSession);
            arSession.setAudioFileCachePath(MusesCameraUtils.getAudioFileCache(context, "qyar_audio_cache"));

            // 将 assets 中的 licence 拷贝到模型目录下的 licence.file
            String licence = MusesCameraConfig.INSTANCE.getLicencePathFromAssets();
            // An empty licence path from the config skips the copy entirely.
            if (!licence.isEmpty()) {
                String dest = arSession.getModelDirectoryPath() + File.separator + "licence.file";
                copyFromAssets(context, licence, dest);
            }

            arSession.setWhitenLutPath(arSession.getModelDirectoryPath() + "/lut_whiten.png");
            // Starts from the ratio the session reports as suitable; setCaptureSpeed later
            // overwrites this same setting.
            arSession.setCameraRenderRatio(arSession.getSuitableRenderRate());
            arSession.setDisplayScaleMode(2);
            arSession.setRenderView(glSurfaceView);
            return true;
        } catch (Throwable e) {
            MusesCameraLoggerKt.warn(TAG, "initMuseArSession", e);
            return false;
        }
    }

    /**
     * Replaces the target rather than appending: an existing file is deleted and recreated, then
     * the asset is streamed in 4096-byte chunks until read returns 0 or less, which includes -1 at
     * end of stream. For example a 10000-byte asset is written as 4096, 4096 and 1808 bytes.
     */
    private void copyFromAssets(Context ctx, String assetName, String target) {
        File file = new File(target);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            InputStream lice = ctx.getAssets().open(assetName);
            if (null == lice) {
                DebugLog.e(TAG, "the src is not existed");
                return;
            }

            FileOutputStream outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[4096];

            int len;
            while ((len = lice.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            lice.close();
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
        }
    }

    public String getEffectAudioRecord() {
        // Reads the game controller's field directly, so it returns whatever that controller last
        // stored there.
        return cameraKt.getGameController().cameraItemAudioRecord;
    }

    public String getGameResult() {
        return cameraKt.getGameController().gameResult;
    }

    /**
     * 设置游戏单素材音乐开关
     *
     * @param enable true—启用单素材音乐, false-禁用单素材音乐
     */
    public void setHasAssociatedMusic(boolean enable) {
        // Stored as a plain field on the game controller; no other call is made here.
        cameraKt.getGameController().hasAssociatedMusic = enable;
    }

    @Deprecated
    public int getRealBeautyLevel(BeautyType type) {
        return getBeautyLevel(type);
    }

    public int getBeautyLevel(BeautyType type) {
        return cameraKt.getBeautyController().getBeautyLevel(type);
    }

    public BeautyValues getBeautyDefaultValue(boolean beautyByQY, int resolution) {
        return cameraKt.getBeautyController().getRecommendLevelsBy(beautyByQY, resolution);
    }

    @Deprecated
    public void setRealBeautyLevel(int eyeLevel, int noseLevel, int mouthlevel, int chinlevel, int whitelevel) {
        BeautyController beautyController = cameraKt.getBeautyController();
        beautyController.setBeautyLevel(context, BeautyType.ENLARGE_EYE, eyeLevel);
        beautyController.setBeautyLevel(context, BeautyType.WHITEN, noseLevel);
        beautyController.setBeautyLevel(context, BeautyType.CUT_FACE, mouthlevel);
        beautyController.setBeautyLevel(context, BeautyType.SLIM_FACE, chinlevel);
        beautyController.setBeautyLevel(context, BeautyType.SMOOTH_SKIN, whitelevel);
    }

    public BeautyValues getBeautyDefaultValue(int resolution) {
        return cameraKt.getBeautyController().getRecommendLevelsBy(resolution);
    }

    @Deprecated
    public void setRealBeautyLevel(BeautyType type, int level) {
        setBeautyLevel(type, level);
    }

    @Deprecated
    public void setBeautyLevel(int type, int level) {
        try {
            setBeautyLevel(BeautyType.values()[type], level);
        } catch (Throwable e) {
            MusesLoggerKt.warn(TAG, "setBeautyLevel", e);
        }
    }

    public void setBeautyLevel(BeautyType type, int level) {
        cameraKt.getBeautyController().setBeautyLevel(context, type, level);
    }

    public void switchAiBeauty(boolean b) {
        cameraKt.getBeautyController().switchAiBeauty(b);
    }

    /**
     * 美颜类型
     */
    public enum BeautyType {
        SMOOTH_SKIN,    // 磨皮
        WHITEN,         // 美白
        ENLARGE_EYE,    // 大眼
        SLIM_FACE,      // 瘦脸
        CUT_FACE,       // 削脸

        NARROW_NOSE,
        REDUCE_NASALABIAL_FOLDS,
        REDUCE_EYE_POUCH,
        SLANT_CANTHUS,
        STRETCH_MOUSE,
        LENGTHEN_NOSE,
        STRETCH_FOREHEAD,
        STRETCH_CHIN,
        CLARITY,
        CHEEKBONES,

        // 美妆属于化妆信息，而非美颜
        LIPSTICK(false),
        EYE_SHADOW(false),
        CONTOUR(false),
        BLUSH(false),
        WHITEN_TEETH(false),
        ;

        public final boolean inner;

        public boolean isInner() {
            return inner;
        }

        BeautyType(boolean inner) {
            this.inner = inner;
        }

        BeautyType() {
            this.inner = true;
        }
    }

    @Deprecated
    public void setmCaptureStateListener(CaptureStateListener listener) {
        cameraKt.setCaptureStateListener(listener);
    }

    @Deprecated
    public interface CaptureStateListener {
        void onStateChange(CaptureState state, long time);
    }

    /**
     * 开始预览
     *
     * @param effectPath 滤镜路径
     */
    public void startPreview(String effectPath) {
        // The boolean from startPreview is ignored here; the filter is set whether or not preview
        // started.
        cameraKt.startPreview(context);
        setFilter(effectPath);
    }

    public boolean startPreview() {
        // Returns cameraKt's result, unlike the String overload above.
        return cameraKt.startPreview(context);
    }

    public boolean startPreview(PreviewSize previewSize) {
        return cameraKt.startPreview(context, previewSize);
    }

    /**
     * 结束预览
     */
    public void stopPreview() {
        cameraKt.stopPreview();
    }

    /* 拍照相关 */
    public void takePicture(File file) {
        if (null != arSession) {
            arSession.takePicture(file);
        }
    }

    public void takeHighResolutionPicture(File file, int width, int height) {
        if (null != arSession) {
            arSession.takeHighResolutionPicture(file, width, height);
        }
    }

    /* 开始录制 */
    public void startCapture(String OutputPath, boolean isVerticalFlip, float videoSpeed,
                             int width, int height, int bitrate, boolean useHwCodec) {
        // A new temp file is made for every recording and becomes currentRecordFile. It is added
        // to allRecordFiles before capture starts, so the cleanup methods can find it. OutputPath
        // is passed along beside it and is not used as the recording file.
        currentRecordFile = MusesCameraUtils.createSelfMadeTempFile(context);
        allRecordFiles.add(currentRecordFile);

        cameraKt.startCapture(currentRecordFile, isVerticalFlip, videoSpeed, width, height, bitrate,
                OutputPath, useHwCodec);
    }

    /* 停止录制 */
    public void stopCapture() {
        cameraKt.stopCapture();
    }

    public void setGlobalClarityLevel(int level) {
        cameraKt.setGlobalClarityLevel(level);
    }

    public int getGlobalClarityLevel() {
        return cameraKt.getGlobalClarityLevel();
    }

    /* 录制资源 */
    public String currentRecordFile;
    /**
     * Every temp file created by startCapture that has not yet been removed from tracking.
     */
    public List<String> allRecordFiles = new ArrayList<>();

    /**
     * Deletes the current file from disk if its path is non-empty. It then drops that file from
     * the list and, if any entries remain, sets currentRecordFile from Helpers.getListItemOffset
     * with offset -1. For example, with [a, b] and current b, b is deleted and current is chosen
     * from [a]. If the list ends up empty, currentRecordFile keeps the removed path; calling again
     * only repeats the delete on that path and leaves the list unchanged.
     */
    public void removeCurentRecordFile() {
        if (!TextUtils.isEmpty(currentRecordFile)) {
            MusesCameraUtils.deleteFile(currentRecordFile);
        }

        if (allRecordFiles != null && allRecordFiles.contains(currentRecordFile)) {
            allRecordFiles.remove(currentRecordFile);
            if (allRecordFiles.size() > 0) {
                currentRecordFile = (String) Helpers.getListItemOffset(allRecordFiles, -1);
            }
        }
    }

    /**
     * Deletes each tracked file, then clears the list; currentRecordFile is not reset and may
     * still name a deleted file.
     */
    public void removeAllRecordFiles() {
        DebugLog.i(TAG, "removeAllRecordFiles");
        if (null != allRecordFiles) {
            for (String file : allRecordFiles) {
                MusesCameraUtils.deleteFile(file);
            }
            allRecordFiles.clear();
        }
    }

    /**
     * Only stops tracking the file and does not delete it from disk, so a later
     * removeAllRecordFiles leaves it in place. currentRecordFile is then updated the same way as
     * in removeCurentRecordFile.
     */
    public void removeRecordExceptFile(String file) {
        if (allRecordFiles != null && allRecordFiles.contains(file)) {
            allRecordFiles.remove(file);
            if (allRecordFiles.size() > 0) {
                currentRecordFile = (String) Helpers.getListItemOffset(allRecordFiles, -1);
            }
        }
    }

    public void pausePreview() {
        cameraKt.pausePreview();
    }

    public void resumePreview() {
        cameraKt.resumePreview();
    }

    /**
     * Reuses the render-ratio setting that initMuseArSession first set from getSuitableRenderRate.
     */
    public void setCaptureSpeed(float speed) {
        if (null != arSession) {
            arSession.setCameraRenderRatio(speed);
        }
    }

    /**
     * 设置摄像头位置，传给 ARSession 时取 1 - position
     */
    public void setCameraPosition(int position) {
        if (null != arSession) {
            // Example: position 0 is sent as 1 and 1 as 0; because isFrontCamera treats a session
            // position of 0 as front, passing 1 selects what isFrontCamera reports as front.
            arSession.setCameraPosition(1 - position);
        }

    }

    public void enableFlash(boolean enable) {
        if (null != arSession) {
            arSession.setCameraTorch(enable);
        }
    }

    public boolean isFlashEnable() {
        if (null != arSession) {
            return arSession.getCameraTorch();
        }
        return false;
    }

    public void switchCamera() {
        if (null != arSession) {
            arSession.switchCamera();
        }
    }

    public boolean isFrontCamera() {
        // Reports front when there is no session, for example after close or a failed init.
        return arSession == null || arSession.getCameraPosition() == 0;
    }

    public boolean isOpen() {
        return arSession != null && arSession.isOpen();
    }

    public void setDisplayScaleMode(int KeepSpecialViewSize) {
        if (null == arSession) {
            return;
        }
        arSession.setDisplayScaleMode(KeepSpecialViewSize);
    }

    public void setClipAspectRatio(double ratio) {
        DebugLog.d(TAG, "setClipAspectRatio");
        if (null == arSession) {
            return;
        }
        arSession.setClipAspectRatio(ratio);
    }

    public void setFeatureEnabled(DetectionFeature feature, boolean enable) {
        cameraKt.setFeatureEnabled(feature, enable);
    }

    public boolean addCameraItem(String itemId, String itemPath) {
        return addCameraItem(itemId, itemPath, null, null);
    }

    /**
     * Any current effect is disabled first. An empty or null path only clears it and returns true;
     * otherwise the result of loading the new content is returned. Returns false when there is no
     * session.
     */
    @Deprecated
    public boolean addFaceStickerWithResult(String path) {
        DebugLog.d(TAG, "addFaceSticker:" + path);
        if (null == arSession) {
            return false;
        }
        if (!TextUtils.isEmpty(path)) {
            arSession.disableEffectContent();
            return arSession.changeEffectContent(path);
        } else {
            arSession.disableEffectContent();
            return true;
        }
    }

    /**
     * 设置滤镜
     */
    public void setFilter(String effectPath) {
        cameraKt.setFilter(effectPath, null);
    }

    public void close() {
        // Closes through cameraKt before dropping the reference. Afterwards the session-backed
        // methods do nothing, isOpen is false and isFrontCamera is true, while isInitialized keeps
        // its value.
        cameraKt.closeSession();
        arSession = null;
    }

    public void setFilter(String fragPath, String vertPath) {
        cameraKt.setFilter(fragPath, vertPath);
    }

    public void setFilter(String fragPath, String vertPath, int level) {
        cameraKt.setFilter(fragPath, vertPath, level);
    }

    /**
     * 向 Lua 发送游戏配置
     */
    public void setGameConfig(String gameConfig) {
        // Null is skipped, but an empty string is still sent.
        if (gameConfig != null) {
            cameraKt.sendCommandToLua(gameConfig);
        }
    }

    /**
     * With no virtual-idol controller this returns a new empty list rather than null; the other
     * rmVidol methods silently do nothing in that case.
     */
    public List<String> rmVidolGetClipNames() {
        VirtualIdolController controller = cameraKt.getVirtualIdolController();
        if (null != controller) {
            return controller.rmVidolGetClipNames();
        }
        return new ArrayList<>();
    }

    public void rmVidolPlayClip(String clipName, int enableIdle) {
        VirtualIdolController controller = cameraKt.getVirtualIdolController();
        if (null != controller) {
            controller.rmVidolPlayClip(clipName, enableIdle);
        }
    }

    public void rmVidolRotateY(float angle) {
        VirtualIdolController controller = cameraKt.getVirtualIdolController();
        if (null != controller) {
            controller.rmVidolRotateY(angle);
        }
    }

    public void rmVidolPosition(float x, float y) {
        VirtualIdolController controller = cameraKt.getVirtualIdolController();
        if (null != controller) {
            controller.rmVidolPosition(x, y);
        }
    }

    public void rmVidolScale(float scale) {
        VirtualIdolController controller = cameraKt.getVirtualIdolController();
        if (null != controller) {
            controller.rmVidolScale(scale);
        }
    }

    public void setMusesCameraCallback(MusesCameraCallback l) {
        cameraKt.setMusesCameraCallback(l);
    }

    public void setMusesFrameCallback(MusesFrameCallback l) {
        cameraKt.setMusesFrameCallback(l);
    }

    public void setExposureLevel(float level) throws JSONException {
        cameraKt.setExposureLevel(level);
    }

    public void removeExposure() {
        cameraKt.removeExposure();
    }

    public void setCameraZoomLevel(float level) {
        cameraKt.setCameraZoomLevel(level);
    }

    public float getCameraZoomLevel() {
        return cameraKt.getCameraZoomLevel();
    }

    /**
     * 激活相机兴趣点
     *
     * @param X 横坐标
     * @param Y 纵坐标
     */
    public void activeCameraInterestPoint(int X, int Y) {
        cameraKt.activeCameraInterestPoint(X, Y);
    }

    public void setCameraFocusMode(int X, int Y) {
        // Always uses ContinuousAuto; the overload below takes the mode from the caller.
        cameraKt.setCameraFocusMode(ARSession.FocusMode.ContinuousAuto, X, Y);
    }

    public void setNoConsumeTouchListener(NoConsumeTouchListener noConsumeTouchListener) {
        cameraKt.setNoConsumeTouchListener(glSurfaceView, noConsumeTouchListener);
    }

    public void setCameraFocusMode(ARSession.FocusMode mode, int X, int Y) {
        cameraKt.setCameraFocusMode(mode, X, Y);
    }

    /**
     * 添加相机素材
     *
     * @param key      素材的 id
     * @param itemPath 素材路径
     */
    public boolean addCameraItem(String key, String itemPath, List<String> vertPath, IAiProcessor process) {
        // Every item addition ends here; the two-argument overload passes null for both the vertex
        // paths and the processor.
        return cameraKt.addCameraItem(key, itemPath, vertPath, process);
    }

    /* 相机状态回调 */
    public interface MusesCameraCallback {
        void onDetect(DetectEvent event, IDetectData data);
        void onCameraChange();
        void onCameraItemLoad();
        void onPlayGame(IGameData data);
        /**
         * Frames can also be delivered through MusesFrameCallback, which is registered separately
         * with setMusesFrameCallback.
         */
        @Deprecated
        boolean onGotFrame(byte[] data, String id);
        void onCapture(CaptureEvent event, ICaptureData data);
        void onVidol(VidolEvent event, IVidolData data);
        void onTakePicture(boolean ret);
    }

    // 录制状态回调
    public enum CaptureState {
        /**
         * Values delivered to CaptureStateListener.onStateChange together with a time.
         */
        START,
        CAPTURING,
        COMPLETE,
        ERROR,
        TAKE_PICTURE_SUCCESS,
        TAKE_PICTURE_FAIL,
        LUA_GAME_END
    }

    public boolean isARSessionInitialized() {
        return isInitialized;
    }

    public ARSession getArSession() {
        return arSession;
    }
}
