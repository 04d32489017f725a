/*
 * Shares a video to the PaoPao module through ModuleManager, getting the user to log in first when
 * needed. canShare fills bean.shareUrl. doShare asks the passport module for login state and calls
 * sendToPaoPao at once when logged in or when extendInfo is 2202_1. Otherwise it registers a
 * PaoPaoCallback with the passport module and opens the lite login page, and that callback calls
 * sendToPaoPao on success. sendToPaoPao packs the bean into JSON strings in a Bundle, and reports
 * a result from the module's reply or from a JSON error.
 */
package app.share.callback2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.passportsdk.model.PassportExBean;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.paopao.exbean.PaoPaoExBean;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import app.resources.ShareBizHelper;
import app.share2.ShareResultTransfer;
import app.video.share.utils.ShareUtils;
import mix.device.DeviceUtil;
import app.display.ScreenUtils;
import share.log.ShareLog;

public class PaoPaoShare extends HttpResponse2 {
    @Override
    public boolean canShare(Context context, ShareBean bean) {
        bean.shareUrl = bean.keepOriginalUrl ? bean.url : ShareUtils.appendParamKeepingFragment(bean.url, "p1=2_22_222&social_platform=paopao");
        return true;
    }

    @Override
    public void doShare(Context context, ShareBean bean) {
        ShareLog.log("SharePaoPao---->", "enter share");
        // The boolean returned by the passport module decides whether the login page can be
        // skipped.
        boolean login = ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(100));
        if (login || "2202_1".equals(bean.extendInfo)) {
            sendToPaoPao(context, bean);
            return;
        }
        PassportExBean exBean = PassportExBean.obtain(220);
        // The callback is registered before the login page starts, so a successful login resumes
        // the share with this same bean; the context is held only weakly.
        ModuleManager.getInstance().getPassportModule().sendDataToModule(exBean, new PaoPaoCallback(context, bean));
        QYIntent qyIntent = new QYIntent("iqiyi://router/passport/lite");
        qyIntent.withParams("actionid", 17);
        // The landscape flag is added only on HD devices that are in landscape at this moment.
        if (DeviceUtil.isHdDevice(context) && ScreenUtils.isLandscape(context)) {
            qyIntent.withParams("key_landscape", true);
        }
        qyIntent.withParams("rpage", "share");
        ActivityRouter.getInstance().start(context, qyIntent);
    }

    public static void sendToPaoPao(final Context context, final ShareBean bean) {
        final ShareResultTransfer resultTransfer = ShareResultTransfer.instance;
        // These are written onto the shared bean itself and stay set even if building the JSON
        // fails.
        bean.clickRseat = "clkshr_24";
        bean.channelCode = "24";
        try {
            JSONObject shareJson = new JSONObject();
            shareJson.put("tvid", bean.tvId);
            shareJson.put("albumid", bean.albumId);
            // An empty or null paopaoDn is sent as the string "0".
            if (TextUtils.isEmpty(bean.paopaoDn)) {
                shareJson.put("dn", "0");
            } else {
                shareJson.put("dn", bean.paopaoDn);
            }
            shareJson.put("url", bean.shareUrl);
            shareJson.put("pic", bean.bitmapUrl);
            shareJson.put("title", bean.title);
            shareJson.put("text", bean.des);
            shareJson.put("source1", "tvshr");
            shareJson.put("source2", "tvshr");
            JSONObject tvshrJson = new JSONObject();
            tvshrJson.put("source1", "tvshr");
            tvshrJson.put("source2", "tvshr");
            tvshrJson.put("mKey", QyContext.getMkey());
            tvshrJson.put("version", QyContext.getClientVersion(context));
            PaoPaoExBean paoPaoBean = new PaoPaoExBean(108);
            Bundle bundle = new Bundle();
            bundle.putString("PaopaoFeedShareData", bean.paopaoFeedShareData);
            bundle.putString("shareJson", shareJson.toString());
            bundle.putString("tvshrJson", tvshrJson.toString());
            // position always comes from bean.position, and the three string extras may be null.
            bundle.putString("paopaoJson", bean.paopaoJson);
            bundle.putInt("position", bean.position);
            paoPaoBean.bundle = bundle;
            // The module answers with a JSON string, and only code 1 brings the pingback, the
            // success toast and result 1. Any other code, or a reply that is not valid JSON, still
            // finishes the panel but sends no result.
            ModuleManager.getInstance().getPaoPaoModule().sendDataToModule(paoPaoBean, new Callback<String>() {
                @Override
                public void onSuccess(String response) {
                    ShareBizHelper.finishSharePanel(context);
                    ShareBizHelper.onShareResume();
                    try {
                        JSONObject resultObject = new JSONObject(response);
                        if (resultObject.optInt("code") == 1) {
                            share.util.ShareUtils.reportShareBackPingback(QyContext.getAppContext(), bean);
                            share.util.ShareUtils.showShareResultToast(QyContext.getAppContext(), bean, 1);
                            resultTransfer.sendResult(1);
                        }
                    } catch (JSONException e) {
                        ShareLog.log("SharePaoPao---->", e.getMessage());
                    }
                }
            });
        } catch (JSONException e) {
            // Only a JSONException from building the payload reaches this block. It finishes the
            // panel, shows the failure toast and reports result 2 with the exception text prefixed
            // by json_.
            ShareBizHelper.finishSharePanel(context);
            ShareBizHelper.onShareResume();
            share.util.ShareUtils.showShareResultToast(QyContext.getAppContext(), bean, 2);
            ShareResultTransfer.instance.transResult(2, true, "json_" + e);
            ShareLog.log("SharePaoPao---->", e.getMessage());
        }

    }

    /**
     * Resumes the share after login. If the context has been collected, the share is dropped and
     * no result is sent.
     */
    public static class PaoPaoCallback extends Callback<Object> {
        public WeakReference<Context> contextRef;
        public ShareBean shareBean;

        public PaoPaoCallback(Context context, ShareBean bean) {
            contextRef = new WeakReference<>(context);
            shareBean = bean;
        }

        @Override
        public void onSuccess(Object result) {
            if (contextRef.get() != null) {
                sendToPaoPao(contextRef.get(), shareBean);
            }
        }
    }

}
