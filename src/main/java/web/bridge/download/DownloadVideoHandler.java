/*
 * Handles a web page's request to download a video. It takes a url from the JSON arguments,
 * downloads it into the app cache directory through the file download service, then copies the
 * finished file into the shared video media store and answers through the JS callback. Storage
 * write permission is checked first; without it, the request is kept in fields and the permission
 * is asked for instead of downloading. Every reply goes through buildResponse, so the page always
 * gets a JSON object with data, msg and result keys, and sendError builds the failure shape.
 */
package web.bridge.download;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.json.JSONObject;
import org.velreren.video.module.download.exbean.FileDownloadObject;

import core.codec.CacheKeyUtil;
import app.util.StringUtils;
import app.web.container.constant.WebConstants;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import app.download.listener.FileDownloadListener;
import file.download.manager.FileDownloadApi;

import static share.util.ShareUtils.listsToJson;
import static app.web.bridge.util.log.BridgeLog.closeQuietly;
import static app.web.bridge.util.log.BridgeLog.logDebug;
import static app.web.bridge.util.log.BridgeLog.logWithTag;

public class DownloadVideoHandler implements NativeHandlerRegistry.Handler2 {

    /**
     * Action name for this handler: the shared web action prefix followed by DOWNLOAD_VIDEO.
     */
    public static final String downloadVideoName = WebConstants.ACTION_PREFIX + "DOWNLOAD_VIDEO";

    @Override
    public void handle(final Activity activity, final QYWebviewCorePanel panel, JSONObject args, final JsCallback callback) {
        // Starts empty so a null args object gives the same empty-url error as a missing or blank
        // url key, since optString returns an empty string for an absent key.
        String url = "";
        if (args != null) {
            url = args.optString("url");
        }
        if (TextUtils.isEmpty(url)) {
            // A missing url replies with result 0, state 3, an empty error code and message, and
            // the parameter-error text as msg.
            sendError(callback, "参数错误: url不能为空", "", "");
            return;
        }

        //有权限直接下载
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            downloadFile(url,callback,activity);
        } else {
            //没有权限则进入请求权限流程
            this.callback=callback;
            this.pendingUrl=url;
            this.activity=activity;
            // The url, callback and activity are stored before asking, and no download starts
            // here. The fields hold one request only, so a second call made before the permission
            // answer overwrites the first.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 106);
        }
    }

    /**
     * Request parked while the storage permission is being asked for; these fields are written
     * only in the no-permission branch of handle.
     */
    public String pendingUrl;
    public Activity activity;
    public JsCallback callback;
    /**
     * Queues a download of url into the cache directory and attaches a listener that, on
     * completion, publishes the file to the media store and replies through callback. The method
     * returns as soon as the task is added; the replies come later from the listener.
     */
    public final void downloadFile(String url, final JsCallback callback, final Activity activity){
        long timeMillis = System.currentTimeMillis();
        // Example: a url ending in /clip.mov gives mov. A url whose last path part has no dot,
        // such as /play?id=1, gives an empty string and falls back to mp4.
        String fileSuffix = MimeTypeMap.getFileExtensionFromUrl(url);
        if (TextUtils.isEmpty(fileSuffix)) {
            fileSuffix = "mp4";
        }

        // Hash of the url followed by the current millisecond time, for example
        // <hash><millis>.mp4, so repeated downloads of the same url get distinct names.
        final String fileName = CacheKeyUtil.hash(url) + timeMillis + "." + fileSuffix;

        final File cacheFile = new File(activity.getCacheDir(), fileName);
        // Clears any leftover file with the same name before the download writes to this path.
        if (cacheFile.exists()) {
            cacheFile.delete();
        }

        final FileDownloadObject fileDownloadObject = new FileDownloadObject(cacheFile.getAbsolutePath(), fileName, cacheFile.getAbsolutePath());
        fileDownloadObject.downloadUrl = url;
        // The download is resumable and not allowed over mobile data; priority 10 is passed
        // through as it stands.
        fileDownloadObject.getDownloadConfig().supportResume = true;
        fileDownloadObject.getDownloadConfig().allowedInMobile = false;
        fileDownloadObject.getDownloadConfig().priority = 10;

        FileDownloadListener fileDownloadListener = new FileDownloadListener() {
            @Override
            public void onStart(FileDownloadObject fileDownloadObject) {
                logDebug("JsBridgeDownloadVideo", "onError");
                sendError(callback, "", fileDownloadObject.errorCode, fileDownloadObject.errorInfo);
            }

            @Override
            public void onPause(FileDownloadObject fileDownloadObject) {
                logDebug("JsBridgeDownloadVideo", "onStart");
            }

            @Override
            public void onResume2(FileDownloadObject fileDownloadObject) {
                logDebug("JsBridgeDownloadVideo", "onAbort");
                callback.respond(buildResponse(new JSONObject(), "下载中止", 2), true);
            }

            @Override
            public void onComplete(FileDownloadObject fileDownloadObject) {
                logDebug("JsBridgeDownloadVideo", "onComplete");
                ContentResolver resolver = activity.getContentResolver();
                String path = cacheFile.getPath();
                File file = new File(path);
                // The MIME type comes from the cached file's own extension, which is the url's
                // extension or mp4. An extension the platform does not know falls back to the mp4
                // type.
                String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(file.toString());
                String fileNameStr = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
                if (TextUtils.isEmpty(fileNameStr)) {
                    fileNameStr = MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp4");
                }
                ContentValues contentValues = new ContentValues();

                contentValues.put(MediaStore.Video.Media.TITLE, file.getName());
                contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
                contentValues.put(MediaStore.Video.Media.MIME_TYPE, fileNameStr);
                long currentTimeMillis = System.currentTimeMillis();
                // The media store date columns take seconds, so 1234567 ms becomes 1234 s.
                // DATE_TAKEN below uses the millisecond value.
                long dateSeconds = currentTimeMillis / 1000;
                contentValues.put(MediaStore.Video.Media.DATE_ADDED, dateSeconds);
                contentValues.put(MediaStore.Video.Media.DATE_MODIFIED, dateSeconds);

                // Before Android Q the row needs an absolute DATA path: a fixed subfolder of the
                // public Movies directory, created if absent, or the external storage root when
                // mkdirs fails. From Q on, RELATIVE_PATH names the same Movies subfolder instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    String rootPath = Environment.getExternalStorageDirectory().getPath();
                    String moviesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath();
                    File directory = new File(StringUtils.isNotEmpty("VideoSite") ? moviesPath + File.separator + "VideoSite" : moviesPath);
                    String directoryPath = directory.getPath();
                    if (!directory.exists()) {
                        if (!directory.mkdirs()) {
                            directoryPath = null;
                        } else {
                            directoryPath = directory.getPath();
                        }
                    }
                    // 目录不可用时退回到外部存储根目录
                    if (TextUtils.isEmpty(directoryPath)) {
                        directoryPath = rootPath;
                    }
                    contentValues.put(MediaStore.Video.Media.DATA, new File(new File(directoryPath), file.getName()).getAbsolutePath());
                } else {
                    contentValues.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(currentTimeMillis));
                    contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + File.separator + "VideoSite");
                }

                Uri uriInsert = null;
                InputStream inputStream = null;
                OutputStream outputStream = null;
                boolean isSuccess = false;

                try {
                    // The insert creates the media row and returns the content Uri that the cache
                    // file is streamed into below.
                    uriInsert = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                    inputStream = new FileInputStream(file);
                    if (uriInsert != null) {
                        outputStream = resolver.openOutputStream(uriInsert);
                        // 8 MiB copy buffer (1024 * 8 * 1024 = 8,388,608 bytes).
                        byte[] buffer = new byte[1024 * 8 * 1024];
                        int n;
                        while ((n = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, n);
                        }
                    }
                    isSuccess = true;
                } catch (Exception e5) {
                    logWithTag("GalleryUtils", "insertVideo failed", e5);
                } finally {
                    closeQuietly(inputStream);
                    closeQuietly(outputStream);
                }

                // On success the page gets state 1, downloadPercent 100 and result 1, and only
                // then is the cache copy deleted. On failure the cache file stays in place and an
                // error reply goes out.
                if (isSuccess) {
                    JSONObject data = listsToJson(Arrays.asList("state", "downloadPercent"), Arrays.asList(1, 100));
                    callback.respond(buildResponse(data, "下载完成", 1), true);
                    cacheFile.delete();
                } else {
                    sendError(callback, "保存到相册时失败", "", "");
                }

            }

            @Override
            public void onError(FileDownloadObject fileDownloadObject) {
                JSONObject data = listsToJson(Arrays.asList("state", "downloadPercent"), Arrays.asList(2, fileDownloadObject.getDownloadPercent()));
                callback.respond(buildResponse(data, "下载中", 1), true);
            }
        };

        fileDownloadObject.getDownloadConfig().enabled = true;
        FileDownloadApi.addDownloadTask(activity, fileDownloadObject, fileDownloadListener);
    }

    /**
     * Builds the failure reply {data:{state:3, error:{code:errorCode, msg:errorMsg}}, msg,
     * result:0}. An empty msg is replaced by the default download-failed text, so callers may pass
     * an empty string and supply only the code and detail.
     */
    public final void sendError(JsCallback callback, String msg, String errorCode, String errorMsg) {
        JSONObject errorData = listsToJson(Arrays.asList("code", "msg"), Arrays.<String>asList(errorCode,errorMsg));
        JSONObject data = listsToJson(Arrays.asList("state", "error"), Arrays.<Object>asList(3, errorData));
        callback.respond(buildResponse(data, TextUtils.isEmpty(msg)? "下载失败" : msg, 0), true);
    }

    /**
     * Wraps a payload as {data, msg, result}. The result values passed in this class are 1 for
     * completion and progress replies, 0 for errors and 2 for the listener's abort reply.
     */
    public final JSONObject buildResponse(JSONObject data, String msg, int retCode) {
        return listsToJson(Arrays.asList("data", "msg", "result"), Arrays.<Object>asList(data, msg, retCode));
    }

}
