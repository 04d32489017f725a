/*
 * Runs one QQ share per launch: it reads a ShareBean from the launching intent and sends it to a
 * QQ friend or to Qzone through TencentSdk. The outcome comes back through the shared
 * QQShareListener, which reports it to ShareResultTransfer and finishes the activity. onCreate
 * sets the three fields in order: it parses the bean, creates the SDK client, then builds a
 * request bundle and dispatches it. Platform "qq" goes to the friend path. Any other platform goes
 * to the Qzone path, which validates the bundle and then picks a launch strategy by installed QQ
 * version. onActivityResult hands QQ's reply back to the SDK, and onSaveInstanceState marks the
 * instance so a recreated copy finishes instead of sharing again.
 */
package com.velreren.share.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;

import app.helpers.Helpers;
import app.module.api.share.ShareSupport;
import shared.tencent.connect.auth.QQAuthToken;
import app.qqsdk.connect.common.ListenerRegistry;
import app.qqsdk.connect.common.SdkConstants;
import app.qqsdk.connect.share.LegacyQqShare;
import app.qqsdk.connect.share.QzoneShareRequest;
import app.qqsdk.connect.stats.ApiTracker;
import app.qqsdk.open.DownloadDialog;
import app.qqsdk.open.StatReporter;
import shared.tencent.open.log.OpenSdkLog;
import shared.tencent.open.global.ViewUtils2;
import app.qqsdk.open.utils.OpenUtils;
import app.qqsdk.open.utils.SystemHelper;
import shared.tencent.client.TencentError;
import shared.tencent.client.TencentListener;
import shared.tencent.client.TencentSdk;
import app.resources.ResourceIds;
import app.share2.ShareResultTransfer;
import core.sns.share.env.flags.ShareEnvFlags;
import share.config2.ShareConfig;
import share.log.ShareLog;
import share.toast.ToastHelper;
import app.video.share.utils.ShareUtils;

/**
 * Short-lived activity whose only work is one share. Every path ends either in finish() or in a
 * launch whose result later reaches uiListener, which calls finish().
 */
public class ShareQQActivity extends Activity {
    /**
     * Created with the activity so it exists before onCreate. The same instance is passed to every
     * share call and to handleActivityResult, so all replies reach the same callbacks.
     */
    public QQShareListener uiListener = new QQShareListener();
    /**
     * Set in onCreate from the intent's "bundle" extra. onComplete reads its platform to choose
     * which share event to report.
     */
    public ShareBean shareBean;
    /**
     * Created in onCreate only after the key check passes. shareLocalImage and the friend path
     * call through it, so they must run after that point.
     */
    public TencentSdk tencentApi;

    /**
     * Sends a local image to QQ friends with req_type 5 and the path under "imageLocalUrl".
     * onCreate uses it for shareType 3, passing bean.imageUrl, and shareType 4, passing
     * bean.sharePath.
     */
    public final void shareLocalImage(Activity activity, String imgPath) {
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", imgPath);
        tencentApi.shareToQQ(activity, params, this.uiListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        // Only these two request codes are forwarded to the SDK, which routes the reply to
        // uiListener. 10104 is the code the Qzone path passes to startQqActivity; other codes are
        // ignored.
        if (requestCode == 10103 || requestCode == 10104) {
            TencentSdk.handleActivityResult(requestCode, resultCode, intent, this.uiListener);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The flag is only present when onSaveInstanceState ran on an earlier instance. Finishing
        // here keeps a recreated activity from sending the same share a second time.
        if (bundle != null ? bundle.getBoolean("SAVE_STATE_QQ", false) : false) {
            ShareLog.log("ShareQQActivity---> ", "finish ShareQQActivity");
            finish();
            return;
        }
        Intent intent = getIntent();
        // A missing intent or missing "bundle" extra is reported as a failure with reason
        // "bundle_null" before finishing, so the caller still receives a result.
        if (intent == null || intent.getBundleExtra("bundle") == null) {
            ToastHelper.showToast(this, getString(ResourceIds.sns_share_fail));
            ShareResultTransfer.instance.transResult(2, true, "bundle_null");
            finish();
            return;
        }
        Bundle bundleExtra = intent.getBundleExtra("bundle");
        // The bundle needs ShareBean's class loader before getParcelable, or Android cannot
        // unmarshal the custom Parcelable class.
        bundleExtra.setClassLoader(ShareBean.class.getClassLoader());
        this.shareBean = (ShareBean) bundleExtra.getParcelable("bean");
        // Blocks only when all three conditions hold: the skip flag is off, the token is blank and
        // logging is enabled. In every other case the code goes on with whatever token is
        // configured.
        if (!ShareEnvFlags.skipKeyCheck && ShareUtils.isBlank(ShareConfig.accessToken) && ShareLog.isEnabled()) {
            ToastHelper.showToast(this, "qq_key 不能为空");
            finish();
            return;
        }
        // The FileProvider authority is derived from the package name, for example
        // "com.example.app" becomes "com.example.app.fileprovider".
        this.tencentApi = TencentSdk.create(ShareConfig.accessToken, getApplicationContext(), getPackageName() + ".fileprovider");
        TencentSdk.setDebugMode(true);
        ShareLog.log("ShareQQActivity---> ", "share to QQ");
        // Exact match on "qq" selects the friend share, which returns at the end of this block.
        // Every other platform value, including null, falls through to the Qzone code below.
        if ("qq".equals(this.shareBean.platform)) {
            ShareBean bean = this.shareBean;
            Bundle bundle2 = bean.shareBundle;
            int i = bean.shareType;
            // A "miniPath" key in the bean's extra bundle switches to a mini program share;
            // otherwise the choice depends on shareType.
            if (bundle2 == null || !bundle2.containsKey("miniPath")) {
                // Types 0, 1, 2 and 5 all become a link card with req_type 1 built from title,
                // url, content and imageUrl. Types 3 and 4 send a local image. Any other type
                // finishes without calling the listener, so no share result is reported.
                if (i == 0 || i == 1 || i == 2 || i == 5) {
                    bundleExtra = new Bundle();
                    bundleExtra.putInt("req_type", 1);
                    bundleExtra.putString("title", bean.title);
                    bundleExtra.putString("targetUrl", bean.url);
                    bundleExtra.putString("summary", bean.content);
                    bundleExtra.putString("imageUrl", bean.imageUrl);
                    this.tencentApi.shareToQQ(this, bundleExtra, this.uiListener);
                } else if (i == 3) {
                    shareLocalImage(this, bean.imageUrl);
                } else if (i == 4) {
                    shareLocalImage(this, bean.sharePath);
                } else {
                    finish();
                }
            } else {
                // The mini program bundle sets no req_type. The appid comes from
                // ShareConfig.sinaAppId and the path from the bean's "miniPath" entry.
                bundleExtra = new Bundle();
                String string = bean.shareBundle.getString("miniPath");
                bundleExtra.putString("title", bean.title);
                bundleExtra.putString("targetUrl", bean.url);
                bundleExtra.putString("summary", bean.content);
                bundleExtra.putString("imageUrl", bean.imageUrl);
                bundleExtra.putString("mini_program_appid", ShareConfig.sinaAppId);
                bundleExtra.putString("mini_program_path", string);
                this.tencentApi.shareToQQ(this, bundleExtra, this.uiListener);
            }
            return;
        }
        // Qzone request: the same text fields as a link share, but imageUrl is stored as a
        // one-element string list, for example "a.jpg" becomes ["a.jpg"], because the code below
        // reads images with getStringArrayList.
        ShareBean bean = this.shareBean;
        bundleExtra = new Bundle();
        bundleExtra.putInt("req_type", 1);
        bundleExtra.putString("title", bean.title);
        bundleExtra.putString("targetUrl", bean.url);
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(bean.imageUrl);
        bundleExtra.putString("summary", bean.content);
        bundleExtra.putStringArrayList("imageUrl", arrayList);
        // Local aliases for the client and listener used by the rest of the Qzone logic.
        TencentSdk api = this.tencentApi;
        TencentListener listener = this.uiListener;
        // Share to Qzone: validate the parameters, then open QQ through an mqqapi URL
        // or fall back to the older QQ share path or the download dialog.
        OpenSdkLog.debug("openSDK_LOG.Tencent", "shareToQzone()");
        TencentSdk.traceApiCall("shareToQzone", new Object[0]);
        // Built from the session token. Its authToken supplies the appId and openId used later for
        // the URL, reports and file URIs.
        QzoneShareRequest qzoneShare = new QzoneShareRequest(api.session.token);
        OpenSdkLog.debug("openSDK_LOG.QzoneShare", "shareToQzone() -- start");
        // All validation and sending happen only when this check returns false. When it returns
        // true, the method ends here without sending anything further from this code.
        if (!ShareSupport.checkQqPermission("openSDK_LOG.QzoneShare", listener)) {
            String title = bundleExtra.getString("title");
            String summary = bundleExtra.getString("summary");
            String targetUrl = bundleExtra.getString("targetUrl");
            String miniAppId = bundleExtra.getString("mini_program_appid");
            String miniPath = bundleExtra.getString("mini_program_path");
            ArrayList<String> imageUrls = bundleExtra.getStringArrayList("imageUrl");
            // Prefers the installed app's name and falls back to an "appName" entry in the bundle.
            // A name longer than 20 characters is cut to 20 plus "...", so a 25-character name
            // becomes 23 characters.
            String appName = OpenUtils.getAppName(this);
            if (appName == null) {
                appName = bundleExtra.getString("appName");
            } else if (appName.length() > 20) {
                appName = appName.substring(0, 20) + "...";
            }
            // Read back from the bundle built above, which stores 1, so this value drives the flag
            // setup that follows.
            int reqType = bundleExtra.getInt("req_type");
            OpenSdkLog.info("openSDK_LOG.QzoneShare", "shareToQzone() get SHARE_TO_QZONE_KEY_TYPE: " + reqType);
            // shareType is "2" only for req_type 5 and "1" for every other value. It is later
            // passed as a field in the report calls.
            if (reqType == 1) {
                qzoneShare.shareType = "1";
            } else if (reqType != 5) {
                qzoneShare.shareType = "1";
            } else {
                qzoneShare.shareType = "2";
            }
            // Sets four flags per req_type. needTitle turns on targetUrl validation,
            // clearTextFields blanks the text fields, titleRequired rejects an empty title and
            // imageRequired rejects an empty image list.
            if (reqType == 1) {
                OpenSdkLog.info("openSDK_LOG.QzoneShare", "-->shareToQzone, SHARE_TO_QZONE_TYPE_IMAGE_TEXT needTitle = true");
                qzoneShare.needTitle = true;
                qzoneShare.clearTextFields = false;
                qzoneShare.titleRequired = true;
                qzoneShare.imageRequired = false;
            } else if (reqType == 5) {
                Helpers.notifyShareEvent(-5, "请选择支持的分享类型", null, listener);
                OpenSdkLog.info("openSDK_LOG.QzoneShare", "shareToQzone() error--end请选择支持的分享类型");
                StatReporter.getInstance();
                String reportAppId = qzoneShare.authToken.appId;
                String.valueOf(4);
                SystemClock.elapsedRealtime();
                return;
            } else if (reqType == 7) {
                // For the mini program type, an empty appid or path makes the listener receive
                // code -5. All three requirement flags are then cleared.
                if (TextUtils.isEmpty(miniAppId) || TextUtils.isEmpty(miniPath)) {
                    Helpers.notifyShareEvent(-5, "传入参数有误!", "appid or path empty.", listener);
                }
                qzoneShare.titleRequired = false;
                qzoneShare.imageRequired = false;
                qzoneShare.needTitle = false;
            } else {
                // When both title and summary are empty: with images present, no title is
                // required; without images, a title is built by placing appName between two fixed
                // strings, and the title is then required.
                if (OpenUtils.isEmpty(title) && OpenUtils.isEmpty(summary)) {
                    if (imageUrls != null && imageUrls.size() != 0) {
                        qzoneShare.needTitle = false;
                    } else {
                        title = Helpers.concat("来自", appName, "的分享");
                        qzoneShare.needTitle = true;
                    }
                } else {
                    qzoneShare.needTitle = true;
                }
                qzoneShare.clearTextFields = false;
                OpenSdkLog.info("openSDK_LOG.QzoneShare", "-->shareToQzone, default needTitle = true, shareType = " + reqType);
                qzoneShare.titleRequired = true;
                qzoneShare.imageRequired = false;
            }
            // A missing SD card matters only when QQ is older than 4.5.0. That case reports -6,
            // and the else branch that does the sending is skipped.
            if (!OpenUtils.isSdCardAvailable() && OpenUtils.isQqVersionBelow(this, "4.5.0")) {
                Helpers.notifyShareEvent(-6, "分享图片失败，检测不到SD卡!", null, listener);
                OpenSdkLog.info("openSDK_LOG.QzoneShare", "shareToQzone() sdcard is null--end");
                StatReporter.getInstance();
                String reportAppId = qzoneShare.authToken.appId;
                String.valueOf(4);
                SystemClock.elapsedRealtime();
            } else {
                // When needTitle is set, targetUrl must be non-empty and pass isValidUrl, or the
                // listener gets -5 and the method returns.
                if (qzoneShare.needTitle) {
                    if (TextUtils.isEmpty(targetUrl)) {
                        Helpers.notifyShareEvent(-5, "targetUrl为必填项，请补充后分享", null, listener);
                        OpenSdkLog.info("openSDK_LOG.QzoneShare", "shareToQzone() targetUrl null error--end");
                        StatReporter.getInstance();
                        String reportAppId = qzoneShare.authToken.appId;
                        String.valueOf(4);
                        SystemClock.elapsedRealtime();
                        return;
                    }
                    if (!OpenUtils.isValidUrl(targetUrl)) {
                        Helpers.notifyShareEvent(-5, "targetUrl有误", null, listener);
                        OpenSdkLog.info("openSDK_LOG.QzoneShare", "shareToQzone() targetUrl error--end");
                        StatReporter.getInstance();
                        String reportAppId = qzoneShare.authToken.appId;
                        String.valueOf(4);
                        SystemClock.elapsedRealtime();
                        return;
                    }
                }
                // Truncated text is written back into the bundle, not the local variables. The URL
                // builder later reads title and summary from the bundle, so it gets the truncated
                // values.
                if (qzoneShare.clearTextFields) {
                    bundleExtra.putString("title", "");
                    bundleExtra.putString("summary", "");
                } else {
                    if (qzoneShare.titleRequired && OpenUtils.isEmpty(title)) {
                        Helpers.notifyShareEvent(-6, "title不能为空!", null, listener);
                        OpenSdkLog.info("openSDK_LOG.QzoneShare", "shareToQzone() title is null--end");
                        StatReporter.getInstance();
                        String reportAppId = qzoneShare.authToken.appId;
                        String.valueOf(4);
                        SystemClock.elapsedRealtime();
                        return;
                    }
                    // For example, a 250-character title is stored as the result of
                    // truncate(title, 200, ...). The summary limit below is 600.
                    if (!OpenUtils.isEmpty(title) && title.length() > 200) {
                        bundleExtra.putString("title", OpenUtils.truncate(title, 200, null, null));
                    }
                    if (!OpenUtils.isEmpty(summary) && summary.length() > 600) {
                        bundleExtra.putString("summary", OpenUtils.truncate(summary, 600, null, null));
                    }
                }
                // appName goes into the bundle only when non-empty, so the app_name URL parameter
                // is omitted otherwise.
                if (!TextUtils.isEmpty(appName)) {
                    bundleExtra.putString("appName", appName);
                }
                if (imageUrls != null && imageUrls.size() != 0) {
                    for (int index = 0; index < imageUrls.size(); index++) {
                        String imageUrl = imageUrls.get(index);
                        if (!OpenUtils.isValidUrl(imageUrl) && !OpenUtils.isLocalFilePath(imageUrl)) {
                            imageUrls.remove(index);
                            index--;
                        }
                    }
                    // If the filter removed every image, the listener gets -6 and the method
                    // returns. Otherwise the filtered list is written back to the bundle.
                    if (imageUrls.size() == 0) {
                        Helpers.notifyShareEvent(-6, "非法的图片地址!", null, listener);
                        OpenSdkLog.info("openSDK_LOG.QzoneShare", "shareToQzone() MSG_PARAM_IMAGE_URL_FORMAT_ERROR--end");
                        StatReporter.getInstance();
                        String reportAppId = qzoneShare.authToken.appId;
                        String.valueOf(4);
                        SystemClock.elapsedRealtime();
                        return;
                    }
                    bundleExtra.putStringArrayList("imageUrl", imageUrls);
                } else if (qzoneShare.imageRequired) {
                    Helpers.notifyShareEvent(-6, "纯图分享，imageUrl 不能为空", null, listener);
                    OpenSdkLog.info("openSDK_LOG.QzoneShare", "shareToQzone() imageUrl is null -- end");
                    StatReporter.getInstance();
                    String reportAppId = qzoneShare.authToken.appId;
                    String.valueOf(4);
                    SystemClock.elapsedRealtime();
                    return;
                }
                // Three-way split on the installed QQ version: 4.6.0 or newer builds an mqqapi
                // URL, 4.2.0 up to 4.6.0 uses the older QQ share, and anything else shows the
                // download dialog.
                if (!OpenUtils.isQqVersionBelow(this, "4.6.0")) {
                    OpenSdkLog.debug("openSDK_LOG.QzoneShare", "shareToQzone() qqver greater than 4.6.0");
                    OpenSdkLog.debug("openSDK_LOG.QzoneShare", "doshareToQzone() --start");
                    // Fixed prefix; every later field is appended as "&key=value".
                    StringBuffer buffer = new StringBuffer("mqqapi://share/to_qzone?src_type=app&version=1&file_type=news");
                    ArrayList<String> shareImages = bundleExtra.getStringArrayList("imageUrl");
                    String shareTitle = bundleExtra.getString("title");
                    String shareSummary = bundleExtra.getString("summary");
                    String shareTargetUrl = bundleExtra.getString("targetUrl");
                    String audioUrl = bundleExtra.getString("audio_url");
                    // Defaults of 1 for req_type and 0 for cflag apply when the bundle lacks the
                    // key.
                    int shareReqType = bundleExtra.getInt("req_type", 1);
                    String shareAppName = bundleExtra.getString("appName");
                    String shareMiniAppId = bundleExtra.getString("mini_program_appid");
                    String shareMiniPath = bundleExtra.getString("mini_program_path");
                    String miniProgramType = bundleExtra.getString("mini_program_type");
                    int cflag = bundleExtra.getInt("cflag", 0);
                    String qqExtStr = bundleExtra.getString("share_qq_ext_str");
                    String qzoneExtStr;
                    // Converts the optional "extMap" bundle into a JSON object string, for example
                    // {a=1} becomes {"a":1}. A missing bundle, an empty bundle or any exception
                    // gives "", which leaves out share_qzone_ext_str.
                    try {
                        Bundle extMap = bundleExtra.getBundle("extMap");
                        if (extMap != null) {
                            Set<String> keys = extMap.keySet();
                            JSONObject extJson = new JSONObject();
                            for (String key : keys) {
                                extJson.put(key, extMap.get(key));
                            }
                            if (keys.size() > 0) {
                                qzoneExtStr = extJson.toString();
                            } else {
                                qzoneExtStr = "";
                            }
                        } else {
                            qzoneExtStr = "";
                        }
                    } catch (Exception e) {
                        OpenSdkLog.error("openSDK_LOG.QzoneShare", "ShareToQzone()  --error parse extmap", e);
                        qzoneExtStr = "";
                    }
                    // The token's appId becomes share_id and its openId becomes open_id in the
                    // URL.
                    QQAuthToken token = qzoneShare.authToken;
                    String shareAppId = token.appId;
                    String openId = token.openId;
                    OpenSdkLog.trace("openSDK_LOG.QzoneShare", "openId:" + openId);
                    // Only the first image is sent. Its path is URL-encoded, turned into bytes and
                    // Base64-encoded with flag 2, which is Base64.NO_WRAP, so the value contains
                    // no line breaks.
                    if (shareImages != null && shareImages.size() > 0) {
                        String imagePath = shareImages.get(0);
                        buffer.append(Helpers.builder("&image_url=")
                                .append(Base64.encodeToString(OpenUtils.toBytes(URLEncoder.encode(imagePath)), 2)).toString());
                        // A path that is not a URL is treated as a local file and also gets an
                        // image_uri parameter holding a content URI.
                        if (!OpenUtils.isValidUrl(imagePath)) {
                            // Local images are copied to an app-specific folder if needed and shared by content URI.
                            String imageUri = null;
                            uriLookup:
                            try {
                                // A file already in an app-specific directory is used in place.
                                // Any other file is copied into a temp folder under the external
                                // "Images" directory, or under the cache directory when that is
                                // null.
                                boolean appSpecificDir = OpenUtils.isAppSpecificDir(imagePath);
                                boolean hasSdPermission = OpenUtils.hasSdPermission();
                                OpenSdkLog.debug("openSDK_LOG.Util",
                                        new StringBuilder()
                                        .append("doPublishMood() check file: isAppSpecificDir=")
                                        .append(appSpecificDir).append(",hasSDPermission=").append(hasSdPermission).toString());
                                if (!appSpecificDir) {
                                    File imagesDir = ViewUtils2.getExternalDir("Images");
                                    String tempDir;
                                    if (imagesDir != null) {
                                        tempDir = imagesDir.getAbsolutePath() + File.separator + SdkConstants.TEMP_DIR_NAME;
                                    } else {
                                        File cacheDir = ViewUtils2.getContext().getCacheDir();
                                        // With no cache directory, the labeled break leaves
                                        // imageUri null, so no image_uri parameter is added.
                                        if (cacheDir == null) {
                                            OpenSdkLog.info("openSDK_LOG.Util", "getMediaFileUri error, cacheDir is null");
                                            break uriLookup;
                                        }
                                        tempDir = cacheDir.getAbsolutePath() + File.separator + SdkConstants.TEMP_DIR_NAME;
                                    }
                                    File sourceFile = new File(imagePath);
                                    String absolutePath = sourceFile.getAbsolutePath();
                                    String name = sourceFile.getName();
                                    // For example, /sdcard/DCIM/a.jpg becomes <tempDir>/a.jpg. A
                                    // failed copy sets the path to null before the URI lookup.
                                    imagePath = tempDir + File.separator + name;
                                    if (!OpenUtils.copyFile(absolutePath, imagePath)) {
                                        imagePath = null;
                                    }
                                }
                                // Builds the shareable URI for the file using the appId. Any
                                // exception is logged and leaves imageUri null.
                                Uri uri = OpenUtils.getFileUri(this, shareAppId, imagePath);
                                if (uri != null) {
                                    imageUri = uri.toString();
                                }
                            } catch (Exception e) {
                                OpenSdkLog.error("openSDK_LOG.Util", "getMediaFileUri error", e);
                            }
                            if (!TextUtils.isEmpty(imageUri)) {
                                buffer.append(Helpers.builder("&image_uri=")
                                        .append(Base64.encodeToString(OpenUtils.toBytes(URLEncoder.encode(imageUri)), 2))
                                        .toString());
                            }
                        }
                    }
                    // Each optional text field is appended only when non-empty, encoded through
                    // appendEncoded with flag 2. share_id alone is appended without encoding.
                    if (!TextUtils.isEmpty(shareTitle)) {
                        Helpers.appendEncoded(shareTitle, 2, Helpers.builder("&title="), buffer);
                    }
                    if (!TextUtils.isEmpty(shareSummary)) {
                        Helpers.appendEncoded(shareSummary, 2, Helpers.builder("&description="), buffer);
                    }
                    if (!TextUtils.isEmpty(shareAppId)) {
                        buffer.append("&share_id=" + shareAppId);
                    }
                    if (!TextUtils.isEmpty(shareTargetUrl)) {
                        Helpers.appendEncoded(shareTargetUrl, 2, Helpers.builder("&url="), buffer);
                    }
                    if (!TextUtils.isEmpty(shareAppName)) {
                        Helpers.appendEncoded(shareAppName, 2, Helpers.builder("&app_name="), buffer);
                    }
                    if (!OpenUtils.isEmpty(openId)) {
                        Helpers.appendEncoded(openId, 2, Helpers.builder("&open_id="), buffer);
                    }
                    if (!OpenUtils.isEmpty(audioUrl)) {
                        Helpers.appendEncoded(audioUrl, 2, Helpers.builder("&audioUrl="), buffer);
                    }
                    // req_type is always appended as the Base64 of its decimal string, for example
                    // 1 becomes the Base64 of "1".
                    buffer.append(Helpers.builder("&req_type=")
                            .append(Base64.encodeToString(OpenUtils.toBytes(String.valueOf(shareReqType)), 2)).toString());
                    // Mini program fields go through appendEncodedValue rather than appendEncoded.
                    if (!TextUtils.isEmpty(shareMiniAppId)) {
                        Helpers.appendEncodedValue(shareMiniAppId, 2, Helpers.builder("&mini_program_appid="), buffer);
                    }
                    if (!TextUtils.isEmpty(shareMiniPath)) {
                        Helpers.appendEncodedValue(shareMiniPath, 2, Helpers.builder("&mini_program_path="), buffer);
                    }
                    if (!TextUtils.isEmpty(miniProgramType)) {
                        Helpers.appendEncodedValue(miniProgramType, 2, Helpers.builder("&mini_program_type="), buffer);
                    }
                    if (!OpenUtils.isEmpty(qqExtStr)) {
                        Helpers.appendEncoded(qqExtStr, 2, Helpers.builder("&share_qq_ext_str="), buffer);
                    }
                    if (!TextUtils.isEmpty(qzoneExtStr)) {
                        Helpers.appendEncoded(qzoneExtStr, 2, Helpers.builder("&share_qzone_ext_str="), buffer);
                    }
                    // cflag is always appended, encoded the same way as req_type.
                    buffer.append(Helpers.builder("&cflag=")
                            .append(Base64.encodeToString(OpenUtils.toBytes(String.valueOf(cflag)), 2)).toString());
                    OpenSdkLog.trace("openSDK_LOG.QzoneShare", "doshareToQzone, url: " + buffer.toString());
                    ApiTracker.reportApi(ViewUtils2.getContext(), qzoneShare.authToken, "requireApi", "shareToNativeQQ");
                    // VIEW intent carrying the mqqapi URI plus this app's package name. canOpen
                    // records whether any installed activity can handle it.
                    Intent viewIntent = new Intent("android.intent.action.VIEW");
                    viewIntent.setData(Uri.parse(buffer.toString()));
                    viewIntent.putExtra("pkg_name", getPackageName());
                    boolean canOpen = SystemHelper.isActivityExist(ViewUtils2.getContext(), viewIntent);
                    // For QQ older than 4.6.0, the listener is registered under code 11104 and the
                    // launch goes through the assist activity. Otherwise the listener is
                    // registered for the "shareToQzone" action and QQ is started with code 10104,
                    // which onActivityResult forwards.
                    if (OpenUtils.isQqVersionBelow(this, "4.6.0")) {
                        if (canOpen) {
                            ListenerRegistry.getInstance().putListener(11104, listener);
                            qzoneShare.startAssistActivity(this, viewIntent, 11104, null);
                        }
                        OpenSdkLog.debug("openSDK_LOG.QzoneShare", "doShareToQzone() -- QQ Version is < 4.6.0");
                    } else {
                        OpenSdkLog.debug("openSDK_LOG.QzoneShare", "doShareToQzone() -- QQ Version is > 4.6.0");
                        // A non-null return only causes a log entry; no callback is made on the
                        // returned value here.
                        if (ListenerRegistry.getInstance().putActionListener("shareToQzone", listener) != null) {
                            OpenSdkLog.debug("openSDK_LOG.QzoneShare", "doShareToQzone() -- do listener onCancel()");
                        }
                        if (canOpen) {
                            qzoneShare.startQqActivity(this, 10104, viewIntent, false);
                        }
                    }
                    // The two reports differ in one field only: "0" when an activity can open the
                    // intent, "1" when none can. Both also pass shareType.
                    if (canOpen) {
                        StatReporter reporter = StatReporter.getInstance();
                        QQAuthToken reportToken = qzoneShare.authToken;
                        reporter.report(reportToken.openId, reportToken.appId, "ANDROIDQQ.SHARETOQZ.XX", "11", "3", "0", qzoneShare.shareType, "0", "1", "0");
                        StatReporter.getInstance();
                        String reportAppId = qzoneShare.authToken.appId;
                        String.valueOf(4);
                        SystemClock.elapsedRealtime();
                    } else {
                        StatReporter reporter = StatReporter.getInstance();
                        QQAuthToken reportToken = qzoneShare.authToken;
                        reporter.report(reportToken.openId, reportToken.appId, "ANDROIDQQ.SHARETOQZ.XX", "11", "3", "1", qzoneShare.shareType, "0", "1", "0");
                        StatReporter.getInstance();
                        String reportAppId = qzoneShare.authToken.appId;
                        String.valueOf(4);
                        SystemClock.elapsedRealtime();
                    }
                    OpenSdkLog.debug("openSDK_LOG", "doShareToQzone() --end");
                } else if (SystemHelper.compareQqVersion(this, "4.2.0") >= 0 && SystemHelper.compareQqVersion(this, "4.6.0") < 0) {
                    OpenSdkLog.verbose("openSDK_LOG.QzoneShare", "shareToQzone() qqver between 4.2.0 and 4.6.0, will use qqshare");
                    LegacyQqShare qqShare = new LegacyQqShare(qzoneShare.authToken);
                    if (imageUrls != null && imageUrls.size() > 0) {
                        String firstImage = imageUrls.get(0);
                        if (reqType == 5 && !OpenUtils.isLocalFilePath(firstImage)) {
                            Helpers.notifyShareEvent(-6, "手Q版本过低，纯图分享不支持网路图片", null, listener);
                            OpenSdkLog.info("openSDK_LOG.QzoneShare", "shareToQzone()手Q版本过低，纯图分享不支持网路图片");
                            StatReporter.getInstance();
                            String reportAppId = qzoneShare.authToken.appId;
                            String.valueOf(4);
                            SystemClock.elapsedRealtime();
                            return;
                        }
                        bundleExtra.putString("imageLocalUrl", firstImage);
                    }
                    if (!OpenUtils.isQqVersionBelow(this, "4.5.0")) {
                        bundleExtra.putInt("cflag", 1);
                    }
                    qqShare.shareToQQ(this, bundleExtra, listener);
                } else {
                    OpenSdkLog.verbose("openSDK_LOG.QzoneShare", "shareToQzone() qqver below 4.2.0, will show download dialog");
                    // The listener is not passed to the dialog, so no listener callback comes from
                    // this branch.
                    new DownloadDialog(this, "", qzoneShare.buildDownloadUrl(""), null, qzoneShare.authToken).show();
                }
                OpenSdkLog.debug("openSDK_LOG.QzoneShare", "shareToQzone() --end");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by onCreate on recreation, which then finishes instead of repeating the share.
        outState.putBoolean("SAVE_STATE_QQ", true);
    }

    /**
     * Each callback shows a toast, reports an outcome to ShareResultTransfer and finishes the
     * activity. Cancel sends 3 and success sends 1, while error and warning go through transResult
     * with code 2 and a reason string.
     */
    public class QQShareListener implements TencentListener {
        @Override
        public void onCancel() {
            ToastHelper.showToast(ShareQQActivity.this.getApplicationContext(), ShareQQActivity.this.getString(ResourceIds.sns_share_cancel));
            ShareResultTransfer.instance.sendResult(3);
            ShareQQActivity.this.finish();
        }

        @Override
        public void onError(TencentError tencentError) {
            ToastHelper.showToast(ShareQQActivity.this.getApplicationContext(), ShareQQActivity.this.getString(ResourceIds.sns_share_fail));
            // The reason is the error object's string form.
            ShareResultTransfer.instance.transResult(2, true, String.valueOf(tencentError));
            ShareQQActivity.this.finish();
        }

        @Override
        public void onComplete(Object obj) {
            ToastHelper.showToast(ShareQQActivity.this.getApplicationContext(), ShareQQActivity.this.getString(ResourceIds.sns_share_success));
            ShareResultTransfer.instance.sendResult(1);
            // Reports share event 5 with a tag that matches the branch onCreate took:
            // "share_qq_friend" for platform "qq" and "share_qq_zone" otherwise.
            if ("qq".equals(ShareQQActivity.this.shareBean.platform)) {
                share.util.ShareUtils.notifyShareResult(5, "share_qq_friend");
            } else {
                share.util.ShareUtils.notifyShareResult(5, "share_qq_zone");
            }
            ShareQQActivity.this.finish();
        }

        @Override
        public void onWarning(int i) {
            // A warning counts as a failure, with reason "warning : " plus the code, for example 3
            // gives "warning : 3".
            ToastHelper.showToast(ShareQQActivity.this.getApplicationContext(), ShareQQActivity.this.getString(ResourceIds.sns_share_fail));
            ShareResultTransfer.instance.transResult(2, true, "warning : " + i);
            ShareQQActivity.this.finish();
        }
    }

}
