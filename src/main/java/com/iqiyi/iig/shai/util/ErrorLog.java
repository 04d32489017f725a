package com.iqiyi.iig.shai.util;

import android.util.Log;

import com.iqiyi.iig.shai.ocr.bean.IOCRLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * Logs why the native detector could not start: which library files of its list are missing,
 * and what a model folder holds. A null log writes to the Android log.
 */
public final class ErrorLog {
    private static final String TAG = "qyar";

    private ErrorLog() {
    }

    /**
     * libJson is the library list handed to DetectionManager.initLibrary,
     * {"files": [{"name": ..., "path": ...}]}; each file is logged with whether it exists.
     */
    public static void checkLib(String libJson, IOCRLog log) {
        try {
            JSONArray files = new JSONObject(libJson).optJSONArray("files");
            if (files == null) {
                write(log, "lib json has no files: " + libJson);
                return;
            }
            for (int i = 0; i < files.length(); i++) {
                JSONObject file = files.optJSONObject(i);
                if (file == null) {
                    continue;
                }
                String path = file.optString("path");
                write(log, "lib " + file.optString("name") + " path = " + path + " exists = " + new File(path).exists());
            }
        } catch (Exception e) {
            write(log, "lib json is not valid: " + libJson);
        }
    }

    /** Logs every file under dir, with its size. */
    public static void listAllFile(String dir, IOCRLog log) {
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            write(log, "no files in " + dir);
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                listAllFile(file.getAbsolutePath(), log);
            } else {
                write(log, "file " + file.getAbsolutePath() + " size = " + file.length());
            }
        }
    }

    private static void write(IOCRLog log, String msg) {
        if (log != null) {
            log.e(TAG, msg);
        } else {
            Log.e(TAG, msg);
        }
    }
}
