/*
 * Stand-in for the QQ Open SDK's utilities that the Qzone share code calls (the SDK is not served
 * by any registry): text, URL, file and version checks done on this machine.
 */
package app.qqsdk.open.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import shared.tencent.client.TencentSdk;
import shared.tencent.open.global.ViewUtils2;

public final class OpenUtils {
    private OpenUtils() {
    }

    /** The label of the calling app, or null when it has none. */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? null : label.toString();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** True when QQ is missing or older than the given version. */
    public static boolean isQqVersionBelow(Context context, String version) {
        return SystemHelper.compareQqVersion(context, version) < 0;
    }

    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Cuts the text to at most maxLength characters; the charset and suffix arguments may be null. */
    public static String truncate(String text, int maxLength, String charset, String suffix) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + (suffix == null ? "" : suffix);
    }

    public static boolean isLocalFilePath(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** True for a path under this app's own external or internal files. */
    public static boolean isAppSpecificDir(String path) {
        Context context = ViewUtils2.getContext();
        if (context == null || path == null) {
            return false;
        }
        File external = context.getExternalFilesDir(null);
        File externalRoot = external == null ? null : external.getParentFile();
        return (externalRoot != null && path.startsWith(externalRoot.getAbsolutePath()))
                || path.startsWith(context.getFilesDir().getParentFile().getAbsolutePath());
    }

    public static boolean hasSdPermission() {
        Context context = ViewUtils2.getContext();
        return context != null && context.checkCallingOrSelfPermission(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    public static boolean copyFile(String from, String to) {
        File target = new File(to);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A content URI for the file through the FileProvider authority given to TencentSdk.create. */
    public static Uri getFileUri(Context context, String appId, String path) {
        if (path == null || TencentSdk.fileProviderAuthority == null) {
            return null;
        }
        return FileProvider.getUriForFile(context, TencentSdk.fileProviderAuthority, new File(path));
    }
}
