/*
 * Relays the permission dialog's answer to a camera capture dialog: a grant starts the camera, and
 * a denial does nothing.
 */
package app.location.dialog;

import app.creation.download.PermissionDialog;

class CameraPermissionCallback implements PermissionDialog.PermissionCallback {

    private final CameraCaptureDialog dialog;

    public CameraPermissionCallback(CameraCaptureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGranted() {
        dialog.launchCamera();
    }

    @Override
    public void onDenied() {

    }
}
