/*
 * Shares through the share plugin on channel 21. canShare checks the share type and fills
 * shareUrl, title, content and imageUrl with fallbacks. doShare tags the bean and sends it through
 * shareViaPlugin with a ZfbCallback. That callback finishes the panel when its context is still
 * alive, turns the plugin's shareToast text into a result code, and passes the code and errStr to
 * ShareResultTransfer.
 */
package app.share.callback2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import app.resources.ResourceIds;
import app.resources.ShareBizHelper;
import app.share2.ShareResultTransfer;
import share.log.ShareLog;
import app.video.share.utils.ShareUtils;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.plugin.exbean.PluginExBean;

public class ZfbShare extends HttpResponse2 {

    /**
     * Prefers zfbTitle over title and falls back to the literal "title", so it never returns an
     * empty or null string.
     */
    public final String getTitle(ShareBean bean) {
        String title = bean.title;
        if (!TextUtils.isEmpty(bean.zfbTitle)) {
            title = bean.zfbTitle;
        }
        if(TextUtils.isEmpty(title)){
            title = "title";
        }
        return title;
    }

    @Override
    public void doShare(Context context, ShareBean bean) {
        ShareLog.log("ShareZFB--->", "enter share");
        bean.clickRseat = "clkshr_21";
        bean.channelCode = "21";
        Callback<PluginExBean> callback = new ZfbCallback(context, bean);
        share.util.ShareUtils.shareViaPlugin(QyContext.getAppContext(), bean, callback);
    }

    @Override
    public boolean canShare(Context context, ShareBean bean) {
        // This uses bean.shareType directly; the b1 override that ShareWeiboPlatform applies is not
        // considered here.
        int shareType = bean.shareType;
        switch (shareType) {
            case 0:
            case 1:
            case 5: {
                // Types 0, 1 and 5 are refused when isValidUrlPair rejects url and bitmapUrl
                // together, before any bean field is changed.
                if (!ShareUtils.isValidUrlPair(bean.url, bean.bitmapUrl)) {
                    return false;
                }
                String shareUrl = bean.url;
                // When keepOriginalUrl is set, bean.url is used without the tracking parameters.
                if (!bean.keepOriginalUrl) {
                    shareUrl = ShareUtils.appendParamKeepingFragment(shareUrl, "p1=2_22_222&social_platform=zhifubao_friend");
                }
                bean.shareUrl = ShareUtils.appendParamKeepingFragment(shareUrl, "");
                bean.title = getTitle(bean);
                String desc = bean.des;
                if (!TextUtils.isEmpty(bean.zfbDes)) {
                    desc = bean.zfbDes;
                }
                // g0 overrides des. The literal "des" is used when both are empty.
                bean.content = TextUtils.isEmpty(desc) ? "des" : desc;

                String img = bean.bitmapUrl;
                // An empty bitmapUrl falls back to a fixed default image URL.
                if (TextUtils.isEmpty(img)) {
                    img = "http://cdn.example/common/20151208" +
                            "/87b50785390941e58c30b681d82d76b9.png";
                }
                bean.imageUrl = img;
                return true;
            }
            case 2: {
                // Type 2 sets only the title and leaves shareUrl, content and imageUrl as they
                // are.
                bean.title = getTitle(bean);
                return true;
            }
            case 3:{
                String img = bean.bitmapUrl;
                // Type 3 only checks bitmapUrl as an http URL or a valid file path, and changes no
                // bean field.
                if (!ShareUtils.isHttpUrl(img) && !ShareUtils.isFilePathValid(img)) return false;
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * The context is held weakly. Once it has been collected, the toast comparisons below are
     * skipped and result 0 is sent.
     */
    public static class ZfbCallback extends Callback<PluginExBean> {
        public WeakReference<Context> contextRef;
        public ShareBean shareBean;

        public ZfbCallback(Context context, ShareBean bean) {
            contextRef = new WeakReference<>(context);
            shareBean = bean;
        }

        @Override
        public void onSuccess(PluginExBean exBean) {
            // onShareResume runs in both branches; only a live context also finishes the panel.
            if (contextRef.get() != null) {
                ShareBizHelper.finishSharePanel(contextRef.get());
                ShareBizHelper.onShareResume();
            } else {
                ShareBizHelper.onShareResume();
            }

            Context context = contextRef.get();
            int result = 0;
            // The bundle is read without a null check, so the plugin must return one.
            Bundle data = exBean.getBundle();
            String shareToast = data.getString("shareToast");
            String errStr = data.getString("errStr");
            // The outcome comes from comparing shareToast with the success, cancel and fail
            // resource strings. Success gives 1 with a pingback, cancel gives 3 and fail gives 2.
            // Any other text leaves 0, which is still sent together with errStr.
            if(context != null && context.getResources().getString(ResourceIds.sns_share_success).equals(shareToast)) {
                share.util.ShareUtils.reportShareBackPingback(QyContext.getAppContext(),shareBean);
                share.util.ShareUtils.showShareResultToast(context, shareBean, 1);
                result = 1;
            } else if (context != null && context.getString(ResourceIds.sns_share_cancel).equals(shareToast)) {
                share.util.ShareUtils.showShareResultToast(context, shareBean, 3);
                result = 3;
            } else if (context != null && context.getString(ResourceIds.sns_share_fail).equals(shareToast)) {
                share.util.ShareUtils.showShareResultToast(context, shareBean, 2);
                result = 2;
            }
            ShareResultTransfer.instance.transResult(result, true, errStr);
        }
    }
}
