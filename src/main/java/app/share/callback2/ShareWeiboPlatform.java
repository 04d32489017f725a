/*
 * Prepares and launches Weibo sharing, either through the share plugin or through
 * ShareSinaActivity. canShare resolves the effective share type into bean.realShareType and fills
 * the URL, text and image fields for it. doShare then calls dispatchShare, which picks an image
 * source, loads or writes the image as needed, and finally calls launchSinaShare. Failures go
 * through reportError, which shows the failure toast and sends result 2 with an error code.
 */
package app.share.callback2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.velreren.share.wrapper.ShareSinaActivity;

import java.io.File;

import app.resources.ResourceIds;
import app.resources.ShareBizHelper;
import app.share2.ShareResultTransfer;
import share.config2.ShareConfig;
import share.image.ImageHelper;
import share.log.ShareLog;
import app.video.share.utils.ShareUtils;
import app.helpers.Helpers;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.plugin.exbean.PluginExBean;
import fingerprint.core.FingerPrintUtils;

public class ShareWeiboPlatform extends HttpResponse2 {
    /**
     * In plugin mode the parameters are added one by one in order: the base pair, then vfm for
     * player shares, then one src value. The result goes through appendParamKeepingFragment once
     * more with an empty parameter, even when keepOriginalUrl is set. For example, a player share
     * with extendInfo 2202_2 gets the base pair, then vfm=m_554_xlwb, then src=weibo_circl.
     */
    public static String buildWeiboUrl(ShareBean bean) {
        String url;
        // Without the plugin only the platform marker is appended, plus bean.wbUrlSuffix verbatim when it
        // is non-empty.
        if (!share.config.ShareConfig.pluginMode) {
            url = ShareUtils.appendParamKeepingFragment(bean.url, "social_platform=weibo");
            if (!TextUtils.isEmpty(bean.wbUrlSuffix)) return Helpers.newBuilderOf(url).append(bean.wbUrlSuffix).toString();
            return url;
        }
        // When keepOriginalUrl is set, bean.url is used as given and none of the tracking parameters below are
        // added.
        if (bean.keepOriginalUrl) {
            url = bean.url;
        } else {
            url = ShareUtils.appendParamKeepingFragment(bean.url, "p1=2_22_222&social_platform=weibo");
            if (ShareBizHelper.isFromPlayer(bean)) url = ShareUtils.appendParamKeepingFragment(url, "vfm=m_554_xlwb");
            // At most one src value is added; any other extendInfo value adds none.
            if ("2202_1".equals(bean.extendInfo)) url = ShareUtils.appendParamKeepingFragment(url, "src=weibo");
            else if ("2202_2".equals(bean.extendInfo)) url = ShareUtils.appendParamKeepingFragment(url, "src=weibo_circl");
        }
        return ShareUtils.appendParamKeepingFragment(url, "");
    }

    /**
     * In plugin mode the share goes to the plugin together with callback. Otherwise
     * ShareSinaActivity is started with the bean parcelled under "bean" inside a "bundle" extra,
     * and only the Activity branch finishes the share panel here.
     */
    public final void launchSinaShare(Context context, ShareBean bean, Callback<PluginExBean> callback) {
        // In plugin mode the stored weibo_login_agree_info preference (false if never set) always
        // reaches the plugin in bean.shareBundle, and a new Bundle is created when bean.shareBundle is null.
        if (share.config.ShareConfig.pluginMode) {
            if (bean != null && bean.shareBundle != null) {
                bean.shareBundle.putBoolean("weibo_login_agree_info", FingerPrintUtils.getBooleanPref(context, "weibo_login_agree_info", false));
            }
            if (bean != null && bean.shareBundle == null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("weibo_login_agree_info", FingerPrintUtils.getBooleanPref(context, "weibo_login_agree_info", false));
                bean.shareBundle = bundle;
            }
            // The plugin is called with QyContext.getAppContext() rather than the caller's context.
            share.util.ShareUtils.shareViaPlugin(QyContext.getAppContext(), bean, callback);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = new Intent(activity, ShareSinaActivity.class);
            intent.putExtra("bundle", bundle);
            activity.startActivity(intent);
            ShareBizHelper.finishSharePanel(context);
            ShareBizHelper.onShareResume();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ShareSinaActivity.class);
        intent.putExtra("bundle", bundle);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
        // activity from a non-Activity context; this branch leaves the share panel open.
        intent.setFlags(268435456);
        context.startActivity(intent);
    }

    /**
     * Prefers weiboText over title and falls back to a resource string when both are empty. A text
     * of exactly one space becomes "", so callers can get an empty string but never null.
     */
    public final String getShareText(Context context, ShareBean bean) {
        String shareText = bean.title;
        if (!TextUtils.isEmpty(bean.weiboText)) {
            shareText = bean.weiboText;
        }
        if (TextUtils.isEmpty(shareText)) {
            shareText = context.getResources().getString(ResourceIds.capture_image_default_tips);
        }

        if (" ".equals(shareText)) shareText = "";

        return shareText;
    }

    /**
     * This must run after canShare, which sets bean.realShareType and the image fields that are read here.
     */
    public void dispatchShare(Context context, ShareBean bean) {
        // These fields are set before the install and plugin check, so they stay on the bean even
        // when the method returns early without sharing or reporting anything.
        bean.clickRseat = "clkshr_2";
        bean.channelCode = "2";
        if (!ShareUtils.isWeiboInstalled(context) || !share.util.ShareUtils.isSharePluginAvailable()) return;
        int shareType = bean.realShareType;
        // Type 4 takes its image from bean.sharePath; every other type uses bean.imageUrl.
        String imagePath = shareType == 4 ? bean.sharePath : bean.imageUrl;
        byte[] imageBytes = bean.imageDatas;
        // Bytes already in imageDatas take priority over every path or URL.
        if (imageBytes != null && imageBytes.length > 0) {
            shareImageBytes(context, bean, imageBytes);
        } else if (shareType != 4 && ShareUtils.isHttpUrl(imagePath) && ShareConfig.shareEnabled) {
            // The toast needs an Activity, so it is shown only when context is one.
            if (context instanceof Activity) {
                ShareUtils.showToast((Activity) context, context.getString(ResourceIds.share_handing_image));
            }
            // Shows a progress toast when possible, then loads the http image; the loader reports
            // to a LargeImageLoadListener that holds this instance, the context, the bean and the
            // URL.
            ImageHelper.loadImage(context, imagePath, new LargeImageLoadListener(this, context, bean, imagePath));
        } else if (ShareUtils.isShareableImagePath(imagePath)) {
            ShareBitmapLoadListener listener = new ShareBitmapLoadListener(this, bean, context);
            ImageHelper.imageLoader.start(context, imagePath, true, listener);
        } else if (ShareUtils.isFilePathValid(imagePath)) {
            // A valid file path that is not a shareable image is launched as it is, and the bean
            // is stored on ShareResultTransfer after the launch.
            launchSinaShare(context, bean, null);
            ShareResultTransfer.instance.shareBean = bean;
        } else if (shareType == 2) {
            // Type 2 is launched even without any usable image; any other case ends with data_err.
            launchSinaShare(context, bean, null);
        } else {
            reportError("data_err", bean);
        }
    }

    @Override
    public void doShare(Context context, ShareBean bean) {
        ShareLog.log("ShareWeibo-----> ", "enter share");
        dispatchShare(context, bean);
    }

    /**
     * Bytes of at most 0x70800 (460,800) bytes launch at once. Larger arrays wait for
     * prepareShareDir, so their launch happens later in the callback. For example, 500,000 bytes
     * take the callback path, while 400,000 bytes launch immediately.
     */
    public final void shareImageBytes(final Context context, final ShareBean bean, final byte[] imageBytes) {
        // Large images are compressed (API 29+) or written to a temp file before sharing
        if (imageBytes.length > 0x70800) {
            ShareUtils.prepareShareDir(context, new Callback() {
                @Override
                public void onSuccess(Object result) {
                    File sharePath = (File) result;
                    Bitmap bitmap = ShareUtils.bytesToBitmap(imageBytes);
                    // On API 29 and later the bitmap is compressed back into bean.imageDatas and no file
                    // is written.
                    if (Build.VERSION.SDK_INT >= 29) {
                        // compressBitmapToLimit is given 450.0 as its limit, and its output
                        // replaces the original bytes on the bean.
                        bean.imageDatas = ShareUtils.compressBitmapToLimit(bitmap, 450.0);
                        FingerPrintUtils.dismissTips();
                        launchSinaShare(context, bean, null);
                        ShareResultTransfer.instance.shareBean = bean;
                        return;
                    }
                    File imageFile = new File(sharePath, ShareUtils.getShareTempFileName());
                    // The file is named by getShareTempFileName inside the directory from
                    // prepareShareDir. Success is judged afterwards by isFilePathValid, not by the
                    // save call.
                    ShareUtils.saveBitmapToFile(imageFile.getAbsolutePath(), bitmap);
                    // Clearing imageDatas makes the share use the saved file in r_3 instead of the bytes.
                    bean.imageDatas = null;
                    String absolutePath = imageFile.getAbsolutePath();
                    if (ShareUtils.isFilePathValid(absolutePath)) {
                        bean.imageUrl = absolutePath;
                        ShareResultTransfer.instance.shareBean = bean;
                        FingerPrintUtils.dismissTips();
                        launchSinaShare(context, bean, null);
                    } else {
                        // If no file is found after saving, path_not_exist is reported and nothing
                        // is launched.
                        reportError("path_not_exist", bean);
                        FingerPrintUtils.dismissTips();
                        ShareLog.log("ShareWeibo-----> ", "file save to ", absolutePath, " failed");
                    }
                }

                @Override
                public void onFail(Object error) {
                    // A failed directory check reports checkDir_err and never launches the share.
                    reportError("checkDir_err", bean);
                    ShareUtils.clearShareState();
                }
            });
            return;
        }
        bean.imageDatas = imageBytes;
        ShareUtils.clearShareState();
        launchSinaShare(context, bean, null);
        ShareResultTransfer.instance.shareBean = bean;
    }

    /**
     * Shows the failure toast with the application context, resumes the share state and sends
     * result 2 with errorCode; it does not finish the share panel.
     */
    public final void reportError(String errorCode, ShareBean bean) {
        share.util.ShareUtils.showShareResultToast(QyContext.getAppContext(), bean, 2);
        ShareBizHelper.onShareResume();
        ShareResultTransfer.instance.sendResult(2, errorCode);
    }

    /**
     * Prefers weiboImage when it is a URL or an existing file, otherwise bitmapUrl. When the
     * chosen value is blank it falls back to ShareConfig.defaultLogoUrl.
     */
    public final String getImageUrl(ShareBean bean) {
        String imageUrl = bean.bitmapUrl;
        if (ShareUtils.isUrlOrExistingFile(bean.weiboImage)) {
            imageUrl = bean.weiboImage;
        }
        return ShareUtils.isBlank(imageUrl) ? ShareConfig.defaultLogoUrl : imageUrl;
    }

    /**
     * weiboShareType replaces shareType unless it is -1. Types 0, 1, 2, 3 and 5 always return
     * true, type 4 depends on finding a usable path, and any other type returns false.
     */
    @Override
    public boolean canShare(Context context, ShareBean bean) {
        int type = bean.shareType;
        int overrideType = bean.weiboShareType;
        if (overrideType != -1) {
            type = overrideType;
        }
        bean.realShareType = type;

        switch (type) {
            case 2: {
                bean.shareUrl = buildWeiboUrl(bean);
                String title1 = bean.title;
                if (!TextUtils.isEmpty(bean.weiboText)) {
                    title1 = bean.weiboText;
                }
                // The link is added only when the text has no http yet and both Weibo and the
                // plugin are available. title1 is used without a null check here, so this type
                // needs a non-null title or weiboText.
                if (!title1.contains("http") && ShareUtils.isWeiboInstalled(context) && share.util.ShareUtils.isSharePluginAvailable()) {
                    String shareUrl = bean.shareUrl;
                    if (!TextUtils.isEmpty(shareUrl)) {
                        title1 = String.format("%s%s", title1, shareUrl);
                    }
                }
                // For type 2 the combined text replaces bean.title, not bean.content.
                bean.title = title1;
                return true;
            }
            case 3: {
                String title = getShareText(context, bean);
                // A fresh buildWeiboUrl result is added only when weiboAppendUrl is set, and it is
                // not stored in bean.shareUrl.
                if (bean.weiboAppendUrl) {
                    if (!title.contains("http")) {
                        title = String.format("%s%s", title, buildWeiboUrl(bean));
                    }
                }
                bean.content = title;
                bean.imageUrl = getImageUrl(bean);
                return true;
            }
            case 4: {
                bean.content = getShareText(context, bean);
                String url = bean.url;
                // URL precedence is j1, then localPath, then url. The type is accepted only if the result is
                // an http URL or a valid file path.
                if (!ShareUtils.isBlank(bean.localPath)) url = bean.localPath;
                if (!ShareUtils.isBlank(bean.weiboFilePath)) url = bean.weiboFilePath;
                boolean urlValid = ShareUtils.isHttpUrl(url) || ShareUtils.isFilePathValid(url);
                if (urlValid) bean.sharePath = url;
                return urlValid;
            }
            case 0:
            case 1:
            case 5: {
                bean.shareUrl = buildWeiboUrl(bean);
                bean.imageUrl = getImageUrl(bean);

                String title = bean.title;
                if (!TextUtils.isEmpty(bean.weiboText)) {
                    title = bean.weiboText;
                }
                // The common-title resource wraps a non-empty title when addWeiboCommonTitle is
                // set; this happens before the length cut below.
                if (!TextUtils.isEmpty(title) && bean.addWeiboCommonTitle) {
                    title = context.getResources().getString(ResourceIds.share_sina_new_title, title);
                }
                // A title that already contains http is kept whole, with no cut and no link added.
                // As in type 2, a null title is not allowed here.
                if (!title.contains("http")) {
                    // The title is cut to 100 characters before the link is appended, so the link
                    // itself is never cut. For example, a 150-character title keeps its first 100
                    // characters, followed by bean.shareUrl.
                    if (!TextUtils.isEmpty(title) && title.length() > 100) {
                        title = title.substring(0, 100);
                    }
                    String shareUrl = bean.shareUrl;
                    if (!TextUtils.isEmpty(shareUrl)) {
                        title = String.format("%s%s", title, shareUrl);
                    }
                }
                bean.content = title;
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
