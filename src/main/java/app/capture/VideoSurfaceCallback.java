/*
 * Starts the capture preview once the GL surface exists and records the view's width.
 * surfaceCreated posts startPreview to the fragment's uiHandler and detaches itself, so later
 * surface recreations skip this path. It then stores the measured width in previewWidth.
 */
package app.capture;

import android.view.SurfaceHolder;

import com.iqiyi.jiandan.databinding.VideoCaptureFragmentLayoutBinding;
import kotlin.jvm.internal.Intrinsics;

public

final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    public final VideoCaptureFragment fragment;

    public VideoSurfaceCallback(VideoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    public static final void startPreview(VideoCaptureFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getCaptureManager().startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        VideoCaptureFragment owner = this.fragment;
        owner.uiHandler.post(() -> startPreview(owner));
        VideoCaptureFragmentLayoutBinding binding = this.fragment.mViewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        binding.cameraGlview.getHolder().removeCallback(this);
        VideoCaptureFragment target = this.fragment;
        VideoCaptureFragmentLayoutBinding targetBinding = target.mViewBinding;
        if (targetBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        // previewWidth is the divisor CaptureGestureListener.onScroll uses to turn a drag into a
        // percentage, so filter drag ratios depend on this having been set.
        target.previewWidth = targetBinding.cameraGlview.getMeasuredWidth();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
