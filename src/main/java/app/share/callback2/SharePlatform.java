/*
 * Base class for share targets. share is the entry point: it adds page and user parameters to
 * links for the share-play page, then decides whether a share code must be fetched. Without a
 * code, or without an Activity, it goes straight to shareSafely. Otherwise it shows a wait dialog
 * and gets the code from ShareCodeUtil.globalShareCode or from a GET request; ShareUrlCallback
 * then appends the code and calls shareSafely. shareSafely runs the subclass's doShare and turns
 * exceptions into a failure report.
 */
package app.share.callback2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;

import app.resources.R;
import app.resources.ShareBizHelper;
import app.share2.ShareCodeJsonParser;
import app.share2.ShareCodeRequestCallback;
import app.share2.ShareCodeUtil;
import app.video.share.utils.ShareUtils;
import fingerprint.core.FingerPrintUtils;
import log.core.DebugLog2;
import multilink.request.Request.HttpMethod;
import multilink.request.Request.RequestBuilder;
import share.config.ShareConfig;

public abstract class SharePlatform {

    public abstract boolean canShare(Context ctx, ShareBean shareBean);

    /**
     * Only non-empty URLs containing the share-play path are changed. Two parameters are added in
     * order, sharePage first and then shareUser: for example, rpage "home" adds sharePage=home and
     * then shareUser=<device id>. Any other URL, including null, is returned as given.
     */
    public final String appendSharePage(ShareBean shareBean, String url){
        if (!TextUtils.isEmpty(url) && url.contains("m.video.example/mp/sharePlay.html")) {
            String param = "sharePage=" + shareBean.rpage;
            url = ShareUtils.appendParamKeepingFragment(url,param);
            param = "shareUser=" + QyContext.getQiyiId(QyContext.getAppContext());
            url = ShareUtils.appendParamKeepingFragment(url,param);
        }
        return url;
    }

    /**
     * Wraps doShare so an exception is logged and either rethrown or reported as a failure.
     */
    public final void shareSafely(Context ctx, ShareBean shareBean) {
        try {
            doShare(ctx, shareBean);
        } catch (Exception e) {
            FingerPrintUtils.logException(e);
            DebugLog2.debug("AbsSharePlatform", "share is Exception " + e);
            if (DebugLog2.enabled) {
                // When debug logging is on, the exception propagates to the caller instead of
                // being reported. doShare declares no checked exceptions, so rethrowing e needs no
                // throws clause.
                throw e;
            } else {
                // Outside debug, the exception is reported as result 2 with the reason
                // "share_exception:" followed by the exception text.
                share.util.ShareUtils.reportShareResult(shareBean,2, shareBean.platform, "share_exception:"+e);
            }
        }
    }

    public abstract void doShare(Context ctx, ShareBean shareBean);

    /**
     * 最终分享，需要时先申请share_code，最终走向各自平台的分享逻辑
     *
     * @param bean 分享数据
     * @param ctx  上下文
     */
    public final void share(ShareBean bean, Context ctx) {
        // "xlwb" carries its link in content and every other platform in shareUrl.
        if ("xlwb".equals(bean.platform)) {  // 微博
            bean.content = appendSharePage(bean,bean.content);
        } else {
            bean.shareUrl = appendSharePage(bean,bean.shareUrl);
        }
        boolean shareCodeRequired = false;
        // A code is requested only when the feature is on, platform is not one of the four excluded
        // types, SHARE_CODE_ENABLE (default true) is set, shareUrl is non-empty and has no "_psc".
        if (ShareConfig.shareCodeEnabled) {
            if ("chatroom".equals(bean.platform)
                    || "poster".equals(bean.platform)
                    || "share_collect".equals(bean.platform)
                    || "report".equals(bean.platform)
                    || !FingerPrintUtils.getBooleanPref(QyContext.getAppContext(), "SHARE_CODE_ENABLE", true)
                    || TextUtils.isEmpty(bean.shareUrl)
                    || bean.shareUrl.contains("_psc")) {
                shareCodeRequired = false;
            } else {
                shareCodeRequired = true;
            }
        }
        // A non-Activity context cannot show the wait dialog, so it shares at once without a code
        // even when one is required.
        if (!shareCodeRequired || !(ctx instanceof Activity)) {
            shareSafely(ctx, bean);
        } else {
            Activity act = (Activity) ctx;
            FingerPrintUtils.showTipsDialog(act, QyContext.getAppContext().getString(R.string.share_wait));

            // The same callback handles both the cached code and the network response, so the code
            // is appended and the share made in one place.
            Callback<String> urlCallback = new ShareUrlCallback(this, bean , act);
            // 已经拿到shareCode了，直接用
            if (!TextUtils.isEmpty(ShareCodeUtil.globalShareCode)) {
                // A code already held globally is reused and no request is sent. The wait dialog
                // shown just above is dismissed by ShareUrlCallback.
                urlCallback.onSuccess(ShareCodeUtil.globalShareCode);
                return;
            }
            // 尝试取活动id
            String actid;
            // tvId is used as the activity id only when the bean flags it as one and it is
            // non-empty. Otherwise the fixed fallback id is used.
            if (bean.tvIdIsActivityId && !TextUtils.isEmpty(bean.tvId)) {
                actid = bean.tvId;
            } else {
                // 使用兜底id
                actid = "4373";
            }
            String passportUid = ShareBizHelper.getPassportModule().getUserId();
            // 发起用户share_code申请
            RequestBuilder builder = new RequestBuilder<>();
            builder.parser = new ShareCodeJsonParser();
            builder.url = "https://iface2.video.example/mixer_relation/1.0/share_code";
            builder.method = HttpMethod.GET;
            builder.shouldCache = false;
            builder.addParam("uid", passportUid);
            builder.addParam("did", QyContext.getQiyiId(QyContext.getAppContext()));
            builder.addParam("actid", actid);
            builder.addParam("biz", "baseline");
            // psc is always sent as an empty value.
            builder.addParam("psc", "");
            builder.responseClass = JSONObject.class;
            // The request is asynchronous. The share continues only when urlCallback is invoked,
            // and until then the wait dialog stays up.
            builder.build().enqueue(new ShareCodeRequestCallback(urlCallback));

        }
    }

}
