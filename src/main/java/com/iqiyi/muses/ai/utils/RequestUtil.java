/*
 * Sends images to a remote AI service in two asynchronous steps, and prepares and unpacks the
 * image files around them. requestDispatch signs the user parameters and asks the dispatch
 * endpoint for the URL of a named api. requestAiApi posts a signed form with an image file to a
 * given URL, saves a zip reply in the cache directory, unpacks it and reports a map from entry
 * names to local paths. scaleImage shrinks an image, rotates it by its EXIF orientation and saves
 * a JPEG; requestAiApi rotates returned images by the negative of that angle. A synchronized
 * counter plus the current time keeps the cached file names apart.
 */
package com.iqiyi.muses.ai.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Pair;

import com.iqiyi.muses.ai.music.request.Callback;
import com.iqiyi.muses.ai.music.request.OkHttpUtils;
import com.iqiyi.muses.ai.music.request.PostFormBuilder;
import com.iqiyi.muses.ai.music.utils.MusesSignUtil;
import com.iqiyi.muses.scrap.DebugLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import t.f_2;
import t.k0;

import v.f.f.e;
import v.f.f.j.b;

public class RequestUtil {

    public static final String TAG = "MusesAiRequestUtil";

    public static final String DISPATCH_URL = "https://dispatch.example/api/dispatch";

    /**
     * Shared counter read and advanced through nextFileNameIndex; combined with a timestamp it
     * names the cached jpg, zip and unzip paths.
     */
    public static int FileNameCounter = 0;

    /**
     * Synchronized so that concurrent callers get different values; it returns the value before
     * incrementing, so the first call yields 0.
     */
    private static synchronized int nextFileNameIndex() {
        return FileNameCounter++;
    }

    public static final String CODE_SUCCEED = "A00000";     // succeed

    public static final String CODE_ERROR_DISPATCH = "EL0001"; // failed in requestDispatch
    public static final String CODE_ERROR_SCALE_IMAGE = "EL0002";
    public static final String CODE_ERROR_AI_API = "EL0003";   // failed in requestAiApi

    /**
     * Receives either the resolved service URL or a code and message from requestDispatch's
     * response handler.
     */
    public interface RequestDispatchCallback {
        void onSucceed(String url);

        void onFailed(String code, String msg);
    }

    /**
     * Resolves the URL serving api by a signed GET to DISPATCH_URL and reports it asynchronously
     * through callback.
     */
    public static void requestDispatch(final String api, String uid, String authcookie, String deviceId,
                                       final RequestDispatchCallback callback) {
        // TreeMap keeps keys sorted, so signing and the query both see the order api, authcookie,
        // deviceId, uid.
        TreeMap<String, String> pairList = new TreeMap<>();
        pairList.put("api", api);
        pairList.put("uid", uid);
        pairList.put("deviceId", deviceId);
        pairList.put("authcookie", authcookie);
        // The signature covers only the four pairs above; sign is added afterwards and, being
        // sorted, is sent between deviceId and uid.
        String sign = MusesSignUtil.sign(pairList);
        pairList.put("sign", sign);

        e.b<JSONObject> builder = new e.b<>();
        builder.a(DISPATCH_URL);
        builder.a(e.d.GET);
        builder.c();

        for (Map.Entry<String, String> entry : pairList.entrySet()) {
            builder.a(entry.getKey(), entry.getValue());
        }

        e<JSONObject> request = builder.a(JSONObject.class);
        DebugLog.d(TAG, "getMusicList request: " + request);

        request.d("UTF-8");
        request.a(new b<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String code = response.optString("code");
                String msg = response.optString("msg");
                // Codes are compared case-insensitively, so "a00000" also counts as success.
                if (CODE_SUCCEED.equalsIgnoreCase(code)) {
                    JSONObject data = response.optJSONObject("data");
                    JSONObject serviceConfig = data.optJSONObject("serviceConfig");
                    // If serviceConfig has no key equal to api, optString yields an empty string,
                    // which is still passed to onSucceed.
                    String url = serviceConfig.optString(api);
                    DebugLog.d(TAG, "getAiProcessedImage : dispatch : url = " + url);
                    callback.onSucceed(url);
                } else {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onErrorResponse(v.f.f.o.e error) {
                // Transport errors become EL0001 with the error's message, or an empty message
                // when no error object arrives.
                callback.onFailed(CODE_ERROR_DISPATCH, error != null ? error.getMessage() : "");
            }
        });
    }


    public interface RequestAiApiCallback {
        void onSucceed(Map<String, String> result);

        void onFailed(String code, String msg);
    }

    /**
     * Uploads one image and delivers the unpacked result files; trim must hold at least four
     * values, sent as x, y, w and h, and cacheDir must be writable because the zip reply and its
     * contents are written there.
     */
    public static void requestAiApi(String url, String imgPath, String orientation, String uid,
                                    String authcookie, String deviceId, String agentVersion,
                                    int[] trim, String param, final String cacheDir, final RequestAiApiCallback callback) {
        DebugLog.d(TAG, "requestAiApi : " + url + ", " + imgPath);

        TreeMap<String, String> pairList = new TreeMap<>();
        pairList.put("uid", uid);
        pairList.put("deviceId", deviceId);
        pairList.put("authcookie", authcookie);
        pairList.put("agentVersion", agentVersion);
        pairList.put("x", String.valueOf(trim[0]));
        pairList.put("y", String.valueOf(trim[1]));
        pairList.put("w", String.valueOf(trim[2]));
        pairList.put("h", String.valueOf(trim[3]));
        String sign = MusesSignUtil.sign(pairList);
        pairList.put("sign", sign);
        // param is added after signing, so it is sent but not covered by sign.
        if (null != param && param.length() > 0) {
            pairList.put("param", param);
        }

        int index = imgPath.lastIndexOf(File.separator);
        // The file name after the last separator becomes the upload key, e.g. "/sdcard/p/a.jpg"
        // gives "a.jpg"; a path with no separator is used whole.
        String imgName = (index >= 0 && index < imgPath.length()) ? imgPath.substring(index + 1) : imgPath;
        Map<String, File> files = new HashMap<>();
        files.put(imgName, new File(imgPath));

        // Three timeouts of 10, 10 and 15 seconds are set on a builder taken from the shared
        // client.
        OkHttpClient.Builder builder = OkHttpUtils.getInstance().getOkHttpClient().s();
        builder.b(10000L, TimeUnit.MILLISECONDS);
        builder.c(10000L, TimeUnit.MILLISECONDS);
        builder.d(15000L, TimeUnit.MILLISECONDS);
        builder.a();

        PostFormBuilder post = OkHttpUtils.post();
        post.url(url);

        for (Map.Entry<String, String> entry : pairList.entrySet()) {
            post.addParams(entry.getKey(), entry.getValue());
        }
        // The image goes under form field "files"; every signed pair is sent as a plain form
        // parameter.
        post.files("files", files).build().execute(new Callback<Pair<String, Map<String, String>>>() {

            @Override
            public Pair<String, Map<String, String>> parseNetworkResponse(k0 response, int id) throws Exception {
                DebugLog.d(TAG, "requestAiApi.parseNetworkResponse");
                String code = null;
                String msg = "";
                String contentType = null;
                try {
                    contentType = response.a().contentType().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An unreadable content type yields (null, null), which onResponse can't parse and
                // reports as EL0003 with an empty message.
                if (contentType == null) {
                    return new Pair<>(null, null);
                }
                // Only an exact "application/json" value matches; the server's JSON text then
                // becomes the status string with a null map. A value with parameters, such as a
                // charset suffix, falls through to the zip branch.
                if ("application/json".equalsIgnoreCase(contentType)) {
                    return new Pair<>(response.a().h(), null);
                }

                // Counter and timestamp keep zip names distinct, e.g.
                // cacheDir/ai_image_4_<millis>.zip; a leftover file with that name is deleted
                // first.
                String zipPath = cacheDir + File.separator + "ai_image_" + nextFileNameIndex() + "_" + System.currentTimeMillis() + ".zip";
                DebugLog.d(TAG, "requestAiApi.parseNetworkResponse : zipPath : " + zipPath);
                File file = new File(zipPath);
                if (file.exists()) {
                    file.delete();
                }

                FileOutputStream fileOutputStream = null;
                InputStream inputStream = response.a().a();
                // Copies the reply to the zip file in 1 KB chunks; any failure sets EL0003 with
                // the exception message, and both streams are closed either way.
                try {
                    fileOutputStream = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, len);
                    }
                    fileOutputStream.flush();

                    code = CODE_SUCCEED;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = e.getMessage();
                    code = CODE_ERROR_AI_API;
                } finally {
                    closeStream(fileOutputStream);
                    closeStream(inputStream);
                }
                JSONObject fileRet = new JSONObject();
                Map<String, String> result = null;
                if (CODE_SUCCEED.equalsIgnoreCase(code)) {
                    String unzipDir = cacheDir + File.separator + "ai_image_unzip_" + nextFileNameIndex() + "_" + System.currentTimeMillis();
                    result = unzip(zipPath, unzipDir);
                    // unzip returns null on any failure, which turns the status into an unzip
                    // error; an empty map, from a zip without file entries, still counts as
                    // success.
                    if (result == null) {
                        code = CODE_ERROR_AI_API;
                        msg = "unzip failed";
                    }
                    // The zip is removed after unpacking, whether or not unzip succeeded.
                    file.delete();

                    // rotate
                    int rotateDegree = orientationToRotationDegree(orientation);
                    // Images are turned by the negative of scaleImage's angle: orientation "6"
                    // gives 90 degrees, so each file is rotated by -90.
                    if (0 != rotateDegree && null != result) {
                        for (Map.Entry<String, String> entry : result.entrySet()) {
                            String path = entry.getValue();
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            // Entries that don't decode as bitmaps are left untouched.
                            if (bitmap == null) {
                                continue;
                            }
                            Matrix matrix = new Matrix();
                            matrix.setRotate(-rotateDegree);
                            Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            bitmap.recycle();
                            // The rotated image is saved to a .tmp sibling first, so the original
                            // is deleted and replaced only after a successful save.
                            String tmpPath = path + ".tmp";
                            if (saveBitmap(tmpPath, rotateBitmap)) {
                                try {
                                    File fileOld = new File(path);
                                    fileOld.delete();
                                    File fileNew = new File(tmpPath);
                                    fileNew.renameTo(new File(path));

                                    // The EXIF orientation tag of the rewritten JPEG is set to the
                                    // orientation passed in.
                                    ExifInterface exif = new ExifInterface(path);
                                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                                    exif.saveAttributes();

                                    // The path is unchanged, so this put only replaces the value
                                    // of an existing key and doesn't alter the map's structure
                                    // during iteration.
                                    result.put(entry.getKey(), path);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            rotateBitmap.recycle();
                        }
                    }
                }

                // The status carries code and msg; after an unzip failure the map in the pair is
                // null.
                fileRet.put("code", code);
                fileRet.put("msg", msg);

                return new Pair<>(fileRet.toString(), result);
            }

            @Override
            public void onError(f_2 call, Exception e, int id) {
                DebugLog.d(TAG, "requestAiApi.onError");
                // Failures reported by the request layer become EL0003 with the exception's
                // message.
                callback.onFailed(CODE_ERROR_AI_API, e.getMessage());
            }

            @Override
            public void onResponse(Pair<String, Map<String, String>> ret, int id) {
                DebugLog.d(TAG, "requestAiApi.onResponse");

                // The code stays EL0003 when ret.first is null or not valid JSON.
                String code = CODE_ERROR_AI_API;
                String msg = "";
                try {
                    JSONObject json = new JSONObject(ret.first);
                    code = json.optString("code");
                    msg = json.optString("msg");
                    DebugLog.d(TAG, "requestAiApi.onResponse : " + ret.first);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On success the file map is passed on; for a JSON reply whose code is A00000 that
                // map is null.
                if (CODE_SUCCEED.equalsIgnoreCase(code)) {
                    callback.onSucceed(ret.second);
                } else {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Closes any Closeable, skipping null and printing instead of throwing an IOException, so
     * finally blocks can call it freely.
     */
    public static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shrinks only, keeping the aspect ratio, until the side that is relatively shorter than the
     * box fits it. E.g. 4000x3000 in a 1000x1000 box: 4/3 > 1 and 3000 > 1000, so height becomes
     * 1000, width 4000*1000/3000 = 1333 (integer division) and the ratio 0.333; the other side may
     * stay above its limit.
     */
    public static Pair<Bitmap, Float> createScaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int newWidth, newHeight;
        float scaleRatio;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Wider than the box's ratio means height is the limiting side; otherwise width is, e.g.
        // 3000x4000 in 1000x1000 becomes 1000x1333.
        if ((float) width / height > (float) maxWidth / maxHeight) {
            if (height > maxHeight) {
                newHeight = maxHeight;
                newWidth = bitmap.getWidth() * newHeight / bitmap.getHeight();
                scaleRatio = (float) newHeight / (float) bitmap.getHeight();
            } else {
                newWidth = width;
                newHeight = height;
                scaleRatio = 1.0f;
            }
        } else {
            if (width > maxWidth) {
                newWidth = maxWidth;
                newHeight = bitmap.getHeight() * newWidth / bitmap.getWidth();
                scaleRatio = (float) newWidth / (float) bitmap.getWidth();
            } else {
                newWidth = width;
                newHeight = height;
                scaleRatio = 1.0f;
            }
        }

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
        // The input is recycled only when the size changed, since an unchanged size can return the
        // same bitmap object.
        if (newWidth != bitmap.getWidth() || newHeight != bitmap.getHeight()) {
            bitmap.recycle();
        }

        return new Pair<>(scaledBitmap, scaleRatio);
    }

    /**
     * Uses trim[0] and trim[1] as the maximum width and height, rotates by the EXIF orientation
     * and writes a JPEG to the cache folder; returns the path, or null if decoding or saving
     * fails, together with the scale ratio, which is 0 when decoding fails.
     */
    public static Pair<String, Float> scaleImage(final String path, Context context, int[] trim, String orientation) {
        int rotateDegree;
        Bitmap scaledBitmap;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            DebugLog.w(TAG, "scaleBitmap : decodeFile failed : " + path);
            return new Pair<>(null, 0.f);
        }
        Pair<Bitmap, Float> ret = createScaleBitmap(bitmap, trim[0], trim[1]);
        bitmap = ret.first;
        float scaleRatio = ret.second;

        // rotate scaled bitmap by orientation
        rotateDegree = orientationToRotationDegree(orientation);
        // Rotation comes after scaling, so the ratio refers to the unrotated image; the scaled
        // bitmap is recycled once the rotated copy exists.
        if (0 != rotateDegree) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotateDegree);
            scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
        } else {
            scaledBitmap = bitmap;
        }

        // Counter and timestamp give a fresh name such as muse_ai/ai_image_7_<millis>.jpg.
        String scaledPath = getCacheDir(context) +
                File.separator + "ai_image_" + nextFileNameIndex() + "_" + System.currentTimeMillis() + ".jpg";
        boolean b = saveBitmap(scaledPath, scaledBitmap);
        scaledBitmap.recycle();

        // A failed save still returns the ratio, but with a null path.
        return new Pair<>(b ? scaledPath : null, scaleRatio);
    }

    /**
     * Prefers external cache storage and falls back to internal cache when it is unavailable; the
     * muse_ai subfolder is created if needed.
     */
    public static String getCacheDir(Context context) {
        String cacheDir;
        Context applicationContext = context;
        if (applicationContext.getExternalCacheDir() != null) {
            cacheDir = applicationContext.getExternalCacheDir().getAbsolutePath()
                    + File.separator + "muse_ai";
        } else {
            cacheDir = applicationContext.getCacheDir().getAbsolutePath()
                    + File.separator + "muse_ai";
        }
        new File(cacheDir).mkdirs();
        return cacheDir;
    }

    /**
     * Maps EXIF orientation values to degrees: "6" to 90, "8" to 270, "3" to 180; null and any
     * other value give 0.
     */
    public static int orientationToRotationDegree(String orientation) {
        int rotateDegree = 0;
        if (null == orientation) {
            return rotateDegree;
        }

        if ("6".equals(orientation)) {
            rotateDegree = 90;
        } else if ("8".equals(orientation)) {
            rotateDegree = 270;
        } else if ("3".equals(orientation)) {
            rotateDegree = 180;
        }

        return rotateDegree;
    }

    /**
     * Writes a JPEG at quality 80, creating the parent folders first; returns false only when an
     * IOException occurs, after closing the stream.
     */
    public static boolean saveBitmap(String scaledPath, Bitmap bitmap) {
        int index;
        index = scaledPath.lastIndexOf(File.separator);
        if (index >= 0 && index < scaledPath.length()) {
            String pathReal = scaledPath.substring(0, index);
            new File(pathReal).mkdirs();
        }
        File file = new File(scaledPath);
        FileOutputStream fileOutputStream = null;
        try {
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * Writes each file entry beside path rather than inside it, as path + "_" + entry name, and
     * returns a map from entry name to written path; returns null on any exception, and an empty
     * map for a zip with no file entries.
     */
    public static Map<String, String> unzip(String zipPath, String path) {
        DebugLog.d(TAG, "unzip : beg : " + zipPath + ", " + path);
        FileInputStream fileInputStream = null;
        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;
        Map<String, String> names = new HashMap<>();
        try {
            fileInputStream = new FileInputStream(zipPath);
            zipInputStream = new ZipInputStream(fileInputStream);
            // Written files must stay under the parent of path, which is where the "_"-joined
            // names land.
            File baseDir = new File(path).getAbsoluteFile().getParentFile();
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                if (zipEntry.isDirectory()) {
                    // directories are skipped, files carry their own path
                } else {
                    String name = zipEntry.getName();
                    // E.g. path ".../ai_image_unzip_3_<millis>" and entry "a.jpg" give
                    // ".../ai_image_unzip_3_<millis>_a.jpg".
                    String unzippedPath = path + "_" + name;
                    File file = new File(unzippedPath);
                    // skip entries that would end up outside the target directory
                    if (baseDir != null && !file.getCanonicalPath()
                            .startsWith(baseDir.getCanonicalPath() + File.separator)) {
                        DebugLog.d(TAG, "unzip : invalid entry : " + unzippedPath);
                        continue;
                    }
                    if (file.exists()) {
                        DebugLog.d(TAG, "unzip : exist : " + unzippedPath);
                        file.delete();
                    }

                    // Entry names with folders, such as "x/a.jpg", need their parent folders
                    // created before the file.
                    int index = unzippedPath.lastIndexOf(File.separator);
                    if (index >= 0 && index < unzippedPath.length()) {
                        String unzippedDir = unzippedPath.substring(0, index);
                        new File(unzippedDir).mkdirs();
                    }

                    // An entry whose file can't be created is skipped and left out of the map.
                    boolean b = file.createNewFile();
                    if (!b) {
                        DebugLog.d(TAG, "unzip : createNewFile failed : " + unzippedPath);
                        continue;
                    }
                    fileOutputStream = new FileOutputStream(file);
                    int bufSize = 1024;
                    byte[] buf = new byte[bufSize];
                    int len;
                    // read returns -1 at the end of the current entry, so each file receives only
                    // its own bytes.
                    while ((len = zipInputStream.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, len);
                        fileOutputStream.flush();
                    }
                    closeStream(fileOutputStream);

                    DebugLog.d(TAG, "unzip : unzipped : " + unzippedPath);
                    // A repeated entry name keeps only the last path in the map.
                    names.put(name, unzippedPath);
                }
            }

            DebugLog.d(TAG, "unzip : succeed");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeStream(fileOutputStream);
            closeStream(zipInputStream);
            closeStream(fileInputStream);
        }
        return names;
    }
}
