/*
 * Starts CaptureGameFragment's camera preview once its GL surface exists. surfaceCreated posts
 * startPreview to the fragment's handler and then unregisters itself from the view's holder, so
 * later surface recreations do not start the preview through this callback again.
 */
package app.capture;

import android.view.SurfaceHolder;

import log.core.DebugLog2;

import app.ui.binding.CaptureBinding;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureSurfaceCallback implements SurfaceHolder.Callback {
    public final CaptureGameFragment fragment;

    public CaptureSurfaceCallback(CaptureGameFragment fragment) {
        this.fragment = fragment;
    }

    public static final void startPreview(CaptureGameFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getCaptureManager().startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        DebugLog2.debug("CaptureGameFragment", "surfaceCreated");
        CaptureGameFragment owner = this.fragment;
        // Posting defers startPreview until after this callback returns, running it on the
        // handler's looper.
        owner.handler.post(() -> startPreview(owner));
        CaptureBinding binding = this.fragment.mViewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        binding.glView.getHolder().removeCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
