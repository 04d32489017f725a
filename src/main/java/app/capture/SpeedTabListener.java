/*
 * Applies a speed tab selection. The position picks a factor, stores it in the view model's
 * currentZoom and sends it to the camera's setCaptureSpeed. It is also copied to the progress
 * bar's speed when captureProgress exists.
 */
package app.capture;

import com.iqiyi.fry.capture.widget.GridTabView;
import com.iqiyi.muses.camera.core.MusesCamera;

import app.camera.sticker.CaptureManager;
import app.capture.adapter.VideoCaptureProgress;
import kotlin.jvm.internal.Intrinsics;

public final class SpeedTabListener implements GridTabView.OnTabSelectListener {
    public final VideoCaptureFragment fragment;

    public SpeedTabListener(VideoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(int position) {
        // Positions 0 to 4 map to 0.34, 0.5, 1.0, 2.0 and 4.0. For example, position 3 stores 2.0
        // and passes 2.0 to setCaptureSpeed.
        switch (position) {
            case 0:
                this.fragment.getViewModel().currentZoom = 0.34f;
                break;
            case 1:
                this.fragment.getViewModel().currentZoom = 0.5f;
                break;
            case 2:
                this.fragment.getViewModel().currentZoom = 1.0f;
                break;
            case 3:
                this.fragment.getViewModel().currentZoom = 2.0f;
                break;
            case 4:
                this.fragment.getViewModel().currentZoom = 4.0f;
                break;
        }
        // Any other position leaves currentZoom as it was, but still pushes that value to the camera
        // again.
        CaptureManager captureManager = this.fragment.getCaptureManager();
        float speed = this.fragment.getViewModel().currentZoom;
        MusesCamera musesCamera = captureManager.musesCamera;
        // The camera field is lateinit, so reading it before CaptureManager sets it throws here
        // rather than passing null on.
        if (musesCamera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musesCamera");
            throw null;
        }
        musesCamera.setCaptureSpeed(speed);
        // With captureProgress null, only the camera gets the new speed.
        VideoCaptureProgress videoCaptureProgress = this.fragment.captureProgress;
        if (videoCaptureProgress != null) {
            videoCaptureProgress.speed = this.fragment.getViewModel().currentZoom;
        }
    }
}
