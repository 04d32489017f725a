/*
 * Static helpers for the profile editor. They give the star sign for a birthday and convert a date
 * to seconds. They also cover the image steps of avatar editing: picking a temp file path, handing
 * it out as a Uri with grants to other apps, fixing EXIF orientation, downsampling and
 * recompressing the bitmap, and emptying the temp directory. obtainImageSavePath and clearTempFile
 * pick the directory by the same rule, so clearTempFile empties the place obtainImageSavePath
 * normally writes into. Errors from file and image work are logged through LoginStatistics, not
 * thrown.
 */
package app.profile.edit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.login.finger.StringUtils;
import passport.statistics.LoginStatistics;
import app.zalrivik.res.ArrayRes;
import account.login.flow.LoginState;
import app.storage.AppDirs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EditInfoUtils {


    /**
     * 根据月份和日期显示星座
     *
     * @param context 上下文环境
     * @param month   月份
     * @param day     日期
     * @return String 应该显示的星座
     */
    public static String getConstellation(Context context, int month, int day) {
        // The incoming month is 0-based; it is shifted to 1-based so that month - 1 indexes the
        // edge table and the value itself names the next array slot.
        month = month + 1;
        final String[] constellationArr = context.getResources().getStringArray(ArrayRes.psdk_astro);

        // Entry i is the day in month i+1 on which the sign changes. Trace: month 0, day 10
        // becomes month 1; 10 < 20, so index 0. Day 25 gives index 1.
        final int[] constellationEdgeDay = {20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};
        if (day < constellationEdgeDay[month - 1]) {
            month = month - 1;
        }
        // Only December days on or after its edge reach 12, which wraps to 0. So the array's first
        // entry is the sign that spans the year end: December 25 gives 12, then 0.
        if (month > 11) {
            month = 0;
        }
        return constellationArr[month];
    }

    /**
     * 将日期转为时间戳，精确到天
     *
     * @param date 日期输入格式为：yyyy-MM-dd
     * @return 时间戳，单位为s
     */
    public static long convertDateToTimestamp(final String date) {
        // Empty or null input returns 0 without a parse attempt.
        if (StringUtils.isEmpty(date)) {
            return 0;
        }
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Starts as the current time, so an unparsable string returns the current time in seconds
        // instead of failing.
        Date dateTemp = new Date();
        try {
            dateTemp = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            LoginStatistics.logFormat("EditInfoUtils", "convertDateToTimestamp:%s", e.getMessage());
        }
        // Converts milliseconds to whole seconds; the parsed value is local midnight of that day
        // in the default time zone.
        return dateTemp.getTime() / 1000;
    }

    /**
     * 采样方式读取Bitmap
     */
    public static Bitmap decodeSampledBitmap(Context context, String avatarPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions into options; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(avatarPath, options);
        options.inJustDecodeBounds = false;
        float limitW = 120;
        float limitH = 200;
        float w = options.outWidth;
        float h = options.outHeight;
        int scale = 1;
        // The scale comes from the longer side. Trace: 1000x600 gives 1000/120 = 8, and 600x1000
        // gives 1000/200 = 5. A square image matches neither branch and stays at 1.
        if (w > h && w > limitW) {
            scale = (int) (w / limitW);
        } else if (w < h && h > limitH) {
            scale = (int) (options.outHeight / limitH);
        }
        if (scale <= 0) {
            scale = 1;
        }
        options.inSampleSize = scale;
        // Second pass decodes the pixels at the chosen sample size; it returns null if the file
        // cannot be decoded.
        return BitmapFactory.decodeFile(avatarPath, options);
    }

    /**
     * 获取临时图片存储路径
     *
     * @param context 上下文对象
     * @param tmpDir  临时文件目录
     */
    public static String obtainImageSavePath(Context context, String tmpDir) {
        // The name is IMG_ followed by the current date and time to the second and .jpg, so two
        // calls in the same second return the same path.
        final Date date = new Date(System.currentTimeMillis());
        final SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault());
        final String fileName = dateFormat.format(date) + ".jpg";
        File tempRootFile;
        // Uses the app's external pictures directory when storage is mounted, otherwise the
        // internal cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            final File imageRootFile = AppDirs.getExternalFilesDir(context, Environment.DIRECTORY_PICTURES);
            tempRootFile = new File(imageRootFile, tmpDir);
        } else {
            tempRootFile = new File(context.getCacheDir(), tmpDir);
        }

        // If the directory cannot be created, the path points straight into the cache directory
        // instead. Only a path is returned; no file is created here.
        if (!tempRootFile.exists() && !tempRootFile.mkdirs()) {
            LoginStatistics.logMessage("obtainImageSavePath", "create tempRootFile fail");
            tempRootFile = context.getCacheDir();
        }

        final File tempImage = new File(tempRootFile, fileName);
        return tempImage.getPath();
    }

    /**
     * 删除临时目录下的文件
     *
     * @param context 上下文对象
     */
    public static void clearTempFile(Context context, String tmpDir) {
        File tempRootFile;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            final File imageRootFile = AppDirs.getExternalFilesDir(context, Environment.DIRECTORY_PICTURES);
            tempRootFile = new File(imageRootFile, tmpDir);
        } else {
            tempRootFile = new File(context.getCacheDir(), tmpDir);
        }
        if (!tempRootFile.exists()) {
            return;
        }
        // listFiles gives null when the path is not a directory or cannot be read; both cases
        // return quietly.
        final File[] files = tempRootFile.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        // Only direct children are deleted; a non-empty subdirectory fails to delete, and the
        // false result is only logged.
        for (final File file : files) {
            if (file.exists()) {
                final boolean delete = file.delete();
                LoginStatistics.logFormat("clearTempFile", "delete file %s,%s", file.getName(), delete);
            }
        }
    }

    /**
     * 得到uri地址
     */
    public static Uri getUriForFile(Context context, String avatorPath) {
        if (StringUtils.isEmpty(avatorPath)) {
            return null;
        }
        final File file = new File(avatorPath);
        // From Android N, file Uris may not be handed to other apps, so a content Uri from the
        // app's FileProvider is used, with authority package name plus .fileprovider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return FileProvider.getUriForFile(context,
                        context.getPackageName() + ".fileprovider", file);
            } catch (IllegalArgumentException e) {
                return Uri.fromFile(file);
            }
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * 校验是否是有效的图片
     */
    public static boolean hasValidFile(Uri uri) {
        if (uri == null) {
            return false;
        }
        // The Uri's path is read as a local file path.
        final File file = new File(uri.getPath());
        if (!file.exists()) {
            return false;
        }
        final String filepath = uri.getPath();
        // size stays -1 when the path is not a regular file, so an existing directory passes; only
        // an existing file of zero bytes is rejected.
        long size = -1;
        if (!TextUtils.isEmpty(filepath)) {
            final File target = new File(filepath);
            if (target.exists() && target.isFile()) {
                size = target.length();
            }
        }
        if (size == 0) {
            return false;
        }
        return true;
    }

    /**
     * 写文件内容
     *
     * @param filePath    文件路径
     * @param inputStream 内容流对
     */
    public static void writeFile(final String filePath, final FileInputStream inputStream) {
        // Copies inputStream into filePath in 1 KB chunks and closes both streams in every case,
        // so the caller gives up inputStream. Failures are logged, not thrown, and may leave a
        // partial file.
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(new File(filePath));
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            LoginStatistics.logFormat("EditInfoUtils", "writeFile:%s", e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LoginStatistics.logFormat("EditInfoUtils", "inputStream.close:%s", e.getMessage());
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LoginStatistics.logFormat("EditInfoUtils", "outputStream.close:%s", e.getMessage());
                }
            }
        }
    }

    /**
     * 校验图片的旋转角度，如果有问题的话，给重置一下
     */
    public static void resetExifOrientation(String localPath) {
        if (StringUtils.isEmpty(localPath)) {
            LoginStatistics.logMessage("EditInfoUtils", "local path is null");
            return;
        }

        try {
            // Only the orientation tag is rewritten; the pixel data is not rotated.
            ExifInterface exifInterface = new ExifInterface(localPath);
            // A missing tag reads as ORIENTATION_NORMAL, so such a file is left untouched.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                // "1" is the EXIF value of ORIENTATION_NORMAL; saveAttributes writes the change
                // back into the file.
                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, "1");
                exifInterface.saveAttributes();
                LoginStatistics.logMessage("checkPicture", "reset orientation normal");
            }
        } catch (IOException e) {
            LoginStatistics.logFormat("EditInfoUtils", "checkPicture:%s", e.getMessage());
        }
    }

    /**
     * 状态不为 7、17、30 时返回 true
     */
    public static boolean isValidStatus() {
        final LoginState instance = LoginState.SingletonHolder.instance;
        // The value tested is retryCount on the LoginState singleton, read fresh on each call.
        final int retryCount = instance.retryCount;
        return retryCount != 7 && retryCount != 17 && retryCount != 30;
    }

    public static void saveBitmapToFile(String path, Bitmap bitmap) {
        // Any existing file is removed first, so the new JPEG fully replaces it.
        File localFile = new File(path);
        if (localFile.exists()) {
            localFile.delete();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        FileOutputStream fileStream = null;
        try {
            fileStream = new FileOutputStream(path);
            // Encodes at full quality into memory, then writes the bytes in one call. The bitmap
            // is not recycled, so the caller still owns it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            fileStream.write(stream.toByteArray());
            fileStream.flush();
        } catch (IOException e) {
            LoginStatistics.logMessage("EditInfoUtils", e.toString());
        } finally {
            if (fileStream != null) {
                closeQuietly(fileStream);
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LoginStatistics.logMessage("EditInfoUtils", e.toString());
            }
        }
    }

    /**
     * 压缩bitmap
     *
     * @return bitmap
     */
    public static Bitmap compressBitmapToLimit(Bitmap bitmap) {
        ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bitmapStream);
        // The first loop pass encodes at 100 again, and later passes step down by 10 (90, 80 and
        // so on). The loop stops once the size in whole KB, by integer division, is at most 100,
        // so output up to 103,423 bytes already passes.
        int quality = 100;
        try {
            while (bitmapStream.toByteArray().length / 1024 > 100) {
                bitmapStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bitmapStream);
                quality -= 10;
            }
            return BitmapFactory.decodeStream(new ByteArrayInputStream(bitmapStream
                    .toByteArray()), null, null);
        } finally {
            // The input bitmap is always recycled, even if compression throws, so callers may use
            // only the returned bitmap afterwards.
            bitmap.recycle();
            try {
                bitmapStream.close();
            } catch (IOException e) {
                LoginStatistics.logMessage("EditInfoUtils", e.toString());
            }
        }
    }

    public static void grantUriPermissionToActivities(Context context, Intent intent, Uri tempUri) {
        //授予权限
        PackageManager packageManager = context.getPackageManager();
        // Every activity that can handle the intent gets read and write access to tempUri. Without
        // this grant, the app the user picks cannot open a FileProvider content Uri.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : activities) {
            context.grantUriPermission(info.activityInfo.packageName, tempUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    public static boolean enabled = true;
}
