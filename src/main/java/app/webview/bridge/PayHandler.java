/*
 * Handles a pay-related page call in two steps. A non-empty "fv" is stored in WebGlobals with the
 * current time and written to preferences. Then "page" chooses between starting the wallet
 * activity by component name and sending a PayExBean of type 100 to the pay module. No response
 * goes back to the page.
 */
package app.webview.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import webview.util.WebViewHelper;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry.Handler2;
import app.webcontainer.calendar.WebGlobals;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;
import org.velreren.android.video.pay.thirdparty.bean.PayExBean;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

import fingerprint.core.FingerPrintUtils;

public class PayHandler implements Handler2 {
    public PayHandler(WebBridgeAgent parent) {
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        if (params == null) {
            return;
        }
        String fv = params.optString("fv","");
        if (!TextUtils.isEmpty(fv)) {
            // The same value and timestamp pair goes to memory and to preferences, so the two stay
            // in step. An empty fv leaves both untouched.
            WebGlobals.lastUrl = fv;
            WebGlobals.lastUpdateTime = System.currentTimeMillis();
            FingerPrintUtils.putStringPref(QyContext.getAppContext(), "AD_CUPID_FV",WebGlobals.lastUrl,false);
            FingerPrintUtils.putLongPref(QyContext.getAppContext(), "AD_CUPID_TIMESTAMP",WebGlobals.lastUpdateTime,false);
            WebViewHelper.logDebug("AdCupidTrackingUtils",  "fv: ",WebGlobals.lastUrl, "   timestamp:", WebGlobals.lastUpdateTime);
        }
        // Any page other than "wallet", including a missing one, goes to the pay module branch.
        String page = params.optString("page","");

        if (page.equals("wallet")) {
            Intent intent = new Intent();
            // The wallet component is addressed inside this app's own package.
            intent.setComponent(new ComponentName(activity.getPackageName(),"com.velreren.wallet.MyWalletActivity"));
            activity.startActivity(intent);
        } else {
            ICommunication iCommunication = ModuleManager.getInstance().getPayModule();
            PayExBean exBean = PayExBean.obtain(100);
            // albumId and isFromMyTab are fixed. fr and fc come from params and are empty when
            // missing.
            exBean.albumId = "";
            exBean.isFromMyTab = false;
            exBean.fr = params.optString("fr","");
            exBean.fc = params.optString("fc","");
            iCommunication.sendDataToModule(exBean);
        }
    }
}
