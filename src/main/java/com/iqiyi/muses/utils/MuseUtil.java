/*
 * Static helpers around an editing engine's files and effects: path lookup for bundled effect
 * zips, asset copying, age-based file pruning, file and image size probing, little-endian
 * decoding, building audio tracks from effect JSON, and deep copies of effect mediators. Pruning
 * sorts files by modification time and measures age in calendar days through getDeltaDays.
 * Measuring an image-sequence zip reads params.json for frame rate and duration, and extracts one
 * image to a temp file to read its bounds. Three applyEffectAudioRecord overloads wrap an engine,
 * proxy or editor in an IAddAudioMaterial and share one parser, which sorts entries by start time
 * and emits the tracks.
 */
package com.iqiyi.muses.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.iqiyi.muses.base.MusesContext;
import com.iqiyi.muses.core.MuseEditor;
import com.iqiyi.muses.data.local.MusesStorageKt;
import com.iqiyi.muses.data.mediator.Mediator.EffectMediator;
import com.iqiyi.muses.data.template.MuseTemplateBean.Effect;
import com.iqiyi.muses.data.template.MuseTemplateBean.Segment;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.model.MusesAudioEffect;
import com.iqiyi.muses.model.MusesEnum;
import com.iqiyi.muses.model.MusesImageEffect;
import com.iqiyi.muses.model.MusesImageEffect.ImageEffectBackgroundBlur;
import com.iqiyi.muses.model.MusesImageEffect.ImageEffectBackgroundColor;
import com.iqiyi.muses.model.MusesImageEffect.ImageEffectBackgroundImage;
import com.iqiyi.muses.model.MusesImageEffect.ImageEffectColorAdjust;
import com.iqiyi.muses.model.MusesImageEffect.ImageEffectEmpty;
import com.iqiyi.muses.model.MusesImageEffect.ImageEffectExternal;
import com.iqiyi.muses.model.MusesImageEffect.ImageEffectMerge;
import com.iqiyi.muses.model.MusesImageEffect.ImageEffectPicInPicRender;
import com.iqiyi.muses.model.MusesImageEffect.ImageEffectSmudge;
import com.iqiyi.muses.model.MusesImageEffect.ImageEffectVideoCut;
import com.iqiyi.muses.model.MusesImageEffect.ImageEffectVideoTransform;
import com.iqiyi.muses.nle.NleProxy;
import com.iqiyi.muses.scrap.DebugLog;
import com.iqiyi.muses.utils.ext.IOExtensionsKt;
import com.iqiyi.nle_editengine.editengine.NLEEditEngine;

import app.io.files.FileUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MuseUtil {

    /**
     * Log tag used by removeOutdatedFile and getResourceSize.
     */
    public final static String TAG = "MuseUtil";

    /**
     * Like the other getters below, this only builds a fixed zip name under the baseline effect
     * resource directory; it neither checks that the file exists nor creates it.
     */
    public static File getDummyEffectFile(final Context context) {
        return new File(MusesStorageKt.getBaselineNleEffectResourceDir(context), "dummy.zip");
    }

    public static File getDummyLutFile(final Context context) {
        return new File(MusesStorageKt.getBaselineNleEffectResourceDir(context), "dummy_lut.zip");
    }

    public static File getBaseTextEffectFile(final Context context) {
        return new File(MusesStorageKt.getBaselineNleEffectResourceDir(context), "base_text_effect.zip");
    }

    public static File getKeepRatioEffectFile(final Context context) {
        return new File(MusesStorageKt.getBaselineNleEffectResourceDir(context), "muses_keep_ratio.zip");
    }

    /** 过渡特效 - 叠化 **/
    public static File getTransitionBlendFile(final Context context) {
        return new File(MusesStorageKt.getBaselineNleEffectResourceDir(context), "transition_blend.zip");
    }

    /** 过渡特效 - 推动 **/
    public static File getTransitionPushFile(final Context context) {
        return new File(MusesStorageKt.getBaselineNleEffectResourceDir(context), "transition_push.zip");
    }

    /** 过渡特效 - 滑动 **/
    public static File getTransitionSlideFile(final Context context) {
        return new File(MusesStorageKt.getBaselineNleEffectResourceDir(context), "transition_slide.zip");
    }

    /** rgba转rgb **/
    public static File getRgba2rgbFile(final Context context) {
        return new File(MusesStorageKt.getBaselineNleEffectResourceDir(context), "rgba2rgb.zip");
    }

    /** 背景特效 **/
    public static File getBackgroundEffectFile(final Context context) {
        return new File(MusesStorageKt.getBaselineNleEffectResourceDir(context), "background_effect.zip");
    }

    /**
     * Streams the asset into the destination path 1 KB at a time and overwrites any existing file.
     * Any failure, such as a missing asset or an unwritable path, is only printed, so the caller
     * gets no signal and the destination may be left partly written.
     */
    public static void copyFileFromAssets(Context context, String srcFileName, String dstFileAbsPath) {
        try (InputStream inputStream = context.getAssets().open(srcFileName);
             FileOutputStream fileOutputStream = new FileOutputStream(new File(dstFileAbsPath))) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
            fileOutputStream.flush();
            inputStream.close();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据开始日期和结束日期，计算日期差
     * 计算开始日期与结束日期之间相差的天数
     *
     * @return 日期差 相差天数
     */
    public static int getDeltaDays(long startTime, long endTime) {
        // Compares calendar year and day-of-year in the default time zone rather than elapsed
        // milliseconds, and counts each year step as 365 days: day 360 of one year to day 5 of the
        // next gives 365 + 5 - 360 = 10. The result is negative when endTime falls on an earlier
        // day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        int sYear = calendar.get(Calendar.YEAR);
        int sDays = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(endTime);
        int eYear = calendar.get(Calendar.YEAR);
        int eDays = calendar.get(Calendar.DAY_OF_YEAR);
        return (eYear - sYear) * 365 + eDays - sDays;
    }

    /**
     * 移除过期文件
     *
     * @param files 需要被检测的文件集合
     * @param days  保留最近days天的文件
     */
    public static void removeOutdatedFile(File[] files, int days) {
        if (files == null || files.length == 0) {
            return;
        }
        // Sorting puts the oldest file first, so deletion runs from oldest to newest; the
        // keep-or-delete test itself does not depend on that order.
        sortFileAscByDate(files);//先排序
        long now = System.currentTimeMillis();
        for (int i = 0; i < files.length; ++i) {
            File f = files[i];
            // Null slots, missing paths and directories are skipped.
            if (f != null && f.exists() && f.isFile()) {
                //两个时间之间天数
                int deltaDays = getDeltaDays(f.lastModified(), now);
                // With days = 7, a file last changed 8 calendar days ago is deleted and one
                // changed 7 days ago is kept. A negative gap, meaning a modification day after
                // today, also deletes the file. The result of delete() is not checked.
                if (deltaDays > days || deltaDays < 0) {
                    MusesLoggerKt.info(TAG, "removeOutdatedFile， delete old file: " + f.getName());
                    f.delete();
                }
            }
        }
    }

    /**
     * 根据修改时间升序排列
     *
     * @param files 需要排序的文件集合
     */
    public static void sortFileAscByDate(File[] files) {
        if (files == null || files.length == 0) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file, File t1) {
                // A null entry counts as lastModified -1, so it sorts before every real file. The
                // long difference is reduced to its sign instead of being cast to int, because a
                // cast could overflow once two files are more than about 24.8 days apart.
                long delta = (file != null ? file.lastModified() : -1) -
                        (t1 != null ? t1.lastModified() : -1);
                return delta > 0 ? 1 : (delta == 0 ? 0 : -1);
            }
        });
    }

    public static Long getFileSize(String path) {
        // Returns 0 both for an empty path and for a path that does not exist, so callers cannot
        // tell those cases from an empty file.
        Long fileSize = 0L;
        if (TextUtils.isEmpty(path)) {
            return fileSize;
        }

        File file = null;
        file = new File(path);
        if (file.exists()) {
            fileSize = file.length();
        }
        return fileSize;
    }


    /**
     * 获取文件后缀
     *
     * @param path 文件路径
     * @return fileSuffix
     */
    public static String getFileSuffix(String path) {
        String fileSuffix = null;
        if (TextUtils.isEmpty(path)) {
            return fileSuffix;
        }
        // Takes the text after the last dot. It returns null when there is no dot or when the dot
        // ends the path: "clip.mp4" gives "mp4", "a.tar.gz" gives "gz", and "name." gives null.
        int pos = path.lastIndexOf(".");
        if (0 <= pos && pos < path.length() - 1) {
            fileSuffix = path.substring(pos + 1);
        }
        return fileSuffix;
    }


    /**
     * 获取png、jpeg文件的长宽
     *
     * @param imgPath 图片文件的路径
     * @return 图片长宽
     */
    public static int[] getImageSize(String imgPath) {
        int[] imageSize = {0, 0};
        if (imgPath == null || "".equals(imgPath)) {
            return imageSize;
        }
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixel memory is allocated and decodeFile returns null.
        // The result is carried in outWidth and outHeight, which BitmapFactory sets to -1 when the
        // file cannot be decoded.
        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(imgPath, options);
        imageSize[0] = options.outWidth;
        imageSize[1] = options.outHeight;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return imageSize;
    }

    /**
     * Returns null when the zip does not exist. Otherwise it starts from MuseMediaInfo(1, 1),
     * fills frame rate and duration from params.json, and fills width and height from the first
     * other non-directory entry.
     */
    public static MuseMediaInfo getImagesZipMediaInfo(String resPath) {
        MuseMediaInfo mediaInfo = null;
        // IO and JSON errors are swallowed, so the caller receives whatever fields were filled
        // before the failure.
        try {
            if (FileUtils2.fileExists(resPath)) {
                mediaInfo = new MuseMediaInfo(1, 1);
                try (ZipFile zipFile = new ZipFile(resPath)) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                // Only the first non-directory entry other than params.json is measured, and later
                // entries are ignored. params.json is parsed wherever it appears in the entry
                // order.
                boolean isFirstFileChecked = false;
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    if (entry.getName().equals("params.json")) {
                        importFromParamsJson(mediaInfo, zipFile.getInputStream(entry));
                    } else if (!isFirstFileChecked && !entry.isDirectory()) {
                        isFirstFileChecked = true;
                        // The entry is extracted into the cache temp directory because
                        // BitmapFactory reads bounds from a file path; the copy is deleted right
                        // after measuring.
                        File tempDir = MusesStorageKt.getMusesCacheTempDir(MusesContext.INSTANCE.getAppContext());
                        InputStream is = zipFile.getInputStream(entry);
                        // resolveEntryFile rejects names that resolve outside tempDir, and its
                        // IOException ends the whole scan through the outer catch.
                        File tempFile = resolveEntryFile(tempDir, entry.getName());
                        File tempParent = tempFile.getParentFile();
                        // An entry name that contains folders needs its parent directories to
                        // exist before the output stream can be opened.
                        if (tempParent != null && !tempParent.exists()) {
                            tempParent.mkdirs();
                        }
                        OutputStream os = new FileOutputStream(tempFile);
                        IOExtensionsKt.writeTo(is, os, 8 * 1024, true, true);

                        int[] imageSize = getImageSize(tempFile.getAbsolutePath());
                        // A header that cannot be decoded leaves -1 here, as getImageSize reports
                        // it.
                        mediaInfo.videoSize.width = imageSize[0];
                        mediaInfo.videoSize.height = imageSize[1];

                        tempFile.delete();//用完即删除
                    }
                }
                }
            }
        } catch (IOException | JSONException e) {
        }

        return mediaInfo;
    }

    /**
     * Canonicalises both paths so that ".." segments are resolved before they are compared. With a
     * null dir, the base is the current working directory.
     */
    private static File resolveEntryFile(File dir, String entryName) throws IOException {
        File file = new File(dir, entryName);
        File base = dir != null ? dir : new File("").getAbsoluteFile();
        String basePath = base.getCanonicalPath();
        // The trailing separator stops a sibling such as /cache/temp2/x from passing a prefix test
        // against /cache/temp.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
        return file;
    }

    /**
     * Reads the whole stream into memory as UTF-8 and then closes it, so the caller's zip entry
     * stream is used up and closed here.
     */
    private static void importFromParamsJson(MuseMediaInfo mediaInfo, InputStream is) throws IOException, JSONException {
        final int bufIn = 8 * 1024;
        byte[] buf;
        int read;
        buf = new byte[bufIn];
        ByteArrayOutputStream bos = new ByteArrayOutputStream(bufIn);
        while ((read = is.read(buf)) != -1) {
            bos.write(buf, 0, read);
        }
        bos.flush();
        is.close();
        String jsonText = bos.toString("UTF-8");
        bos.close();

        JSONObject jsonObject = new JSONObject(jsonText);
        // fps falls back to 30 when it is absent or cannot be read as a number. If reslist is
        // missing, JSONException is thrown after frameRate has already been set, and duration is
        // left untouched.
        mediaInfo.frameRate = jsonObject.optInt("fps", 30);
        final JSONArray reslist = jsonObject.getJSONArray("reslist");
        // Duration in milliseconds is the frame count over fps: 45 reslist entries at 30 fps give
        // 45 * 1000.0 / 30 = 1500.
        mediaInfo.duration = (int) (reslist.length() * 1000.0 / mediaInfo.frameRate);
    }

    /**
     * 获取媒体资源的尺寸
     *
     * @param videoItemType 类型，参考 MusesEnum.VideoItemType
     * @param resPath       资源的路径
     * @return VideoSize object
     */
    public static MuseMediaInfo.VideoSize getResourceSize(@MusesEnum.VideoItemType int videoItemType, String resPath) {
        int itemSizeWidth = 0;
        int itemSizeHeight = 0;
        // Type 1 reads its size from MuseEditor.getMediaInfoOf and falls back to 1x1 when that
        // returns null. Every other type is decoded as an image file.
        if (videoItemType == 1) {
            MuseMediaInfo mediaInfoOf = MuseEditor.getMediaInfoOf(resPath);
            if (mediaInfoOf == null) {
                DebugLog.e(TAG, "getMediaInfoOf return null.");
                return new MuseMediaInfo.VideoSize(1, 1);
            }
            itemSizeWidth = mediaInfoOf.videoSize.width;
            itemSizeHeight = mediaInfoOf.videoSize.height;
        } else {
            Bitmap bitmap = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(resPath, options);
            int orientation = getImageOrientation(resPath);
            // An EXIF rotation of 90 or 270 degrees swaps the axes so the size matches the
            // displayed image: a 4000x3000 photo tagged ROTATE_90 reports 3000x4000. Any other tag
            // value keeps the stored axes.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_ROTATE_270:
                    itemSizeWidth = options.outHeight;
                    itemSizeHeight = options.outWidth;
                    break;
                default:
                    itemSizeWidth = options.outWidth;
                    itemSizeHeight = options.outHeight;
                    break;
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return new MuseMediaInfo.VideoSize(itemSizeWidth, itemSizeHeight);
    }

    public static int getImageOrientation(String imgPath) {
        // Returns the raw EXIF orientation tag, an ExifInterface ORIENTATION_* constant, and not
        // an angle. It gives ORIENTATION_NORMAL when the tag is absent or the file cannot be
        // opened.
        int degree = ExifInterface.ORIENTATION_NORMAL;
        try {
            ExifInterface exif = new ExifInterface(imgPath);
            degree = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 按小端序从index处读取一个short
     */
    public static short getShort(byte[] data, int index) {
        // The byte at index is the low half and is masked so its sign does not spread; the byte at
        // index + 1 is the high half. {0x34, 0x12} gives 0x1234 and {0xFF, 0xFF} gives -1. index +
        // 1 must be inside the array.
        int low = data[index] & 0xff;
        return (short) ((short) data[index + 1] << 8 | low);
    }

    /**
     * 解析effect中的音乐信息并添加音轨
     *
     * @param editEngine      NLEEditEngine
     * @param effectAudioInfo effect中使用的音乐信息
     */
    public static void applyEffectAudioRecord(NLEEditEngine editEngine, String effectAudioInfo, int startIdx, int endIdx) {
        // Adapter for the engine that passes each parsed track to its editor's AddAudioMaterial.
        // With a null engine the JSON is still parsed, but nothing is added.
        applyEffectAudioRecord(new IAddAudioMaterial() {
            @Override
            public void addAudioMaterial(String audioPath, int timeStamp, int audioEnd, int index, int audioStart, int audioEnd2) {
                if (editEngine != null) {
                    editEngine.GetEditor().AddAudioMaterial(audioPath, timeStamp, audioEnd, index, audioStart, audioEnd2);
                }
            }
        }, effectAudioInfo, startIdx, endIdx);
    }

    /**
     * 解析effect中的音乐信息并添加音轨
     *
     * @param nleProxy        NleProxy
     * @param effectAudioInfo effect中使用的音乐信息
     */
    public static void applyEffectAudioRecord(NleProxy nleProxy, String effectAudioInfo, int startIdx, int endIdx) {
        // Same adapter for the proxy: each track goes to nleProxy.addAudioMaterial, and a null
        // proxy drops every track.
        applyEffectAudioRecord(new IAddAudioMaterial() {
            @Override
            public void addAudioMaterial(String audioPath, int timeStamp, int audioEnd, int index, int audioStart, int audioEnd2) {
                if (nleProxy != null) {
                    nleProxy.addAudioMaterial(audioPath, timeStamp, audioEnd, index, audioStart, audioEnd2);
                }
            }
        }, effectAudioInfo, startIdx, endIdx);
    }

    /**
     * 解析effect中的音乐信息并添加音轨
     *
     * @param museEditor      MuseEditor
     * @param effectAudioInfo effect中使用的音乐信息
     */
    public static void applyEffectAudioRecord(MuseEditor museEditor, String effectAudioInfo, int startIdx, int endIdx, int identiry) {
        // Each track becomes a MusicInfo whose identify comes from a counter starting at identiry.
        // Tracks from one call therefore get consecutive ids in the order they are emitted: bgms
        // first, then timestamp entries.
        IdentifyCounter identifyCounter = new IdentifyCounter(identiry);
        applyEffectAudioRecord(new IAddAudioMaterial() {
            @Override
            public void addAudioMaterial(String audioPath, int timeStamp, int audioEnd, int index, int audioStart, int audioEnd2) {
                if (museEditor != null) {
                    EditorStruct.MusicInfo music = new EditorStruct.MusicInfo(1);
                    music.file = audioPath;
                    music.identify = identifyCounter.getIdentify();
                    music.order = index;
                    music.innerStart = audioStart;
                    music.innerEnd = audioEnd2;
                    music.timelineStart = timeStamp;
                    music.timelineEnd = audioEnd;
                    museEditor.applyMusic(music);
                }
            }
        }, effectAudioInfo, startIdx, endIdx);
    }

    /**
     * Hands out ids by post-increment: starting at 5, it returns 5, 6, 7.
     */
    public static class IdentifyCounter {
        public int identify = 0;

        public IdentifyCounter(int start) {
            this.identify = start;
        }

        public int getIdentify() {
            return identify++;
        }
    }

    /**
     * 解析effect中的音乐信息，先添加bgms中的音轨，再添加timestamp中的音轨
     *
     * @param addAudioMaterial 音轨接收容器
     * @param effectAudioInfo  effect中使用的音乐信息
     */
    public static void applyEffectAudioRecord(IAddAudioMaterial addAudioMaterial, String effectAudioInfo, int startIdx, int endIdx) {
        // Expected JSON: an "audio" array of {path, duration} items, and a "timestamp" object that
        // refers to them by index.
        ArrayList<Pair<String, Integer>> audio = new ArrayList<>();//<audioPath, duration>
        ArrayList<Pair<Integer, Integer>> timestamp = new ArrayList<>(); //<startTime, audioIdx>
        ArrayList<EffectAudioItem> bgms = new ArrayList<>();//<startTime, audioIdx, duration>

        // A parsing error is printed and stops parsing at that point; the tracks collected so far
        // are still emitted.
        try {
            JSONObject jsonObject = new JSONObject(effectAudioInfo);
            JSONArray audios = jsonObject.getJSONArray("audio");

            for (int i = 0; i < audios.length(); ++i) {
                JSONObject audioItem = audios.optJSONObject(i);
                if (audioItem != null) {
                    audio.add(new Pair<>(audioItem.getString("path"), audioItem.getInt("duration")));
                }
            }
            // timestamp holds an "audio" map and/or a "bgms" array. When neither key is present,
            // timestamp is itself the map from start time, as a string key, to audio index.
            JSONObject timestampItem = jsonObject.getJSONObject("timestamp");
            JSONObject timestampAudios = null;
            JSONArray timestampBgms = null;
            try {
                timestampAudios = timestampItem.getJSONObject("audio");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                timestampBgms = timestampItem.getJSONArray("bgms");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (timestampAudios == null && timestampBgms == null) {
                for (Iterator<String> iterator = timestampItem.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    // Keys must parse as integers. A non-numeric key throws here and ends parsing.
                    timestamp.add(new Pair<>(Integer.parseInt(key), timestampItem.getInt(key)));
                }
            } else {
                if (timestampAudios != null) {
                    for (Iterator<String> iterator = timestampAudios.keys(); iterator.hasNext(); ) {
                        String key = iterator.next();
                        timestamp.add(new Pair<>(Integer.parseInt(key), timestampAudios.getInt(key)));
                    }
                }
                if (timestampBgms != null) {
                    for (int i = 0; i < timestampBgms.length(); ++i) {
                        JSONObject bgm = timestampBgms.getJSONObject(i);
                        if (bgm != null) {
                            bgms.add(new EffectAudioItem(bgm.getInt("start"), bgm.getInt("index"), bgm.getInt("duration")));
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Both lists are sorted by start time so that tracks are emitted in timeline order
        // whatever order the JSON keys come in.
        Collections.sort(timestamp, new Comparator<Pair<Integer, Integer>>() {
            @Override
            public int compare(Pair<Integer, Integer> new1, Pair<Integer, Integer> new2) {
                return new1.first - new2.first;
            }
        });
        Collections.sort(bgms, new Comparator<EffectAudioItem>() {
            @Override
            public int compare(EffectAudioItem o1, EffectAudioItem o2) {
                return o1.timestamp - o2.timestamp;
            }
        });
        if (addAudioMaterial != null) {
            // Background tracks take consecutive indexes from endIdx upward and play for their own
            // duration. An audio index outside the list is skipped and does not use up a track
            // index.
            int i = endIdx;
            for (EffectAudioItem effectAudioItem : bgms) {
                int audioIndex = effectAudioItem.audioIdx;
                if (audioIndex < 0 || audioIndex >= audio.size()) {
                    continue;
                }
                String audioPath = audio.get(effectAudioItem.audioIdx).first;
                int timestampStart = effectAudioItem.timestamp;
                int duration = effectAudioItem.duration;
                addAudioMaterial.addAudioMaterial(audioPath, timestampStart, timestampStart + duration, i++, 0, duration);
            }
            for (Pair<Integer, Integer> tsItem : timestamp) {
                int startTime = tsItem.first;
                if (tsItem.second >= 0 && tsItem.second < audio.size()) {
                    String audioPath = audio.get(tsItem.second).first;
                    int duration = audio.get(tsItem.second).second;
                    // Timestamp entries all share startIdx and play the full length of their audio
                    // item: with audio [{path a, duration 2000}] and timestamp {"500": 0}, the
                    // call is (a, 500, 2500, startIdx, 0, 2000).
                    addAudioMaterial.addAudioMaterial(audioPath, startTime, startTime + duration, startIdx, 0, duration);
                }
            }
        }
    }

    /**
     * One bgms entry: its timeline start, its index into the audio list, and its play length in
     * the same units as the start times.
     */
    public static class EffectAudioItem {
        public EffectAudioItem(int ts, int idx, int duration) {
            timestamp = ts;
            audioIdx = idx;
            this.duration = duration;
        }

        public int timestamp;
        public int audioIdx;
        public int duration;
    }

    /**
     * Receives one track. timeStamp and audioEnd bound it on the timeline, index orders it, and
     * audioStart and audioEnd2 bound the part of the file that plays; the parser always passes
     * audioStart 0 and audioEnd2 = audioEnd - timeStamp.
     */
    public interface IAddAudioMaterial {
        void addAudioMaterial(String audioPath, int timeStamp, int audioEnd, int index, int audioStart, int audioEnd2);
    }

    /**
     * Deep-copies by turning the segment and effect into JSON with Gson and parsing them back, so
     * the copy is built from new objects, limited to the fields Gson serialises. A null mediator
     * or null effect gives null.
     */
    public static EffectMediator cloneEffectMediator(final EffectMediator effectMediator) {
        if (effectMediator == null || effectMediator.getEffect() == null) {
            return null;
        }

        final Gson gson = new Gson();
        Segment segment;
        if (effectMediator.getSegment() != null) {
            String segmentJson = gson.toJson(effectMediator.getSegment());
            segment = gson.fromJson(segmentJson, Segment.class);
        } else {
            segment = null;
        }

        Effect effect = null;
        // fromJson needs the concrete class to rebuild the right subclass, so the runtime type is
        // matched against the listed image and audio effect classes, and the first matching branch
        // wins.
        if (effectMediator.getEffect() instanceof MusesImageEffect) {
            if (effectMediator.getEffect() instanceof ImageEffectExternal) {
                String effectJson = gson.toJson((ImageEffectExternal) effectMediator.getEffect());
                effect = gson.fromJson(effectJson, ImageEffectExternal.class);
            } else if (effectMediator.getEffect() instanceof ImageEffectBackgroundBlur) {
                String effectJson = gson.toJson((ImageEffectBackgroundBlur) effectMediator.getEffect());
                effect = gson.fromJson(effectJson, ImageEffectBackgroundBlur.class);
            } else if (effectMediator.getEffect() instanceof ImageEffectBackgroundColor) {
                String effectJson = gson.toJson((ImageEffectBackgroundColor) effectMediator.getEffect());
                effect = gson.fromJson(effectJson, ImageEffectBackgroundColor.class);
            } else if (effectMediator.getEffect() instanceof ImageEffectBackgroundImage) {
                String effectJson = gson.toJson((ImageEffectBackgroundImage) effectMediator.getEffect());
                effect = gson.fromJson(effectJson, ImageEffectBackgroundImage.class);
            } else if (effectMediator.getEffect() instanceof ImageEffectColorAdjust) {
                String effectJson = gson.toJson((ImageEffectColorAdjust) effectMediator.getEffect());
                effect = gson.fromJson(effectJson, ImageEffectColorAdjust.class);
            } else if (effectMediator.getEffect() instanceof ImageEffectEmpty) {
                String effectJson = gson.toJson((ImageEffectEmpty) effectMediator.getEffect());
                effect = gson.fromJson(effectJson, ImageEffectEmpty.class);
            } else if (effectMediator.getEffect() instanceof ImageEffectMerge) {
                String effectJson = gson.toJson((ImageEffectMerge) effectMediator.getEffect());
                effect = gson.fromJson(effectJson, ImageEffectMerge.class);
            } else if (effectMediator.getEffect() instanceof ImageEffectSmudge) {
                String effectJson = gson.toJson((ImageEffectSmudge) effectMediator.getEffect());
                effect = gson.fromJson(effectJson, ImageEffectSmudge.class);
            } else if (effectMediator.getEffect() instanceof ImageEffectVideoCut) {
                String effectJson = gson.toJson((ImageEffectVideoCut) effectMediator.getEffect());
                effect = gson.fromJson(effectJson, ImageEffectVideoCut.class);
            } else if (effectMediator.getEffect() instanceof ImageEffectVideoTransform) {
                String effectJson = gson.toJson((ImageEffectVideoTransform) effectMediator.getEffect());
                effect = gson.fromJson(effectJson, ImageEffectVideoTransform.class);
            } else if (effectMediator.getEffect() instanceof ImageEffectPicInPicRender) {
                String effectJson = gson.toJson((ImageEffectPicInPicRender) effectMediator.getEffect());
                effect = gson.fromJson(effectJson, ImageEffectPicInPicRender.class);
            }
        } else if (effectMediator.getEffect() instanceof MusesAudioEffect) {
            if (effectMediator.getEffect() instanceof MusesAudioEffect.AudioEffectVolumeFade) {
                String effectJson = gson.toJson((MusesAudioEffect.AudioEffectVolumeFade) effectMediator.getEffect());
                effect = gson.fromJson(effectJson, MusesAudioEffect.AudioEffectVolumeFade.class);
            }
        }

        // Any other type, including an image or audio effect that is not listed, is rebuilt as a
        // plain Effect, which drops the subclass type and its extra fields.
        if (effect == null) {
            String effectJson = gson.toJson(effectMediator.getEffect());
            effect = gson.fromJson(effectJson, Effect.class);
        }

        return new EffectMediator(effect, segment);
    }

}
