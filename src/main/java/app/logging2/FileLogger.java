/*
 * Appends timestamped log lines to one text file per business name, inside the mix folder of the
 * configured log directory, and can gzip finished files. startLogging must run for a business
 * before info, error or logRequest. Those methods look up the file path in the shared static
 * activeFiles map and throw "Logger not initialized" when none is registered. Every startLogging
 * call also starts a LogUploadTask on a new thread for the mix folder. Failures in info and error,
 * checked ones included, are rethrown unchanged through sneakyThrow.
 */
package app.logging2;

import android.os.Process;
import qyuploader.config.EnvironmentInfo;
import okhttp3.Request;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPOutputStream;
import kotlin.jvm.internal.Intrinsics;

public final class FileLogger {
    public static final FileLogger INSTANCE = new FileLogger();
    /**
     * Maps each business name to the absolute path of its current log file; it is a static map
     * shared by every caller.
     */
    public static Map<String, String> activeFiles = new LinkedHashMap<>();

    public final String getTimestamp() {
        // A new formatter is built on each call because a single SimpleDateFormat must not be used
        // from several threads at once.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(new Date());
        Intrinsics.checkNotNullExpressionValue(timestamp, "SimpleDateFormat(\"yyyy-M…e.CHINESE).format(Date())");
        return timestamp;
    }

    public final void info(String business, String tag, String message) {
        try {
            Intrinsics.checkNotNullParameter(business, "business");
            Intrinsics.checkNotNullParameter(tag, "tag");
            if (!activeFiles.isEmpty()) {
                CharSequence charSequence = activeFiles.get(business);
                // A missing entry or an empty path counts as not initialized and ends at the
                // exception below.
                if (charSequence != null && charSequence.length() != 0) {
                    LogFileWriter writer = LogFileWriter.INSTANCE;
                    Object[] parts = new Object[6];
                    parts[0] = getTimestamp();
                    parts[1] = " ";
                    parts[2] = Integer.valueOf(Process.myTid());
                    parts[3] = " Publish  INFO - [";
                    parts[4] = tag;
                    parts[5] = "] ";
                    // This builds a line such as "<time> 4182 Publish  INFO - [Net] hello\n": the
                    // timestamp, thread id, level marker and bracketed tag, then the message. The
                    // constructor argument is only an initial capacity.
                    StringBuilder builder = new StringBuilder(parts.length);
                    for (int i = 0; i < parts.length; i++) {
                        builder.append(parts[i]);
                    }
                    builder.append(message);
                    builder.append("\n");
                    String line = builder.toString();
                    Object path = activeFiles.get(business);
                    Intrinsics.checkNotNull(path);
                    LogFileWriter.writeToFile(line, (String) path, true);
                    return;
                }
            }
            throw new Exception("Logger not initialized");
        } catch (Throwable th) {
            // This also catches the null-parameter checks and writer failures, and rethrows each
            // one unchanged.
            throw sneakyThrow(th);
        }
    }

    public final void error(String business, String tag, String message) {
        try {
            Intrinsics.checkNotNullParameter(business, "business");
            Intrinsics.checkNotNullParameter(tag, "tag");
            if (!activeFiles.isEmpty()) {
                CharSequence charSequence = activeFiles.get(business);
                // This builds the same line as info; the only difference is the ERROR marker.
                if (charSequence != null && charSequence.length() != 0) {
                    LogFileWriter writer = LogFileWriter.INSTANCE;
                    Object[] parts = new Object[6];
                    parts[0] = getTimestamp();
                    parts[1] = " ";
                    parts[2] = Integer.valueOf(Process.myTid());
                    parts[3] = " Publish  ERROR - [";
                    parts[4] = tag;
                    parts[5] = "] ";
                    StringBuilder builder = new StringBuilder(parts.length);
                    for (int i = 0; i < parts.length; i++) {
                        builder.append(parts[i]);
                    }
                    builder.append(message);
                    builder.append("\n");
                    String line = builder.toString();
                    Object path = activeFiles.get(business);
                    Intrinsics.checkNotNull(path);
                    LogFileWriter.writeToFile(line, (String) path, true);
                    return;
                }
            }
            throw new Exception("Logger not initialized");
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final void startLogging(String business) throws IOException {
        Intrinsics.checkNotNullParameter(business, "business");
        EnvironmentInfo environmentInfo = EnvironmentInfo.INSTANCE;
        String logDir = EnvironmentInfo.logDir;
        File mixFolder = new File(logDir, "mix");
        if (!mixFolder.exists()) {
            mixFolder.mkdirs();
        }
        StringBuilder sb = new StringBuilder("mix_");
        EnvironmentInfo environmentInfo2 = EnvironmentInfo.INSTANCE;
        // The file name takes the form
        // mix_<specDomain>_<business>_<platform>_<clientId>_<yyyyMMddHHmmss>.txt, so a start in a
        // later second gets a fresh file.
        StringBuilder sb2 = sb.append(EnvironmentInfo.getSpecDomain(business)).append('_').append(business).append('_');
        EnvironmentInfo environmentInfo3 = EnvironmentInfo.INSTANCE;
        StringBuilder sb3 = sb2.append(EnvironmentInfo.platform).append('_');
        EnvironmentInfo environmentInfo4 = EnvironmentInfo.INSTANCE;
        StringBuilder sb4 = sb3.append(EnvironmentInfo.clientId).append('_');
        Locale locale = Locale.CHINESE;
        String format = new SimpleDateFormat("yyyyMMddHHmmss", locale).format(new Date());
        Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(\"yyyyMM…e.CHINESE).format(Date())");
        String fileName = sb4.append(format).append(".txt").toString();
        File activeFile = new File(mixFolder, fileName);
        // createNewFile leaves an existing file alone and returns false, which is ignored, so two
        // starts for one business within the same second share one file.
        activeFile.createNewFile();
        Map<String, String> map = activeFiles;
        String path = activeFile.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(path, "activeFile.absolutePath");
        // A repeat call for the same business replaces the stored path, and later lines go to the
        // new file.
        map.put(business, path);
        EnvironmentInfo environmentInfo6 = EnvironmentInfo.INSTANCE;
        String str2 = EnvironmentInfo.logDir;
        String mixPath = new File(str2, "mix").getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(mixPath, "File(EnvironmentInfo.log…r, BUSINESS).absolutePath");
        // The upload task is given the path of the whole mix folder, not just the new file.
        LogUploadTask task = new LogUploadTask(mixPath, true);
        new Thread(task).start();
    }

    public final void logRequest(String business, String tag, Request request) {
        Intrinsics.checkNotNullParameter(business, "business");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(request, "request");
        // This writes three separate info lines: a start marker, the URL, and the headers as
        // rendered by Request.headers(). It throws like info when the business has no log file.
        info(business, tag, "[OkHttp] ---> Start:");
        info(business, tag, "[OkHttp] url: " + request.url());
        info(business, tag, "[OkHttp] headers: " + request.headers());
    }

    public final void compressFile(File file, boolean deleteOriginal) throws IOException {
        Intrinsics.checkNotNullParameter(file, "file");
        FileInputStream fI = new FileInputStream(file);
        try {
            // The archive is written next to the input as <name>.gz; FileOutputStream truncates
            // any existing file of that name.
            FileOutputStream fOS = new FileOutputStream(file.getPath() + ".gz");
            try {
                Intrinsics.checkNotNullParameter(fI, "is");
                Intrinsics.checkNotNullParameter(fOS, "os");
                GZIPOutputStream gos = new GZIPOutputStream(fOS);
                byte[] buffer = new byte[1024];
                while (true) {
                    int len = fI.read(buffer, 0, buffer.length);
                    if (len == -1) {
                        break;
                    }
                    gos.write(buffer, 0, len);
                }
                // finish writes the gzip trailer; without it the archive would be incomplete.
                gos.finish();
                gos.flush();
                gos.close();
            } finally {
                fOS.flush();
                fOS.close();
            }
        } finally {
            fI.close();
        }
        // The original is deleted only after compression has finished without an exception, and
        // the result of delete is not checked.
        if (deleteOriginal) {
            file.delete();
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
