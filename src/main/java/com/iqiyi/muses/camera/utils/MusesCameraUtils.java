/*
 * Utility methods for a camera and publishing feature: hashing and hex encoding, app version
 * lookup, output file paths, headset and volume checks, and pulling background-music files out of
 * effect zip archives. The main flow is retrieveAudioFileFromEffect. It builds a per-archive cache
 * directory from getAudioFileCache plus the md5 of the archive path. It then calls unzipAudioFile,
 * which reads config.json from the archive, extracts the audio entries that file lists, and uses
 * isInsideDir to check each destination and closeStream to release streams. Everything is static
 * and shares no mutable state.
 */
package com.iqiyi.muses.camera.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;

import com.iqiyi.muses.camera.scrap.DebugLog;
import com.iqiyi.muses.camera.scrap.DownloadPathManager;
import com.iqiyi.muses.scrap.StorageChecker;
import com.iqiyi.muses.camera.scrap.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusesCameraUtils {

    public static final String TAG = "MuseCameraUtils";

    /**
     * Subdirectory name under the publish folder where createSelfMadeTempFile places its video
     * paths.
     */
    public static final String SELFMADE = "selfmade";

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static String getVersionName(Context context) {
        // Any failure in the package lookup is printed and turns into a null return, so callers
        // must handle null.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Produces the 32-character hex MD5 of the UTF-8 bytes of text, uppercased when lowerCase is
     * false. Null or empty input, and any hashing or encoding failure, return the input unchanged,
     * so the result is not always a hash.
     */
    public static String md5(String text, boolean lowerCase) {
        try {
            if (TextUtils.isEmpty(text)) {
                return text;
            }

            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.reset();
            instance.update(text.getBytes("UTF-8"));
            String result = byteArrayToHex(instance.digest());
            if (!lowerCase) {
                result = result.toUpperCase();
            }
            return result;
        } catch (NoSuchAlgorithmException e) {

        } catch (UnsupportedEncodingException e) {

        }
        return text;
    }

    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Each byte becomes two hex characters, high nibble first. The shift keeps the sign bits, but
     * the mask keeps only four bits. For example, byte 0xAB is -85; -85 >> 4 is -6, and -6 & 15 is
     * 10, giving 'a'; -85 & 15 is 11, giving 'b'; so the output is "ab".
     */
    public static String byteArrayToHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte aB : b) {
            sb.append(HEX_DIGITS[aB >> 4 & 15]).append(HEX_DIGITS[aB & 15]);
        }
        return sb.toString();
    }

    /**
     * Resolves the relative path paopao/publish/<subdir> through two StorageChecker lookups in
     * turn, and accepts a result only if the directory exists. Returns null when neither lookup
     * yields an existing directory.
     */
    public static File getSVPublisherSubDir(Context context, String subdir) {
        StringBuilder stringBuilder = new StringBuilder("paopao");
        stringBuilder
                .append(File.separator).append("publish")
                .append(File.separator).append(subdir);

        File subFile = StorageChecker.getInternalStorageFilesDir(context, stringBuilder.toString()); // 先尝试获取外部存储
        if (subFile == null || !subFile.exists()) {
            subFile = StorageChecker.getInternalDataFilesDir(context, stringBuilder.toString());// 再获取内部存储
        }
        if (subFile == null || !subFile.exists()) {
            DebugLog.e(TAG, new StringBuilder("getSVPublisherSubDir error, path =").append(stringBuilder.toString()).toString());
            return null;
        }
        return subFile;
    }

    /**
     * Builds, but does not create, an .mp4 path in the selfmade directory. Returns null when that
     * directory cannot be resolved.
     */
    public static String createSelfMadeTempFile(Context context) {
        DebugLog.d(TAG, "createSelfMadeTempFile() BEGIN");
        long timestamp = System.currentTimeMillis();
        // The quoted part is a literal prefix, and the rest is a second-resolution timestamp. Two
        // calls within the same second therefore produce the same path.
        String timeStr = "'IQIYI'_yyyyMMdd_HHmmss";
        SimpleDateFormat sdf = new SimpleDateFormat(timeStr);
        Date date = new Date(timestamp);
        String imageFileName = sdf.format(date);

        File dir = MusesCameraUtils.getSVPublisherSubDir(context, SELFMADE);
        if (dir == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(dir.getAbsolutePath());
        stringBuilder.append(File.separator).append(imageFileName);
        stringBuilder.append(".mp4");
        String videoFile = stringBuilder.toString();
        DebugLog.d(TAG, "createSelfMadeTempFile() VideoFile:" + videoFile);
        return videoFile;

    }


    /**
     * Returns false for an empty path, or for a path that is not an existing regular file, such as
     * a directory. The return value of delete is not consulted.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        boolean success = false;
        if (file.isFile() && file.exists()) {
            file.delete();
            success = true;
        }
        return success;
    }


    /**
     * Null is ignored, and close failures are printed rather than thrown. Callers can therefore
     * pass streams that were never opened or were already closed.
     */
    public static void closeStream(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Result of getHeadSetStatus; a wired headset takes precedence over Bluetooth.
     */
    public enum HeadSetStatus {
        None,
        Headset,
        BluetoothHeadset,
    }

    /**
     * 检测有线耳机和蓝牙耳机
     */
    @SuppressLint("MissingPermission")
    public static HeadSetStatus getHeadSetStatus(Context context) {
        // Stays None for a null context, for a missing AudioManager, or when no headset is found.
        HeadSetStatus headSetStatus = HeadSetStatus.None;
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // On API 23 and above, the output device list is scanned for wired headphones or a
                // wired headset. Older versions fall back to isWiredHeadsetOn.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
                    for (AudioDeviceInfo deviceInfo : audioDevices) {
                        if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                                || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                            headSetStatus = HeadSetStatus.Headset;
                            break;
                        }
                    }
                } else {
                    if (audioManager.isWiredHeadsetOn()) {
                        headSetStatus = HeadSetStatus.Headset;
                    }
                }

                // The Bluetooth headset profile is checked only when no wired device was found, so
                // a wired device wins when both are present.
                if (headSetStatus == HeadSetStatus.None) {
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter != null) {
                        if (BluetoothProfile.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                            headSetStatus = HeadSetStatus.BluetoothHeadset;
                        }
                    }
                }
            }
        }
        return headSetStatus;
    }

    /**
     * Returns the music stream volume as a fraction of its maximum; for example, current 5 with
     * max 15 gives about 0.333. It stays 0 for a null context or if the audio calls throw.
     */
    public static float getVolume(Context context) {
        float num = 0;
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            try {
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                num = current / (float) max;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return num;
    }

    public static void toast(Context context, String toast) {
        ToastUtils.defaultToast(context, toast);
    }

    /**
     * Path pieces used by getAudioFileCache and unzipAudioFile; CONFIG_FILE_NAME must match an
     * archive entry name exactly.
     */
    private static final String CACHE_DIR = "qyar";
    private static final String EFFECT_AUDIO_DIR = "effect_audio_cache";
    private static final String CONFIG_FILE_NAME = "config.json";

    /**
     * Appends the cache folder and audioCacheDir to the downloads files directory and tries to
     * create it. The result of mkdirs is not checked. On any exception, it returns the app cache
     * directory itself, without the subfolders.
     */
    public static String getAudioFileCache(Context context, String audioCacheDir) {
        String audioFileCache;
        try {
            audioFileCache = DownloadPathManager.getFilesDir(context, "") + CACHE_DIR + File.separator + audioCacheDir;
            File dir = new File(audioFileCache);
            dir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
            audioFileCache = context.getCacheDir().getAbsolutePath();
        }
        return audioFileCache;
    }

    /**
     * Returns the duration metadata, which is in milliseconds. Returns 0 when the source cannot be
     * read or the key is missing, because parseInt then throws and the exception is caught. The
     * retriever is released in every case.
     */
    public static int getAudioDuration(String path) throws IOException {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(path);
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Integer.parseInt(duration);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mediaMetadataRetriever.release();
        }
        return 0;
    }

    /**
     * Hashing the archive path gives each archive its own extraction folder. Calling again on the
     * same path reuses files already extracted there.
     */
    public static List<String> retrieveAudioFileFromEffect(Context context, String effectZipFile) {
        String dirName = getAudioFileCache(context, EFFECT_AUDIO_DIR) + File.separator + MusesCameraUtils.md5(effectZipFile, true);
        return unzipAudioFile(effectZipFile, dirName);
    }

    /**
     * Works in two passes over the archive. The first pass reads config.json and collects
     * effect.bgms[].music_path values. The second pass reopens the archive, extracts the entries
     * with those names, and replaces each listed name with its extracted absolute path. Names that
     * were not extracted stay as raw entry names. An empty list means the config was missing or
     * could not be parsed.
     */
    public static List<String> unzipAudioFile(String effectZipFile, String audioFileUnzippedDir) {
        DebugLog.d(TAG, "unzipAudioFile : beg : " + effectZipFile + ", " + audioFileUnzippedDir);

        ZipInputStream zipIn = null;
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        String config = null;
        try {
            fis = new FileInputStream(effectZipFile);
            zipIn = new ZipInputStream(fis);
            ZipEntry zipEntry;
            int len;
            byte[] buffer = new byte[1024];
            // Stops at the first entry whose name equals config.json exactly, so a copy inside a
            // folder is not matched. The stream is left positioned on that entry.
            while ((zipEntry = zipIn.getNextEntry()) != null) {
                String name = zipEntry.getName();
                if (!zipEntry.isDirectory() && name.equals(CONFIG_FILE_NAME)) {
                    baos = new ByteArrayOutputStream();
                    break;
                }
            }
            if (baos != null) {
                // read returns -1 at the end of the current entry, so this loop copies only the
                // config entry.
                while ((len = zipIn.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                    baos.flush();
                }
                // toString decodes with the platform default charset.
                config = baos.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeStream(baos);
            closeStream(zipIn);
            closeStream(fis);
        }

        List<String> audioFileList = new ArrayList<>();
        if (config != null) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                jsonObject = jsonObject.getJSONObject("effect");
                JSONArray jsonArray = jsonObject.getJSONArray("bgms");
                // Keeps the order of bgms. A missing key or a bad element aborts the loop, and
                // only the paths collected before it are kept.
                for (int i = 0; i < jsonArray.length(); ++i) {
                    audioFileList.add(jsonArray.getJSONObject(i).getString("music_path"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DebugLog.d(TAG, "unzipAudioFile : audioFile count : " + audioFileList.size());

        if (audioFileList.size() > 0) {
            FileOutputStream fos = null;
            try {
                fis = new FileInputStream(effectZipFile);
                zipIn = new ZipInputStream(fis);
                ZipEntry zipEntry;
                int len;
                while ((zipEntry = zipIn.getNextEntry()) != null) {
                    String name = zipEntry.getName();

                    // indexOf finds the first matching slot, so if music_path lists the same name
                    // twice, only the first slot is replaced.
                    int index = audioFileList.indexOf(name);
                    if (index < 0 || index >= audioFileList.size()) {
                        continue;
                    }

                    String destFile = audioFileUnzippedDir + File.separator + name;
                    File file = new File(destFile);
                    // Entries whose canonical destination falls outside the extraction folder, for
                    // example through ../ segments, are logged and skipped.
                    if (!isInsideDir(new File(audioFileUnzippedDir), file)) {
                        String msg = "unzipAudioFile : outside target dir : " + name;
                        DebugLog.d(TAG, msg);
                        continue;
                    }
                    // An existing file is reused without being rewritten, which is what lets
                    // repeated calls skip extraction.
                    if (file.exists()) {
                        String msg = "unzipAudioFile : exist : " + destFile;
                        DebugLog.d(TAG, msg);
                        audioFileList.set(index, destFile);
                        continue;
                    }

                    // Creates the parent folders for entry names that contain subpaths, such as
                    // music/a.mp3.
                    int pos = destFile.lastIndexOf(File.separator);
                    if (pos >= 0 && pos < destFile.length()) {
                        new File(destFile.substring(0, pos)).mkdirs();
                    }

                    if (!file.createNewFile()) {
                        String msg = "unzipAudioFile : createNewFile failed : " + destFile;
                        DebugLog.d(TAG, msg);
                        continue;
                    }

                    fos = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    while ((len = zipIn.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        fos.flush();
                    }
                    // Closed after each entry so the next entry can reuse fos. Closing it again in
                    // finally is harmless.
                    closeStream(fos);

                    audioFileList.set(index, destFile);
                    String msg = "unzipAudioFile : unzipped : " + destFile;
                    DebugLog.d(TAG, msg);
                }
                DebugLog.d(TAG, "unzipAudioFile : succeed");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeStream(fos);
                closeStream(zipIn);
                closeStream(fis);
            }
        }
        DebugLog.d(TAG, "unzipAudioFile : end");
        return audioFileList;
    }

    /**
     * Compares canonical paths, so . and .. segments and symbolic links are resolved first. The
     * appended separator stops a sibling such as /a/bc from counting as inside /a/b. Failing to
     * resolve a path counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }



}
