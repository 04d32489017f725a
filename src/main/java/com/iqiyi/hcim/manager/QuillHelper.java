/*
 * Wraps the shared QuillLogger: init names its log tag after the device id and queues directory
 * setup on the logger's own executor. read, fileList and write are gated by isPermit, while
 * writeLog and uploadLog always go to the logger.
 */
package com.iqiyi.hcim.manager;

import android.content.Context;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.http.EnvironmentHelper;
import com.iqiyi.hcim.utils.L;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import quill.log.LogDirInitTask;
import quill.log.QuillLogger;
import quill.log.RollingLogFile;

/** Helper for the Quill log files */
public class QuillHelper {
    public static void init(Context context) {
        try {
            QuillLogger quillLogger = QuillLogger.instance;
            QuillLogger.tag = HCSDK.getInstance().getConfig().getUniqueId();
            quillLogger.getExecutor().execute(new LogDirInitTask(quillLogger, context));
        } catch (Exception e) {
            L.e("QuillHelper init", e);
        }
    }

    public static void writeLog(String line) {
        L.d("KEPLER > " + line);
        QuillLogger.instance.log(line);
    }

    /**
     * Returns an empty string when not permitted but null when permitted and no rolling file
     * exists yet, so callers can tell the two apart.
     */
    public static String read(String name) {
        if (isPermit()) {
            QuillLogger quillLogger = QuillLogger.instance;
            RollingLogFile rollingLogFile = QuillLogger.rollingFile;
            if (rollingLogFile != null) {
                return rollingLogFile.readFileByName(name);
            }
            return null;
        } else {
            return "";
        }
    }

    public static List<File> fileList() {
        if (isPermit()) {
            QuillLogger quillLogger = QuillLogger.instance;
            return quillLogger.getLogFiles();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Unlike writeLog, this skips the Quill file when not permitted, though the debug line is
     * always logged.
     */
    public static void write(String line) {
        L.d("Q> " + line);
        if (isPermit()) {
            QuillLogger quillLogger = QuillLogger.instance;
            quillLogger.log(line);
        }
    }

    public static void uploadLog(String userId) {
        L.d("Q> upload log");
        QuillLogger.instance.uploadByDate(HCSDK.INSTANCE.getSDKContext(), userId);
    }

    /**
     * Allowed when DomainManager reports hotchat or the environment is demo; any exception counts
     * as not permitted.
     */
    public static boolean isPermit() {
        try {
            return DomainManager.getInstance().isHotchat() || EnvironmentHelper.isDemo(HCSDK.INSTANCE.getSDKContext());
        } catch (Exception e) {
            return false;
        }
    }

}
