/*
 * Collects log lines in a static queue, writes them to disk through the shared RollingLogFile, and
 * uploads or prunes those files. log stamps each line with the process id and time, enqueues it,
 * and submits a LogFlushTask to the SDK executor unless a flush is already marked as running.
 * LogDirInitTask must set rollingFile first; until then, getLogFiles yields null and nothing is
 * written. Uploads and pruning both hold lock. Uploads go through HCHttpActions, and their
 * outcomes are reported back through uploadLogError.
 */
package quill.log;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import app.helpers.Helpers;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.http.HCHttpActions;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;

/**
 * 输出: 日志文件建在/Android/data/包名/files/Quill目录下 (即sd/Android/data/包名/files/Quill)
 */
public final class QuillLogger {

    /**
     * State lives in static fields, so this instance mainly serves as the receiver for log, upload
     * and prune calls.
     */
    public final static QuillLogger instance = new QuillLogger();

    /**
     * Null until LogDirInitTask assigns it. Afterwards it is read by LogFlushTask, getLogFiles and
     * deleteExpiredLogs.
     */
    public static RollingLogFile rollingFile;

    /**
     * SimpleDateFormat is not thread-safe, so log formats under a lock on this object. Example
     * output: "17-04-17 17:04:52.123".
     */
    public final static SimpleDateFormat timeFormat = new SimpleDateFormat(
            "yy-MM-dd HH:mm:ss.SSS",
            Locale.getDefault()
    );

    // 输出文件的日期格式
    public final static SimpleDateFormat fileNameFormat = new SimpleDateFormat(
            "yyMMddHHmmss",
            Locale.getDefault()
    );

    /**
     * Serializes pruning and uploading so files are not deleted while an upload is reading them.
     */
    public static final Object lock = new Object();

    public static final ConcurrentLinkedQueue<String> pendingLogs = new ConcurrentLinkedQueue<>();

    /**
     * Set only by LogFlushTask. It is volatile so that log on another thread sees the current
     * value.
     */
    public static volatile boolean isFlushing;

    /**
     * Inserted into every new file name between the timestamp and the index. It is empty unless
     * assigned elsewhere.
     */
    public static String tag = "";

    public ExecutorService executor;


    public final void log(final String data) {
        // Lines from several processes can share a directory, and the pid tells them apart in the
        // file.
        final int pid = android.os.Process.myPid();
        final String currentTime;
        synchronized (timeFormat) {
            currentTime = timeFormat.format(new Date());
        }

        // Example result: "1234 17-04-17 17:04:52.123 hello\n".
        String text = String.format(
                "%s %s %s\n",
                pid,
                currentTime,
                data
        );
        // 入队成功且当前未在写入时，启动写文件任务
        if (pendingLogs.offer(text) && !isFlushing) {
            getExecutor().execute(new LogFlushTask(this));
        }
    }

    /**
     * Fetched from HCSDK on first use and cached for later calls.
     */
    public ExecutorService getExecutor() {
        if (executor == null) {
            executor = HCSDK.INSTANCE.getExecutor();
        }
        return executor;
    }


    public List<File> getLogFiles() {
        // Any exception, including rollingFile still being null or the directory being unlistable,
        // becomes null, so callers must check for null.
        try {
            return rollingFile.listLogFiles();
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * UPLOAD FUNCTION
     */

    /**
     * 按日期上传
     */
    public final synchronized void uploadByDate(final Context context, final String dateText) {
        L.d("QuillHelper batchUpload start");
        // The synchronized modifier only covers submitting the task. The upload itself runs later
        // on the executor, under lock.
        getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                HashMap<String, UploadResult> uploadResList;
                synchronized (lock) {
                    uploadResList = uploadFilesForDate(QuillLogger.this, context, dateText);
                }

                // 数据统计上传
                if (uploadResList.isEmpty()) {
                    // Reports a fixed code_exception message when the result map is empty.
                    HCHttpActions.uploadLogError(Helpers.newBuilderOf("Upload log date: ")
                            .append(dateText)
                            .append(", result: ")
                            .append(UploadResult.code_exception.getMessage())
                            .toString());
                } else if (uploadResList.get(dateText) != null) {
                    // A key equal to dateText is a whole-date outcome, such as no_wifi or
                    // file_un_existed, and is reported as one message.
                    UploadResult uploadRes = uploadResList.get(dateText);
                    HCHttpActions.uploadLogError(Helpers.newBuilderOf("Upload log date: ")
                            .append(dateText)
                            .append(", result: ")
                            .append(uploadRes.getMessage())
                            .toString());
                } else {
                    // Otherwise the keys are file paths, and only non-success entries are
                    // reported, each with just the file name after the last "/".
                    for (Map.Entry<String, UploadResult> result : uploadResList.entrySet()) {
                        if (!result.getValue().equals(UploadResult.success)) {
                            String[] path = result.getKey().split("/");
                            HCHttpActions.uploadLogError(Helpers.newBuilderOf("Upload log: ")
                                    .append(path[path.length - 1])
                                    .append(", result: ")
                                    .append(result.getValue().getMessage())
                                    .toString());
                        }
                    }
                }

            }
        });
    }


    /**
     * 删除过期的日志文件
     */
    public final void deleteExpiredLogs() {
        synchronized (lock) {
            List<File> logFiles = getLogFiles();
            if (logFiles != null && !logFiles.isEmpty()) {
                boolean isExpired;
                for (File logFile : logFiles) {
                    // Example: "hermes-170417170452-qytx-0010" yields "170417170452", since
                    // "hermes-" is 7 characters. A name shorter than 19 characters would throw
                    // here.
                    if (logFile.exists()) {
                        // hermes-170417170452-qytx-0010
                        String dateText = logFile.getName().substring(7, 19);
                        isExpired = false;
                        try {
                            // A stamp that cannot be parsed leaves isExpired false, so that file
                            // is kept.
                            Date createDate = fileNameFormat.parse(dateText);
                            Calendar expiredTime = Calendar.getInstance();
                            // 日志文件制造时间在一周以上，删除
                            expiredTime.add(Calendar.DATE, -7);
                            // Example: at 17-04-24 12:00 the cutoff is 17-04-17 12:00. A file
                            // stamped 170417110000 is deleted, and one stamped 170417130000 is
                            // kept.
                            isExpired = createDate.before(expiredTime.getTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (isExpired) {
                            logFile.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * 上传指定日期的日志文件
     */
    public static HashMap<String, UploadResult> uploadFilesForDate(QuillLogger handler, Context context, final String date) {
        // Keys are either the date itself, for a whole-date outcome, or a file path, for a
        // per-file outcome.
        HashMap<String, UploadResult> results = new HashMap<>();
        // Without Wi-Fi, the method returns before listing or uploading any file.
        if (!HCTools.isWifiNetwork(context)) {
            L.w("Non-Wifi network, skip upload");
            results.put(date, UploadResult.no_wifi);
            return results;
        }

        List<File> logFiles = handler.getLogFiles();
        if (logFiles != null && !logFiles.isEmpty()) {
            for (File logFile : logFiles) {
                String filePath = logFile.getPath();
                // The date is matched as a substring of the whole path. For example, "170417"
                // selects files whose stamp starts with that day, but it could also match
                // elsewhere in the path.
                if (filePath.contains(date)) {
                    UploadResult filePathRes;

                    Message logUploadRes;
                    logUploadRes = HCHttpActions.uploadLogInfo(logFile);
                    // Only a response whose what field equals 200 counts as success.
                    if (logUploadRes != null && logUploadRes.what == 200) {
                        filePathRes = UploadResult.success;
                        results.put(filePath, filePathRes);
                    } else {
                        // upload_failed is a shared enum constant, so setMessage changes the text
                        // for every upload_failed entry, and the last message set wins.
                        filePathRes = UploadResult.upload_failed;
                        if (logUploadRes != null) {
                            String errorMsg = (String) logUploadRes.obj;
                            filePathRes.setMessage(errorMsg);
                        }
                        results.put(filePath, filePathRes);
                    }
                }
            }
        }

        // Nothing matched, so the map is never returned empty.
        if (results.isEmpty()) {
            results.put(date, UploadResult.file_un_existed);
        }

        return results;
    }

    /**
     * 文件上传状态异常原因
     */
    public static enum UploadResult {
        success {
            @Override
            public String getMessage() {
                return "Upload successfully.";
            }
        },
        no_wifi {
            @Override
            public String getMessage() {
                return "Failed for no wifi.";
            }
        },
        file_un_existed {
            @Override
            public String getMessage() {
                return "Failed for un-existed file.";
            }
        },
        compress_error {
            @Override
            public String getMessage() {
                return "File compress failed.";
            }
        },
        upload_failed {
            @Override
            public String getMessage() {
                if (TextUtils.isEmpty(message)) {
                    return "File upload failed.";
                } else {
                    return message;
                }
            }
        },
        code_exception {
            @Override
            public String getMessage() {
                return "Code exception: UploadResList is null.";
            }
        };

        /**
         * Only upload_failed reads this field, and it falls back to its default text when the
         * field is null or empty.
         */
        public String message;

        public void setMessage(String message) {
            this.message = message;
        }

        public abstract String getMessage();
    }
}
