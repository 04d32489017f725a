/*
 * Autofocus callback for setInterestPoint's touch focus; ignores the outcome.
 */
package camera.preview;

import android.hardware.Camera;

public class ManualFocusCallback implements Camera.AutoFocusCallback {
    @Override
    public void onAutoFocus(boolean success, Camera camera) {

    }
}
