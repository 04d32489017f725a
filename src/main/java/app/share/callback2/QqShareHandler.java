/*
 * Prepares and sends shares to QQ friends ("qq") and to any other platform value, such as "qqsp",
 * covering link, image and file shares. canShare validates the bean, resolves realShareType and
 * writes title, content, imageUrl, shareUrl or sharePath onto it. doShare reads those fields back,
 * so canShare must have run on the same bean first. shareToQQ picks a route from the data present:
 * raw bytes and network images are saved through ShareImageCallback, and files are copied on newer
 * Android versions; each route that proceeds ends in launchShare. Failures go through reportError,
 * which shows the failure toast and passes result 2 on.
 */
package app.share.callback2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import app.common.ShareCommonUtils;
import app.compat.RouterUtils;
import app.helpers.Helpers;
import app.resources.ResourceIds;
import app.resources.ShareBizHelper;
import app.share2.ShareCodeUtil;
import app.share2.ShareResultTransfer;
import app.video.share.utils.ShareUtils;
import share.config.ShareConfig;
import share.image.ImageHelper;
import share.log.ShareLog;

import com.velreren.share.wrapper.ShareQQActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.plugin.exbean.PluginExBean;

/**
 * Handles the "qq" and "qqsp" targets. canShare resolves the type and fills the derived fields p,
 * q, o, r_3 and s on the bean. doShare then takes the byte, image, file or plain path.
 * ShareConfig.pluginMode decides between the plugin and ShareQQActivity.
 */
public class QqShareHandler extends HttpResponse2 {

    /**
     * Receives the plugin result. The context is held weakly so a pending share does not keep the
     * panel's context reachable; once it is cleared, QyContext.getAppContext() is used for the toast.
     */
    public static class ShareResultCallback extends Callback {
        public WeakReference<Context> contextRef;
        public ShareBean bean;
        public ShareResultCallback(Context context,ShareBean bean) {
            contextRef = new WeakReference<>(context);
            this.bean = bean;
        }

        @Override
        public void onSuccess(Object object) {
            // The plugin result is cast to PluginExBean, and the text under its shareToast key
            // decides the result code.
            PluginExBean exBean = (PluginExBean)object;
            if (contextRef.get() != null) {
                ShareBizHelper.finishSharePanel(contextRef.get());
                ShareBizHelper.onShareResume();
            } else {
                ShareBizHelper.onShareResume();
            }

            Context context = contextRef.get();
            Bundle bundle = exBean.getBundle();
            String msg = bundle.getString("shareToast");
            String errStr = bundle.getString("errStr");
            // Result codes are 1 for success, 2 for failure and 3 for cancel; a message matching
            // none of the three string resources leaves 0 and shows no toast.
            int result = 0;
            context = context == null ? QyContext.getAppContext() : context;
            if (context != null && context.getResources().getString(ResourceIds.sns_share_success).equals(msg)) {
                result = 1;
                // Only a success sends the share-back pingback, and it always uses the application
                // context.
                ShareCommonUtils.reportShareBackPingback(QyContext.getAppContext(),bean);
                ShareCommonUtils.showShareResultToast(context,bean,result);
            } else if (context != null && context.getString(ResourceIds.sns_share_cancel).equals(msg)) {
                ShareCommonUtils.showShareResultToast(context,bean,3);
                result = 3;
            } else if (context != null && context.getString(ResourceIds.sns_share_fail).equals(msg)) {
                ShareCommonUtils.showShareResultToast(context,bean,2);
                result = 2;
            }

            // transResult runs for every outcome, including 0, and carries the plugin's errStr.
            ShareResultTransfer.instance.transResult(result,true,errStr);
        }
    }

    /**
     * Returns bean.url with tracking parameters appended. Outside plugin mode only social_platform
     * is added and the bean is not touched; in plugin mode the method also sets clickRseat and
     * channelCode. Example: a qqsp bean from the player with extendInfo 2202_2 gets
     * p1=2_22_222&social_platform=qq_zone, then vfm=m_556_qqhy, then src=qqzone_circl.
     */
    public final String buildShareUrl(ShareBean bean) {
        String url = bean.url;

        if (!ShareConfig.pluginMode) {
            // Platform values other than qq and qqsp fall through and return the url unchanged.
            switch (bean.platform) {
                case "qq":
                    url = ShareUtils.appendParamKeepingFragment(url,"social_platform=qq_friend");
                    break;
                case "qqsp":
                    url = ShareUtils.appendParamKeepingFragment(url,"social_platform=qq_zone");
                    break;
            }
            return url;
        }

        if ("qq".equals(bean.platform)) {
            bean.clickRseat = "clkshr_6";
            bean.channelCode = "6";
            // keepOriginalUrl skips every appended parameter, but clickRseat and channelCode are
            // still assigned.
            if (!bean.keepOriginalUrl) {
                url = ShareUtils.appendParamKeepingFragment(url,"p1=2_22_222&social_platform=qq_friend");
                if (ShareBizHelper.isFromPlayer(bean)) {
                    url = ShareUtils.appendParamKeepingFragment(url, "vfm=m_556_qqhy");
                }
                if ("2202_1".equals(bean.extendInfo)) {
                    url = ShareUtils.appendParamKeepingFragment(url, "src=qq");
                } else if ("2202_2".equals(bean.extendInfo)) {
                    url = ShareUtils.appendParamKeepingFragment(url, "src=qq_circl");
                }
            }

        } else if ("qqsp".equals(bean.platform)){
            bean.clickRseat = "clkshr_4";
            bean.channelCode = "4";
            if (!bean.keepOriginalUrl) {
                url = ShareUtils.appendParamKeepingFragment(url,"p1=2_22_222&social_platform=qq_zone");
                if (ShareBizHelper.isFromPlayer(bean)) {
                    url = ShareUtils.appendParamKeepingFragment(url, "vfm=m_556_qqhy");
                }
                if ("2202_1".equals(bean.extendInfo)) {
                    url = ShareUtils.appendParamKeepingFragment(url, "src=zone");
                } else if ("2202_2".equals(bean.extendInfo)) {
                    url = ShareUtils.appendParamKeepingFragment(url, "src=qqzone_circl");
                }
            }
        }
        // Every SDK result passes through appendParamKeepingFragment, even when no parameter was
        // added, including other values of platform.
        url = ShareUtils.appendParamKeepingFragment(url,"");
        return url;
    }

    /**
     * True only when QQ mini app sharing is enabled for this bean and its miniAppBundle has a
     * miniQQPath entry; launchShare and getImageUrl both depend on it.
     */
    public final boolean hasMiniProgramPath(Context context,ShareBean bean) {
        return ShareUtils.isQqMiniAppEnabled(context,bean) &&
            bean.miniAppBundle != null &&
            bean.miniAppBundle.containsKey("miniQQPath") ;
    }

    /**
     * Finalizes the mini program data, then starts the share. In plugin mode the callback receives
     * the result; on the ShareQQActivity route the callback is not used.
     */
    public final void launchShare(Context context, ShareBean bean, ShareResultCallback callback) {
        if (hasMiniProgramPath(context,bean)) {
            Bundle bundle = bean.miniAppBundle;
            String path = bundle.getString("miniQQPath");
            // The path gets the same fragment-preserving pass as share URLs, then a share code;
            // vfm parameters from buildVfmMap are added or replaced after that.
            path = ShareCodeUtil.appendShareCode(ShareUtils.appendParamKeepingFragment(path,""));
            LinkedHashMap<String,String> vfmMap = ShareBizHelper.buildVfmMap(bean);
            if (vfmMap != null) {
                path = RouterUtils.appendOrReplaceParams(path,vfmMap);
            }
            // Written into the same Bundle object that bean.miniAppBundle holds, so the bean
            // carries miniPath into either launch route.
            bundle.putString("miniPath",path);
        } else {
            // Without a usable mini path the bundle is dropped, so neither launch route receives
            // it.
            bean.miniAppBundle = null;
        }

        if (ShareConfig.pluginMode) {
            // The plugin call uses the application context, not the caller's.
            ShareCommonUtils.shareViaPlugin(QyContext.getAppContext(),bean,callback);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("bean",bean);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = new Intent(activity,ShareQQActivity.class);
                intent.putExtra("bundle",bundle);
                activity.startActivity(intent);
                // The panel is finished only after the Activity has started ShareQQActivity.
                ShareBizHelper.finishSharePanel(context);
                ShareBizHelper.onShareResume();
            } else {
                Intent intent = new Intent();
                intent.setClass(context,ShareQQActivity.class);
                intent.putExtra("bundle",bundle);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK; this route leaves the share panel open.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }


    /**
     * Checks run in this order, so raw imageDatas win over any realShareType. Type 3 with a
     * shareable imageUrl loads the image first, and type 4 copies the file only on API 29 and
     * above. Anything else, including type 4 below API 29, launches directly with the fields
     * canShare set.
     */
    public void shareToQQ(final Context context, final ShareBean bean) {
        // buildShareUrl sets these only in plugin mode and only for link shares, so they are set
        // here for every route.
        if ("qq".equals(bean.platform)) {
            bean.clickRseat = "clkshr_6";
            bean.channelCode = "6";
        } else if ("qqsp".equals(bean.platform)) {
            bean.clickRseat = "clkshr_4";
            bean.channelCode = "4";
        }

        String imgPath = bean.imageUrl;
        if (bean.imageDatas != null && bean.imageDatas.length > 0) {
            ShareLog.log("ShareQQ----> ", "share ");
            Bitmap bitmap = ShareUtils.bytesToBitmap(bean.imageDatas);
            // imageDatas is cleared once decoded, so the bytes are not carried along with the bean.
            bean.imageDatas = null;
            // A decode failure ends the share through reportError with type bitmap_null.
            if (bitmap != null) {
                ShareUtils.prepareShareDir(context, new ShareImageCallback(this,context,bitmap,bean));
            } else {
                ShareLog.log("ShareQQ----> ", "bitmap is null");
                reportError("bitmap_null",bean);
            }
        } else if (bean.realShareType == 3 && ShareUtils.isShareableImagePath(imgPath)) {
            ShareLog.log("ShareQQ----> ", "iamge share for net imageUrl");


            // The progress toast is shown only when the context is an Activity.
            if (context instanceof Activity) {
                ShareUtils.showToast((Activity) context,context.getString(ResourceIds.share_handing_image));
            }

            app.share.image.ShareImageCallback imageLoadListener = new app.share.image.ShareImageCallback() {
                @Override
                public void onSuccess(final String path, final Bitmap bitmap) {
                    // A loaded image takes the same save-then-launch route as imageDatas bytes.
                    ShareUtils.prepareShareDir(context, new ShareImageCallback(QqShareHandler.this,context,bitmap,bean));
                }

                @Override
                public void onFailed(final String path) {
                    // The error type is load_error_ followed by the path that failed to load.
                    reportError(Helpers.concatTwo("load_error_",path),bean);
                    ShareUtils.clearShareState();
                    ShareLog.log("ShareQQ----> ", " image shareType ,load image from net is error");
                }
            };

            ImageHelper.imageLoader.start(context, imgPath, true,imageLoadListener);
        } else if (bean.realShareType == 4 && Build.VERSION.SDK_INT >= 29) {
            // copy the file into the share directory before sharing it
            ShareUtils.prepareShareDir(context, new Callback() {
                @Override
                public void onSuccess(Object object) {
                    // The copy keeps the source file's name, and sharePath is repointed to it before
                    // launching.
                    File dir = (File)object;
                    File file = new File(bean.sharePath);
                    File dstFile = new File(dir,file.getName());
                    ShareCommonUtils.copyFile(file,dstFile);
                    bean.sharePath = dstFile.getPath();
                    QqShareHandler.this.launchShare(context, bean, new ShareResultCallback(context,bean));
                }
            });
        } else {
                launchShare(context,bean, new ShareResultCallback(context,bean));
        }
    }

    /**
     * Failure path shared by every route: shows the failure toast (code 2) with the application
     * context, resumes the share state and sends result 2 with type as the error string.
     */
    public final void reportError(String type,ShareBean bean) {
        ShareCommonUtils.showShareResultToast(QyContext.getAppContext(), bean, 2);
        ShareBizHelper.onShareResume();
        ShareResultTransfer.instance.transResult(2,true,type);
    }

    /**
     * Picks the thumbnail for link shares. Later steps override earlier ones: bitmapUrl, then
     * qqFriendImage for qq when it is a URL or an existing file, otherwise any non-blank
     * qqZoneImage, then a non-blank mini app image. A blank result falls back to a fixed default
     * image URL.
     */
    public final String getImageUrl(ShareBean bean) {
        String imgPath = bean.bitmapUrl;
        if ("qq".equals(bean.platform) && ShareUtils.isUrlOrExistingFile(bean.qqFriendImage)) {
            imgPath = bean.qqFriendImage;
        } else if (!ShareUtils.isBlank(bean.qqZoneImage)) {
            imgPath = bean.qqZoneImage;
        }

        if (hasMiniProgramPath(QyContext.getAppContext(),bean)) {
            String miniImagePath = bean.miniAppBundle.getString("mini_app_qq_image");
            if (!ShareUtils.isBlank(miniImagePath)) {
                imgPath = miniImagePath;
            }
            ShareLog.log("ShareQQ----> ", "mini_app_image is : ",imgPath);
        }


        return  ShareUtils.isBlank(imgPath) ? "http://images.example/common/20151208/87b50785390941e58c30b681d82d76b9.png" : imgPath;
    }

    /**
     * Depends on realShareType, imageUrl, sharePath and the other fields that canShare wrote.
     */
    @Override
    public void doShare(Context context, ShareBean bean) {
        ShareLog.log("ShareQQ----> ","enter share");
        shareToQQ(context,bean);
    }


    @Override
    public boolean canShare(Context context, ShareBean bean) {
        if ("qq".equals(bean.platform)) {
            int shareType = bean.shareType;
            // Z0 of -1 means no override. The resolved type is stored in realShareType for shareToQQ.
            if (bean.qqShareType != -1) {
                shareType = bean.qqShareType;
            }
            // realShareType is written before any validation, so it stays set even when canShare
            // returns false.
            bean.realShareType = shareType;
            switch (shareType) {
                case 0:
                case 1:
                case 2:
                case 5:
                    if (ShareUtils.isValidUrlPair(bean.url, bean.bitmapUrl)) {
                        bean.shareUrl = buildShareUrl(bean);
                        String title = bean.title;
                        if (!ShareUtils.isBlank(bean.qqTitle)) {
                            title = bean.qqTitle;
                        }

                        // A blank title becomes a single space, and a longer one keeps its first
                        // 30 characters; for example, 45 characters become 30.
                        title = ShareUtils.isBlank(title) ? " " :
                                (title.length() > 30) ? title.substring(0, 30) : title;
                        bean.title = title;

                        String description = bean.des;
                        if (!ShareUtils.isBlank(bean.qqText)) {
                            description = bean.qqText;
                        }
                        // Descriptions follow the same rule with a 40-character limit.
                        description = ShareUtils.isBlank(description) ? " " :
                                (description.length() > 40) ? description.substring(0, 40) : description;

                        bean.content = description;
                        bean.imageUrl = getImageUrl(bean);
                        return true;
                    } else {
                        return false;
                    }
                case 3:
                    String imgPath = bean.bitmapUrl;
                    // Any non-blank qqFriendImage replaces bitmapUrl here, before the URL-or-file
                    // check below.
                    if ("qq".equals(bean.platform) && !ShareUtils.isBlank(bean.qqFriendImage)) {
                        imgPath = bean.qqFriendImage;
                    }

                    // A blank path falls back to share.config2.ShareConfig.defaultLogoUrl before validation. r_3
                    // is written only when validation passes.
                    imgPath = ShareUtils.isBlank(imgPath) ? share.config2.ShareConfig.defaultLogoUrl : imgPath;
                    boolean valid = ShareUtils.isUrlOrExistingFile(imgPath);
                    if (valid) {
                        bean.imageUrl = imgPath;
                    }
                    return valid;
                case 4:
                    // Precedence: filePath, then localPath, then url.
                    String filePath = bean.url;
                    if (!ShareUtils.isBlank(bean.filePath)) {
                        filePath = bean.filePath;
                    } else if (!ShareUtils.isBlank(bean.localPath)) {
                        filePath = bean.localPath;
                    }

                    valid = ShareUtils.isFilePathValid(filePath);
                    if (valid) {
                        // shareToQQ later copies this path into the share directory on API 29 and
                        // above.
                        bean.sharePath = filePath;
                    }
                    return valid;
                default:
                    return false;
            }
        } else {
            // Every platform other than qq lands here, with longer limits: 200 characters for the
            // title and 600 for the description.
            if (ShareUtils.isValidUrlPair(bean.url, bean.bitmapUrl)) {
                // Unlike the qq branch, realShareType is set only after the URL check passes, and
                // no qqShareType override applies.
                bean.realShareType = bean.shareType;
                String title = bean.title;
                if (!ShareUtils.isBlank(bean.qqZoneTitle)) {
                    title = bean.qqZoneTitle;
                } else if (!ShareUtils.isEmptyOrZero(bean.watchingCount)) {
                    title = context.getResources().getString(ResourceIds.sns_share_everyone_is_watching) + bean.title;
                }
                title = ShareUtils.isBlank(title) ? " " :
                        (title.length() > 200) ? title.substring(0, 200) : title;
                bean.title = title;

                String description = bean.des;
                if (!ShareUtils.isBlank(bean.qzoneText)) {
                    description = bean.qzoneText;
                }
                description = ShareUtils.isBlank(description) ? " " :
                        (description.length() > 600) ? description.substring(0, 600) : description;

                bean.content = description;
                bean.imageUrl = getImageUrl(bean);
                bean.shareUrl = buildShareUrl(bean);

                return true;
            } else {
                return false;
            }
        }
    }
}
