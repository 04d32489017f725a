/*
 * Holds the Android camera, external-storage-write and audio-recording permission names in one
 * shared static array.
 */
package app.camera.sticker;

import android.Manifest;

public final class CameraPermissions {

    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

}
