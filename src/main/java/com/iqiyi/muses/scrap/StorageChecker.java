/*
 * Picks and creates storage directories for the app, preferring external files storage when it is
 * mounted and otherwise using the internal data files or cache directory. The public getters
 * compute a base path, falling back to a path built from /data/data/ and the package when the
 * Context returns null, and hand it to ensureDirExist, which creates the base and optional sub
 * folder and returns the deepest one. Creation failures are only logged, so callers can receive a
 * File that does not exist.
 */
package com.iqiyi.muses.scrap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.iqiyi.muses.utils.MusesLoggerKt;

import java.io.File;

import app.helpers.Helpers;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StorageChecker {
    public static final StorageChecker INSTANCE = new StorageChecker();
    public static final String TAG = "StorageChecker";

    /**
     * Missing directories are created with mkdirs; a SecurityException while checking or creating
     * the base is logged and the method still goes on to the sub folder step.
     */
    private final File ensureDirExist(Context context, String path, String subFolder) {
        File file = new File(path);
        try {
            if (!file.exists()) {
                // The returned directory is discarded; existence is checked again right after this
                // call before mkdirs is tried.
                context.getExternalFilesDir("");
                if (!file.exists()) {
                    if (file.mkdirs()) {
                        MusesLoggerKt.verbose(TAG, "create parent success!");
                    } else {
                        MusesLoggerKt.verbose(TAG, "create parent fail!");
                    }
                } else {
                    MusesLoggerKt.verbose(TAG, "mInnerPath is exist!");
                }
            }
        } catch (SecurityException e) {
            MusesLoggerKt.err(TAG, Helpers.newBuilderOf("ensureDirExist()>>>exception=").append(e.getMessage()).toString());
        }
        if (subFolder != null) {
            // a blank sub folder means the base directory itself
            if (StringsKt.isBlank(subFolder)) {
                subFolder = null;
            }
            if (subFolder != null) {
                File subDir = new File(path, subFolder);
                if (!subDir.exists()) {
                    if (subDir.mkdirs()) {
                        MusesLoggerKt.verbose(TAG, "create success!");
                    } else {
                        MusesLoggerKt.verbose(TAG, "create failed");
                    }
                }
                // The sub folder is returned even when mkdirs failed, so the File may not exist.
                return subDir;
            }
        }
        return file;
    }

    @SuppressLint({"SdCardPath"})
    public final File getInternalDataCacheDir(Context context, String subFolder) {
        String cachePath;
        Intrinsics.checkNotNullParameter(context, "context");
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            cachePath = cacheDir.getAbsolutePath();
        } else {
            cachePath = Helpers.appendPackageName(context, Helpers.newBuilderOf("/data/data/"), "/cache");
        }
        Intrinsics.checkNotNullExpressionValue(cachePath, "cacheDir");
        return ensureDirExist(context, cachePath, subFolder);
    }

    @SuppressLint({"SdCardPath"})
    public static final File getInternalDataFilesDir(Context context, String subFolder) {
        String filesPath;
        Intrinsics.checkNotNullParameter(context, "context");
        File filesDir = context.getFilesDir();
        if (filesDir != null) {
            filesPath = filesDir.getAbsolutePath();
        } else {
            filesPath = Helpers.appendPackageName(context, Helpers.newBuilderOf("/data/data/"), "/files");
        }
        StorageChecker storageChecker = INSTANCE;
        Intrinsics.checkNotNullExpressionValue(filesPath, "filesDir");
        return storageChecker.ensureDirExist(context, filesPath, subFolder);
    }

    public static final File getInternalStorageFilesDir(Context context, String subFolder) {
        if (context != null) {
            try {
                // getExternalFilesDir may return null when storage is unavailable; a null
                // subFolder asks for the root of the app's external files area.
                File externalFilesDir = context.getExternalFilesDir(subFolder);
                // The external directory is used only when it is non-null and the storage state
                // equals "mounted"; any other state falls through to internal files.
                if (externalFilesDir != null && Intrinsics.areEqual("mounted", Environment.getExternalStorageState())) {
                    return externalFilesDir;
                }
            } catch (NullPointerException e) {
                MusesLoggerKt.err(TAG, Helpers.newBuilderOf("getInternalStorageFilesDir>>>exception=").append(e.getMessage()).toString());
            } catch (RuntimeException e) {
                MusesLoggerKt.err(TAG, Helpers.newBuilderOf("getInternalStorageFilesDir>>>exception=").append(e.getMessage()).toString());
            }
            MusesLoggerKt.warn(TAG, "no available sdcards in the system");
            // The same subFolder is reused, so the fallback is the internal files directory plus
            // subFolder, or the files directory itself when subFolder is null or blank.
            return getInternalDataFilesDir(context, subFolder);
        }
        // A null context is rejected with a RuntimeException instead of a null return.
        throw new RuntimeException("StorageChecker: context is null");
    }
}
