/*
 * Resolves app-internal storage locations for downloaded materials and deletes single files there.
 * Both path helpers try StorageChecker's internal storage files directory first and fall back to
 * the internal data files directory. They return null when neither directory exists.
 */
package com.iqiyi.muses.resource.download;

import android.content.Context;
import android.text.TextUtils;

import app.helpers.Helpers;

import com.iqiyi.muses.scrap.DebugLog;
import com.iqiyi.muses.scrap.StorageChecker;

import java.io.File;

import kotlin.io.FilesKt;

public class Utils {
    public static final String TAG = "Utils";

    public static String getAbsolutePath(Context context) {
        File f = StorageChecker.getInternalStorageFilesDir(context, null);
        if (f.exists()) {
            return f.getAbsolutePath();
        }
        f = StorageChecker.getInternalDataFilesDir(context, null);
        if (f.exists()) {
            return f.getAbsolutePath();
        }
        return null;
    }

    /**
     * With isSingleFile false, dir /x/sticker, materialId 12 and version 3 give /x/sticker/123,
     * because version follows materialId with no separator. The single-file path leaves version
     * out, and a null materialId gives null.
     */
    public static String getDownloadPath(Context context, String materialClassName, String materialId, String version, boolean isSingleFile, boolean isCreated) {
        File dir = StorageChecker.getInternalStorageFilesDir(context, materialClassName);
        if (dir == null || !dir.exists()) {
            dir = StorageChecker.getInternalDataFilesDir(context, materialClassName);
            if (dir == null || !dir.exists()) {
                DebugLog.e(TAG, "getPaoPaoPublisherSubDir error, path =" + materialClassName);
                return null;
            }
        }
        if (materialId != null) {
            if(isSingleFile){
                String path = Helpers.appendTwoStrings(new StringBuilder().append(dir.getAbsolutePath()), File.separator, materialId);
                // isCreated removes anything already at the path, whether a file or a whole tree,
                // so the caller starts from an empty location. The directory itself is not created
                // here.
                if (isCreated){
                    FilesKt.deleteRecursively(new File(path));
                }
                return path;
            } else {
                String path = new StringBuilder().append(dir.getAbsolutePath()).append(File.separator).append(materialId).append(version).toString();
                if (isCreated) {
                    FilesKt.deleteRecursively(new File(path));
                }
                return path;
            }
        }
        return null;
    }


    public static boolean deleteFile(String fileUrl) {
        // Only an existing regular file is deleted, and null, empty or missing paths and
        // directories return false.
        if(TextUtils.isEmpty(fileUrl)) return false;
        File file = new File(fileUrl);
        if (file.isFile() && file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

}
