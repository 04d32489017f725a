/*
 * Wraps one MusesCamera for the capture screen. init creates the camera and must run first,
 * because every method goes through the musesCamera field and throws an uninitialized-property
 * exception while it is unset. startPreview restores the saved filter through FilterManager and
 * the beauty levels through BeautyManager or KvStorage. setDisplayFilter blends two filters; if
 * either has no local path it downloads that filter first, and it saves the chosen filter id.
 * Stickers are added with or without an AI processor, and startCapture records with default
 * bitrate and frame size.
 */
package app.camera.sticker;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.iqiyi.muses.ai.common.AiProcessor;
import com.iqiyi.muses.camera.MusesCameraManager;
import com.iqiyi.muses.camera.core.MusesCamera;
import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem;
import com.iqiyi.muses.resource.data.entity.MusesCacheData;
import com.iqiyi.muses.resource.filter.entity.MusesFilter;

import java.io.File;
import java.util.List;

import app.capture.entity.BeautyEntity;
import app.common.info.MediaInfo;
import app.settings.KvStorage;
import log.core.DebugLog2;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureManager  {

    /**
     * Shared by startPreview and setDisplayFilter through the video_capture_filter_id key, and by
     * startPreview for the beauty level keys.
     */
    public final KvStorage kvStorage;

    public final FilterManager filterManager;

    public final BeautyManager beautyManager;

    /**
     * Set only by init; each method copies it to a local and throws the uninitialized-property
     * exception while it is still null.
     */
    public MusesCamera musesCamera;

    /**
     * Set by init; addStickerItem needs it to build an AiProcessor and throws the same kind of
     * exception if it is unset.
     */
    public Context appContext;

    public CaptureManager(KvStorage kvStorage, FilterManager filterManager, BeautyManager beautyManager) {
        Intrinsics.checkNotNullParameter(kvStorage, "kvStorage");
        Intrinsics.checkNotNullParameter(filterManager, "filterManager");
        Intrinsics.checkNotNullParameter(beautyManager, "beautyManager");
        this.kvStorage = kvStorage;
        this.filterManager = filterManager;
        this.beautyManager = beautyManager;
    }

    public final void stopPreview() {
        final MusesCamera musesCamera = this.musesCamera;
        if (musesCamera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
            throw null;
        }
        musesCamera.stopPreview();
    }

    /** Writes the current camera frame, with its sticker and filter, to file. */
    public final void takePicture(File file) {
        final MusesCamera musesCamera = this.musesCamera;
        if (musesCamera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
            throw null;
        }
        musesCamera.takePicture(file);
    }

    /**
     * Calls addCameraItem with the literal path "" and id "0", the same id addStickerItem uses
     * when an item has no resId; the not-null check on that literal cannot fail.
     */
    public final void addDefaultSticker() {
        String stickerPath = "";
        Intrinsics.checkNotNullParameter(stickerPath, "stickerPath");
        DebugLog2.debug("CaptureManager", "addFaceSticker path=" + stickerPath + ", id=" + "0");
        final MusesCamera musesCamera = this.musesCamera;
        if (musesCamera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
            throw null;
        }
        musesCamera.addCameraItem(stickerPath, "0");
    }

    public final List<String> getRecordFiles() {
        MusesCamera musesCamera = this.musesCamera;
        if (musesCamera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
            throw null;
        }
        // allRecordFiles must be non-null; a null list throws here rather than coming back empty.
        List<String> recordFiles = musesCamera.allRecordFiles;
        Intrinsics.checkNotNullExpressionValue(recordFiles, "musesCamera.allRecordFiles");
        return recordFiles;
    }

    public final boolean isFlashEnabled() {
        MusesCamera musesCamera = this.musesCamera;
        if (musesCamera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
            throw null;
        }
        return musesCamera.isFlashEnable();
    }

    public final boolean isFrontCamera() {
        MusesCamera musesCamera = this.musesCamera;
        if (musesCamera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
            throw null;
        }
        return musesCamera.isFrontCamera();
    }

    /**
     * Maps to pausePreview, not to a recording call; resumeCapture undoes it with resumePreview.
     */
    public final void pauseCapture() {
        MusesCamera musesCamera = this.musesCamera;
        if (musesCamera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
            throw null;
        }
        musesCamera.pausePreview();
    }

    public final void clearRecordFiles() {
        MusesCamera musesCamera = this.musesCamera;
        if (musesCamera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
            throw null;
        }
        musesCamera.removeAllRecordFiles();
    }

    public final void resumeCapture() {
        MusesCamera musesCamera = this.musesCamera;
        if (musesCamera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
            throw null;
        }
        musesCamera.resumePreview();
    }

    public final void startPreview() {
        long l1;
        // A failing read or no saved id gives 0. findFilterById then looks for a filter with id 0,
        // and if there is none the preview starts with an empty filter path.
        try {
            l1 = kvStorage.getLong("video_capture_filter_id", 0L);
        } catch (Exception ex) {
            l1 = 0L;
        }
        // findFilterById only sees filters that loadFilters has already listed. A saved id whose
        // filter is not listed yet, or whose entry has no local path, also leaves filePath empty.
        final MusesCacheData cacheData = filterManager.findFilterById(l1);
        String filePath = "";
        if (cacheData != null) {
            String localPath = cacheData.getLocalPath();
            if (localPath != null) {
                filePath = localPath;
            }
        }
        final MusesCamera musesCamera = this.musesCamera;
        if (musesCamera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
            throw null;
        }
        musesCamera.startPreview(filePath);
        List<BeautyEntity> beauties = beautyManager.beautyModels;
        // Used when models are not loaded (initBeautyData not run, or it failed) or the asset list
        // is empty. Three fixed keys, each defaulting to 50, go through setRealBeautyLevel instead
        // of setBeautyLevel.
        if (beauties == null || beauties.isEmpty()) {
            DebugLog2.debug("CaptureManager", "BeautyManager -> initBeautyLevel models = null");
            int eyeLevel = kvStorage.getInt("cap_eye_level", 50);
            int skinLevel = kvStorage.getInt("cap_skin_level", 50);
            int faceLevel = kvStorage.getInt("cap_face_level", 50);
            MusesCamera musesCamera1 = this.musesCamera;
            if (musesCamera1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
                throw null;
            }
            musesCamera1.setRealBeautyLevel(MusesCamera.BeautyType.ENLARGE_EYE, eyeLevel);
            musesCamera1 = this.musesCamera;
            if (musesCamera1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
                throw null;
            }
            musesCamera1.setRealBeautyLevel(MusesCamera.BeautyType.WHITEN, skinLevel);
            musesCamera1 = this.musesCamera;
            if (musesCamera1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
                throw null;
            }
            musesCamera1.setRealBeautyLevel(MusesCamera.BeautyType.CUT_FACE, faceLevel);
        } else {
            DebugLog2.debug("CaptureManager",
                    Intrinsics.stringPlus("BeautyManager -> initBeautyLevel models =", Integer.valueOf(beauties.size())));
            // Walks every model once. With 3 models bound is 2, so index takes 0, 1 and 2, and
            // after the third pass the check 3 > 2 breaks. Each level comes from kvStorage under
            // the model's prefKey, not from currentValue.
            int index = 0;
            int bound = beauties.size() - 1;
            if (bound >= 0) {
                while (true) {
                    final BeautyEntity model = beauties.get(index++);
                    int level = kvStorage.getInt(model.prefKey, model.defaultValue);
                    // As in applyBeauty, beautyType must exactly name a BeautyType constant.
                    MusesCamera.BeautyType type = MusesCamera.BeautyType.valueOf(model.beautyType);
                    if (type != null) {
                        MusesCamera musesCamera1 = this.musesCamera;
                        if (musesCamera1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
                            throw null;
                        }
                        musesCamera1.setBeautyLevel(type, level);
                    }
                    if (index > bound) {
                        break;
                    }
                }
            }
        }
    }

    public final void stopCapture() {
        MusesCamera musesCamera = this.musesCamera;
        if (musesCamera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
            throw null;
        }
        musesCamera.stopCapture();
    }

    public final void switchCamera() {
        MusesCamera musesCamera = this.musesCamera;
        if (musesCamera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
            throw null;
        }
        musesCamera.switchCamera();
    }

    public final void init(Context context, GLSurfaceView glSurfaceView, MediaInfo appConfig) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(glSurfaceView, "glSurfaceView");
        Intrinsics.checkNotNullParameter(appConfig, "appConfig");
        // The licence asset depends on appConfig.isEnabled(): true picks "debug/licence.file" and
        // false picks "release/licence.file". Calling init again replaces musesCamera and
        // appContext with new ones.
        MusesCameraManager.INSTANCE.init(appConfig.isEnabled() ? "debug/licence.file" : "release/licence.file");
        musesCamera = new MusesCamera(context, glSurfaceView);
        appContext = context;
    }

    public final void addStickerItem(MusesCameraItem musesCameraItem) {
        Intrinsics.checkNotNullParameter(musesCameraItem, "musesCameraItem");
        DebugLog2.debug("CaptureManager", "addFaceSticker path=" + musesCameraItem.getLocalPath() + ", id=" + musesCameraItem.getResId());
        final List<String> aiZipPaths = musesCameraItem.getAiZipLocalPathList();
        Long l = musesCameraItem.getResId();
        // A null resId becomes "0" and a null AI config becomes "", so AiProcessor always receives
        // strings.
        String resId = l == null ? "0" :l.toString();
        String aiConfig = musesCameraItem.getAiConfigJson();
        if (aiConfig == null) {
            aiConfig = "";
        }
        // Only items with at least one AI zip path get an AiProcessor and their abilities. A null
        // or empty list adds the item with null abilities and a null processor.
        boolean isEmpty = aiZipPaths == null || aiZipPaths.isEmpty();
        if (isEmpty) {
            MusesCameraItem item1 = musesCameraItem;
            MusesCamera musesCamera = this.musesCamera;
            if (musesCamera == null) {
                Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
                throw null;
            }
            musesCamera.addCameraItem(item1.getLocalPath(), resId, null, null);
        } else {
            Context context = this.appContext;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            // Built from appContext, so init must have run; the last argument is a literal string
            // passed through as is.
            AiProcessor processor = new AiProcessor(context, resId, aiZipPaths, aiConfig, "zenvaro");
            MusesCamera musesCamera = this.musesCamera;
            if (musesCamera == null) {
                Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
                throw null;
            }
            musesCamera.addCameraItem(musesCameraItem.getLocalPath(), resId,
                    musesCameraItem.getAbilities(), processor);
        }

    }

    /** Starts recording to outputFilePath at the default bitrate and frame size. */
    public final void startCapture(String outputFilePath, boolean useAudio, float speed) {
        // The mask 8 | 16 | 32 = 56 sets all three default bits, so the zeros passed for bitrate,
        // width and height are all replaced.
        startCapture$default(this, outputFilePath, useAudio, speed, 0, 0, 0, 8 | 16 | 32);
    }

    // Bits 8, 16 and 32 of defaultsMask select the default bitrate, width and height.
    public static void startCapture$default(CaptureManager manager, String outputFilePath,
                                     boolean useAudio, float speed, int videoBitrate, int videoWidth,
                                     int videoHeight, int defaultsMask) {
        // With mask 56, each of 56 & 8, 56 & 16 and 56 & 32 is non-zero, giving bitrate 6291456
        // and a 720 by 1280 frame. A caller whose mask leaves out 16 keeps its own width.
        if ((defaultsMask & 8) != 0) {
            videoBitrate = 6291456;
        }
        if ((defaultsMask & 16) != 0) {
            videoWidth = 720;
        }
        if ((defaultsMask & 32) != 0) {
            videoHeight = 1280;
        }
        final MusesCamera musesCamera = manager.musesCamera;
        if (musesCamera != null) {
            musesCamera.startCapture(outputFilePath, useAudio, speed, videoBitrate, videoWidth, videoHeight, false);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
            throw null;
        }
    }

    public final void enableFlash(boolean enable) {
        final MusesCamera musesCamera = this.musesCamera;
        if (musesCamera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
            throw null;
        }
        musesCamera.enableFlash(enable);
    }

    /**
     * Returns true once the camera got both paths. It returns false when the list is missing, an
     * index is out of range, or a download was started instead.
     */
    public final boolean setDisplayFilter(int left, int right, int alpha) {
        // Checked first, so an uninitialized camera throws even when the call would otherwise
        // return false.
        if (this.musesCamera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
            throw null;
        }

        List<MusesFilter> filterDataList = filterManager.filterView;
        // Indices must be non-negative. One at or past the size, such as 5 in a list of 5, returns
        // false without touching the camera.
        if (filterDataList == null || left >= filterDataList.size() || right >= filterDataList.size()) {
            return false;
        }

        String l = filterDataList.get(left).getLocalPath();
        String r = filterDataList.get(right).getLocalPath();
        // A filter without a local file starts its download and returns false. The callback writes
        // the path into the same list entry, so a later call with the same indices can proceed.
        // Left is checked first, so if both lack files this call fetches only left.
        if (TextUtils.isEmpty(l)) {
            final MusesFilter filterLeft = filterDataList.get(left);
            filterManager.loadFilter(filterLeft, new FilterLoadCallbackFirst(filterDataList, left));
            return false;
        }
        if (TextUtils.isEmpty(r)) {
            final MusesFilter filterRight = filterDataList.get(right);
            filterManager.loadFilter(filterRight, new FilterLoadCallbackSecond(filterDataList, right));
            return false;
        }
        if (TextUtils.isEmpty(l)) {
            l = "";
        }

        if (TextUtils.isEmpty(r)) {
            r = "";
        }

        MusesCamera musesCamera = this.musesCamera;
        if (musesCamera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
            throw null;
        }
        musesCamera.setFilter(l, r, alpha);
        // Alpha 0 saves the right filter's id and alpha 100 the left's, which startPreview later
        // reopens; any other alpha saves nothing. A null id fails checkNotNull, the empty catch
        // takes it, and the old saved id stays.
        if (alpha == 0) {
            try {
                Long filterId = filterDataList.get(right).getFilterId();
                Intrinsics.checkNotNull(filterId);
                kvStorage.putLong("video_capture_filter_id", filterId);
            } catch(Exception e) {
            }
        } else if (alpha == 100) {
            try {
                Long filterId = filterDataList.get(left).getFilterId();
                Intrinsics.checkNotNull(filterId);
                kvStorage.putLong("video_capture_filter_id", filterId);
            } catch(Exception e) {
            }
        }

        DebugLog2.debug("CaptureManager", "setDisPlayFilter percent=" + alpha + ", l=" + l + ", r=" + r);
        return true;
    }

}
