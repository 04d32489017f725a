/*
 * Sends a ShareBean to WeChat chat sessions (platform "wechat") or the timeline ("wechatpyq")
 * through the OpenSDK's IWXAPI. canShare runs first: it resolves bean.realShareType and fills
 * imageUrl, sharePath, shareUrl, content and des, or returns false when the source is unusable.
 * launchShare, reached through doShare, then creates and registers wxApi, checks that the app is
 * installed and that Moments is supported, and dispatches on realShareType to build a video,
 * webpage, image, emoji, text, file or mini-program message. Most senders first obtain a thumbnail
 * asynchronously, through the image loader or ShareExecutor, before sendRequest submits the
 * request. Failures caught in launchShare and sendRequest report result code 2 to
 * ShareResultTransfer and resume share state.
 */
package app.share.callback2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedHashMap;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.QyContext;

import app.resources.ResourceIds;
import app.resources.ShareBizHelper;
import share.config2.ShareConfig;
import share.image.ImageHelper;
import share.log.ShareLog;
import app.mode.config.ShareMode;
import app.share2.ShareCodeUtil;
import app.share2.ShareResultTransfer;
import app.share3.ShareExecutor;
import app.share3.SharePlatforms;
import app.video.share.utils.ShareUtils;
import app.share.image.ShareImageCallback;
import log.core.DebugLog2;
import app.compat.RouterUtils;
import core.share.helper.ShareResultHelper;
import fingerprint.core.FingerPrintUtils;

/**
 * 微信分享平台
 */
public class ShareWeixinPlatform extends SharePlatform {
    private static final String TAG = "ShareWeiXin---> ";
    /**
     * Limits are in bytes, but compressBitmapToLimit takes kilobytes, so callers divide by 1024:
     * this one passes 450 and the thumbnail limit below passes 32.
     */
    private static final int IMAGE_MAX_SIZE = 450 * 1024;
    private static final int IMAGE_THUMB_MAX_SIZE = 32 * 1024;
    /**
     * Mini-program thumbnails get a 128 KB budget and skip the 150x150 scaling that ordinary
     * thumbnails go through in prepareThumbAndSend.
     */
    private static final int MINI_APP_IMAGE_THUMB_MAX_SIZE = 128 * 1024;
    /**
     * Bounding box used by scaleBitmap and decodeSampledBitmap when building ordinary thumbnails.
     */
    private static final int IMAGE_THUMB_MAX_WIDTH = 150;
    private static final int IMAGE_THUMB_MAX_HEIGHT = 150;
    /**
     * Cap applied by getShareContent to titles; a 600-character title keeps its first 512
     * characters.
     */
    private static final int WECHAT_SHARE_TEXT_MAX_LENGTH = 512;
    /**
     * In canShare, type 6 shares whose in-memory bytes are missing or exceed this 10 MB cap must
     * instead pass the file-path check on bean.url.
     */
    private static final int WECHAT_SHARE_EMOJI_MAX_FILE_SIZE = 10 * 1024 * 1024;
    /**
     * Cap for descriptions, and also for the text body of type 2 shares in canShare.
     */
    private static final int WECHAT_SHARE_DESCRIPTION_MAX_LENGTH = 1024;
    /**
     * Created and registered anew on every launchShare call; canShareEmoji and sendRequest
     * dereference it, so launchShare must have run first on this instance.
     */
    public IWXAPI wxApi;

    /**
     * 分享失败时上报结果并恢复分享状态
     */
    public static void onShareError(ShareWeixinPlatform platform, ShareBean bean, String reason) {
        // Result code 2 is what every failure path in this class reports, with the reason string
        // as the detail.
        ShareResultTransfer.instance.transResult(2, true, reason);
        ShareResultHelper.showShareResultToast(QyContext.getAppContext(), bean, 2);
        ShareBizHelper.onShareResume();
    }

    @Override
    public void doShare(final Context act, ShareBean bean) {
        // No checks happen here; canShare must already have filled realShareType, shareUrl,
        // content and des, which launchShare reads.
        launchShare(act, bean);
    }

    /**
     * 检查是否可以进行分享
     */
    @Override
    public boolean canShare(Context act, ShareBean bean) {
        // The friend override wins only for platform "wechat"; otherwise any moment override
        // applies, even on "wechat". Example: platform "wechat", friend type -1, moment type 3
        // gives realShareType 3.
        int shareType = bean.shareType;
        if ("wechat".equals(bean.platform) && bean.wechatFriendShareType != -1) {
            shareType = bean.wechatFriendShareType;
        } else if (bean.wechatMomentShareType != -1) {
            shareType = bean.wechatMomentShareType;
        }
        bean.realShareType = shareType;

        // Each case fills the bean fields that launchShare later reads for that type; returning
        // false stops the share, and unknown types are rejected.
        switch (bean.realShareType) {
            case 3: {
                bean.content = getShareContent(act, bean); // content
                bean.des = getShareDescription(bean); // description

                // Image precedence mirrors the type lookup: the friend image for "wechat" when
                // non-blank, else any non-blank moment image, else bitmapUrl.
                String bmUrl = bean.bitmapUrl;
                if ("wechat".equals(bean.platform)
                        && !ShareUtils.isBlank(bean.wechatFriendImage)) {
                    bmUrl = bean.wechatFriendImage;
                } else if (!ShareUtils.isBlank(bean.wechatMomentImage)) {
                    bmUrl = bean.wechatMomentImage;
                }
                // Raw bytes skip URL validation entirely, so imageUrl is left as it was and
                // launchShare sends them through ShareImageTask.
                if (bean.imageDatas != null && bean.imageDatas.length > 0) {
                    // 图片以byte数组形式分享，无需图片地址
                    break;
                } else {
                    // 图片分享bmUrl为空，设置默认分享图
                    if (ShareUtils.isBlank(bmUrl)) {
                        // A blank source falls back to the configured default logo, which still
                        // has to pass the URL-or-existing-file test.
                        bmUrl = ShareConfig.defaultLogoUrl;
                    }
                    if (ShareUtils.isUrlOrExistingFile(bmUrl)) {
                        bean.imageUrl = bmUrl;
                    } else {
                        return false;
                    }
                }
            }
            break;

            case 4: {
                bean.content = getShareContent(act, bean);
                bean.des = getShareDescription(bean);
                // File precedence is filePath, then localPath, then url; the winner lands in
                // sharePath for launchShare's emoji branch.
                String filePath = bean.url;
                if (!ShareUtils.isBlank(bean.filePath)) {
                    filePath = bean.filePath;
                } else if (!ShareUtils.isBlank(bean.localPath)) {
                    filePath = bean.localPath;
                }

                if (ShareUtils.isUrlOrExistingFile(filePath)) {
                    bean.sharePath = filePath;
                } else {
                    return false;
                }
            }
            break;

            case 0:
            case 1: {
                // Video and webpage share one preparation step, where the url is required and the
                // image is validated.
                return prepareBean(act, bean);
            }

            case 2: {
                // Text shares use the title, not the description, as their body.
                String content = bean.title;
                switch (bean.platform) {
                    case "wechat":
                        if (!ShareUtils.isBlank(bean.wechatFriendTitle)) {
                            content = bean.wechatFriendTitle;
                        }
                        break;
                    case "wechatpyq":
                        if (!ShareUtils.isBlank(bean.wechatMomentTitle)) {
                            content = bean.wechatMomentTitle;
                        }
                        break;
                    default:
                        break;
                }
                // Unlike getShareContent, this adds the watching prefix for either platform, even
                // to a blank title.
                if (!ShareUtils.isEmptyOrZero(bean.watchingCount)) {
                    content = act.getString(ResourceIds.sns_share_everyone_is_watching) + content;
                }
                // Text bodies are capped at the description limit, so a 1500-character title is
                // cut to 1024 characters.
                if (!ShareUtils.isBlank(content) && content.length() > WECHAT_SHARE_DESCRIPTION_MAX_LENGTH) {
                    content = content.substring(0, WECHAT_SHARE_DESCRIPTION_MAX_LENGTH);
                }
                // A single space stands in for blank text so the message body is never empty.
                bean.content = ShareUtils.isBlank(content) ? " " : content;
            }
            break;

            case 5: {
                // A mini-program share needs the feature enabled plus a bundle with a non-blank
                // miniPath; any failure falls through to the webpage preparation below.
                if (ShareUtils.isWechatMiniAppEnabled(act, bean)) {
                    boolean isValid = true;
                    if (bean.miniAppBundle == null) {
                        isValid = false;
                        ShareLog.log(TAG, "error : share mini app without miniAppBundle");
                    } else {
                        String path = bean.miniAppBundle.getString("miniPath");
                        if (ShareUtils.isBlank(path)) {
                            ShareLog.log(TAG, "miniAppPath is empty");
                            isValid = false;
                        }
                    }
                    if (isValid) {
                        ShareLog.log(TAG, "check miniApp args");
                        bean.shareUrl = getShareUrl(bean);
                        bean.content = getShareContent(act, bean); // content
                        bean.des = getShareDescription(bean); // description
                        break;
                    }
                }
                // Only shareType changes; realShareType stays 5, so launchShare still calls
                // shareMiniProgram, which then degrades to video or webpage using the fields
                // prepareBean fills.
                bean.shareType = 1;
                ShareLog.log(TAG, "type is miniApp, but not support, so set to ShareBean.WEBPAGE and check video or webpage");
                return prepareBean(act, bean);
            }

            case 6: {
                bean.content = getShareContent(act, bean); // content
                bean.des = getShareDescription(bean); // description
                // Bytes within the 10 MB cap are accepted as they are; otherwise the result
                // depends on bean.url being a valid file path.
                if (bean.fileBytes == null || bean.fileBytes.length > WECHAT_SHARE_EMOJI_MAX_FILE_SIZE) {
                    return ShareUtils.isFilePathValid(bean.url);
                }
            }

            break;
            default:
                return false;
        }
        return true;
    }

    public final boolean prepareBean(Context act, ShareBean bean) {
        // A blank url is rejected before anything else, recording url_empty as the failure reason
        // in ShareResultHelper.
        if (ShareUtils.isBlank(bean.url)) {
            ShareResultHelper.failReason = "url_empty";
            ShareLog.log(TAG, "url_empty");
            return false;
        }

        // 检查bitmap可用性
        String bitmapUrl = bean.bitmapUrl;
        // Here the friend image must be a URL or existing file to win, while a moment image only
        // needs to be non-blank; the check below validates whichever is chosen.
        if ("wechat".equals(bean.platform)
                && ShareUtils.isUrlOrExistingFile(bean.wechatFriendImage)) {
            bitmapUrl = bean.wechatFriendImage;
        } else if (!ShareUtils.isBlank(bean.wechatMomentImage)) {
            bitmapUrl = bean.wechatMomentImage;
        }
        if (ShareUtils.isBlank(bitmapUrl)) {
            bitmapUrl = ShareConfig.defaultLogoUrl;
        }
        if (ShareUtils.isUrlOrExistingFile(bitmapUrl)) {
            bean.imageUrl = bitmapUrl;
        } else {
            return false;
        }

        // All three fields are read later by shareVideo, shareWebpage and shareMiniProgram.
        bean.shareUrl = getShareUrl(bean); // url
        bean.content = getShareContent(act, bean); // content
        bean.des = getShareDescription(bean); // description

        return true;
    }

    public final String getShareUrl(ShareBean bean) {
        // ShareMode.newVersion selects between a branch that only tags the platform and one that
        // adds a default url, tracking parameters and a jump flag.
        boolean newVersion = ShareMode.newVersion;
        String temp = null;
        if (!newVersion) {
            temp = bean.url;
            String event = bean.platform;
            char c = 65535;
            // Maps the platform name to an index by its hash and confirms with equals; any other
            // name leaves c at 65535 and reaches the default, returning url untouched.
            switch (event.hashCode()) {
                case -791770330:
                    if (event.equals("wechat")) {
                        c = 0;
                    }
                    break;
                case 330600098:
                    if (event.equals("wechatpyq")) {
                        c = 1;
                    }
                    break;
            }

            switch (c) {
                case 0:
                    // Friends are tagged wechat_friend and Moments wechat_circle;
                    // appendParamKeepingFragment keeps any fragment after the added query.
                    temp = ShareUtils.appendParamKeepingFragment(temp, "social_platform=wechat_friend");
                    return temp;
                case 1:
                    temp = ShareUtils.appendParamKeepingFragment(temp, "social_platform=wechat_circle");
                    return temp;
                default:
                    return temp;
            }
        } else {
            temp = bean.url;

            // Only this branch substitutes a default play page for a blank url.
            if (ShareUtils.isBlank(temp)) {
                temp = "http://m.video.example/play.html";
                ShareLog.log(TAG,
                        "传入的url为空，故设置默认的url为 " + temp);
            }

            // The wtq=1 flag needs the WECHAT_JUMP_ENABLE preference, a video share and
            // keepOriginalUrl unset; adding it also reports a wtq_prepare event.
            boolean shouldWeichatAbility = FingerPrintUtils
                    .getBooleanPref(QyContext.getAppContext(), "WECHAT_JUMP_ENABLE", false)
                    && bean.isVideoShare;
            if (shouldWeichatAbility && !bean.keepOriginalUrl) {
                temp = ShareUtils.appendParamKeepingFragment(temp, "wtq=1");
                ShareResultHelper.reportQqShare("", "", "wtq_prepare", "22", "");
            }
            String event = bean.platform;
            char c = 65535;
            switch (event.hashCode()) {
                case -791770330:
                    if (event.equals("wechat")) {
                        c = 0;
                    }
                    break;
                case 330600098:
                    if (event.equals("wechatpyq")) {
                        c = 1;
                    }
                    break;
            }

            switch (c) {
                case 0:
                    // keepOriginalUrl resets temp to bean.url, dropping any default url or wtq
                    // flag added above and skipping every platform parameter.
                    if (bean.keepOriginalUrl) {
                        temp = bean.url;
                        break;
                    }
                    temp = ShareUtils.appendParamKeepingFragment(temp, "p1=2_22_222"
                            + "&social_platform=wechat_friend");

                    // 从播放页分享时添加 vfm 参数
                    if (ShareBizHelper.isFromPlayer(bean)) {
                        final String vfm = "m_553_wxfx";
                        temp = ShareUtils.appendParamKeepingFragment(temp, "vfm=" + vfm);
                    }

                    if ("2202_1".equals(bean.extendInfo)) {
                        temp = ShareUtils.appendParamKeepingFragment(temp, "src=micromsg");
                    } else if ("2202_2".equals(bean.extendInfo)) {
                        temp = ShareUtils.appendParamKeepingFragment(temp, "src=micromsg_circl");
                    }
                    break;
                case 1:
                    if (bean.keepOriginalUrl) {
                        temp = bean.url;
                        break;
                    }
                    temp = ShareUtils.appendParamKeepingFragment(temp, "p1=2_22_222"
                            + "&social_platform=wechat_circle");

                    // 从播放页分享时添加 vfm 参数
                    if (ShareBizHelper.isFromPlayer(bean)) {
                        final String vfm = "m_553_wxfx";
                        temp = ShareUtils.appendParamKeepingFragment(temp, "vfm=" + vfm);
                    }

                    if ("2202_1".equals(bean.extendInfo)) {
                        temp = ShareUtils.appendParamKeepingFragment(temp, "src=frdcircle");
                    } else if ("2202_2".equals(bean.extendInfo)) {
                        temp = ShareUtils.appendParamKeepingFragment(temp, "src=frdcircle_circ");
                    }
                    break;
                default:
                    break;
            }

            // Every result of this branch, kept originals included, passes through
            // appendParamKeepingFragment with an empty parameter before returning.
            temp = ShareUtils.appendParamKeepingFragment(temp, "");
            return temp;
        }
    }

    public final String getShareContent(Context act, ShareBean bean) {
        // Starts from the title and lets a non-blank per-platform title replace it.
        String temp = bean.title;
        switch (bean.platform) {
            case "wechat":
                if (!ShareUtils.isBlank(bean.wechatFriendTitle)) {
                    temp = bean.wechatFriendTitle;
                }
                break;
            case "wechatpyq":
                if (!ShareUtils.isBlank(bean.wechatMomentTitle)) {
                    temp = bean.wechatMomentTitle;
                }
                // Moments titles get the everyone-is-watching prefix only when a watching count is
                // present, the title is non-blank and it lacks the live marker text.
                if (!ShareUtils.isEmptyOrZero(bean.watchingCount)
                        && !ShareUtils.isBlank(temp)
                        && !temp.contains("[示例直播]")) {
                    temp = act.getString(ResourceIds.sns_share_everyone_is_watching) + temp;
                }
                break;
            default:
                break;
        }
        // The limit applies after the prefix, so the prefix counts toward the 512 characters.
        if (ShareUtils.isBlank(temp)) {
            // 为空时使用空格
            temp = " ";
        } else if (temp.length() > WECHAT_SHARE_TEXT_MAX_LENGTH) {
            // 截断至最大长度512
            temp = temp.substring(0, WECHAT_SHARE_TEXT_MAX_LENGTH);
        }
        return temp;

    }

    public final String getShareDescription(ShareBean bean) {
        String temp;
        // Friends and Moments each take their own description when non-blank, else the shared des;
        // blank and overlong results are handled as in getShareContent.
        temp = bean.des;
        switch (bean.platform) {
            case "wechat":
                if (!ShareUtils.isBlank(bean.wechatFriendDes)) {
                    temp = bean.wechatFriendDes;
                }
                break;
            case "wechatpyq":
                if (!ShareUtils.isBlank(bean.wechatMomentDes)) {
                    temp = bean.wechatMomentDes;
                }
        }
        if (ShareUtils.isBlank(temp)) {
            // 为空时使用空格
            temp = " ";
        } else if (temp.length() > WECHAT_SHARE_DESCRIPTION_MAX_LENGTH) {
            // 截断至最大长度1024
            temp = temp.substring(0, WECHAT_SHARE_DESCRIPTION_MAX_LENGTH);
        }
        return temp;
    }

    /**
     * 发起微信分享，并记录当前分享的 ShareBean
     */
    public void launchShare(final Context act,
                            ShareBean bean) {
        // Channel tags are set before any check so that failure reports carry them: 7 for Moments,
        // 8 for every other platform.
        boolean isMoment = "wechatpyq".equals(bean.platform);
        bean.clickRseat = "clkshr_" + (isMoment ? "7" : "8");
        bean.channelCode = isMoment ? "7" : "8";
        // A null context ends the share with reason context_null, and finishSharePanel still
        // receives the null.
        if (act == null) {
            ShareBizHelper.finishSharePanel(act);
            ShareBizHelper.onShareResume();
            ShareResultTransfer.instance.transResult(
                    2,
                    true,
                    "context_null");
            return;
        }

        // Tablets register under a separate app id; the API object is rebuilt on each call rather
        // than cached.
        String appid = ShareConfig.wechatAppId;
        if (ShareUtils.isTabletDevice2(act)) {
            appid = "YOUR_WECHAT_PAD_APP_ID";
        }
        wxApi = WXAPIFactory.createWXAPI(act, appid, false);
        wxApi.registerApp(appid);

        // Installation is checked before Moments support; each failure shows a toast, closes the
        // panel, resumes and reports code 2 with its own reason.
        if (!SharePlatforms.isWechatAvailable(act)) {
            ShareResultHelper.showShareToast(act, bean,
                    2,
                    ResourceIds.share_msg_no_weixin_app, "");
            ShareBizHelper.finishSharePanel(act);
            ShareBizHelper.onShareResume();
            ShareResultTransfer.instance.transResult(
                    2,
                    true,
                    "wx_not_install");
            return;
        }

        // 如果是分享到微信朋友圈，判断是否支持此功能
        if ("wechatpyq".equals(bean.platform)
                && !SharePlatforms.isWechatMomentsAvailable(act)) {
            ShareResultHelper.showShareToast(act, bean,
                    2,
                    ResourceIds.weixin_dialog_msg_weixin_not_support, "");
            ShareBizHelper.finishSharePanel(act);
            ShareBizHelper.onShareResume();
            ShareResultTransfer.instance.transResult(
                    2,
                    true,
                    "wx_version_low");
            return;
        }

        // The bean is published to ShareResultTransfer only after every availability check passes;
        // the early returns above never set it.
        ShareResultTransfer.instance.shareBean = bean;

        boolean isMiniAppShare = false;
        // In the old mode any bundle holding a miniPath key forces a mini-program share whatever
        // realShareType says; the new mode relies on type 5 instead.
        if (!ShareMode.newVersion) {
            // 携带小程序路径时按小程序分享
            Bundle miniAppBundle = bean.miniAppBundle;
            if (miniAppBundle != null
                    && miniAppBundle.containsKey("miniPath")) {
                isMiniAppShare = true;
            }
        }
        if (isMiniAppShare) {
            shareMiniProgram(act, bean);
            ShareBizHelper.finishSharePanel(act);
            return;
        }

        // 分享类型情形
        switch (bean.realShareType) {
            // Byte-array images go to ShareImageTask on the executor; everything else is loaded as
            // a bitmap first, and the toast cast requires act to be an Activity.
            case 3:
                String bmUrl = bean.imageUrl;
                if (bean.imageDatas != null && bean.imageDatas.length > 0) {
                    // 图片以byte数组形式分享
                    ShareLog.log(TAG, "share by bytes");
                    ShareExecutor.execute(new ShareImageTask(this, bean, act));
                } else {
                    // 其他的分享图片的方式都先将其转换成bitmap
                    ShareUtils.showToast((Activity) act, act.getString(ResourceIds.share_handing_image));
                    ShareImageCallback2 callback = new ShareImageCallback2(this, act, bean, bmUrl);
                    ImageHelper.imageLoader.start(act, bmUrl, true, callback);
                }
                break;

            case 4:
                final String filePath = bean.sharePath;
                // When canShareEmoji accepts the path, the file goes to FileCopyCallback through
                // prepareShareDir; otherwise the original path is sent as an emoji directly.
                if (canShareEmoji(filePath)) {
                    ShareUtils.prepareShareDir(act, new FileCopyCallback(this, filePath, act, bean));
                } else {
                    sendEmojiMessage(act, bean, filePath);
                }
                break;

            case 0:
                shareVideo(act, bean);
                break;

            case 1:
                shareWebpage(act, bean);
                break;
            case 5:
                shareMiniProgram(act, bean);
                break;
            case 2: {
                sendTextMsg(act, bean);
            }
            break;
            case 6: {
                // File shares send both the path and any bytes, titled with the prepared content.
                WXFileObject wxFile = new WXFileObject();
                wxFile.filePath = bean.url;
                wxFile.fileData = bean.fileBytes;
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = wxFile;
                msg.title = bean.content;
                sendMessage(act, msg, bean, "File");
            }
            break;
            default:
                break;
        }

        // 关闭分享窗口
        ShareBizHelper.finishSharePanel(act);
    }

    /**************************** 微信分享实现 ****************************/
    /**
     * share a video
     */
    public final void shareVideo(Context act, ShareBean bean) {
        // Returns without sending or reporting anything when act is null.
        if (act == null) {
            return;
        }
        WXVideoObject videoObject = new WXVideoObject();
        videoObject.videoUrl = bean.shareUrl; // 视频播放地址

        WXMediaMessage msg = new WXMediaMessage(videoObject);
        msg.title = bean.content; // 分享title
        // Only friend shares carry a description; Moments messages get the title alone.
        if ("wechat".equals(bean.platform)) {
            msg.description = bean.des; // 分享描述
        }
        sendMessage(act, msg, bean, "video");
    }

    public final void shareWebpage(Context act, ShareBean bean) {
        if (act == null) {
            return;
        }
        // Same shape as shareVideo but wraps shareUrl in a webpage object, again with a
        // description for friends only.
        WXWebpageObject webObject = new WXWebpageObject();
        webObject.webpageUrl = bean.shareUrl;

        WXMediaMessage msg = new WXMediaMessage(webObject);
        msg.title = bean.content; // 分享title
        if ("wechat".equals(bean.platform)) {
            msg.description = bean.des; // 分享描述
        }
        sendMessage(act, msg, bean, "webpage");
    }

    public static void buildImageMessage(ShareWeixinPlatform platform, final Context act, final ShareBean bean,
                                         final Bitmap bitmap) {
        // The thumbnail falls back to the logo resource when scaling yields null, then is
        // compressed toward the 32 KB limit.
        int thumbResId = bean.logoRes;
        Bitmap thumbBmp = ShareUtils.scaleBitmap(bitmap, IMAGE_THUMB_MAX_WIDTH, IMAGE_THUMB_MAX_HEIGHT);
        if (thumbBmp == null) {
            thumbBmp = BitmapFactory.decodeResource(act.getResources(), thumbResId);
        }

        byte[] thumbData = ShareUtils.compressBitmapToLimit(thumbBmp, IMAGE_THUMB_MAX_SIZE / 1024);
        final WXMediaMessage msg = new WXMediaMessage();
        final WXImageObject imgObj = new WXImageObject();
        try {
            // imageData is set only when the size in whole kilobytes is strictly under 450, so
            // 460,800 bytes (450 KB) leaves it unset; compression exceptions are logged and the
            // message still proceeds.
            byte[] buffer = ShareUtils.compressBitmapToLimit(bitmap, IMAGE_MAX_SIZE / 1024);
            int imageSize = buffer.length / 1024;
            if (imageSize < (IMAGE_MAX_SIZE / 1024)) {
                imgObj.imageData = buffer;
            }
        } catch (IllegalStateException | IllegalArgumentException ex) {
            ShareLog.log(TAG, "compressImage Illegal");
            FingerPrintUtils.logException(ex);
        }

        // Nothing is sent here; the message, image object and thumbnail go with the bitmap to
        // ImageSaveCallback through prepareShareDir.
        ShareUtils.prepareShareDir(act, new ImageSaveCallback(platform, bitmap, act, bean, msg, imgObj, thumbData));
    }

    /**
     * 分享图片到微信好友或朋友圈
     */
    public final void sendImageMessage(Context act, ShareBean bean, WXMediaMessage msg, WXImageObject image, String path, byte[] thumbData) {
        // The path is set alongside any imageData that buildImageMessage stored.
        image.imagePath = path;
        msg.mediaObject = image;

        msg.thumbData = thumbData;
        // thumbData must be non-null here, since its length is read for the log.
        ShareLog.log(TAG, "thumbData size is (max is 32768): " + String.valueOf(msg.thumbData.length));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtils.appendTimestamp("Image");
        req.message = msg;
        // Friends go to a chat session; any other platform goes to the timeline.
        req.scene = "wechat".equals(bean.platform)
                ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        req.toBundle(new Bundle());

        final Activity activity = (Activity) act;
        // Clearing share state is queued on the UI thread before the request is sent.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ShareUtils.clearShareState();
            }
        });
        sendRequest(activity, req, "Image");
    }

    /**
     * 判断是否可以进行表情分享
     */
    public final boolean canShareEmoji(String filePath) {
        boolean isWechatSupport = false;
        // The installed app's API level must reach this threshold and the device must run Android
        // 10 or later before the path itself is checked.
        if (wxApi.getWXAppSupportAPI() >= 0x27000D00) {
            isWechatSupport = true;
        }

        // Android 10 及以上通过共享目录分享表情文件
        boolean isVersionValid = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

        if (isWechatSupport && isVersionValid) {
            return ShareUtils.isFilePathValid(filePath);
        }
        return false;
    }

    public final void sendEmojiMessage(Context act, ShareBean bean, String filePath) {
        WXEmojiObject emoji = new WXEmojiObject();
        // Emoji messages carry title and description on both platforms, unlike video and webpage
        // messages.
        emoji.emojiPath = filePath;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = emoji;

        msg.title = bean.content;
        msg.description = bean.des;

        sendMessage(act, msg, bean, "emoji");
    }

    private void sendTextMsg(Context act, ShareBean bean) {
        String text = bean.content;
        // The scene is keyed on "wechatpyq" here, so an unrecognised platform goes to a chat
        // session, whereas the image and thumbnail paths send it to the timeline.
        int scene = "wechatpyq".equals(bean.platform)
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the raw current time rather than one built by appendTimestamp as in
        // the other senders.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        req.toBundle(new Bundle());
        // Text needs no thumbnail, so it is sent directly on the calling thread.
        sendRequest((Activity) act, req, "TEXT");
    }

    /**
     * 在后台线程生成缩略图后发送分享请求
     */
    public final void prepareThumbAndSend(final WXMediaMessage msg, final Bitmap bmp,
                                          final Context act, final ShareBean bean,
                                          final String type, final boolean isMiniApp) {
        // Missing inputs are logged and dropped without reporting a result.
        if (msg == null || bmp == null || act == null || bean == null) {
            ShareLog.log(TAG, "Param are not correct in onShareImagePrepared.");
            return;
        }

        // Thumbnail work and the send run on ShareExecutor, so sendRequest is entered off the UI
        // thread.
        ShareExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 图片分享小图缩放处理，区别于小程序分享
                byte[] thumbData;
                // Mini-program thumbnails compress the whole bitmap toward 128 KB; others are
                // scaled to fit 150x150, fall back to the logo resource when scaling returns null,
                // and are compressed toward 32 KB.
                if (isMiniApp) {
                    thumbData = ShareUtils.compressBitmapToLimit(bmp, MINI_APP_IMAGE_THUMB_MAX_SIZE / 1024);
                } else {
                    int thumbResId = bean.logoRes;
                    Bitmap thumbBmp = ShareUtils.scaleBitmap(bmp, IMAGE_THUMB_MAX_WIDTH, IMAGE_THUMB_MAX_HEIGHT);
                    if (thumbBmp == null) {
                        thumbBmp = BitmapFactory.decodeResource(act.getResources(), thumbResId);
                    }

                    thumbData = ShareUtils.compressBitmapToLimit(thumbBmp, IMAGE_THUMB_MAX_SIZE / 1024);
                }

                msg.thumbData = thumbData;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ShareUtils.appendTimestamp(type);
                req.message = msg;
                req.scene = "wechat".equals(bean.platform)
                        ? SendMessageToWX.Req.WXSceneSession
                        : SendMessageToWX.Req.WXSceneTimeline;
                req.toBundle(new Bundle());

                sendRequest((Activity) act, req, type);
            }
        });

    }


    public final void sendRequest(final Activity act, SendMessageToWX.Req req, final String type) {
        // A false return from sendReq is the only failure detected here; the report is posted to
        // the UI thread because callers may run on the executor, and the toast gets no bean.
        if (!wxApi.sendReq(req)) { // 分享失败
            act.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ShareLog.log(TAG, "Winxin share sendReq false, type is : ", type);
                    ShareResultTransfer.instance.transResult(
                            2,
                            true,
                            "sendReq_" + type);
                    ShareResultHelper.showShareResultToast(QyContext.getAppContext(),
                            null,
                            2);
                    ShareBizHelper.onShareResume();
                }
            });

        } else {
            ShareLog.log(TAG, "Winxin share sendReq true, type is : ", type);
        }
    }

    /**
     * 加载缩略图后发送消息
     */
    public final void sendMessage(Context act, final WXMediaMessage msg, ShareBean bean, String type) {
        // Non-mini-program messages load the bean's image for their thumbnail.
        loadImageAndSend(act, msg, bean, type, false);
    }

    public final void sendMessageWithThumb(Context act, WXMediaMessage msg, ShareBean bean, String type, boolean isMiniApp) {
        // Used when no image can be loaded: the logo drawable becomes the thumbnail bitmap.
        Bitmap bmp = ShareUtils.drawableToBitmap(act.getResources().getDrawable(bean.logoRes, null));
        prepareThumbAndSend(msg, bmp, act, bean, type, isMiniApp);
    }

    public final void loadImageAndSend(final Context act,
                                       final WXMediaMessage msg, final ShareBean bean,
                                       final String type, final boolean isMiniApp) {
        // The source is imageUrl, replaced by a non-blank mini_app_image for friend mini-program
        // shares; miniAppBundle must be non-null whenever isMiniApp is true.
        String bitmapUrl = bean.imageUrl;
        if (isMiniApp && "wechat".equals(bean.platform)) {
            String miniAppImage = bean.miniAppBundle.getString("mini_app_image");
            if (!ShareUtils.isBlank(miniAppImage)) {
                bitmapUrl = miniAppImage;
            }
            ShareLog.log(TAG, "mini_app_image is : ", bitmapUrl);
        }
        // HTTP sources load asynchronously and fall back to the logo on failure; valid local files
        // are decoded at thumbnail size on the executor; anything else uses the logo at once.
        if (ShareUtils.isHttpUrl(bitmapUrl)) {
            final String temp2 = bitmapUrl;
            ShareImageCallback callback = new ShareImageCallback() {

                @Override
                public void onSuccess(String mUrl, Bitmap arg1) {
                    ShareLog.log(TAG, "load imgurl", mUrl, " successfule");
                    prepareThumbAndSend(msg, arg1, act, bean, type, isMiniApp);

                }

                @Override
                public void onFailed(String errorCode) {
                    ShareLog.log(TAG, "load imgurl failed, so use default img, errcode is ", errorCode);
                    sendMessageWithThumb(act, msg, bean, type, isMiniApp);

                }
            };
            ImageHelper.imageLoader.start(act, temp2, true, callback);
        } else if (ShareUtils.isFilePathValid(bitmapUrl)) {
            final String finalUrl = bitmapUrl;
            ShareExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ShareUtils.decodeSampledBitmap(finalUrl, IMAGE_THUMB_MAX_WIDTH, IMAGE_THUMB_MAX_HEIGHT);
                    prepareThumbAndSend(msg, bitmap, act, bean, type, isMiniApp);
                }
            });
        } else {
            ShareLog.log(TAG, "bitmapUrl is null, so use default img");
            sendMessageWithThumb(act, msg, bean, type, isMiniApp);

        }
    }

    public final void shareMiniProgram(Context act, ShareBean bean) {
        // With mini apps disabled, no bundle or a blank path, the share degrades to video when
        // isVideoShare is set, else to webpage.
        if (!ShareUtils.isWechatMiniAppEnabled(act, bean)
                || bean.miniAppBundle == null
                || ShareUtils.isBlank(bean.miniAppBundle.getString("miniPath"))) {
            if (bean.isVideoShare) {
                shareVideo(act, bean);
                ShareLog.log(TAG, "mini_app share to video");
            } else {
                shareWebpage(act, bean);
                ShareLog.log(TAG, "mini_app share to webpage");
            }
            return;
        }
        // The share_wx_xcx event is reported only after the mini-program requirements above have
        // passed.
        ShareResultHelper.reportQqShare("", "", "share_wx_xcx", "", "");
        WXMiniProgramObject miniProg = new WXMiniProgramObject();
        miniProg.webpageUrl = bean.shareUrl;
        Bundle miniAppBundle = bean.miniAppBundle;
        // The path gains the share code and then the vfm parameters from buildVfmMap, appended or
        // replacing existing ones when the map is non-null.
        String path = miniAppBundle.getString("miniPath");
        path = ShareUtils.appendParamKeepingFragment(path, "");
        path = ShareCodeUtil.appendShareCode(path);
        LinkedHashMap<String, String> params = ShareBizHelper.buildVfmMap(bean);
        if (params != null) {
            path = RouterUtils.appendOrReplaceParams(path, params);
        }

        DebugLog2.debug(TAG, "path is : " + path);
        String miniAppId = miniAppBundle.getString("miniUserName");

        // Bundle.getInt gives 0 when miniType is absent.
        int miniAppType = miniAppBundle.getInt("miniType");

        miniProg.miniprogramType = miniAppType;
        // A blank miniUserName falls back to the default program id.
        miniProg.userName = ShareUtils.isBlank(miniAppId) ?
                "YOUR_MINI_PROGRAM_ID" : miniAppId; // 原始ID
        miniProg.path = path;

        WXMediaMessage msg = new WXMediaMessage(miniProg);
        msg.title = bean.content;
        msg.description = bean.des;
        // Sending goes through loadImageAndSend with isMiniApp true, which selects the 128 KB
        // thumbnail path.
        loadImageAndSend(act, msg, bean, "miniApp", true);
        ShareLog.log(TAG, "mini_app share to mini app real");
    }
}
