/*
 * Resolves download directories under the relative folder app/download/, optionally with a sub
 * folder, by asking AppDirs for internal cache, private files, user-preferred or storage
 * locations. Every method returns the directory's absolute path with a trailing separator, so
 * callers can append a file name directly. The two external variants fall back to the matching
 * internal helper when AppDirs returns null; the other three instead fail through Kotlin's
 * not-null check.
 */
package com.iqiyi.muses.scrap;

import android.content.Context;
import android.text.TextUtils;

import app.helpers.Helpers;
import app.storage.AppDirs;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadPathManager {
    public static final DownloadPathManager INSTANCE = new DownloadPathManager();

    /**
     * A null or empty subFolder selects app/download/ itself, since TextUtils.isEmpty treats both
     * alike; otherwise "pics" becomes app/download/pics/.
     */
    private final String getCacheDir(Context context, String subFolder) {
        File file;
        if (!TextUtils.isEmpty(subFolder)) {
            file = AppDirs.getInternalCacheDir(context, "app/download/" + subFolder + '/');
            // checkNotNullExpressionValue throws a NullPointerException if AppDirs returns null,
            // so this helper throws rather than return a missing path.
            Intrinsics.checkNotNullExpressionValue(file, "StorageCheckor.getIntern…pp/download/$subFolder/\")");
        } else {
            file = AppDirs.getInternalCacheDir(context, "app/download/");
            Intrinsics.checkNotNullExpressionValue(file, "StorageCheckor.getIntern…Context, \"app/download/\")");
        }
        return Helpers.newBuilderOf(file.getAbsolutePath()).append(File.separator).toString();
    }

    /**
     * Unlike getCacheDir, subFolder must be non-null here; pass an empty string to get the base
     * download folder.
     */
    public static final String getFilesDir(Context context, String subFolder) {
        File file;
        Intrinsics.checkNotNullParameter(subFolder, "subFolder");
        if (!TextUtils.isEmpty(subFolder)) {
            file = AppDirs.getDir(context, "app/download/" + subFolder + '/');
            Intrinsics.checkNotNullExpressionValue(file, "StorageCheckor.getIntern…pp/download/$subFolder/\")");
        } else {
            file = AppDirs.getDir(context, "app/download/");
            Intrinsics.checkNotNullExpressionValue(file, "StorageCheckor.getIntern…Context, \"app/download/\")");
        }
        return Helpers.newBuilderOf(file.getAbsolutePath()).append(File.separator).toString();
    }

    public final String getUserPrefsExternalFilesDir(Context context, String subFolder) {
        File file;
        Intrinsics.checkNotNullParameter(subFolder, "subFolder");
        if (!TextUtils.isEmpty(subFolder)) {
            file = AppDirs.getUserPreferFilesDir(context, "app/download/" + subFolder + '/');
            Intrinsics.checkNotNullExpressionValue(file, "StorageCheckor.getUserPr…pp/download/$subFolder/\")");
        } else {
            file = AppDirs.getUserPreferFilesDir(context, "app/download/");
            Intrinsics.checkNotNullExpressionValue(file, "StorageCheckor.getUserPr…context, \"app/download/\")");
        }
        return Helpers.newBuilderOf(file.getAbsolutePath()).append(File.separator).toString();
    }

    public final String getExternalCacheDir(Context context, String subFolder) {
        String path;
        Intrinsics.checkNotNullParameter(subFolder, "subFolder");
        File file = TextUtils.isEmpty(subFolder) ^ true ? AppDirs.getInternalCacheDir(context, "app/download/" + subFolder + '/') : AppDirs.getInternalCacheDir(context, "app/download/");
        // A null directory from AppDirs falls back to getCacheDir, which asks getInternalCacheDir
        // again and throws if that is still null.
        return (file == null || (path = Helpers.newBuilderOf(file.getAbsolutePath()).append(File.separator).toString()) == null) ? getCacheDir(context, subFolder) : path;
    }

    public final String getExternalFilesDir(Context context, String subFolder) {
        String path;
        Intrinsics.checkNotNullParameter(subFolder, "subFolder");
        File file = TextUtils.isEmpty(subFolder) ^ true ? AppDirs.getStorageDir(context, "app/download/" + subFolder + '/') : AppDirs.getStorageDir(context, "app/download/");
        // A null storage directory falls back to getFilesDir, the private files location, with the
        // same sub folder.
        return (file == null || (path = Helpers.newBuilderOf(file.getAbsolutePath()).append(File.separator).toString()) == null) ? getFilesDir(context, subFolder) : path;
    }
}
