/*
 * Implements the HostBridge callbacks a web container uses to reach the host app. It turns web
 * share requests into ShareBean shares, checks URLs and schemes against lists read from
 * WebViewHelper.getWebFusionSwitch, saves page images to the gallery, adds query parameters to
 * URLs, and passes activity results back to the page. Most switch readers parse a string as an
 * int, JSON or comma list, and fall back to 0, false or null when it is empty or malformed.
 * onActivityResult and destroy share state through the WebBridgeAgent.InstanceHolder.instance
 * singleton: destroy clears its activity, and after that onActivityResult returns at once.
 * webViewStyle is set only by reset, so getConfig returns null until reset has run.
 */
package app.emptyview;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.identity.DeviceProfile;
import app.image.AbstractImageLoader;
import app.image.ImageLoaderFacade;
import app.io.files.FileUtils2;
import app.jobs.JobManagerHolder;
import app.login.finger.FingerLoginHelper;
import app.webcontainer.debug.DebugTools;
import app.helpers.Helpers;
import app.qos.events.PingbackQosEvent;
import app.share.callback.ShareStatusCallback;
import app.storage.AppDirs;
import app.webview.bridge.Base64ImageTask;
import app.webview.bridge.BitmapSendTask;
import app.webview.bridge.CacheClearTask;
import app.webview.bridge.CompressedImageTask;
import app.webview.bridge.ScaledImageTask;
import app.webview.bridge.WebBridgeAgent;
import app.webcontainer.calendar.WebImageUtils;
import app.webcontainer.popup.ActionCallback;
import app.webcontainer.popup.HostBridge;
import app.brivatia.dialog.PopupInfo;
import app.webview.share.WebViewShareCallback;
import app.webview.share.WebViewShareItem;
import privacy.codec.Base64Util;
import app.util.StringUtils;
import message.delivery.PingbackDispatcher;
import app.modules.api.ShareHandler;
import share.util.ShareUtils;
import fingerprint.core.FingerPrintUtils;
import webview.util.WebViewHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.QyContext;
import org.velreren.video.module.event.passport.UserTracker;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.v2.ModuleManager;

public class DependentDelegateImp implements HostBridge {

    /**
     * Popup style settings. Only reset assigns it, building a new object each time, and getConfig
     * hands out that same instance.
     */
    private PopupInfo webViewStyle = null;

    @Override
    public WebViewShareCallback getShareData(final QYWebviewCorePanel webviewCorePanel) {
        // Each onShare call builds a fresh ShareBean from the item and passes it to shareBean
        // exactly once. That happens on the calling thread, or on a background job after the GIF
        // download when gifImgUrl is set.
        return new WebViewShareCallback() {
            @Override
            public void onShare(WebViewShareItem item, String mTopViewkey) {
                final ShareBean bean = new ShareBean(100);
                bean.fromWeb = true;
                bean.title = item.title;
                // Both fields start from item.source. shareFrom may still be replaced with
                // "webview" further down.
                bean.shareFrom = bean.source = item.source;
                bean.url = item.link;
                // sourceUrl is set only for link shares. Otherwise it keeps the bean's default.
                if (item.linkShare) {
                    bean.sourceUrl = item.link;
                }
                bean.des = item.desc;
                // Exactly one platform becomes bean.platform. With zero or several, item.platform
                // is used, and a non-null list is still passed to addItems below.
                if (item.getLastSharePlatformArray() != null && item.getLastSharePlatformArray().length == 1) {
                    bean.platform = item.getLastSharePlatformArray()[0];
                } else {
                    bean.platform = item.platform;
                }
                bean.shareType = item.shareType;

                // The share panel is hidden (the share goes straight to the platform) only for
                // direct shares that are not link shares.
                if (item.shareDirectly && !item.linkShare) {
                    bean.directPlatform = bean.platform;
                }

                bean.miniAppBundle = item.mMPBundle;
                // The whole array is added whatever its length, so a one-element array sets both
                // bean.platform above and the item list.
                if (item.getLastSharePlatformArray() != null) {
                    bean.addItems(item.getLastSharePlatformArray());
                }
                if (!TextUtils.isEmpty(item.imgUrl)) {
                    bean.imageUrl = item.imgUrl;
                }
                if (item.thumbnail != null) {
                    bean.thumbBytes = item.thumbnail;
                }
                if (item.extras != null) {
                    bean.extraBundle = item.extras;
                }
                if (StringUtils.isNotEmpty(item.videoUrl)) {
                    // When item.extras was assigned above, this is that same Bundle object, so the
                    // shortcut keys are written into the item's extras as well.
                    Bundle webBundle = bean.extraBundle != null ? bean.extraBundle : new Bundle();
                    webBundle.putString("shortcut_name", item.videoUrl);
                    webBundle.putString("shortcut_img_url", item.shareTitle);
                    webBundle.putString("shortcut_intent_data", item.shareUrl);
                    bean.showShortcut = true;
                    bean.extraBundle = webBundle;


                }
                // A share started from the "titlebar" key always reports "webview", whatever the
                // item's source. An empty source falls back to "webview" too.
                if ("titlebar".equals(mTopViewkey) || TextUtils.isEmpty(bean.shareFrom)) {
                    bean.shareFrom = "webview";
                }

                // Report data is attached only when reportMode is 1 and reportUrl is non-empty.
                // shareBundle is created only if missing, so any entries it already holds are
                // kept.
                if(webviewCorePanel.getWebViewConfiguration().reportMode == 1 &&
                        !TextUtils.isEmpty(webviewCorePanel.getWebViewConfiguration().reportUrl)){
                    bean.reportMode = 1;
                    if (bean.shareBundle == null) bean.shareBundle = new Bundle();
                    bean.shareBundle.putString("key_report_url", webviewCorePanel.getWebViewConfiguration().reportUrl);
                    bean.reportParams = webviewCorePanel.getWebViewConfiguration().reportParams;
                    bean.feedbackInfo = webviewCorePanel.getH5FeedbackInfo();
                }

                bean.context = webviewCorePanel.mHostActivity;
                // Nothing in this method fills the event. It is delivered right after the share
                // call in shareBean.
                PingbackQosEvent qosEvent = new PingbackQosEvent();
                if (!TextUtils.isEmpty(item.iconUrl)) {
                    //添加统计信息
                    Bundle statisticsBundle = new Bundle();
                    statisticsBundle.putString("mcnt", item.iconUrl);
                    bean.statisticsBundle = statisticsBundle;
                }

                if (StringUtils.isNotEmpty(item.gifImgUrl)) {
                    // The GIF is downloaded on a JobManagerHolder job. The share starts only after
                    // the download has finished or failed, so the bean is shared once either way.
                    JobManagerHolder.post(new Runnable() {
                        @Override
                        public void run() {
                            // path stays empty on a non-200 response or an IOException, so the
                            // share still goes ahead with an empty gifImagPath.
                            String path = "";
                            File folder = AppDirs.getStorageDir(bean.context.getApplicationContext(), "webview/gifPic");
                            if (!folder.exists()) {
                                folder.mkdirs();
                            }
                            // The file name is the current time in milliseconds. The delete clears
                            // any file left with the same name.
                            File file = new File(folder, System.currentTimeMillis() + ".gif");
                            if (file.exists()) {
                                file.delete();
                            }
                            FileOutputStream fos = null;
                            HttpURLConnection conn = null;
                            try {
                                file.createNewFile();
                                URL url = new URL(item.gifImgUrl);
                                conn = (HttpURLConnection) url.openConnection();
                                conn.setRequestMethod("GET");
                                // Connect timeout is 6 × 1000 = 6000 ms.
                                conn.setConnectTimeout(6 * 1000);
                                if (conn.getResponseCode() == 200) {
                                    byte[] data = FingerLoginHelper.readStreamBytes(conn.getInputStream());
                                    fos = new FileOutputStream(file);
                                    fos.write(data);
                                    path = file.getAbsolutePath();
                                }
                            } catch (IOException e) {
                                WebViewHelper.logDebug(e.getMessage());
                            } finally {
                                // The stream and the connection are both released here, whether or
                                // not the write succeeded.
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        WebViewHelper.logDebug(e.getMessage());
                                    }
                                }
                                if (conn != null) {
                                    conn.disconnect();
                                }
                            }
                            // The path is stored before shareBean runs on this job thread, so the
                            // share handler sees the downloaded file, or an empty path.
                            bean.gifImagPath = path;
                            shareBean(bean, qosEvent, item.ionShareResultListener);
                        }
                    }, "saveTempGif");
                } else {
                    shareBean(bean, qosEvent, item.ionShareResultListener);
                }
            }
        };
    }


    /**
     * Looks up the "share" module at call time and shares the bean, with the result listener
     * wrapped in ShareStatusCallback. The QoS pingback is then delivered using the bean's context,
     * which is the panel's host activity.
     */
    private void shareBean(ShareBean ionbean, PingbackQosEvent qosEvent, ShareBean.OnShareResultListener mShareResultListener) {
        ShareHandler handler = ModuleManager.getModule("share", ShareHandler.class);
        handler.share(ionbean, new ShareStatusCallback(mShareResultListener));
        PingbackDispatcher.getInstance().deliver(ionbean.context, qosEvent);
    }


    @Override
    public boolean openPage(Activity activity, String url) {
        // This implementation never handles the page open itself.
        return false;
    }

    @Override
    public int getDefaultMode() {
        return 0;
    }

    @Override
    public String getChannelId(Context context) {
        // Returns the raw value of the "adDownloadTimes" switch, exactly as WebViewHelper gives
        // it.
        return WebViewHelper.getWebFusionSwitch("adDownloadTimes");
    }

    @Override
    public String getUserId(Context context) {
        return ShareUtils.getNetworkName(context);
    }

    @Override
    public boolean isLogin() {
        // Logs the switch value at error level before it is tested.
        WebViewHelper.logError("QYWebDependentDelegateImp", "value", Helpers.newBuilderOf("")
                .append(WebViewHelper.getWebFusionSwitch("web_convert_native_video"))
                .toString());
        // True only when the "web_convert_native_video" switch is exactly "1". Any other value,
        // empty or null included, gives false.
        return TextUtils.equals("1", WebViewHelper.getWebFusionSwitch("web_convert_native_video"));
    }

    /**
     * Parses the "add_img_suffix" switch as an int. Empty or null gives 0, and so does any text
     * parseInt rejects: "3" gives 3, but " 3" or "3a" gives 0.
     */
    @Override
    public int getVersion(Context context) {
        final int Default_value = 0;
        String DEFAULTVALUE = WebViewHelper.getWebFusionSwitch("add_img_suffix");
        try {
            String version = DEFAULTVALUE;
            if (!TextUtils.isEmpty(version)) {
                return Integer.parseInt(version);
            } else {
                return Default_value;
            }
        } catch (NumberFormatException e) {

        }
        return Default_value;
    }

    @Override
    public void destroy() {
        // Order matters here. The cache clear task is queued on the serial executor first, then
        // the tracker is stopped and nulled so a second destroy skips it, then the sensor is
        // unregistered. The activity is cleared last, which makes later onActivityResult calls
        // return early.
        WebBridgeAgent bridgeAgent = WebBridgeAgent.InstanceHolder.instance;
        AsyncTask.SERIAL_EXECUTOR.execute(new CacheClearTask(bridgeAgent));
        UserTracker userTracker = bridgeAgent.userTracker;
        if (userTracker != null) {
            userTracker.stopTracking();
            bridgeAgent.userTracker = null;
        }
        bridgeAgent.unregisterSensor();
        DebugTools.getInstance().clear();
        bridgeAgent.activity = null;
    }

    @Override
    public void setUserAgent(final String url) {
        // Saves the image at url to the device gallery. A null url does nothing.
        if (url == null) {
            return;
        }
        // The test is case-sensitive on the whole string. So ".GIF", or a GIF URL followed by a
        // query string, takes the bitmap path below.
        if (url.endsWith(".gif")) {
            JobManagerHolder.post(new Runnable() {
                @Override
                public void run() {
                    // GIFs are saved on a background job by FingerLoginHelper, so they are not
                    // decoded into a Bitmap first.
                    FingerLoginHelper.saveGifToGallery(QyContext.getAppContext(), url);
                }
            }, "saveGif");
            return;
        }
        ImageLoaderFacade.loadUrlFromNetwork(QyContext.getAppContext(), url, true, new AbstractImageLoader.ImageListener() {
            @Override
            public void onSuccess(final Bitmap bitmap, String url) {
                // PNG is used when the bitmap has alpha and JPEG otherwise. The same test picks
                // the compress format below, so the extension, MIME type and bytes all agree.
                String suffix = bitmap.hasAlpha() ? "png" : "jpg";
                // The name is the quoted literal, an underscore, then the date and time to the
                // second, so two saves in the same second get the same display name.
                String displayName = new SimpleDateFormat("'WEBVIEW'_yyyyMMdd_HHmmss", Locale.CHINA).format(new Date())
                        + "." + suffix;
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/" + suffix);
                ContentResolver localContentResolver = QyContext.getAppContext().getContentResolver();
                // If the insert returns null, nothing is written and nothing is logged.
                Uri uri = localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (uri != null) {
                    OutputStream outputStream = null;
                    try {
                        outputStream = localContentResolver.openOutputStream(uri);
                        // Quality is 100. Android ignores the quality setting for lossless PNG.
                        bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, outputStream);
                    } catch (FileNotFoundException e) {
                        WebViewHelper.logWithTag("QYWebDependentDelegateImp", "fail to save image ", e);
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                WebViewHelper.logWithTag("QYWebDependentDelegateImp", "fail to close image stream ", e);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int error) {
                // Only the error code is logged. The page is not told about the failure.
                WebViewHelper.logWithTag("QYWebDependentDelegateImp", Helpers.concatInt("", error));
            }
        });
    }

    @Override
    public String getTokenFor(Context context) {
        // Reads "webViewTauthCookie" from the "apm_policy" preference file, with "" as the
        // default.
        return FingerPrintUtils.getStringPrefWithFile(QyContext.getAppContext(), "webViewTauthCookie", "", "apm_policy");
    }

    @Override
    public boolean isInBlackList(String url) {
        // The switch holds a JSON object whose "blacklist" array lists URLs. Malformed JSON is
        // printed and treated as having no list, so nothing is blocked.
        JSONArray blackList = null;
        try {
            String listStr = WebViewHelper.getWebFusionSwitch("native_api_black_list");
            if (!TextUtils.isEmpty(listStr)) {
                blackList = new JSONObject(listStr).optJSONArray("blacklist");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (blackList == null || url == null) {
            return false;
        }
        for (int i = 0; i < blackList.length(); i++) {
            // 去掉查询参数后再比较
            if (TextUtils.equals(url.substring(0, url.contains("?") ? url.indexOf("?") : url.length()),
                    blackList.optString(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAllowed(String url) {
        final String[] mlists;
        // Requires a non-empty host and a scheme of exactly "http" or "https", compared
        // case-sensitively. Anything else is refused before the list is read.
        String host = Uri.parse(url).getHost();

        if (TextUtils.isEmpty(host)) {
            return false;
        }
        final String SCHEME = Uri.parse(url).getScheme();
        if (TextUtils.isEmpty(SCHEME)) {
            return false;
        }
        if (!SCHEME.equals("https") && !SCHEME.equals("http")) {
            return false;
        }
        String listsStr = WebViewHelper.getWebFusionSwitch("native_api_white_list");
        mlists = getWhiteLists(listsStr);
        // A missing or empty "native_api_white_list" switch makes mlists null, which denies every
        // URL.
        if (TextUtils.isEmpty(host) || mlists == null) {
            return false;
        }

        // Entries starting with "." match any host that ends with them, so ".example.com" matches
        // "m.example.com" but not "example.com". Other entries need exact equality. Entries are
        // not trimmed, so " b.com" after a comma never matches.
        for (String white : mlists) {
            if (white.startsWith(".")) {
                if (host.endsWith(white)) {
                    return true;
                } else {
                    continue;
                }
            }
            if (host.equals(white)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Splits the list on commas and returns null for an empty or null string. String.split drops
     * trailing empty entries, so "a,b," gives two entries.
     */
    private String[] getWhiteLists(String listStr) {
        String[] whileList = null;
        try {
            if (TextUtils.isEmpty(listStr)) {
                whileList = null;
            } else {
                whileList = listStr.split(",");
            }

        } catch (PatternSyntaxException e) {

        }
        return whileList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Does nothing unless the bridge agent still holds an activity, which destroy clears.
        WebBridgeAgent mBridgeAgent = WebBridgeAgent.InstanceHolder.instance;
        if (mBridgeAgent.activity == null) {
            return;
        }
        Uri uri = null;
        String filePath = null;

        // Image request codes 0 to 3 are handled only on RESULT_OK. The JS-callback block after
        // the switch runs for every result code, unless case 2 returns early.
        if (resultCode == Activity.RESULT_OK) {
            // The uri is built from the agent's current imagePath before the switch. Codes 1 and 3
            // queue their task only when this uri is non-null.
            uri = FileUtils2.getFileUri(mBridgeAgent.activity, mBridgeAgent.imagePath);
            switch (requestCode) {
                case 0:
                    try {
                        ExifInterface ei = new ExifInterface(mBridgeAgent.imagePath);
                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_NORMAL:
                                //如果是正确的方向，则返回
                                break;
                            default:
                                //非正确的方向，则当成正放向处理
                                ei.setAttribute(ExifInterface.TAG_ORIENTATION, "1");
                                WebViewHelper.logInfo("checkPicture", "reset orientation normal");
                                break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // With enabled set, the captured image is cropped. Otherwise
                    // CompressedImageTask runs on the serial executor.
                    if (mBridgeAgent.enabled) {
                        mBridgeAgent.cropImage(uri);
                    } else {
                        AsyncTask.SERIAL_EXECUTOR.execute(new CompressedImageTask(mBridgeAgent));
                    }
                    break;
                case 2:
                    // With no intent, case 2 returns at once, so the JS-callback block below is
                    // skipped.
                    if (intent == null) {
                        return;
                    }
                    ContentResolver resolver = mBridgeAgent.activity.getContentResolver();
                    Uri photoUri = intent.getData();
                    Class docClass = null;
                    try {
                        // DocumentsContract is reached through reflection. If the class, method or
                        // call fails, suDocId stays "" and the media-store lookup by id is
                        // skipped.
                        docClass = Class.forName("android.provider.DocumentsContract");
                    } catch (ClassNotFoundException classE) {
                        WebViewHelper.logException("WebImageUtils", classE);
                    }
                    String suDocId = "";
                    Method isDocUriMethod = null;
                    if (docClass != null) {
                        try {
                            isDocUriMethod = docClass.getDeclaredMethod("getDocumentId", Uri.class);
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        }
                        if (isDocUriMethod != null) {
                            try {
                                // getDocumentId is static, so reflection ignores the receiver
                                // passed here.
                                suDocId = (String) isDocUriMethod.invoke(docClass, photoUri);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // A document id such as "image:42" gives "42". That value is looked up as _ID
                    // in the external images table to read the DATA column.
                    if (!TextUtils.isEmpty(suDocId) && suDocId.contains(":")) {
                        String wholeID_son = suDocId.split(":")[1];
                        String[] column = {MediaStore.Images.Media.DATA};
                        String sel = MediaStore.Images.Media._ID + "=?";
                        Cursor cursor = null;
                        try {
                            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    column, sel, new String[]{wholeID_son}, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex(column[0]);
                                filePath = cursor.getString(columnIndex);
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                                cursor = null;
                            }
                        }
                    }

                    // Fallback when no path was found yet. A "file" URI supplies its path
                    // directly, and a "content" URI is queried for WebImageUtils.DATA_COLUMNS,
                    // taking the first column of the first row.
                    if (TextUtils.isEmpty(filePath) && intent.getData() != null) {
                        Cursor cursor = null;
                        resolver = mBridgeAgent.activity.getContentResolver();
                        Uri tempUri = intent.getData();
                        if (tempUri.getScheme().equals("file")) {
                            filePath = tempUri.getPath();
                        } else if (tempUri.getScheme().equals("content")) {
                            try {
                                cursor = resolver.query(tempUri, WebImageUtils.DATA_COLUMNS, null, null, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    filePath = cursor.getString(0);
                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    }
                    // A missing path or a file that does not exist ends the method quietly,
                    // without answering the page.
                    if (TextUtils.isEmpty(filePath)) {
                        return;
                    }
                    File file = new File(filePath);
                    if (!file.exists()) {
                        return;
                    }
                    FileInputStream inputStream = null;
                    try {
                        inputStream = new FileInputStream(file);
                        // The picked file is first copied to a new temp path. With enabled, that
                        // copy is cropped. Otherwise imagePath is reassigned to another new temp
                        // path and ScaledImageTask is queued.
                        String tempFile = mBridgeAgent.createTempImagePath(mBridgeAgent.activity);
                        WebImageUtils.saveStreamToFile(tempFile, inputStream);
                        if (mBridgeAgent.enabled) {
                            uri = FileUtils2.getFileUri(mBridgeAgent.activity, tempFile);
                            mBridgeAgent.cropImage(uri);
                        } else {
                            mBridgeAgent.imagePath = mBridgeAgent.createTempImagePath(mBridgeAgent.activity);
                            AsyncTask.SERIAL_EXECUTOR.execute(new ScaledImageTask(mBridgeAgent));
                        }
                    } catch (FileNotFoundException e) {
                        WebViewHelper.logException("QYWebViewCoreBridgerAgentCallbackImp", e);
                        return;
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                WebViewHelper.logException("QYWebViewCoreBridgerAgentCallbackImp", e);
                            }
                        }
                    }
                    break;
                case 1:
                    if (uri != null) {
                        AsyncTask.SERIAL_EXECUTOR.execute(new BitmapSendTask(mBridgeAgent));
                    }
                    break;
                case 3:
                    if (uri != null) {
                        AsyncTask.SERIAL_EXECUTOR.execute(new Base64ImageTask(mBridgeAgent));
                    }
                    break;
                default:
                    break;
            }
        }
        // This block runs when the agent has both a panel and a JS callback, or always for 6429.
        // Otherwise only an error is logged. Branches that can run without a callback check
        // jsCallback themselves.
        if ((mBridgeAgent.webviewPanel != null && mBridgeAgent.jsCallback != null)
                || requestCode == 6429) {
            if (requestCode == 6428) {
                ICommunication communication = org.velreren.video.module.icommunication.ModuleManager
                        .getInstance().getPassportModule();
                PassportExBean exBean = PassportExBean.obtain(100);
                boolean isVerified = false;
                if (communication != null) {
                    // The passport module's answer is cast to boolean. A missing module counts as
                    // not verified.
                    isVerified = (boolean) communication.getDataFromModule(exBean);
                }
                // When verified, the page is reloaded if pageUrl is empty, or pageUrl is loaded
                // without filtering. Both branches answer the page with status 1, so only the
                // reload differs.
                if (isVerified) {
                    if (mBridgeAgent.webviewPanel != null) {
                        if (TextUtils.isEmpty(mBridgeAgent.pageUrl)) {
                            mBridgeAgent.webviewPanel.reload();
                        } else {
                            mBridgeAgent.webviewPanel.loadUrlWithOutFilter(mBridgeAgent.pageUrl);
                        }
                    }
                    if (null != mBridgeAgent.jsCallback) {
                        mBridgeAgent.jsCallback.respond(mBridgeAgent.buildResult(null, 1), true);
                    }
                } else {
                    if (null != mBridgeAgent.jsCallback) {
                        mBridgeAgent.jsCallback.respond(mBridgeAgent.buildResult(null, 1), true);
                    }
                }
            } else if (requestCode == 6429) {
                // With RESULT_OK and a non-empty "RESULT" extra, the response has status 1 and the
                // value under "url". An empty value gives status 0 with the same key. A cancel or
                // a missing intent gives status 2 with no data.
                if (resultCode == Activity.RESULT_OK && intent != null && mBridgeAgent.jsCallback != null) {
                    String taskID = intent.getStringExtra("RESULT");
                    if (!TextUtils.isEmpty(taskID)) { // 成功
                        mBridgeAgent.jsCallback.respond(mBridgeAgent.buildResult(ShareUtils.listsToJson(
                                Collections.singletonList("url"), Collections.singletonList(taskID)), 1), true);
                    } else { // 失败
                        mBridgeAgent.jsCallback.respond(mBridgeAgent.buildResult(ShareUtils.listsToJson(
                                Collections.singletonList("url"), Collections.singletonList(taskID)), 0), true);
                    }
                } else {
                    if (null != mBridgeAgent.jsCallback) {
                        mBridgeAgent.jsCallback.respond(mBridgeAgent.buildResult(null, 2), true);
                    }
                }
            } else if (requestCode == 6430) {
                if (null != mBridgeAgent.jsCallback) {
                    if (resultCode == Activity.RESULT_OK) {
                        // state stays 0 when the intent or its "PAY_RESULT_STATE" extra is
                        // missing. A non-OK result answers with status 2.
                        int state = 0;
                        if (intent != null) {
                            state = intent.getIntExtra("PAY_RESULT_STATE", 0);
                        }
                        mBridgeAgent.jsCallback.respond(mBridgeAgent.buildResult(ShareUtils.listsToJson(
                                Collections.singletonList("state"), Collections.singletonList(state)), 1), true);
                    } else {
                        mBridgeAgent.jsCallback.respond(mBridgeAgent.buildResult(null, 2), true);
                    }
                }
            } else if (requestCode == 8601) {
                if (intent != null && mBridgeAgent.jsCallback != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        String bundleStr = intent.getStringExtra("router_async_result");
                        // A missing "router_async_result" extra gives null, and org.json's put
                        // removes the key for null, so an empty object is sent with status 1.
                        jsonObject.put("h5Result", bundleStr);
                        mBridgeAgent.jsCallback.respond(mBridgeAgent.buildResult(jsonObject, 1), true);
                    } catch (JSONException e) {
                        mBridgeAgent.jsCallback.respond(mBridgeAgent.buildResult(jsonObject, 0), true);
                    }
                }

            }
            return;
        } else {
            WebViewHelper.logError("QYWebViewCoreBridgerAgentCallbackImp", "onActivityResult will not execute");
            return;
        }
    }

    @Override
    public boolean handleUrl(String url, String scheme) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(scheme)) {
            return false;
        }
        // The switch is a JSON object keyed by host, each value an array of allowed schemes. For
        // example, with {"a.example":["s1"]}, a URL on host a.example with scheme "s1" returns
        // true.
        String listStr = WebViewHelper.getWebFusionSwitch("host_api_white_list_android");
        String[] mlists = null;
        if (!TextUtils.isEmpty(listStr)) {
            try {
                JSONObject json = new JSONObject(listStr);
                String key = Uri.parse(url).getHost();
                JSONArray array = json.optJSONArray(key);
                if (array != null && array.length() != 0) {
                    String[] lists = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        lists[i] = array.getString(i);
                    }
                    mlists = lists;
                }
            } catch (JSONException e) {
            }

        }
        if (mlists == null || mlists.length <= 0) {
            return false;
        }
        for (String url1 : mlists) {
            // The scheme must equal an entry exactly, case included.
            if (scheme.equals(url1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void reset() {
        // Each call replaces the previous style with a new object, so anyone holding an earlier
        // getConfig result keeps the old one.
        webViewStyle = new PopupInfo();
        webViewStyle.pageUrl = "#f5f5f5";
        webViewStyle.title = "#23D41E";
        webViewStyle.packageName = "#333333";
        webViewStyle.appName = "#FFFFFF";
        webViewStyle.state = 8;
    }

    @Override
    public PopupInfo getConfig() {
        return webViewStyle;
    }

    @Override
    public ActionCallback getCallback() {
        return null;
    }

    @Override
    public String getUserAgent() {
        // replaceAll turns "com_vidapp_video" into "com.vidapp.video". The app name is "vidapp"
        // only when the running package equals that name, and "vidlite" otherwise.
        String appPackageName = "com_vidapp_video";
        String replaceName = appPackageName.replaceAll("_", ".");
        String appName = QyContext.getAppContext().getPackageName().equals(replaceName) ? "vidapp" : "vidlite";
        String appVersionName = "";
        String variantCode = "";
        String httpUa = "";
        // The result starts with a space, giving " VidappApp/<name> VidappVersion/<version>
        // VidappPlatform/<variant>". httpUa is assigned only after every part is appended, so a
        // failed package lookup returns "" rather than a partial string.
        StringBuffer b = new StringBuffer();
        try {
            appVersionName = QyContext.getAppContext().getPackageManager()
                    .getPackageInfo(QyContext.getAppContext().getPackageName(), 0).versionName;
            variantCode = DeviceProfile.getVariantCode(QyContext.getAppContext());
            b.append(" ");
            b.append("VidappApp/").append(appName).append(" ");
            b.append("VidappVersion/").append(appVersionName).append(" ");
            b.append("VidappPlatform/").append(variantCode);
            httpUa = b.toString();
        } catch (PackageManager.NameNotFoundException e) {
            WebViewHelper.logInfo("QYWebDependentDelegateImp", new Object[]{e});
        }
        return httpUa;
    }

    @Override
    public int getSubVersion(Context activity) {
        // Same parsing as getVersion, applied to the "pre_cache_on_demand" switch: empty, null or
        // non-numeric gives 0.
        final String key = WebViewHelper.getWebFusionSwitch("pre_cache_on_demand");
        final int value = 0;
        try {
            String version = key;
            if (version != null && !TextUtils.isEmpty(version)) {
                return Integer.parseInt(version);
            } else {
                return value;
            }
        } catch (NumberFormatException e) {

        }
        return value;
    }
    @Override
    public String getCookies() {
        // Fetches the value from the passport module through the host-process data call.
        return org.velreren.video.module.icommunication.ModuleManager
                .getInstance()
                .getPassportModule()
                .getDataFromHostProcessModule(
                        PassportExBean.obtain(102));
    }

    @Override
    public String appendUrlParams(String url) {
        // This is a plain substring test, so any URL containing that host text anywhere comes back
        // unchanged.
        if (url.contains("www.vidlite.example")) {
            return url;
        }
        Context context = QyContext.getAppContext();
        String modeMapStr = WebViewHelper.getWebFusionSwitch("extra_url_params_mode_map");
        int mode = 2;
        Map<String, Integer> modeMap;
        if (TextUtils.isEmpty(modeMapStr)) {
            modeMap = Collections.emptyMap();
        } else {
            LinkedHashMap<String, Integer> parsedMap = new LinkedHashMap<>();
            try {
                // The switch is a JSON array of [key, mode] pairs, kept in order in a
                // LinkedHashMap. On a parse error, pairs read before the error are still used.
                JSONArray array = new JSONArray(modeMapStr);
                for (int i = 0; i < array.length(); i++) {
                    JSONArray pair = array.getJSONArray(i);
                    parsedMap.put(pair.getString(0), pair.getInt(1));
                }
            } catch (JSONException e) {
                WebViewHelper.logWithTag("CommonWebViewUtils", "getAutoUrlParamsModeMap parse error", e);
            }
            modeMap = parsedMap;
        }
        // The first key found in the lowercased URL decides the mode, and 2 is the default. Keys
        // are not lowercased, so a key with capitals never matches.
        for (Map.Entry<String, Integer> entry : modeMap.entrySet()) {
            if (url.toLowerCase().contains(entry.getKey())) {
                mode = entry.getValue();
                break;
            }
        }
        // 模式 1 不追加参数，模式 0 额外追加设备信息
        if (mode != 1) {
            boolean appendDeviceInfo = mode == 0;
            String network = ShareUtils.getNetworkTypeName(context);
            String osVersion = Build.VERSION.RELEASE;
            StringBuffer params = new StringBuffer();
            params.append("qyid=");
            params.append(QyContext.getQiyiId(context));
            params.append("&network=");
            params.append(network);
            params.append("&ov=");
            params.append(osVersion);
            if (appendDeviceInfo) {
                String deviceId = QyContext.getDeviceId(context);
                if (!TextUtils.isEmpty(deviceId)) {
                    deviceId = Base64Util.encode(deviceId);
                }
                // Without a stored value, the default coordinates are used. URL-encoding turns the
                // comma into %2C.
                String location = FingerPrintUtils.getStringPref(context, "PHONE_TICKETS_GPS_INFO", "0.000000,0.000000");
                try {
                    location = URLEncoder.encode(location, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                params.append("&deviceId=");
                params.append(deviceId);
                params.append("&location=");
                params.append(location);
            }
            // src and platform are added only when the URL lacks them, so values the page already
            // sets are kept.
            if (Uri.parse(url).getQueryParameter("src") == null) {
                params.append("&src=");
                params.append("android");
            }
            if (Uri.parse(url).getQueryParameter("platform") == null) {
                params.append("&platform=");
                params.append("GPhone");
            }
            String paramStr = params.toString();
            int index = url.indexOf("#");
            if (index > -1) {
                String fragment = url.substring(index);
                url = url.substring(0, index);
                paramStr = Helpers.concat(paramStr, fragment);
            }
            if (url.contains("?")) {
                // A URL ending in '?' or '&' takes the parameters directly, with no added
                // separator.
                if (!url.endsWith("?") && !url.endsWith("&")) {
                    url = url + "&" + paramStr;
                } else {
                    url = Helpers.concat(url, paramStr);
                }
            } else {
                url = url + "?" + paramStr;
            }
        }
        return url;
    }


}
