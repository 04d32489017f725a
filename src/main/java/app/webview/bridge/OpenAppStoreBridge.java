/*
 * Hands the page's whole JSON parameter, as a string, to a remote app-store service through a
 * PackageInstallTask. A fresh ServiceConnector is built on each call. If it has no remote service
 * yet, the task is kept in its mRunnable field and the service is bound. Otherwise the task runs
 * at once. The reply is sent immediately, so its status shows only whether the attempt threw, not
 * how the task ended.
 */
package app.webview.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

import app.service.install.PackageInstallTask;
import app.service.install.ServiceConnector;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import webview.util.WebViewHelper;

/**
 * bridge handler: 将H5传入的参数交给应用商店远程服务处理
 */
public class OpenAppStoreBridge implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent host;

    public OpenAppStoreBridge(WebBridgeAgent host) {
        this.host = host;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject param, JsCallback jsCallback) {
        // A null parameter replies with status 0 and no data, before any connector is created.
        if (param == null) {
            JSONObject dataJson = host.buildResult((JSONObject) null, 0);
            jsCallback.respond(dataJson, true);
            return;
        }
        int appStoreState = 1;
        ServiceConnector connector = new ServiceConnector(activity);
        String json = param.toString();
        try {
            // If the context is null or the JSON is empty, nothing is attempted, yet the reply
            // below still carries status 1.
            if (connector.mContext != null && !TextUtils.isEmpty(json)) {
                if (connector.mRemoteService == null) {
                    // 服务尚未连接：先缓存任务，再绑定应用商店服务
                    connector.mRunnable = new PackageInstallTask(connector, json);
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.bbk.appstore",
                            "com.bbk.appstore.openinterface.OpenRemoteService"));
                    // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is not
                    // already running.
                    connector.mContext.bindService(intent, connector.mServiceConnection, 1);
                } else {
                    new PackageInstallTask(connector, json).run();
                }
            }
        } catch (SecurityException e) {
            WebViewHelper.logException(connector.TAG, e);
            appStoreState = 0;
        }
        JSONObject dataJson = host.buildResult((JSONObject) null, appStoreState);
        jsCallback.respond(dataJson, true);
    }

}
