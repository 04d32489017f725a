/*
 * Answers a web page's file-chooser request by building camera, video-capture or content-picker
 * intents, and also manages fullscreen custom views, page titles, load progress, permission
 * prompts and geolocation prompts for one web view panel. onShowFileChooser stores the page's
 * callback and parameters, then either asks for camera permission or goes on through
 * readAcceptTypes to startFileChooser, which hands a chooser intent to the host activity with a
 * request code. Captured media is written to fixed temporary names under cacheDir and remembered
 * in photoPath and videoPath, so later rotation, renaming and compression read the most recent
 * capture. Compressed images reach the page as base64 text through a javascript: URL. All of this
 * state lives in public mutable fields shared by these methods, so the order of calls decides
 * which values each step sees.
 */
package app.webcontainer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.util.StringUtils;
import fingerprint.core.FingerPrintUtils;
import app.io.files.FileUtils2;
import app.storage.AppDirs;
import app.resources.R;
import app.webcontainer.calendar.WebviewBusinessUtil;
import app.webcontainer.popup.HostBridge;
import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.timing.BridgeChromeClient;
import app.webview.helper.ToastUtils2;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import webview.util.WebViewHelper;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Extends BridgeChromeClient. Most overrides add their own work and then call the super method;
 * the file-chooser path replaces it and returns true itself.
 */
public class WebChromeFileChooser extends BridgeChromeClient {
    /**
     * Log tag passed to every WebViewHelper logging call in this class.
     */
    public static final String TAG3 = WebChromeFileChooser.class.getSimpleName();
    /**
     * Supplies the host activity used for contexts, for starting intents and for permission
     * requests. Most methods dereference it without a null check.
     */
    public QYWebviewCorePanel webviewPanel;
    /**
     * Stored by onShowCustomView so that onHideCustomView can tell the web view the custom view
     * has gone.
     */
    public CustomViewCallback customViewCallback;

    /**
     * Built with this client. onShowFileChooser calls setStateOnce(1) on it and asks isSupport()
     * before anything else.
     */
    public FileChooserBridge fileChooserHelper;

    /**
     * Prefers the "app/download" storage directory and falls back to the application cache
     * directory. The "webview" subfolder created there becomes cacheDir. If both lookups return
     * null, cacheDir stays null, and new File(null, name) then resolves name against the process
     * working directory.
     */
    public WebChromeFileChooser(QYWebviewCorePanel webViewCorePanel) {
        super();
        this.webviewPanel = webViewCorePanel;
        fileChooserHelper = new FileChooserBridge(this);

        File dataDir = AppDirs.getStorageDir(webviewPanel.mHostActivity.getApplicationContext(), "app/download");
        if (dataDir == null) {
            dataDir = webviewPanel.mHostActivity.getApplicationContext().getCacheDir();
        }
        if (dataDir != null) {
            File webviewCacheDir = new File(dataDir, "webview");
            // The mkdirs result is not checked. The path is logged only when the folder was just
            // created.
            if (!webviewCacheDir.exists()) {
                webviewCacheDir.mkdirs();
                WebViewHelper.logDebug(TAG3, "webview path = ", webviewCacheDir.getAbsolutePath());
            }
            // Assigned even if mkdirs failed, so later writes into this folder can still fail with
            // FileNotFoundException.
            cacheDir = webviewCacheDir;
        } else
            WebViewHelper.logDebug(TAG3, "webview path = null");
    }

    // behavior config

    public boolean cameraEnabled = true;
    public boolean recordAudioEnabled = true;
    /**
     * In this class it is only ever changed to false, in onShowFileChooser when camera permission
     * is missing. Once cleared, it stays false for this client instance and keeps the camera
     * options out of startFileChooser.
     */
    public boolean captureEnabled = true;

    /**
     * Combined with captureEnabled and cameraEnabled in the last branch of startFileChooser to
     * choose between camera only, picker plus camera, and picker only.
     */
    public boolean galleryEnabled = true;

    public String acceptType = "*/*";

    // async upload state management

    public ValueCallback<Uri[]> filePathCallback = null;

    public ValueCallback<Uri> uriCallback;

    /**
     * Copy of filePathCallback taken in readAcceptTypes just before the chooser is launched.
     */
    public ValueCallback<Uri[]> pendingCallback;

    /**
     * Kept so that readAcceptTypes, whether it runs now or after a permission request, can still
     * read the page's accept types.
     */
    public WebChromeClient.FileChooserParams fileChooserParams = null;

    // paths of the captured photo and video
    public String photoPath;
    /**
     * Both paths name fixed files (TEMP_.jpg and TEMP_.mp4), so each new capture overwrites the
     * previous one.
     */
    public String videoPath;

    /**
     * "1" puts camera-facing extra 1 on the video intent; any other value, including null, puts 0.
     */
    public String cameraFacing = "1";
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes. It is passed as the video intent's EXTRA_SIZE_LIMIT.
     */
    public static final Long MAX_VIDEO_SIZE = 100 * 1024 * 1024L;

    /**
     * Points the camera at cacheDir/TEMP_.jpg through a URI from FileUtils2.getFileUri and records
     * that path in photoPath, so rotateAndSaveImage knows which file the camera wrote.
     */
    public final Intent createImageCaptureIntent() {

        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 指定开启系统相机的Action

        File imagePath = new File(cacheDir, "TEMP_.jpg");

        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils2.getFileUri(webviewPanel.mHostActivity.getApplicationContext(), imagePath.getPath()));

        this.photoPath = imagePath.getPath();

        return imageCaptureIntent;

    }

    /**
     * Folder for capture targets and for copies made by copyUriToCache. It is set once in the
     * constructor and may be null.
     */
    public File cacheDir;

    /**
     * Builds a video-capture intent limited to MAX_VIDEO_SIZE, at the high-quality setting 1,
     * writing to cacheDir/TEMP_.mp4. The target path is recorded in videoPath.
     */
    public Intent createVideoCaptureIntent() {
        Intent videoCaptureIntent = new Intent();
        videoCaptureIntent.setAction("android.media.action.VIDEO_CAPTURE");
        if ("1".equals(cameraFacing)) {
            videoCaptureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        } else {
            videoCaptureIntent.putExtra("android.intent.extras.CAMERA_FACING", 0);
        }
        videoCaptureIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, MAX_VIDEO_SIZE);
        videoCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        File videoPath = new File(cacheDir, "TEMP_.mp4");
        videoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils2.getFileUri(webviewPanel.mHostActivity.getApplicationContext(), videoPath.getPath()));
        WebChromeFileChooser.this.videoPath = videoPath.getPath();
        return videoCaptureIntent;
    }

    /**
     * Decodes the image at path in two passes, first bounds only and then subsampled, and lowers
     * JPEG quality until the result is at most 200 KB. The result goes to the page through
     * sendUploadResult as base64 with type "jpg".
     */
    public final void compressAndUploadImage(String path) {
        Bitmap bitmap = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int originWidth = options.outWidth;
            int originHeight = options.outHeight;
            // 图片尺寸不超过 480*800s
            int widthScale = 480;
            int heightScale = 800;
            int widthRatio = 1;
            int heightRatio = 1;
            // Example: a 3000x4000 image gives round(6.25)=6 and round(5.0)=5. The larger value,
            // 6, becomes inSampleSize, which the decoder rounds down to a power of two, 4, giving
            // 750x1000. Images within 480x800 keep ratio 1.
            if (originWidth > widthScale || originHeight > heightScale) {
                widthRatio = Math.round((float) originWidth / (float) widthScale);
                heightRatio = Math.round((float) originHeight / (float) heightScale);
            }
            // Taking the larger ratio makes the more oversized side decide the shrink. A ratio
            // that rounds to 0 on the smaller side loses to the other ratio, which is at least 1.
            widthRatio = widthRatio > heightRatio ? widthRatio : heightRatio;
            options.inSampleSize = widthRatio;
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (bitmap != null) {
                int quality = 100;
                // Compresses at 100, 90, 80 and so on, stopping when the size in whole KB is at
                // most 200, or after the attempt at quality 10, because the decrement then reaches
                // 0. Integer division means 205,823 bytes counts as 200 KB and is accepted.
                for (; ; ) {
                    // 清空out
                    out.reset();
                    // 按照quality压缩
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    quality -= 10;
                    int size = out.toByteArray().length / 1024;
                    if (size <= 200 || quality <= 0) {
                        break;
                    }
                }
                // A ByteArrayOutputStream still returns its bytes after close, so the toByteArray
                // call below reads the last compressed attempt.
                out.flush();
                out.close();
                // NO_WRAP keeps the base64 text on one line, so it fits inside the single-quoted
                // script literal built by sendUploadResult.
                sendUploadResult(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP), "jpg");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Recycles the decoded bitmap on every path once the bytes are taken or an error
            // occurs.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Reads the captured photo at photoPath at half size, rotates it upright from its EXIF
     * orientation, and writes it as JPEG quality 80 to a timestamped file beside the original.
     * Returns that File.
     */
    public final File rotateAndSaveImage() {
        Bitmap bitmap = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        File returnFile = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPurgeable = true;
            // Halves each side, for example 4000x3000 to 2000x1500, before any rotation.
            opts.inSampleSize = 2;
            bitmap = BitmapFactory.decodeFile(photoPath, opts);

            int orientation = 0;

            // If EXIF cannot be read, orientation stays 0 and the image is saved unrotated.
            try {
                ExifInterface exif = new ExifInterface(this.photoPath);
                orientation = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException e) {
                e.printStackTrace();
            }

            int degree;

            // Only the three plain rotations change the degree. Mirrored and transposed EXIF
            // values fall to default, so no rotation is applied.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                default:
                    degree = 0;
                    break;
            }
            if (degree != 0) {
                Matrix m = new Matrix();
                m.reset();
                m.setRotate(degree);
                // The rotated copy swaps width and height for 90 and 270 degrees, for example
                // 2000x1500 becomes 1500x2000.
                bitmap = Bitmap.createBitmap(bitmap,
                        0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }

            // With isImage true this only computes the new name, and the TEMP_.jpg file stays in
            // place. The decoded bitmap is written to the new name below.
            returnFile = renameWithTimestamp(this.photoPath, true);
            fos = new FileOutputStream(returnFile);
            bos = new BufferedOutputStream(fos);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            return returnFile;

        } catch (IOException e) {
            e.printStackTrace();
            return returnFile;
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts "WEBVIEW_<yyyyMMdd>_<HHmmss>" before the extension, so ".../TEMP_.mp4" becomes
     * ".../TEMP_WEBVIEW_<yyyyMMdd>_<HHmmss>.mp4". String.replace changes every occurrence of the
     * extension text anywhere in the path.
     */
    public final File renameWithTimestamp(String filePath, boolean isImage) {
        String timestamp = new SimpleDateFormat("'WEBVIEW'_yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());

        if (isImage) {
            // the image file is only named here, it is written by the caller
            return new File(filePath.replace(".jpg", timestamp + ".jpg"));
        }

        // For videos the file on disk is actually renamed.
        File newFile = new File(filePath.replace(".mp4", timestamp + ".mp4"));

        File originFile = new File(filePath);

        // If renameTo fails, the caller gets the original TEMP_.mp4 file back.
        if (originFile.renameTo(newFile)) {
            WebViewHelper.logDebug(TAG3, "rename video file success");
            return newFile;
        }
        return originFile;
    }


    /**
     * Passes str as the _content value of an object sent to the page's onupload handler, with type
     * as _type. The script runs through loadUrlWithOutFilter and does nothing when the panel is
     * null.
     */
    public final void sendUploadResult(String str, String type) {

        String url = "javascript:IqiyiUploader.onupload({\"_content\":'" + str + "',\"_type\":\"" + type + "\"})";

        WebViewHelper.logDebug(TAG3, url);

        if (webviewPanel != null) {
            webviewPanel.loadUrlWithOutFilter(url);
        }
    }

    /**
     * Returns an empty FrameLayout that fills its parent, as the view shown while video loads.
     */
    @Override
    public View getVideoLoadingProgressView() {
        FrameLayout frameLayout = new FrameLayout(webviewPanel.mHostActivity.getApplicationContext());
        frameLayout
                .setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    /**
     * Reverses onShowCustomView. It flips orientation back relative to the current configuration,
     * notifies the stored callback, makes the web view visible again, and empties and hides
     * whichever fullscreen container the host uses.
     */
    @Override
    public void onHideCustomView() {
        toggleOrientation();
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        /**
         * 退出全屏
         * */
        if (webviewPanel != null && webviewPanel.mHostActivity != null) {
            if (webviewPanel.mHostActivity instanceof QYWebContainer) {
                // Returning here skips super.onHideCustomView, but the orientation has already
                // been flipped and the callback already notified.
                if (((QYWebContainer) webviewPanel.mHostActivity).customViewFrame == null) {
                    return;
                }
                if (webviewPanel.getWebview() != null) webviewPanel.getWebview().setVisibility(View.VISIBLE);
                ((QYWebContainer) webviewPanel.mHostActivity).customViewFrame.setKeepScreenOn(false);
                ((QYWebContainer) webviewPanel.mHostActivity).customViewFrame.removeAllViews();
                ((QYWebContainer) webviewPanel.mHostActivity).customViewFrame.setVisibility(View.GONE);
                if (((QYWebContainer) webviewPanel.mHostActivity).contentLayout2 != null)
                    ((QYWebContainer) webviewPanel.mHostActivity).contentLayout2.setVisibility(View.VISIBLE);
            } else {
                if (webviewPanel.getmFullScreenVideoLayout() != null) {
                    if (webviewPanel.getWebview() != null) webviewPanel.getWebview().setVisibility(View.VISIBLE);
                    webviewPanel.getmFullScreenVideoLayout().setKeepScreenOn(false);
                    webviewPanel.getmFullScreenVideoLayout().removeAllViews();
                    webviewPanel.getmFullScreenVideoLayout().setVisibility(View.GONE);
                }
            }
            // The super call happens only when both the panel and its host activity exist.
            super.onHideCustomView();
        }

    }

    /**
     * Grants the page's permission request through the super implementation only when
     * WebviewBusinessUtil.isTrustedUrl accepts the origin's string form. Every other origin is
     * denied at once.
     */
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        //授权
        if (WebviewBusinessUtil.isTrustedUrl(request.getOrigin().toString())) {
            super.onPermissionRequest(request);
        } else {
            request.deny();
        }
    }

    /**
     * When loading reaches 100 and the panel reports an empty layout, the page body is cleared by
     * script. The try/catch inside the script keeps a missing body from raising a page error.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        if (newProgress == 100) {
            if (webviewPanel.isEmptyLayout()) {
                WebViewHelper.logInfo(TAG3, "newProgress == 100 && commonWebView is empty");
                webviewPanel.loadUrl("javascript:try{document.body.innerHTML=\"\";}catch(e){}");
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        boolean isTitle404 = false;
        if (title != null) {
            String lowerTitle = title.trim();
            isTitle404 = lowerTitle.startsWith("502") || lowerTitle.startsWith("404") ||
                    lowerTitle.startsWith("\u627e\u4e0d\u5230\u7f51\u9875".trim())
                    || lowerTitle.startsWith("http://") || lowerTitle.startsWith("https://") || lowerTitle.endsWith(".js") || lowerTitle.contains(".html");
        }
        if (isTitle404) {
            title = "";
        }

        // A null title is passed on unchanged to both super and the panel.
        super.onReceivedTitle(view, title);
        webviewPanel.onTitleChange(title);
    }

    /**
     * Shows a page's fullscreen view, such as video, in the host's fullscreen container and hides
     * the web view. This runs only when the panel, its activity and its web view all exist.
     * Orientation is flipped first and flipped back in onHideCustomView.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        /**全屏播放*/
        if (webviewPanel != null && webviewPanel.mHostActivity != null && webviewPanel.getWebview() != null) {
            toggleOrientation();
            if (webviewPanel.mHostActivity instanceof QYWebContainer) {
                webviewPanel.getWebview().setVisibility(View.GONE);
                if (((QYWebContainer) webviewPanel.mHostActivity).customViewFrame == null) {
                    return;
                }
                ((QYWebContainer) webviewPanel.mHostActivity).customViewFrame.setVisibility(View.VISIBLE);
                if (((QYWebContainer) webviewPanel.mHostActivity).contentLayout2 != null)
                    ((QYWebContainer) webviewPanel.mHostActivity).contentLayout2.setVisibility(View.GONE);
                ((QYWebContainer) webviewPanel.mHostActivity).customViewFrame.addView(view);
                ((QYWebContainer) webviewPanel.mHostActivity).customViewFrame.setKeepScreenOn(true);
            } else {
                if (webviewPanel.getmFullScreenVideoLayout() != null) {
                    webviewPanel.getWebview().setVisibility(View.GONE);
                    webviewPanel.getmFullScreenVideoLayout().setVisibility(View.VISIBLE);
                    webviewPanel.getmFullScreenVideoLayout().addView(view);
                    webviewPanel.getmFullScreenVideoLayout().setKeepScreenOn(true);
                }
            }
            // Kept so onHideCustomView can notify the web view when fullscreen ends.
            this.customViewCallback = callback;
            super.onShowCustomView(view, callback);
        }
    }


    /**
     * Entry point for page file inputs. Returning true tells WebView this client will answer
     * through filePathCallback.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        WebViewHelper.logDebug(TAG3, "onShowFileChooser");
        fileChooserHelper.setStateOnce(1);
        if (!fileChooserHelper.isSupport()) {
            // The request is answered with null, so the view does not keep waiting.
            filePathCallback.onReceiveValue(null);
            return true;
        }
        if (1 == 0) {
            return false;
        }
        // Stored before the permission check so that readAcceptTypes can use them whether it runs
        // now or later.
        this.fileChooserParams = fileChooserParams;
        this.filePathCallback = filePathCallback;

        // check required permissions
        // ask required permission
        int hasCam = androidx.core.content.ContextCompat.checkSelfPermission(webviewPanel.mHostActivity.getApplicationContext(), Manifest.permission.CAMERA);

        String needed = null;
        // Only CAMERA is checked here. When it is missing and the camera is enabled, capture is
        // switched off and permission is requested with code 101. readAcceptTypes is not called in
        // that case, so the callback stays unanswered for now.
        if (hasCam != PackageManager.PERMISSION_GRANTED && cameraEnabled) {
            needed = Manifest.permission.CAMERA;
            captureEnabled = false;
        }

        if (needed != null) {
            androidx.core.app.ActivityCompat.requestPermissions(webviewPanel.mHostActivity,
                    new String[]{needed},
                    101);
        } else {
            readAcceptTypes();
        }
        return true;
    }

    /**
     * Chooses one of several intents from the panel configuration, the enabled flags and
     * acceptType, and starts it for a result with request code more. Branches that need a
     * permission request or have nothing to offer return without starting anything and without
     * answering the callback.
     */
    public final void startFileChooser(int more) {
        if (TextUtils.isEmpty(acceptType)) {
            acceptType = "*/*";
        }
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE lists only content that can be opened as a
        // stream, filtered by acceptType.
        final Intent choose = new Intent(Intent.ACTION_GET_CONTENT);
        choose.addCategory(Intent.CATEGORY_OPENABLE);
        choose.setType(acceptType);
        final Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        // With openCameraDirectly set, recordVideo selects video capture. Otherwise the second
        // putExtra under EXTRA_INTENT replaces the picker, so the chooser targets the front-facing
        // image camera writing to TEMP_.jpg.
        if (webviewPanel.getWebViewConfiguration() != null && webviewPanel.getWebViewConfiguration().openCameraDirectly) {
            if (webviewPanel.getWebViewConfiguration().recordVideo) {
                chooser.putExtra(Intent.EXTRA_INTENT, createVideoCaptureIntent());
            } else {
                chooser.putExtra(Intent.EXTRA_INTENT, choose);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File imagePath = new File(cacheDir, "TEMP_.jpg");
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils2.getFileUri(webviewPanel.mHostActivity.getApplicationContext(), imagePath.getPath()));
                this.photoPath = imagePath.getPath();
                cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                chooser.putExtra(Intent.EXTRA_INTENT, cameraIntent);

            }
        } else {
            // Video recording needs RECORD_AUDIO. When it is missing, the permission is requested
            // with code 5 and the method returns, so the chooser is not shown in this call.
            if (webviewPanel.getWebViewConfiguration() != null && webviewPanel.getWebViewConfiguration().recordVideo) {
                int hasRecord = androidx.core.content.ContextCompat.checkSelfPermission(webviewPanel.mHostActivity.getApplicationContext(), Manifest.permission.RECORD_AUDIO);
                if (hasRecord != PackageManager.PERMISSION_GRANTED) {
                    androidx.core.app.ActivityCompat.requestPermissions(webviewPanel.mHostActivity,
                            new String[]{Manifest.permission.RECORD_AUDIO},
                            5);
                    return;
                }
                chooser.putExtra(Intent.EXTRA_INTENT, createVideoCaptureIntent());
            } else if (webviewPanel.getWebViewConfiguration() != null && (acceptType.contains("video"))) {
                if (webviewPanel.getWebViewConfiguration().requireAudioForVideo) {
                    int hasRecord = androidx.core.content.ContextCompat.checkSelfPermission(webviewPanel.mHostActivity.getApplicationContext(), Manifest.permission.RECORD_AUDIO);
                    if (hasRecord != PackageManager.PERMISSION_GRANTED) {
                        androidx.core.app.ActivityCompat.requestPermissions(webviewPanel.mHostActivity,
                                new String[]{Manifest.permission.RECORD_AUDIO},
                                5);
                        return;
                    }
                }
                chooser.putExtra(Intent.EXTRA_INTENT, createVideoCaptureIntent());
            } else if (webviewPanel.getWebViewConfiguration() != null && acceptType.contains("camera") && captureEnabled) {
                chooser.putExtra(Intent.EXTRA_INTENT, createVideoCaptureIntent());
            } else {
                // All three flags on: the picker plus image capture as an extra choice. Gallery
                // off with capture and camera on: image capture only. Gallery only: the picker
                // alone. Any other combination returns without starting anything.
                if (!galleryEnabled && captureEnabled && cameraEnabled) {
                    chooser.putExtra(Intent.EXTRA_INTENT, createImageCaptureIntent());
                } else if (galleryEnabled && captureEnabled && cameraEnabled) {
                    chooser.putExtra(Intent.EXTRA_INTENT, choose);
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{createImageCaptureIntent()});
                } else if (galleryEnabled) {
                    chooser.putExtra(Intent.EXTRA_INTENT, choose);
                } else {
                    return;
                }

                // The "pick file" title is set only for the gallery and camera combinations above.
                chooser.putExtra(Intent.EXTRA_TITLE, webviewPanel.mHostActivity.getApplicationContext().getString(R.string.pick_file));
            }

        }



        // Every branch that does not return reaches here with a chooser whose EXTRA_INTENT is set.
        webviewPanel.mHostActivity.startActivityForResult(chooser, more);
    }

    @SuppressLint("NewApi")
    public final void readAcceptTypes() {

        pendingCallback = filePathCallback;

        String[] typesFilter = null;

        // Catches Throwable so that any failure while reading the accept types is logged and the
        // chooser still opens.
        try {
            typesFilter = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
        } catch (Throwable e) {
            WebViewHelper.logWithTag(TAG3, "cant find getAcceptTypes method " + e.getMessage());
            FingerPrintUtils.logThrowable(e);
        }
        if (typesFilter != null && typesFilter.length > 0) {
            acceptType = typesFilter[0];
        }

        /**
         * 分发文件获取 请求
         * */
        startFileChooser(6426);

    }

    /**
     * Shows the storage-permission toast, answers the page with null so its file input is
     * released, and clears both stored fields so a later request starts clean.
     */
    public final void onStoragePermissionDenied() {

        //  权限不足
        ToastUtils2.showToast(webviewPanel.mHostActivity.getApplicationContext(), webviewPanel.mHostActivity
                .getApplicationContext().getString(R.string.permission_not_grannted_storage));
        // make sure callback is null

        filePathCallback.onReceiveValue(null);
        fileChooserParams = null;
        filePathCallback = null;
    }

    @SuppressLint("NewApi")
    public final Uri resolveFilePath(Context context, Uri data) {

        if (data == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            if (DocumentsContract.isDocumentUri(context, data)) {
                String authority = data.getAuthority();
                // ExternalStorageProvider
                if ("com.android.externalstorage.documents".equals(authority)) {
                    final String docId = DocumentsContract.getDocumentId(data);
                    final String[] split = docId.split(":");
                    final String type = split[0];
                    if ("primary".equals(type)) {

                        File externalDir = AppDirs.getExternalStorageDir(context, "");

                        if (externalDir != null) {
                            String fullPath = externalDir.getAbsolutePath() + "/" + split[1];

                            data = Uri.parse("file://" + fullPath);

                        }
                    }

                } else if ("com.android.providers.downloads.documents".equals(authority)) {

                    // StringUtils.toLong falls back to 0 for an id that is not a plain number,
                    // giving .../public_downloads/0.
                    final String id = DocumentsContract.getDocumentId(data);
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            StringUtils.toLong(id, 0L));

                    return contentUri;
                } else if ("com.android.providers.media.documents".equals(authority)) {
                    // An id such as "image:42" gives the external images content URI with 42
                    // appended. Other type prefixes return null. Long.parseLong throws
                    // NumberFormatException for a non-numeric part, and this method does not catch
                    // it.
                    final String docId = DocumentsContract.getDocumentId(data);
                    final String[] split = docId.split(":");
                    final String type = split[0];

                    Uri contentUri;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        return null;
                    }
                    return ContentUris.withAppendedId(contentUri,
                            Long.parseLong(split[1]));
                }
            }
        }
        String filePath = Uri.decode(data.getPath());

        if (!TextUtils.isEmpty(data.getScheme())
                && data.getScheme().equals("file") && isImageFile(filePath)) {

            ContentResolver cr = context.getContentResolver();

            StringBuffer buff = new StringBuffer();

            // Builds the selection "(_data=?)" with the path as its argument, matching MediaStore
            // rows by absolute file path.
            buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")

                    .append("?").append(")");

            int id = 0;

            Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID},

                    buff.toString(), new String[]{filePath}, null);

            if (cur != null) {

                cur.moveToFirst();

                // Walks every matching row and keeps the last id. An id of 0, meaning no row
                // matched, leaves data unchanged.
                while (!cur.isAfterLast()) {

                    id = cur.getInt(cur

                            .getColumnIndex(MediaStore.MediaColumns._ID));

                    cur.moveToNext();

                }

                cur.close();
            }

            if (id > 0) {

                Uri uri_temp = Uri

                        .parse("content://media/external/images/media/" + id);

                WebViewHelper.logDebug(TAG3, "uri_temp is ", uri_temp);

                if (uri_temp != null) {

                    data = uri_temp;

                }

            }

        }


        return data;
    }

    public final String getDataColumnPath(Context context, Uri uri) {

        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {
                column};
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } catch (IllegalArgumentException e) {

            WebViewHelper.logException(TAG3, e);

        } finally {

            if (cursor != null) {
                cursor.close();
            }

        }

        if ("file".equals(uri.getScheme())) {

            return uri.getPath();

        }

        return null;

    }

    public final Uri copyUriToCache(Context context, Uri uri, boolean isContentUri) {

        if (uri == null) {

            return null;

        }

        String filePath = "";

        if (isContentUri) {

            filePath = getDataColumnPath(context, uri);


        } else {

            Cursor cursor = null;
            boolean found = false;
            final String column = MediaStore.Images.Media.DATA;
            final String[] projection = {
                    column
            };
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null,
                        null);
                if (cursor != null && cursor.moveToFirst()) {
                    final int column_index = cursor.getColumnIndexOrThrow(column);
                    filePath = cursor.getString(column_index);
                    found = true;
                }
            } catch (IllegalArgumentException e) {

                WebViewHelper.logException(TAG3, e);

            } finally {

                if (cursor != null) {
                    cursor.close();
                }

            }

            // the uri's own path is only used when the query found nothing
            if (!found && "file".equals(uri.getScheme())) {
                filePath = uri.getPath();
            }

        }
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        // Copying is refused for any path under the app's data directory that is not already
        // inside cacheDir.
        if (isPrivateAppFile(context, new File(filePath))) {
            WebViewHelper.logDebug(TAG3, "skip app private file");
            return null;
        }
        FileChannel inCh = null;
        FileChannel outCh = null;
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        // 扩展名
        String extension = "";
        // The extension keeps its dot: "/sdcard/DCIM/a.png" gives ".png". A path with no dot gives
        // no extension.
        int i = filePath.lastIndexOf('.');
        if (i != -1) {
            extension = filePath.substring(i);
        }
        String tempFileName = "";
        Date date = new Date(System.currentTimeMillis());
        String timestamp = new SimpleDateFormat("'WEBVIEW'_yyyyMMdd_HHmmss", Locale.CHINA).format(date);
        // The name has one-second resolution, so two copies with the same extension in the same
        // second share a name, and the second overwrites the first.
        tempFileName = timestamp + extension;
        File inImage = new File(filePath);
        File oldImage = new File(cacheDir, tempFileName);
        // Copy errors are printed and null is returned, so no missing or partial target is handed out.
        try {
            inStream = new FileInputStream(inImage);
            outStream = new FileOutputStream(oldImage);
            inCh = inStream.getChannel();
            outCh = outStream.getChannel();
            inCh.transferTo(0, inCh.size(), outCh);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Each stream and channel is closed separately. closeQuietly ignores nulls and prints,
            // rather than throws, any close error.
            closeQuietly(inStream);
            closeQuietly(inCh);
            closeQuietly(outStream);
            closeQuietly(outCh);
        }
        String path = oldImage.getAbsolutePath();
        WebViewHelper.logDebug(TAG3, "path = ", path);
        // The returned URI points at the copy in cacheDir, not at the source file.
        return Uri.parse("file://" + Uri.decode(path));

    }

    /**
     * Compares canonical paths, so symlinks and ".." segments are resolved before matching. Files
     * under cacheDir are allowed. Anything equal to or under the application's dataDir is private,
     * so for dataDir "/data/user/0/pkg", ".../pkg/files/x" matches but ".../pkg2/x" does not. Any
     * IOException counts as private.
     */
    private boolean isPrivateAppFile(Context context, File file) {
        try {
            String path = file.getCanonicalPath();
            if (cacheDir != null) {
                String ownDir = cacheDir.getCanonicalPath();
                // Appending the separator keeps a sibling folder such as "webview2" from matching
                // the "webview" cache folder.
                if (path.startsWith(ownDir + File.separator)) {
                    return false;
                }
            }
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Closes the resource if it is non-null and prints any IOException instead of passing it on,
     * so a cleanup failure does not replace an earlier result.
     */
    public final void closeQuietly(Closeable closeable) {

        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the text after the last dot and compares it, ignoring case, with jpg, jpeg, png, gif
     * and bmp, so "IMG.JPEG" is true. With no dot the whole string is compared, so "png" alone is
     * also true.
     */
    public final boolean isImageFile(String url) {

        if (FingerPrintUtils.isEmptyOrNullString(url)) {
            return false;
        }

        String fileNameExt = url.substring(url.lastIndexOf('.') + 1);

        return fileNameExt.equalsIgnoreCase("jpg") || fileNameExt.equalsIgnoreCase("jpeg")
                || fileNameExt.equalsIgnoreCase("png") || fileNameExt.equalsIgnoreCase("gif") ||
                fileNameExt.equalsIgnoreCase("bmp");

    }

    /**
     * Requests landscape when the current configuration is portrait, and portrait for every other
     * orientation. Calling it once on show and once on hide returns the screen to its starting
     * orientation.
     */
    public final void toggleOrientation() {
        if (webviewPanel.mHostActivity == null) {
            return;
        }
        if (webviewPanel.mHostActivity.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            webviewPanel.mHostActivity
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            webviewPanel.mHostActivity
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * After the super handling, notifies the host bridge callback held on the WebContainerManager
     * singleton, if a bridge and callback are set.
     */
    @Override
    public void resolveGeolocationPrompt(boolean isCallback) {
        super.resolveGeolocationPrompt(isCallback);
        HostBridge hostBridge = WebContainerManager.INSTANCE.hostBridge;
        if (hostBridge != null && hostBridge.getCallback() != null) {
            WebContainerManager.INSTANCE.hostBridge.getCallback().callback();
        }

    }


}
