/*
 * Builds the app's download directory tree under the internal files directory and creates each
 * directory whenever its path is requested. The nle and qyar folders sit below the shared
 * app/download base, so each call for them also creates that base first.
 */
package com.iqiyi.muses.camera.data.local;

import android.content.Context;

import java.io.File;

public final class MusesStorageKt {

    public static final File getBaselineDownloadFilesDir(Context context) {
        // For example, a files directory of /data/data/pkg/files gives
        // /data/data/pkg/files/app/download.
        String stringBuilder = context.getFilesDir() +
                "/" +
                "app/download";
        return makeExist(new File(stringBuilder));
    }

    public static final File getBaselineNleFilesDir(Context context) {
        return makeExist(new File(getBaselineDownloadFilesDir(context), "nle"));
    }

    public static final File getBaselineArFilesDir(Context context) {
        return makeExist(new File(getBaselineDownloadFilesDir(context), "qyar"));
    }


    public static final File makeExist(File file) {
        try {
            // mkdirs returns false when the directory already exists or cannot be made; that
            // result is ignored, so the File comes back either way.
            file.mkdirs();
        } catch (final Throwable e) {
            // failure to create the directories is ignored
        }
        return file;
    }
}
