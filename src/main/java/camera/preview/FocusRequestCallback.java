/*
 * Autofocus callback used by setFocusMode's mode 0; ignores the outcome.
 */
package camera.preview;

import android.hardware.Camera;

public class FocusRequestCallback implements Camera.AutoFocusCallback {
    @Override
    public void onAutoFocus(boolean success, Camera camera) {

    }
}
