/*
 * Lets web pages open app pages through the activity router, either without waiting or waiting for
 * a result, and lets a page opened that way send a result back. openPageForResult stores its call
 * in pendingCall and starts the target with request code 8602, the same code declared in the
 * plugin annotation. handleOnActivityResult then resolves that stored call. setPageResult on the
 * opened page supplies the data under the page_result key.
 */
package com.iqiyi.webview.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;

import org.velreren.video.router.callback.IRouteCallBack;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import app.bridge.BridgePlugin;
import app.bridge.PluginCall;
import app.bridge.PluginJson;
import webview.util.WebViewHelper;

@WebViewPlugin(name = "Router", requestCodes = 8602)
public class RouterPlugin extends BridgePlugin {
    public PluginCall pendingCall;

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Results carrying other request codes are ignored, so the pending call stays open until a
        // matching result arrives.
        if (requestCode == 8602) {
            PluginJson result = new PluginJson();
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the data defaults to an empty string when the intent is null or has
                // no non-empty page_result; any other result code resolves with status 0 and no
                // data field.
                final String d = data != null && !TextUtils.isEmpty(data.getStringExtra("page_result")) ? data.getStringExtra("page_result") : "";
                result.putString("data", d);
                result.putInt("status", 1);
            } else {
                result.putInt("status", 0);
            }

            // Clearing the call after resolving it stops a second result from resolving it again.
            if (pendingCall != null) {
                pendingCall.resolve(result);
                pendingCall = null;
            }
        }
    }

    @PluginMethod
    public void openPage(final PluginCall call) {
        Context context = bridge.getContext();

        String targetUrl = call.getData().getStringOrDefault("url", null);
        // The call resolves in afterOpen rather than when start returns, and notFound or error
        // reject it instead.
        ActivityRouter.getInstance().start(context, targetUrl, new IRouteCallBack() {
            @Override
            public void beforeOpen(Context ctx, String routeString) {}

            @Override
            public void afterOpen(Context ctx, String routeString) {
                call.resolve();
            }

            @Override
            public void notFound(Context ctx, String routeString) {
                WebViewHelper.logWithTag("RouterPlugin", "openPage notFound: ", "url: " + routeString);
                call.reject("找不到页面");
            }

            @Override
            public void error(Context ctx, String routeString, Throwable e) {
                WebViewHelper.logWithTag("RouterPlugin", "openPage error: ", "url: " + routeString, e);
                call.reject("打开页面失败");
            }
        });
    }

    @PluginMethod
    public void openPageForResult(final PluginCall call) {
        String targetUrl = call.getData().getStringOrDefault("url", null);
        QYIntent intent = new QYIntent(targetUrl);
        intent.setRequestCode(8602);
        // Only one call can wait at a time, so an older one is rejected before it is replaced and
        // is not left without an answer.
        if (pendingCall != null) {
            pendingCall.reject("打开页面失败");
        }
        pendingCall = call;
        ActivityRouter.getInstance().startForResult(getActivity(), intent, new IRouteCallBack() {
            @Override
            public void notFound(Context ctx, String routeString) {
                WebViewHelper.logWithTag("RouterPlugin", "openPage notFound: ", "url: " + routeString);
                // Clearing on failure keeps a later activity result from resolving a call that has
                // already been rejected.
                pendingCall =null;
                call.reject("找不到页面");
            }

            @Override
            public void error(Context ctx, String routeString, Throwable e) {
                WebViewHelper.logWithTag("RouterPlugin", "openPage error: ", "url: " + routeString, e);
                pendingCall = null;
                call.reject("打开页面失败");
            }

            @Override
            public void beforeOpen(Context ctx, String routeString) {
            }

            @Override
            public void afterOpen(Context ctx, String routeString) {
            }
        });
    }

    @PluginMethod
    public void setPageResult(PluginCall call) {
        String pageResult = call.getData().getStringOrDefault("page_result", null);
        // An empty or missing page_result is rejected and leaves the activity's result unchanged.
        if (!TextUtils.isEmpty(pageResult)) {
            Intent intent = new Intent();
            intent.putExtra("page_result", pageResult);
            getActivity().setResult(Activity.RESULT_OK,intent);
            call.resolve();
        } else {
            call.reject("page_result不能为空");
        }
    }
}
