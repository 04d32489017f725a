/*
 * Permission callback for the capture fragment: a grant calls the fragment's saveToAlbum, and a
 * denial does nothing.
 */
package app.capture;

import app.creation.download.PermissionDialog;

public final class ActionCallback implements PermissionDialog.PermissionCallback {
    public final VideoCaptureFragment fragment;

    public ActionCallback(VideoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        this.fragment.saveToAlbum();
    }

    @Override
    public void onDenied() {
    }
}
