package app.download.reload;

import org.velreren.context.QyContext;

import fingerprint.core.FingerPrintUtils;

/**
 * Told when the cube library is reloaded by force (the packaged library failed to load, and the
 * creator built on the way is thrown away): the remote library recorded as last loaded is
 * forgotten, so a later start does not take it as the one that works.
 */
public final class CubeReloader {
    public static void onForceReload() {
        if (QyContext.getAppContext() == null) {
            return;
        }
        FingerPrintUtils.putStringPrefWithFile(QyContext.getAppContext(), "last_loaded_cube_path", "", "song_download", false);
        FingerPrintUtils.putStringPrefWithFile(QyContext.getAppContext(), "last_loaded_cube_version", "", "song_download", false);
    }
}
