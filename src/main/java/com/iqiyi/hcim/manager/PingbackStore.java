/*
 * Keeps pingback records as JSON array fragments in rolling files under the app's external files
 * directory and uploads them file by file later. init must run first: it sets the connectivity
 * manager and the shared RollingLogFile, and without the latter read and write do nothing. write
 * appends one record per call, while batchUpload, on the SDK executor, turns each file back into a
 * JSONArray, posts it and deletes the file on success.
 */
package com.iqiyi.hcim.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.http.HCHttpActions;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import quill.log.RollingLogFile;

/** Read & write small pingback caches on device
 * as pending upload statistics of offline.
 */
public final class PingbackStore {
    public static final PingbackStore INSTANCE = new PingbackStore();
    public static final String PREFIX = "PB";

    /**
     * 10 KiB, passed to RollingLogFile as its length limit.
     */
    public static final long MAX_LENGTH = 10 * 1024;

    /**
     * Created at most once per process, since init builds it only while it is null.
     */
    public static RollingLogFile sManager;
    /**
     * Timestamp part of each file name.
     */
    public static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());

    public ExecutorService executor;

    /**
     * Falls back lazily to the SDK executor, so batchUpload works even when the field was never
     * set.
     */
    private ExecutorService getExecutor() {
        if (executor == null) {
            executor = HCSDK.INSTANCE.getExecutor();
        }
        return executor;
    }

    /**
     * Any exception while listing yields null, which batchUpload treats as no files.
     */
    private List<File> getFileList() {
        try {
            return sManager.listLogFiles();
        } catch (Exception e) {
            return null;
        }
    }

    public final void init(Context context) {
        sConnManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            File logDir = context.getExternalFilesDir("KeplerPingback");
            if (logDir != null && sManager == null) {
                if (!logDir.exists()) {
                    logDir.mkdirs();
                }
                final File finalLogDir = logDir;
                sManager = new RollingLogFile(logDir.getAbsolutePath(),
                        MAX_LENGTH,
                        new java.io.FilenameFilter() {
                            public final boolean accept(File file, String it) {
                                return it.startsWith(PREFIX);
                            }
                        },
                        new RollingLogFile.IndexedFileFactory() {
                            // Called with an index for each new file; the name is PREFIX, a
                            // yyMMddHHmmss timestamp, a hyphen and the index padded to four
                            // digits, e.g. index 3 ends in -0003. The file starts with "[" so
                            // records can follow as array elements.
                            public Object invoke(Object obj) {
                                int index = (int) obj;
                                String date = String.format
                                        (Locale.getDefault(), "%04d", index);
                                File file = new File(finalLogDir, PREFIX + FORMAT.format(new Date()) + '-' + date);
                                RollingLogFile.appendText(file, "[");
                                return (File) file;
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String read(String name) {
        RollingLogFile manager = sManager;
        if (manager != null) {
            return manager.readFileByName(name);
        }
        return null;
    }

    public final void write(String line) {
        RollingLogFile manager = sManager;
        if (manager != null) {
            // Each record is followed by a comma and newline, leaving an open JSON array that
            // buildJsonArray later closes.
            manager.writeToLatest("\n" + line + ",\n");
        }
    }

    public final void batchUpload() {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Checked again before each file, so uploading continues only while
                // getNetworkStatus reports 0; the loop also stops once no files remain.
                while (HCTools.getNetworkStatus(sConnManager) == 0) {
                    List<File> fileList = getFileList();
                    if (fileList == null || fileList.isEmpty()) {
                        break;
                    }
                    L.d("PingbackStore batchUpload, file count: " + fileList.size());
                    File file = fileList.get(0);
                    L.d("PingbackStore batchUpload, current file: " + file);
                    String buildJsonArray = RollingLogFile.readText(file);
                    JSONArray jsonArray = buildJsonArray(buildJsonArray);
                    if (jsonArray == null) {
                        // A file that cannot form an array is deleted without upload, while a
                        // failed upload keeps the file, so the same file is retried after the
                        // pause.
                        file.delete();
                    } else {
                        if (HCHttpActions.uploadPingback(jsonArray)) {
                            boolean delete = file.delete();
                            L.d("PingbackStore batchUpload, delete it: " + delete);
                        }
                    }
                    // Three-second pause between files.
                    HCTools.sleep(3, TimeUnit.SECONDS);
                }
                L.d("PingbackStore batchUpload, done");
            }
        });
    }

    /**
     * Example: a file holding "[\n{x},\n" loses its final newline, then its comma, and becomes
     * "[\n{x}]".
     */
    private JSONArray buildJsonArray(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                // Replaces the final character, and a trailing comma before it, with "]". A file
                // holding only "[" becomes "]", fails to parse, and returns null.
                String temp = str.substring(0, str.length() - 1);
                if (temp.endsWith(",")) {
                    temp = temp.substring(0, temp.length() - 1);
                }
                temp = temp + "]";
                return new JSONArray(temp);
            }
        } catch (Exception e) {
            L.e(e);
        }
        return null;
    }

    /**
     * Set in init and read by batchUpload, so init must come first.
     */
    public static ConnectivityManager sConnManager;
}
