/*
 * Sets up the shared rolling log file once, in the app's external "Quill" files directory, and
 * then prunes old logs. run creates the directory if needed and builds a RollingLogFile with a 2
 * MiB size cap, a filter for names starting with "hermes", and a factory that names each new file
 * and seeds it with a JSON header line. The result goes into QuillLogger.rollingFile, where
 * LogFlushTask writes through it. Nothing happens when the directory is unavailable or the file is
 * already set.
 */
package quill.log;

import android.content.Context;

import app.helpers.Helpers;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.utils.HCPrefUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 目录初始化任务
 */
public class LogDirInitTask implements Runnable {

    public final QuillLogger logger;
    public final Context context;

    public LogDirInitTask(final QuillLogger quillLogger, Context context) {
        this.logger = quillLogger;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            File dir = context.getExternalFilesDir("Quill");
            // getExternalFilesDir can return null when external storage is unavailable. The
            // rollingFile null check turns every later run into a no-op once the file is set.
            if (dir != null && QuillLogger.rollingFile == null) {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                final String logPath = dir.getAbsolutePath();
                // 1024 * 1024 * 2 = 2,097,152 bytes. Once the current file reaches this size,
                // RollingLogFile asks the factory for the next index.
                QuillLogger.rollingFile = new RollingLogFile(
                        logPath,
                        1024 * 1024 * 2,
                        new FilenameFilter() {
                            @Override
                            public final boolean accept(File dir, String name) {
                                // This prefix must match the "hermes-" names the factory builds,
                                // or listing, rolling and expiry would not see the files.
                                return name.startsWith("hermes");
                            }
                        },
                        new RollingLogFile.IndexedFileFactory<Integer, File>() {

                            @Override
                            public File invoke(Integer arg) {
                                // Pads the index to four digits, so 10 becomes "0010".
                                String str = String.format(
                                        Locale.getDefault(),
                                        "%04d",
                                        arg
                                );
                                // Builds a name such as hermes-170417170452-qytx-0010, where the
                                // middle part is the creation time in fileNameFormat.
                                // deleteExpiredLogs reads characters 7 to 19 of this name, so the
                                // prefix length and the stamp layout must stay fixed.
                                File file = new File(
                                        dir,
                                        Helpers.newBuilderOf("hermes-")
                                                .append(QuillLogger.fileNameFormat.format(new Date()))
                                                .append("-")
                                                .append(QuillLogger.tag)
                                                .append('-')
                                                .append(str)
                                                .toString());
                                // 新日志文件的头信息
                                String header = null;
                                // A JSON or null-pointer failure is only printed, and the file is
                                // still created and returned.
                                try {
                                    JSONObject headerJson = new JSONObject();
                                    headerJson.put("u", HCPrefUtils.getUid(context));
                                    headerJson.put("s", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
                                    headerJson.put("b", HCSDK.INSTANCE.getConfig().getBusiness());
                                    headerJson.put("p", "2");
                                    header = headerJson.toString() + "\n";
                                } catch (JSONException | NullPointerException e) {
                                    e.printStackTrace();
                                }
                                // Appending creates the file on disk, so existence and length
                                // checks in RollingLogFile see it right away.
                                RollingLogFile.appendText(file, header);
                                return file;
                            }
                        });
                // Pruning runs only after rollingFile is set, because deleteExpiredLogs lists
                // files through it.
                logger.deleteExpiredLogs();
            }
        } catch (Exception e) {
            // Any failure here leaves rollingFile null, and queued lines are then dropped by the
            // flush task.
            e.printStackTrace();
        }


    }

}
