package app.camera.sticker;

import com.iqiyi.muses.camera.core.MusesCamera;

import java.util.List;

import app.capture.entity.BeautyEntity;
import app.settings.KvStorage;
import log.core.DebugLog2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds beauty models and applies levels by index. While beautyModels is null, applyBeauty does
 * nothing.
 */
public final class BeautyManager  {

    public final KvStorage kvStorage;

    public List<BeautyEntity> beautyModels = null;

    public boolean loaded = false;

    public BeautyManager(KvStorage kvStorage) {
        Intrinsics.checkNotNullParameter(kvStorage, "kvStorage");
        this.kvStorage = kvStorage;
    }

    /**
     * Stores the level under the model's prefKey and sets currentValue before touching the camera,
     * so the saved value stays even if the camera call throws. An out-of-range index is printed
     * and ignored.
     */
    public final void applyBeauty(CaptureManager captureManager, int index, int level) {
        Intrinsics.checkNotNullParameter(captureManager, "captureManager");
        if (this.beautyModels == null) {
            return;
        }

        try {
            Intrinsics.checkNotNull(beautyModels);
            final BeautyEntity model = beautyModels.get(index);
            kvStorage.putInt(model.prefKey, level);
            model.currentValue = level;

            MusesCamera.BeautyType type = MusesCamera.BeautyType.valueOf(model.beautyType);
            if (type != null) {
                MusesCamera musesCamera = captureManager.musesCamera;
                if (musesCamera == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
                    throw null;
                }
                musesCamera.setBeautyLevel(type, level);
            }
            DebugLog2.debug("BeautyManager", "onBeautyChange: type = " + model.beautyType + ", level = " + level);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

}
