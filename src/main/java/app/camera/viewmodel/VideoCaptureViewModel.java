/*
 * Backs the video capture page. It holds camera, sticker, beauty, filter, count-down, speed and
 * music state as LiveData the page observes, and turns page actions into calls on the injected
 * managers and storage. Sticker lookups go out through MusesCameraItemManager and come back
 * through LatestStickerCallback and CameraItemByIdCallback, which set latestSticker and
 * cameraItemById. setMusic and selectMusic share one music rule through musicMaterial and
 * musicApplied. The camera choice is written to kvStorage under "camera_id", and the saved filter
 * is read from "video_capture_filter_id".
 */
package app.camera.viewmodel;

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.muses.resource.MusesCameraItemManager;
import com.iqiyi.muses.resource.audio.entity.MusesAudio;
import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem;
import com.iqiyi.muses.resource.filter.entity.MusesFilter;

import java.io.File;
import java.util.Collections;

import app.capture.entity.BeautyEntity;
import app.camera.sticker.BeautyManager;
import app.camera.sticker.CaptureManager;
import app.camera.sticker.FilterManager;
import app.camera.sticker.StickerManager;
import app.clip.config.MediaFileHelper;
import app.helpers.Helpers;
import app.settings.KvStorage;
import app.settings.UserConfiguration;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.velreren.context.QyContext;

public final class VideoCaptureViewModel extends ViewModel {

    public final BeautyManager beautyManager;
    public final MediaFileHelper storageManager;
    public final KvStorage kvStorage;
    public final FilterManager filterManager;
    public final StickerManager stickerManager;
    public UserConfiguration appConfigSource;

    // each public field below shares the instance of the field above it
    public MutableLiveData<Integer> cameraId = new MutableLiveData<>();
    public MutableLiveData<Integer> cameraIdLive = cameraId;
    public MutableLiveData<MusesCameraItem> latestSticker = new MutableLiveData<>();
    public MutableLiveData<MusesCameraItem> latestStickerAlt = latestSticker;
    public MutableLiveData<MusesCameraItem> cameraItemById = new MutableLiveData<>();
    public MutableLiveData<MusesCameraItem> cameraItemByIdAlt = cameraItemById;
    public MutableLiveData<Boolean> beautyEnabled = new MutableLiveData<>();
    public MutableLiveData<Boolean> beautyEnabledAlt = beautyEnabled;
    public MutableLiveData<Boolean> filterEnabled = new MutableLiveData<>();
    public MutableLiveData<Boolean> filterEnabledAlt = filterEnabled;

    /** The count-down switch of the capture page, and the speed switch; the page observes both. */
    public final MutableLiveData<Boolean> countDownEnabled = new MutableLiveData<>();
    public final LiveData<Boolean> isCountDownEnabled = countDownEnabled;
    public final MutableLiveData<Boolean> seedMulti = new MutableLiveData<>();
    public final LiveData<Boolean> isCaptureSpeedOn = seedMulti;

    public float currentZoom = 1.0f;
    public MutableLiveData<String> musicName = new MutableLiveData<>();
    public MutableLiveData<String> musicNameAlt = musicName;
    /**
     * True while musicMaterial came from a sticker's audio through selectMusic; setMusic sets it
     * back to false, so user music blocks later sticker audio.
     */
    public boolean musicApplied;
    public MusicMaterialVO musicMaterial;

    public VideoCaptureViewModel(
            KvStorage kvStorage, FilterManager filterManager, BeautyManager beautyManager,
            StickerManager stickerManager, MediaFileHelper storageManager,
            UserConfiguration appConfigSource
    ) {
        this.kvStorage = kvStorage;
        this.filterManager = filterManager;
        this.beautyManager = beautyManager;
        this.stickerManager = stickerManager;
        this.storageManager = storageManager;
        this.appConfigSource = appConfigSource;
    }

    /** Asks for the newest camera sticker; the answer arrives in latestSticker. */
    public void loadLatestItem() {
        MusesCameraItemManager.INSTANCE.getLatestItem(QyContext.getAppContext(), new LatestStickerCallback(this));
    }

    /** Asks for the camera sticker with this id (the capture page's prop); it arrives in cameraItemById. */
    public void loadPropItem(String propId) {
        // The id string is parsed with Integer.valueOf, so a non-numeric id throws
        // NumberFormatException before any request; the single id is sent as a one-element list.
        MusesCameraItemManager.INSTANCE.getItemBatch(QyContext.getAppContext(),
                Collections.singletonList(Integer.valueOf(propId)), new CameraItemByIdCallback(this));
    }

    /**
     * Music picked by the user replaces any sticker music and is kept: a later selectMusic of a
     * sticker's audio leaves it while musicApplied is false.
     */
    public void setMusic(MusicMaterialVO music) {
        musicMaterial = music;
        musicApplied = false;
        musicName.setValue(music.name);
    }

    public void toggleCountDown() {
        // A null value counts as false, so the first toggle sets true; the speed toggle below
        // follows the same rule.
        countDownEnabled.setValue(!Boolean.TRUE.equals(countDownEnabled.getValue()));
    }

    public void toggleSeedMulti() {
        seedMulti.setValue(!Boolean.TRUE.equals(seedMulti.getValue()));
    }

    /** In the basic mode (the user has not agreed to the agreement) the page hides its panels. */
    public boolean isPanelHidden() {
        return appConfigSource.isDisabled();
    }

    public boolean isSupported() {
        return appConfigSource.isSupported();
    }

    public void selectMusic(String path, MusesAudio audioItem) {
        // Sticker audio is taken when no music is set yet or when the current music itself came
        // from a sticker. User music from setMusic stays.
        if (musicMaterial == null || musicApplied) {
            Number durationInMillis = audioItem.getDurationInMillis();
            // With a null duration no new material is built, yet the name and musicApplied are
            // still updated below, so an earlier musicMaterial stays in place.
            if (durationInMillis != null) {
                musicMaterial = new MusicMaterialVO(
                        audioItem.getAudioId(),
                        audioItem.getName() == null ? "" : audioItem.getName(),
                        false,
                        false,
                        null,
                        audioItem.getAudioUrl() == null ? "" : audioItem.getAudioUrl(),
                        null,
                        null,
                        durationInMillis.longValue(),
                        0,
                        0,
                        false,
                        path,
                        false,
                        false,
                        false,
                        false,
                        0L,
                        0,
                        0,
                        1044188);
            }
            musicName.setValue(audioItem.getName());
            musicApplied = true;
        }
    }

    public BeautyEntity getBeautyFilter(int index) {
        // Null comes back when the manager has not loaded, when beautyModels is null, or when get
        // throws, for example on an index out of range, since the exception is swallowed.
        if (!beautyManager.loaded) return null;
        try {
            return beautyManager.beautyModels != null ? beautyManager.beautyModels.get(index) : null;
        } catch (Exception ignored) {
        }
        return null;
    }

    /** Applies a beauty level to the camera and keeps it for the next capture. */
    public void applyBeauty(CaptureManager captureManager, int index, int level) {
        beautyManager.applyBeauty(captureManager, index, level);
    }

    /** Sets the beauty item back to its default level; an unknown index changes nothing. */
    public void resetBeauty(CaptureManager captureManager, int index) {
        // getBeautyFilter yields null for any failure, so resetBeauty then skips applyBeauty.
        BeautyEntity model = getBeautyFilter(index);
        if (model != null) {
            beautyManager.applyBeauty(captureManager, index, model.defaultValue);
        }
    }

    /**
     * Wraps at most once by the filter count. With 10 filters, -1 becomes 9 and 10 becomes 0. A
     * value such as -11 or 20 is still out of range afterwards.
     */
    public int wrapFilterIndex(int index) {
        int fi = index;
        if (index < 0) {
            fi += filterManager.getFilterCount();
        } else if (index > filterManager.getFilterCount() - 1) {
            fi -= filterManager.getFilterCount();
        }
        return fi;
    }

    public int getSavedFilterIndex() {
        // With nothing stored the id sought is 0, so only a filter whose id is 0 matches.
        long toFindFilter = kvStorage.getLong("video_capture_filter_id", 0);
        int fi = 0;

        for (MusesFilter filter : filterManager.filters) {
            if (filter.getFilterId() != null && filter.getFilterId() == toFindFilter) {
                break;
            }
            fi += 1;
        }
        // The loop ran past every filter without a match, so -1 means not found. An empty filter
        // list also gives -1.
        if (fi == filterManager.filters.size()) fi = -1;
        return fi;
    }

    public File createPictureFile() {
        // Names the file "picture_" plus System.nanoTime() plus ".jpg", so files made in the same
        // directory get distinct names.
        return storageManager.getFileInDirectory(storageManager.getFileByIdAndName(0, "pictures"), Helpers.newBuilderOf("picture_").append(System.nanoTime()).append(".jpg").toString());
    }

    public void switchCamera() {
        // Any id above 0 switches to 0, and 0 or below switches to 1. The choice is stored in
        // kvStorage before the LiveData change reaches observers.
        if (cameraId.getValue() > 0) {
            kvStorage.putInt("camera_id", 0);
            cameraId.setValue(0);
        } else {
            kvStorage.putInt("camera_id", 1);
            cameraId.setValue(1);
        }
    }
}
