/*
 * Handles a newly selected camera item. It shows the item's cover on the sticker button and starts
 * downloading it through the view model's StickerManager with a CaptureStickerCallback. When
 * nothing has been recorded yet, it also loads the item's own audio, so AudioDownloadCallback can
 * select that track as music.
 */
package app.capture;

import android.content.Context;
import android.widget.ImageView;

import com.iqiyi.muses.resource.MusesAudioManager;
import com.iqiyi.muses.resource.audio.entity.MusesAudio;
import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem;

import org.velreren.context.QyContext;

import app.camera.sticker.StickerManager;
import app.camera.viewmodel.VideoCaptureViewModel;
import app.fry.AppHolder;
import app.helper.AppHelperKt;
import com.iqiyi.jiandan.databinding.VideoCaptureFragmentLayoutBinding;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class StickerSelectObserver<T> implements Observer<T> {
    public final VideoCaptureFragment fragment;

    public StickerSelectObserver(VideoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T t) {
        MusesCameraItem it = (MusesCameraItem) t;

        VideoCaptureFragmentLayoutBinding binding = this.fragment.mViewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        ImageView imageView = binding.ivSticker;
        Intrinsics.checkNotNullExpressionValue(imageView, "mViewBinding.ivSticker");
        AppHelperKt.loadImageUrl(imageView, it.getCoverUrl(), null, 2);

        VideoCaptureViewModel viewModel = this.fragment.getViewModel();
        Intrinsics.checkNotNullExpressionValue(it, "it");
        CaptureStickerCallback captureStickerCallback = new CaptureStickerCallback(this.fragment, it);
        if (viewModel == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(it, "sticker");
        Intrinsics.checkNotNullParameter(captureStickerCallback, "callback");
        StickerManager stickerManager = viewModel.stickerManager;
        // downloadSticker is given the application-wide context, not the fragment's.
        Context context = QyContext.getAppContext();
        Intrinsics.checkNotNullExpressionValue(context, "getAppContext()");
        stickerManager.downloadSticker(context, it, captureStickerCallback);

        // Audio is loaded only while getRecordFiles is empty, so picking a sticker after recording
        // has begun leaves the current music untouched. An item without audio info also skips
        // this.
        if (this.fragment.getCaptureManager().getRecordFiles().isEmpty()) {
            MusesAudio audioInfo = it.getAudioInfo();
            if (audioInfo != null) {
                // The same audio object goes to the callback, so selectMusic later pairs the
                // downloaded path with this track.
                MusesAudioManager.INSTANCE.loadAudio(AppHolder.getApplication(), audioInfo, new AudioDownloadCallback(this.fragment, audioInfo));
            }
        }
    }
}
