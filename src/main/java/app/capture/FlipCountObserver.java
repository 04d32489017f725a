/*
 * Sets up the camera from an observed Integer count. Above zero, it hides the sticker layer, shows
 * the flip-before icon and switches to the front camera when isFrontCamera is false. Zero or below
 * shows the sticker layer, redraws the flash button and shows the flip-after icon, then switches
 * away from the front camera. Flash is turned off in both branches. Each binding read throws if
 * mViewBinding is not yet set.
 */
package app.capture;

import com.iqiyi.jiandan.R;

import com.iqiyi.jiandan.databinding.VideoCaptureFragmentLayoutBinding;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class FlipCountObserver<T> implements Observer<T> {
    public final VideoCaptureFragment fragment;

    public FlipCountObserver(VideoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T t) {
        Integer count = (Integer) t;
        // A null count fails this check and throws before any view changes.
        Intrinsics.checkNotNullExpressionValue(count, "it");
        if (count.intValue() > 0) {
            VideoCaptureFragmentLayoutBinding binding = this.fragment.mViewBinding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            binding.stickerLayer.setVisibility(8);
            VideoCaptureFragmentLayoutBinding binding2 = this.fragment.mViewBinding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            binding2.switchCameraLayer.setImageResource(R.drawable.shooting_flip_before);
            // Switching only when needed means a repeated positive count leaves the camera where
            // it is.
            if (!this.fragment.getCaptureManager().isFrontCamera()) {
                this.fragment.getCaptureManager().switchCamera();
            }
            this.fragment.getCaptureManager().enableFlash(false);
            return;
        }
        VideoCaptureFragmentLayoutBinding binding = this.fragment.mViewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        binding.stickerLayer.setVisibility(0);
        VideoCaptureFragment videoCaptureFragment = this.fragment;
        VideoCaptureFragmentLayoutBinding binding2 = videoCaptureFragment.mViewBinding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        videoCaptureFragment.getCaptureManager().enableFlash(false);
        // The button reflects the flash state read after flash is disabled.
        binding2.ivFlash.setBackgroundResource(videoCaptureFragment.getCaptureManager().isFlashEnabled() ? R.drawable.shooting_flash_on : R.drawable.shooting_flash_off);
        VideoCaptureFragmentLayoutBinding binding3 = this.fragment.mViewBinding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        binding3.switchCameraLayer.setImageResource(R.drawable.shooting_flip_after);
        // Here the camera switches only if isFrontCamera is true, so this branch ends off the
        // front camera whichever camera was in use.
        if (this.fragment.getCaptureManager().isFrontCamera()) {
            this.fragment.getCaptureManager().switchCamera();
        }
        // Disabling flash again after a possible switch leaves the newly selected camera with
        // flash off too.
        this.fragment.getCaptureManager().enableFlash(false);
    }
}
