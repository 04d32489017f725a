/*
 * Keeps the sticker button's cover in step with the observed camera item. The image is replaced
 * only when the fragment's propId is null or empty, while coverUrl is updated on every change.
 */
package app.capture;

import android.text.TextUtils;
import android.widget.ImageView;

import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem;

import app.helper.AppHelperKt;
import com.iqiyi.jiandan.databinding.VideoCaptureFragmentLayoutBinding;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final

class StickerCoverObserver<T> implements Observer<T> {
    public final VideoCaptureFragment fragment;

    public StickerCoverObserver(VideoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T t) {
        MusesCameraItem it = (MusesCameraItem) t;
        // With a propId set, the shown image stays as it is, but coverUrl still records the latest
        // item's cover.
        if (TextUtils.isEmpty(this.fragment.propId)) {
            VideoCaptureFragmentLayoutBinding binding = this.fragment.mViewBinding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            ImageView imageView = binding.ivSticker;
            Intrinsics.checkNotNullExpressionValue(imageView, "mViewBinding.ivSticker");
            AppHelperKt.loadImageUrl(imageView, it.getCoverUrl(), null, 2);
        }
        this.fragment.coverUrl = it.getCoverUrl();
    }
}
