/*
 * Loads beauty settings from a bundled JSON asset into BeautyEntity models and gives each model
 * the level saved in KvStorage. It then pushes changed levels to the camera. initBeautyData must
 * succeed before applyBeauty does anything. Until then beautyModels is null, and
 * CaptureManager.startPreview falls back to its own preference keys. applyBeauty saves a level
 * first and then sets it on the MusesCamera held by the given CaptureManager.
 */
package app.camera.sticker;

import com.iqiyi.muses.camera.core.MusesCamera;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.google.gson.Gson;
import org.velreren.context.QyContext;

import app.capture.entity.BeautyEntity;
import app.settings.KvStorage;
import log.core.DebugLog2;
import kotlin.jvm.internal.Intrinsics;

public final class BeautyManager  {

    public final KvStorage kvStorage;

    /**
     * Null until the first successful load; CaptureManager.startPreview reads it directly.
     */
    public List<BeautyEntity> beautyModels = null;

    public boolean loaded = false;

    public BeautyManager(KvStorage kvStorage) {
        Intrinsics.checkNotNullParameter(kvStorage, "kvStorage");
        this.kvStorage = kvStorage;
    }

    /**
     * Reads the beauty models (assets/capture/beauty.json) once, each at the level saved under its
     * prefKey, else at its default. A missing or unreadable file leaves beautyModels null.
     */
    public final void initBeautyData() {
        // Once loaded, later calls return at once and do not reread kvStorage; applyBeauty keeps
        // currentValue in step instead.
        if (loaded) {
            return;
        }
        try (Reader reader = new InputStreamReader(
                QyContext.getAppContext().getAssets().open("capture/beauty.json"), StandardCharsets.UTF_8)) {
            List<BeautyEntity> models = new Gson().fromJson(reader, new BeautyListTypeToken().getType());
            for (BeautyEntity model : models) {
                model.currentValue = kvStorage.getInt(model.prefKey, model.defaultValue);
            }
            beautyModels = models;
            // Reached only after every model got its stored level, so an IOException leaves loaded
            // false and a later call tries again.
            loaded = true;
        } catch (IOException e) {
            DebugLog2.debug("BeautyManager", "initBeautyData failed: " + e);
        }
    }

    public final void applyBeauty(CaptureManager captureManager, int index, int level) {
        Intrinsics.checkNotNullParameter(captureManager, "captureManager");
        if (this.beautyModels == null) {
            return;
        }

        try {
            Intrinsics.checkNotNull(beautyModels);
            // An index outside the list throws IndexOutOfBoundsException, caught below, so nothing
            // is stored or applied.
            final BeautyEntity model = beautyModels.get(index);
            // The level is saved and cached before the camera call. If init has not created
            // musesCamera, the exception that follows is not caught here, but the saved level
            // stays.
            kvStorage.putInt(model.prefKey, level);
            model.currentValue = level;

            // valueOf matches beautyType against a BeautyType constant name exactly, case
            // included.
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
