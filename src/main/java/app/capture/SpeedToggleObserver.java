/*
 * Switches the multi-speed controls on or off from a Boolean LiveData. On shows the speed tab, the
 * on background and its label. Off hides the tab, resets its selection and returns capture speed
 * to 1.0 in the view model, the camera and the progress bar. Every binding read throws if
 * mViewBinding is unset, and a null value throws at the not-null check.
 */
package app.capture;

import com.iqiyi.fry.capture.widget.GridTabView;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.camera.core.MusesCamera;

import app.camera.sticker.CaptureManager;
import app.capture.adapter.VideoCaptureProgress;
import com.iqiyi.jiandan.databinding.VideoCaptureFragmentLayoutBinding;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class SpeedToggleObserver<T> implements Observer<T> {
    public final VideoCaptureFragment fragment;

    public SpeedToggleObserver(VideoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T t) {
        Boolean it = (Boolean) t;
        VideoCaptureFragment videoCaptureFragment = this.fragment;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // Turning on changes only views; the speed stays whatever currentZoom already held until a
        // tab is selected through SpeedTabListener.
        if (it) {
            VideoCaptureFragmentLayoutBinding binding = videoCaptureFragment.mViewBinding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            binding.multiSpeedTab.setVisibility(0);
            VideoCaptureFragmentLayoutBinding binding2 = videoCaptureFragment.mViewBinding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            binding2.seedMultiLayer.setBackgroundResource(R.drawable.shooting_speed_on);
            VideoCaptureFragmentLayoutBinding binding3 = videoCaptureFragment.mViewBinding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            binding3.tvSeedMulti.setText("倍速开");
            return;
        }
        VideoCaptureFragmentLayoutBinding binding = videoCaptureFragment.mViewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        GridTabView gridTabView = binding.multiSpeedTab;
        // reset the speed tab to its middle entry
        gridTabView.selectedIndex = gridTabView.tabLabels.length / 2;
        gridTabView.invalidate();
        VideoCaptureFragmentLayoutBinding binding2 = videoCaptureFragment.mViewBinding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        binding2.multiSpeedTab.setVisibility(8);
        VideoCaptureFragmentLayoutBinding binding3 = videoCaptureFragment.mViewBinding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        binding3.seedMultiLayer.setBackgroundResource(R.drawable.shooting_speed_off);
        VideoCaptureFragmentLayoutBinding binding4 = videoCaptureFragment.mViewBinding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        binding4.tvSeedMulti.setText("倍速关");
        // 1.0 matches the factor SpeedTabListener gives position 2. Like a tap, it is pushed to
        // the camera and to the progress bar.
        videoCaptureFragment.getViewModel().currentZoom = 1.0f;
        CaptureManager captureManager = videoCaptureFragment.getCaptureManager();
        float f = videoCaptureFragment.getViewModel().currentZoom;
        MusesCamera musesCamera = captureManager.musesCamera;
        // Reading the camera before it is initialised throws instead of skipping the reset.
        if (musesCamera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
            throw null;
        }
        musesCamera.setCaptureSpeed(f);

        VideoCaptureProgress videoCaptureProgress = videoCaptureFragment.captureProgress;
        if (videoCaptureProgress != null) {
            videoCaptureProgress.speed = videoCaptureFragment.getViewModel().currentZoom;
        }
    }
}
