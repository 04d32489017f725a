/*
 * Resolves an app/download directory, optionally with a subfolder, through StorageChecker, and
 * returns its absolute path with a platform separator appended.
 */
package com.iqiyi.muses.camera.scrap;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.muses.scrap.StorageChecker;

import java.io.File;

public final class DownloadPathManager {
    public static final DownloadPathManager INSTANCE = new DownloadPathManager();

    public static final String getFilesDir(Context mContext, String subFolder) {
        File file;
        // TextUtils.isEmpty treats null and an empty string alike, so both pick the base
        // app/download/ folder; a subFolder of nle instead gives a path ending in
        // app/download/nle/.
        if (!TextUtils.isEmpty(subFolder)) {
            file = StorageChecker.getInternalDataFilesDir(mContext, "app/download/" + subFolder + "/");
        } else {
            file = StorageChecker.getInternalDataFilesDir(mContext, "app/download/");
        }
        return (file.getAbsolutePath() + File.separator);
    }
}
