/*
 * Helpers for external storage. They check whether the card is mounted and build uppercase MD5
 * filenames from an account or message data plus the current time. They also write a byte array or
 * a stream to a path in 1 KB chunks, closing both streams through CodeUtils.closeStream and
 * returning the absolute path.
 */
package com.iqiyi.hcim.utils;

import android.os.Environment;

import com.iqiyi.hcim.utils.encode.EncoderUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import app.helpers.Helpers;

public class FileUtils {

    /**
     * True only when the state equals MEDIA_MOUNTED, so a read-only mount counts as unavailable.
     */
    public static boolean existSDCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 生成音频文件名
     */
    public static String genAudioFilename(String account) {
        // Hashes account + "say" + millis, so account "a" at time 1000 hashes "asay1000". Two
        // calls for the same account in the same millisecond give the same name.
        return EncoderUtils.encodeMD5(Helpers.buildTwoStrings(account, "say").append(System.currentTimeMillis())
                .toString()).toUpperCase(Locale.getDefault());
    }

    /**
     * mid and size are joined without a separator, so mid 12 with size 3 and mid 1 with size 23
     * both hash "image123" plus the time.
     */
    public static String genImageFilename(long mid, int size) {

        return EncoderUtils.encodeMD5("image" + mid
                + size
                + System.currentTimeMillis()).toUpperCase(Locale.getDefault());
    }

    public static String saveFileToSdcard(byte[] transResult, String path)
            throws IOException {
        // A null array returns an empty string without touching the file system.
        if (transResult == null) {
            return "";
        }
        // 字节数组转为输入流
        InputStream input = new ByteArrayInputStream(transResult);

        // 根据路径创建文件
        File file = new File(path);

        // 如果不存在，创建文件夹
        if (!file.getParentFile().exists()) {
            // Creates any missing parent directories. The stream overload does not do this, so its
            // parent must already exist.
            file.getParentFile().mkdirs();
        }

        // 将文件保存
        FileOutputStream fos = new FileOutputStream(file);
        int len;
        // Each pass writes only the len bytes actually read, so the last partial chunk is not
        // padded.
        byte[] buffer = new byte[1024];
        try {
            while ((len = input.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        } finally {
            // 关闭流
            CodeUtils.closeStream(fos);
            // Both streams are closed in finally even when a write throws, and the exception still
            // propagates to the caller.
            CodeUtils.closeStream(input);
        }

        // 返回最后的地址
        return file.getAbsolutePath();
    }

    /**
     * Takes ownership of transIn and closes it when done. Because FileOutputStream opens the file
     * for overwrite, an existing file at the path is replaced.
     */
    public static String saveFileToSdcard(InputStream transIn, String path)
            throws IOException {
        // 根据路径创建文件
        File file = new File(path);
        // 将文件保存
        FileOutputStream fos = new FileOutputStream(file);
        int len;
        byte[] buffer = new byte[1024];
        try {
            while ((len = transIn.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        } finally {
            // 关闭流
            CodeUtils.closeStream(fos);
            CodeUtils.closeStream(transIn);
        }
        // 返回最后的地址
        return file.getAbsolutePath();
    }

}
