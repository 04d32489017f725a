/*
 * Builds a log entry by prefixing caller text with an app, user and device header, writes it to a
 * local file capped near 2 MiB, uploads a gzip-compressed copy by HTTP POST, and prunes old log
 * files. saveAndDeleteOutdatedLog is the combined entry point: on the network executor it runs
 * save, then upload, then prune. uploadLog submits its own second network task. Shared state is
 * the lazily created singleton, the static logString buffer that appendLog fills, mLock around
 * buffer appends and file writes, and the iqiyiFileWriter field that each save replaces. Static
 * helpers list and clean log folders, read response streams, gzip bytes and close streams quietly.
 */
package com.iqiyi.muses.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.iqiyi.muses.base.MusesBaseConfig;
import com.iqiyi.muses.data.local.MusesBaseNote;
import com.iqiyi.muses.utils.MuseUtil;
import com.iqiyi.muses.utils.MusesLoggerKt;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.GZIPOutputStream;

import com.iqiyi.muses.utils.ProcessUtils;
import com.iqiyi.muses.utils.ext.FileExtensionsKt;

import kotlin.text.Charsets;
import kotlin.io.FilesKt;

/**
 * UGC日志上报
 */

public class UgcLogUploader {

    /**
     * 日志上报接口
     */
    public static final String FRAGMENT_UPLOAD_URL = "http://crashlog.example/crashlog?source=mcg";

    public static final String TAG = "UgcLogUploader";

    /**
     * 本地存储log文件天数
     */
    public static final int LOG_FILE_SAVE_DAYS = 3;

    /**
     * 本地日志文件大小上限，超过就只保留后半段
     */
    public static final int UPLOAD_FILE_SIZE = 2 * 1024 * 1024;


    /**
     * Set by getInstance, but the constructor is public, and every construction replaces the
     * static logString with an empty buffer.
     */
    public static UgcLogUploader instance;

    // 日志缓存
    public static StringBuilder logString;

    /**
     * Held by appendLog while it touches logString and by saveLog around the file read and write,
     * so buffer appends do not interleave and two file writes do not overlap.
     */
    public final Lock mLock = new ReentrantLock();//锁对象

    //自家的日志写入
    public FileWriter iqiyiFileWriter;

    public UgcLogUploader() {
        logString = new StringBuilder();
    }

    /**
     * Header placed before every saved and uploaded entry. It opens and closes with a blank line
     * and has one "Key: value" line for source, user id, SDK version, app version, brand, model,
     * OS release and 64-bit flag.
     */
    private StringBuilder getCommonString() {
        StringBuilder sb = new StringBuilder();

        sb.append("\n");
        sb.append("Source: ").append(MusesBaseConfig.INSTANCE.getSource()).append("\n");
        sb.append("UID: ").append(MusesBaseConfig.INSTANCE.getUserId()).append("\n");
        sb.append("SDK: v").append("2.2.0.21").append("\n");
        sb.append("App: v").append(MusesBaseConfig.INSTANCE.getAppVersion()).append("\n");
        sb.append("Brand: ").append(Build.BRAND).append("\n");
        sb.append("Model: ").append(Build.MODEL).append("\n");
        sb.append("OS Version: ").append(Build.VERSION.RELEASE).append("\n");
        sb.append("ARM 64: ").append(ProcessUtils.INSTANCE.is64Bit()).append("\n");

        sb.append("\n");
        return sb;
    }

    /**
     * The first null check skips locking once the instance exists. The second check, made under
     * the class lock, stops two threads that both saw null from each creating an instance.
     */
    public static UgcLogUploader getInstance() {
        if (instance == null) {
            synchronized (UgcLogUploader.class) {
                if (instance == null)
                    instance = new UgcLogUploader();
            }
        }
        return instance;
    }

    /**
     * Each call adds the text plus a newline to the shared static buffer.
     */
    public void appendLog(String log) {
        mLock.lock();
        logString.append(log);
        logString.append("\n");
        mLock.unlock();
    }

    /**
     * Returns as soon as the task is queued, so synchronized only covers the submit. The queued
     * task runs save, upload and prune in that order, and context is used only for pruning.
     */
    public synchronized void saveAndDeleteOutdatedLog(Context context, String log, String rootDir, String logFileName) {
        MusesExecutor.INSTANCE.submitNet(new Runnable() {
            @Override
            public void run() {
                saveLog(log, rootDir, logFileName);
                // uploadLog adds its own header and queues a further task, so the network send
                // runs after the save but is not ordered against the pruning below.
                getInstance().uploadLog(log, logFileName);
                removeOutdatedNleLogs(context);
            }
        });
    }

    /**
     * 保存本地日志
     */
    public synchronized void saveLog(String log, String rootDir, String logFileName) {
        // An empty file name or empty text writes nothing.
        if (TextUtils.isEmpty(logFileName) || TextUtils.isEmpty(log)) {
            return;
        }

        // The header is built before the lock is taken, so only the file I/O runs under the lock.
        String logDataStr = getCommonString().append(log).toString();
        mLock.lock();

        try {
            File parent = new File(rootDir);
            if (!parent.exists()) {
                parent.mkdirs();
            }
            File file = new File(parent, logFileName);
            String filePath = file.getAbsolutePath();

            // The current size picks the branch: below UPLOAD_FILE_SIZE (2 * 1024 * 1024 =
            // 2,097,152) the entry is appended, otherwise the file is rewritten with only its
            // tail.
            long fileSize = FileExtensionsKt.getLength(file);

            if (fileSize < UPLOAD_FILE_SIZE) {
                //小于上限大小，直接往后追加
                iqiyiFileWriter = new FileWriter(file, true);
                iqiyiFileWriter.append(logDataStr);
                iqiyiFileWriter.flush();
            } else {
                //文件大小过大，保存后半段
                File logFile = new File(filePath);
                String log1 = FilesKt.readText(logFile, Charsets.UTF_8);

                StringBuilder sb = new StringBuilder(log1);
                // Keeps the last UPLOAD_FILE_SIZE minus entry-length chars. Example: old text
                // 2,100,000 chars and entry 1,000 gives start 2,100,000 - 2,097,152 + 1,000 =
                // 3,848, so 2,096,152 chars survive. fileSize counts bytes but this counts chars,
                // so with multi-byte text the start can fall below zero and Math.max clamps it to
                // 0.
                String result = sb.substring(Math.max(0, sb.length() - UPLOAD_FILE_SIZE + logDataStr.length()), sb.length());
                // Opening with append set to false truncates the file before the kept tail and new
                // entry are written.
                iqiyiFileWriter = new FileWriter(file, false);//覆盖

                sb.setLength(0);
                sb.append(result).append("\n").append(logDataStr);

                iqiyiFileWriter.append(sb);
                iqiyiFileWriter.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes whichever writer the branch above created, on success or failure.
            if (iqiyiFileWriter != null) {
                closeSafely(iqiyiFileWriter);
            }
        }

        mLock.unlock();
    }

    /**
     * log is read with length() before any null check, so it must be non-null. Empty text or an
     * empty file name returns without sending.
     */
    public synchronized void uploadLog(String log, String logFileName) {
        if (log.length() <= 0 || TextUtils.isEmpty(logFileName)) {
            return;
        }

        // This local shadows the static buffer. The queued task captures it, with the header
        // already prepended.
        String logString = getCommonString().append(log).toString();

        MusesExecutor.INSTANCE.submitNet(new Runnable() {
            @Override
            public void run() {
                // The boolean result is ignored here. getBytes uses the platform default charset.
                uploadLogToServer(logString.getBytes(), logFileName);

                // Only in debug builds, also hands the sent text to MusesBaseNote.setTemp_log.
                if (MusesBaseConfig.INSTANCE.isAppDebug()) {
                    MusesBaseNote.INSTANCE.setTemp_log(logString);
                }
            }
        });

    }

    /**
     * Returns null when the folder is missing. Zero-length files are deleted before listing again,
     * so the returned array omits them.
     */
    public static File[] getUploadFiles(String ugcLogRootDir) {
        File logFolder = new File(ugcLogRootDir);
        if (!logFolder.exists()) {
            return null;
        }

        File tempFiles[] = logFolder.listFiles();
        removeEmptyFile(tempFiles);

        return logFolder.listFiles();
    }

    public static void removeEmptyFile(File files[]) {
        if (files == null || files.length == 0) {
            return;
        }

        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file == null) {
                continue;
            }
            // Only existing regular files of length 0 are deleted. Directories and non-empty files
            // are left in place.
            if (file.exists() && file.isFile() && file.length() == 0) {
                MusesLoggerKt.info(TAG, "removeEmptyFile: " + file.getName());
                file.delete();
            }
        }
    }

    /**
     * 删除过期的日志文件
     *
     * @param context
     */
    public static void removeOutdatedNleLogs(Context context) {
        // Prunes the folder that MusesLogManager reports, not the rootDir passed to saveLog.
        String nleLogRootDir = MusesLogManager.INSTANCE.getNleLogRootDir(context);
        File nleLogFolder = new File(nleLogRootDir);
        if (nleLogFolder.exists()) {
            // 删除 LOG_FILE_SAVE_DAYS 天以前的本地日志文件
            MuseUtil.removeOutdatedFile(nleLogFolder.listFiles(), LOG_FILE_SAVE_DAYS);
        }
    }

    /**
     * gzip 压缩后上传日志
     */
    public boolean uploadLogToServer(byte[] data, String fileName) {
        // Returns true only for HTTP 200. Any other code returns false, and any exception,
        // including a null gzip result, is logged and also returns false.
        HttpURLConnection conn = null;
        DataOutputStream os = null;
        InputStream is = null;
        try {
            URL url = new URL(FRAGMENT_UPLOAD_URL);

            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Encoding", "gzip");
            conn.setRequestProperty("File-Name", fileName);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // Compression happens before Content-Length is set, so the header matches the
            // compressed body size.
            byte[] gzipLogByte = gZip(data);
            conn.setRequestProperty("Content-Length", Integer.toString(gzipLogByte.length));

            os = new DataOutputStream(conn.getOutputStream());
            os.write(gzipLogByte);
            os.flush();
            // Sends the request and blocks until the response status arrives.
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                String response = inputStreamToString(new InputStreamReader(is));
                // Line breaks are joined with " | " so the response logs on one line.
                response = response.replace("\n", " | ");
                MusesLoggerKt.info(TAG, "response: " + response);
            } else {
                is = conn.getErrorStream();
                MusesLoggerKt.warn(TAG, "HTTP Request is not success, Response code is " + conn.getResponseCode());
                return false;
            }


            return true;
        } catch (Exception e) {
            MusesLoggerKt.warn(TAG, e.getMessage() != null ? e.getMessage() : "");
        } finally {
            closeSafely(os);
            closeSafely(is);
            if (conn != null) {
                conn.disconnect();
            }
        }

        return false;
    }

    /**
     * Adds "\n" after every line, including the last. A read error returns whatever was read so
     * far.
     */
    public static String inputStreamToString(InputStreamReader inputReader) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(inputReader);
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeSafely(reader);
        }
        return sb.toString();
    }

    /**
     * finish writes the gzip trailer before the bytes are taken. If compression throws, the method
     * returns null.
     */
    public static byte[] gZip(byte[] data) {
        byte[] b = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            gzip.finish();
            gzip.close();
            b = bos.toByteArray();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Null is ignored, and close failures are printed and swallowed so cleanup in finally blocks
     * cannot throw.
     */
    public static void closeSafely(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
