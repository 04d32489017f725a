/*
 * Names, stores and uploads the SDK's log files. Every log name comes from generateLogName, which
 * adds the source, user id, qyId and a timestamp to a prefix. The NLE memory log is read on the
 * calling thread, then saved, uploaded and pruned on the network executor, and edit data is
 * uploaded there as well.
 */
package com.iqiyi.muses.manager;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.muses.MusesManager;
import com.iqiyi.muses.data.local.MusesStorageKt;
import com.iqiyi.muses.data.remote.requester.DraftRequester;
import com.iqiyi.muses.utils.MuseUtil;
import com.iqiyi.muses.utils.ext.FileExtensionsKt;
import com.iqiyi.nle_editengine.editengine.NLEGlobal;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * 提供 MusesSDK 日志管理能力
 */
public final class MusesLogManager {

    public static final String TAG = "MusesLogManager";

    /**
     * Passed to MuseUtil.removeOutdatedFile as the retention period for NLE log files.
     */
    public static final int NLE_LOG_FILE_SAVE_DAYS = 3;

    public static final MusesLogManager INSTANCE = new MusesLogManager();

    public static final DraftRequester requester = new DraftRequester();

    private MusesLogManager() {

    }

    /**
     * Empty parts are skipped along with their underscore: with prefix MUSES_AN_EDIT_OP, source
     * app, an empty user id and qyId q1, the name is MUSES_AN_EDIT_OP_app_q1_ followed by the
     * 14-digit yyyyMMddHHmmss time.
     */
    private String generateLogName(String prefix) {
        StringBuilder logName = new StringBuilder(prefix);
        String source = MusesManager.getInstance().getSource();
        if (!TextUtils.isEmpty(source)) {
            logName.append("_").append(source);
        }
        String userId = MusesManager.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            logName.append("_").append(userId);
        }
        String qyId = MusesManager.getInstance().getQyId();
        if (!TextUtils.isEmpty(qyId)) {
            logName.append("_").append(qyId);
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE);
        logName.append("_").append(formatter.format(new Date()));
        return logName.toString();
    }

    /**
     * Returns the nle child of the external log directory, or an empty string when any step yields
     * null.
     */
    public String getNleLogRootDir(Context context) {
        File root = MusesStorageKt.getMusesExternalLogDir(context);
        if (root != null) {
            File leLogRootFile = FileExtensionsKt.child(root, "nle");
            if (leLogRootFile != null) {
                String nleLogRootDir = leLogRootFile.getAbsolutePath();
                if (nleLogRootDir != null) {
                    return nleLogRootDir;
                }
            }
        }
        return "";
    }

    public String getEditDraftLogName() {
        return generateLogName("MUSES_AN_EDIT_DRAFT");
    }

    public String getEditOpLogName() {
        return generateLogName("MUSES_AN_EDIT_OP");
    }

    public String getNleImmedLogName() {
        return generateLogName("MUSES_AN_NLE_IMMED");
    }

    public String getNleOutputLogName() {
        return generateLogName("MUSES_AN_NLE_OUTPUT");
    }

    void removeOutdatedNleLogs(Context context) {
        // An empty root path gives a File whose exists() is false, so nothing is pruned when no
        // log directory is available.
        File file = new File(getNleLogRootDir(context));
        if (file.exists()) {
            MuseUtil.removeOutdatedFile(file.listFiles(), NLE_LOG_FILE_SAVE_DAYS);
        }
    }

    public void saveNleMemoryLog(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Context appContext = MusesManager.getInstance().getAppContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "appContext");
        String logDir = getNleLogRootDir(appContext);
        // The memory log is captured now, on the caller's thread; only saving, uploading and
        // pruning run later.
        String memoryLog = NLEGlobal.GetMemoryLog();
        MusesExecutor.INSTANCE.submitNet(new MusesLogManager$saveNleMemoryLog$1(memoryLog, logDir, fileName, appContext));
    }

    public void uploadNleMemoryLog() {
        String memoryLog = NLEGlobal.GetMemoryLog();
        // Calls the uploader directly, without the executor and without saving a local copy.
        LogUploader.Companion.getInstance().uploadLog(memoryLog, this.getNleImmedLogName());
    }

    public void uploadLog(String content, String prefix) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        String logName = this.generateLogName(prefix);
        LogUploader.Companion.getInstance().uploadLog(content, logName);
    }

    /**
     * 上传编辑模板的数据，上传成功后删除文件
     *
     * @param file       要上传的编辑数据文件
     * @param templateId 模板 id
     */
    public void uploadEditData(File file, String templateId) {
        // A null file is ignored; templateId is passed on as given.
        if (file == null) {
            return;
        }
        MusesExecutor.INSTANCE.submitNet(new MusesLogManager$uploadEditData$1(templateId, file));
    }
}
