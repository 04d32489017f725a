package app.resource.loader;

import android.net.Uri;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.download.unzip.ZipUtils;
import app.mediapicker.select.SelectionListener;

/**
 * Fetches a template package and unpacks it, reporting to the template's listener: progress as
 * onRangeChanged(stage, percent) with stage 0 for the download and 1 for the unzip, the downloaded
 * file as onFileSelected(index, path), the unpacked template as onIndexChanged(index), a failure
 * as onCancel() and a paused download as onDismiss().
 */
public final class TabListenerFactory {
    private TabListenerFactory() {
    }

    /** Downloads templateUrl into dir, under the URL's last path segment. */
    public static void downloadTemplate(final int index, String templateUrl, String dir, final SelectionListener callBack) {
        String name = Uri.parse(templateUrl).getLastPathSegment();
        final String path = new File(dir, name == null || name.isEmpty() ? "template.zip" : name).getPath();
        FileDownloader.getImpl().create(templateUrl).setPath(path, false).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (totalBytes > 0) {
                    callBack.onRangeChanged(0, (int) (soFarBytes * 100L / totalBytes));
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                callBack.onRangeChanged(0, 100);
                callBack.onFileSelected(index, path);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                callBack.onDismiss();
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                callBack.onCancel();
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }

    /** Unpacks the zip at srcFilePath into unzipDir, refusing entries that leave the folder. */
    public static void unzipTemplate(int index, String srcFilePath, String unzipDir, SelectionListener callBack) {
        try (ZipFile zipFile = new ZipFile(srcFilePath)) {
            int total = zipFile.size();
            int done = 0;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                if (ZipUtils.unzipEntryWithCheck(zipFile, entries.nextElement(), unzipDir) == ZipUtils.FAILED) {
                    callBack.onCancel();
                    return;
                }
                done++;
                callBack.onRangeChanged(1, done * 100 / total);
            }
        } catch (Exception e) {
            callBack.onCancel();
            return;
        }
        callBack.onIndexChanged(index);
    }
}
