/*
 * Appends text to a series of size-capped log files in one directory, choosing the target file on
 * each write. getTodayFile and getLatestFile reuse the cached currentFile when it still qualifies.
 * Otherwise they rescan the directory through fileFilter and take the most recently modified
 * match, and they ask fileFactory for a new file when needed. A full file is replaced by one whose
 * index is one more than the index parsed from its name. The synchronized methods share
 * currentFile, while the static appendText and readText open and close their own streams on each
 * call.
 */
package quill.log;

import android.text.TextUtils;

import app.helpers.Helpers;

import com.iqiyi.hcim.utils.CodeUtils;
import com.iqiyi.hcim.utils.L;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 对外提供静态的写文件 和 读文件的方法
 */
public final class RollingLogFile {

    public final String directory;
    public final long maxFileSize;
    public final FilenameFilter fileFilter;
    public final IndexedFileFactory<Integer, File> fileFactory;

    /**
     * The file last chosen for writing, cached so that most writes skip the directory scan.
     */
    public File currentFile;

    /**
     * Orders files by last-modified time, oldest first, so the last element of a sorted array is
     * the newest.
     */
    public static final Comparator<File> OLDEST_FIRST = new Comparator<File>() {
        @Override
        public int compare(File a, File b) {
            return Long.compare(a.lastModified(), b.lastModified());
        }
    };

    public RollingLogFile(String directory, long maxFileSize, FilenameFilter fileFilter, IndexedFileFactory<Integer, File> fileFactory) {
        this.directory = directory;
        this.maxFileSize = maxFileSize;
        this.fileFilter = fileFilter;
        this.fileFactory = fileFactory;
    }

    public interface IndexedFileFactory<T, R> {
        R invoke(T arg);
    }

    public final synchronized List<File> listLogFiles() {
        // A missing or unreadable directory makes listFiles return null, which becomes the
        // exception below; getLogFiles turns it into null.
        final File[] files = new File(directory).listFiles(fileFilter);
        if (files == null) {
            throw new NullPointerException("listFiles == null, mParent: " + directory);
        }
        return Arrays.asList(files);
    }

    /**
     * 按照本地日期 来写入文件
     */
    public final synchronized void writeToToday(final String data) {
        // Null or empty data is skipped, so no file is chosen or created for it.
        if (!TextUtils.isEmpty(data)) {
            appendText(getTodayFile(), data);
        }
    }

    /**
     * 如果当前日志文件缺失，就建一个新的日志文件，如当前日志文件的日期与本地日期对应不上，也建一个新的音信文件
     * 日志文件达到文件大小限制，另写一个日志文件
     */
    public final synchronized File getTodayFile() {
        // For example, "170417". It is compared as a substring of the file name.
        final String today = new SimpleDateFormat("yyMMdd", Locale.getDefault())
                .format(new Date());

        File file = currentFile;
        // A missing, uncached or other-day file triggers a rescan and the date check; an existing
        // cached file of today is reused as is.
        if (file == null || !file.exists() || !file.getName().contains(today)) {
            final File[] files = new File(directory).listFiles(fileFilter);
            if (files != null) {
                Arrays.sort(files, OLDEST_FIRST);
            }
            // The most recently modified entry is taken as the newest; an empty or unlistable
            // directory starts at index 1.
            file = (files == null || files.length == 0)
                    ? fileFactory.invoke(1)
                    : files[files.length - 1];
            // If the newest file belongs to another day, today starts again at index 1, so indexes
            // restart daily.
            if (!file.getName().contains(today)) {
                file = fileFactory.invoke(1);
            }
        }

        // Example: a full ...-0003 file leads to invoke(4), which creates ...-0004 with a fresh
        // timestamp and header.
        if (file.length() >= maxFileSize) {
            file = fileFactory.invoke(parseIndex(file) + 1);
        }
        this.currentFile = file;

        return file;
    }

    /**
     * 如当前日志文件缺失，就新建一个日志文件并且返回，否则返回最新的日志文件
     */
    public final synchronized File getLatestFile() {
        // Unlike getTodayFile, there is no date check here, so an existing file from an earlier
        // day keeps receiving lines.
        File file = currentFile;
        if (file == null || !file.exists()) {
            final File[] files = new File(directory).listFiles(fileFilter);
            if (files != null) {
                Arrays.sort(files, OLDEST_FIRST);
            }
            file = (files == null || files.length == 0)
                    ? fileFactory.invoke(1)
                    : files[files.length - 1];
        }

        if (file.length() >= maxFileSize) {
            file = fileFactory.invoke(parseIndex(file) + 1);
        }
        this.currentFile = file;

        return file;
    }

    /**
     * 根据file name来读取文件内容
     */
    public final String readFileByName(String name) {
        File rawFile;
        // Resolves the name inside directory. An empty name or a missing file gives null.
        if (!TextUtils.isEmpty(name) && (rawFile = new File(directory, name)).exists()) {
            return readText(rawFile);
        }
        return null;
    }

    /**
     * 写入到最新日志文件
     */
    public final synchronized void writeToLatest(final String data) {
        if (!TextUtils.isEmpty(data)) {
            appendText(getLatestFile(), data);
        }
    }

    /**
     * Opens the file in append mode, which creates it if it is absent. Failures, including
     * out-of-memory, are logged with the file and text sizes and are not rethrown.
     */
    public static void appendText(File file, String data) {
        if (file == null) return;
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            fileWriter = new FileWriter(file, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.append(data);
            bufferedWriter.flush();
        } catch (Exception e) {
            if (file.exists()) {
                L.e("[appendText] catch exception: " + file.length() + ", and text length: " + data.length());
            }
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            if (file.exists()) {
                L.e("[appendText] catch OOM: " + file.length() + ", and text length: " + data.length());
            }
            e.printStackTrace();
        } finally {
            CodeUtils.closeStream(fileWriter);
            CodeUtils.closeStream(bufferedWriter);
        }
    }

    /**
     * A null or missing file gives an empty string. Each line read gets "\n" appended, so the
     * result always ends with a newline when the file has content.
     */
    public static String readText(File rawFile) {
        StringBuilder data = new StringBuilder();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        if (rawFile != null && rawFile.exists())
            try {
                fileReader = new FileReader(rawFile);
                bufferedReader = new BufferedReader(fileReader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    data.append(line);
                    data.append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                CodeUtils.closeStream(bufferedReader);
                CodeUtils.closeStream(fileReader);
            }
        return data.toString();
    }

    public final int parseIndex(File file) {
        // Reads the dash-separated part that Helpers.getListItemOffset picks with offset -1 and
        // parses it as an integer.
        String index = (String) Helpers.getListItemOffset(Arrays.asList(file.getName().split("-")), -1);
        int result = 0;
        try {
            result = Integer.parseInt(index);
        } catch (NumberFormatException e) {
            L.e(e);
        }
        return result;
    }


}
