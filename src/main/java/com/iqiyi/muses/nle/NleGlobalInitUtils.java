/*
 * Deprecated static helpers for NLE setup. Folder creation builds paths under the baseline
 * external NLE directory, and every init, uninit and status call forwards to the NleInitializer
 * singleton.
 */
package com.iqiyi.muses.nle;

import android.content.Context;
import android.util.Log;

import com.iqiyi.muses.data.local.MusesStorageKt;
import com.iqiyi.muses.utils.MusesLoggerKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @deprecated use {@link com.iqiyi.muses.nle.NleInitializer#initialize()}
 */
@Deprecated
public class NleGlobalInitUtils {
    public static final String TAG = "NleGlobalInitUtils";

    /**
     * Shared static list: each createNleFolder call appends the three names again, so a second
     * call leaves six entries, and the repeats are then reported as existing.
     */
    public static final List<String> nleFolders = new ArrayList<>();

    /**
     * When the baseline directory is null, root is empty and paths become "/resources" and so on.
     * mkdir creates only the last level, and its result is ignored.
     */
    public static void checkNleFolderExist(Context context, List<String> folders) {
        File baselineExternalNleDir = MusesStorageKt.getBaselineExternalNleDir(context);
        String root = baselineExternalNleDir != null ? baselineExternalNleDir.getAbsolutePath() : "";
        for (int i = 0; i < folders.size(); i++) {
            String path = root + "/" + folders.get(i);
            File file = new File(path);
            if (!file.exists()) {
                MusesLoggerKt.warn(TAG, "checkNleFolderExist, " + folders.get(i) + " is not exist, now create");
                file.mkdir();
            } else {
                Log.d(TAG, folders.get(i) + " is exist");
            }
        }
    }

    public static void createNleFolder(Context context) {
        nleFolders.add("resources");
        nleFolders.add("sdkfile");
        nleFolders.add("logs");
        checkNleFolderExist(context, nleFolders);
    }

    public static boolean hasInitialed() {
        return NleInitializer.INSTANCE.isInitialized();
    }

    public static void initNleGlobal() {
        NleInitializer.INSTANCE.initialize();
    }

    public static void unInitNleGlobal() {
        NleInitializer.INSTANCE.uninitialize();
    }

    /**
     * Only context is used; nleSDkFolderPath is not read. Success means a result code of 0.
     */
    public static boolean initNleGlobal(Context context, String nleSDkFolderPath) {
        return NleInitializer.INSTANCE.initialize(context).getCode() == 0;
    }
    public static void init() {
    }
}
