/*
 * Logs in through TencentSdk, then fetches the user's simple profile and returns a bundle keyed
 * nickname and figureurl_qq_2 to the pending LoginResultListener in LoginHandlerHolder. Control
 * passes through two listeners in order. QQInfoListener gets the login result, writes the access
 * token and openid into the shared tencent session, saves it, and sends an async GET with callback
 * as receiver. callback turns that reply into the result bundle. A failure at either stage
 * delivers null, clears the holder and finishes the activity.
 */
package com.iqiyi.pui.login.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import app.helpers.Helpers;
import account.login.handler.LoginHandlerHolder;
import account.login.handler.LoginResultListener;
import passport.runtime.Holder;
import share.util.ShareUtils;
import shared.tencent.client.TencentError;
import shared.tencent.client.TencentListener;
import shared.tencent.client.TencentSdk;
import shared.tencent.connect.UserInfoApi;
import shared.tencent.connect.api.GraphRequest;
import shared.tencent.connect.auth.QQAuthToken;
import shared.tencent.connect.auth.TencentSession;
import shared.tencent.connect.store.SessionStore;
import shared.tencent.open.global.ViewUtils2;
import shared.tencent.open.log.OpenSdkLog;
import shared.tencent.open.utils.HttpUtils;

/**
 * qq授权activity.
 */
public class QQInfoActivity extends Activity {

    /**
     * Null until onCreate assigns it; QQInfoListener.onComplete reads it again to fill its session
     * token and build the info request.
     */
    public TencentSdk tencent = null;
    public QQInfoListener listener;

    /**
     * Receives the reply to the user-info request, not the login result. It is the only code in
     * this activity that delivers a non-null bundle.
     */
    public final TencentListener callback = new TencentListener() {
        @Override
        public void onError(TencentError error) {
            //返回给调用中间的后续流程的页面,操作
            LoginResultListener mLoginHandler = LoginHandlerHolder.instance.handler;
            if (mLoginHandler != null) {
                mLoginHandler.onLoginResult(null);
                LoginHandlerHolder.instance.handler = null;
            }
            finish();
        }

        @Override
        public void onCancel() {
            //返回给调用中间的后续流程的页面,操作
            LoginResultListener mLoginHandler = LoginHandlerHolder.instance.handler;
            if (mLoginHandler != null) {
                mLoginHandler.onLoginResult(null);
                LoginHandlerHolder.instance.handler = null;
            }
            finish();
        }

        @Override
        public void onWarning(int code) {
            //返回给调用中间的后续流程的页面,操作
            LoginResultListener mLoginHandler = LoginHandlerHolder.instance.handler;
            if (mLoginHandler != null) {
                mLoginHandler.onLoginResult(null);
                LoginHandlerHolder.instance.handler = null;
            }
            finish();
        }

        // The reply must be a JSONObject, otherwise null is delivered. figureurl_qq_2 is set from
        // what Helpers.putOptStringAndGet returns when called with the reply, the nickname field
        // and this bundle.
        @Override
        public void onComplete(Object response) {
            if (!(response instanceof JSONObject)) {
                LoginResultListener mLoginHandler = LoginHandlerHolder.instance.handler;
                if (mLoginHandler != null) {
                    mLoginHandler.onLoginResult(null);
                    LoginHandlerHolder.instance.handler = null;
                }
                finish();
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            Bundle bundle = new Bundle();
            String putOptString = Helpers.putOptStringAndGet(jsonResponse, "nickname", bundle, "nickname", "figureurl_qq_2");
            bundle.putString("figureurl_qq_2", putOptString);
            //返回给调用中间的后续流程的页面,操作
            LoginResultListener mLoginHandler = LoginHandlerHolder.instance.handler;
            if (mLoginHandler != null) {
                mLoginHandler.onLoginResult(bundle);
                LoginHandlerHolder.instance.handler = null;
            }
            finish();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go to QQInfoListener, the login-stage listener; callback is reached
        // only through the HTTP request.
        if (requestCode == 11101 || requestCode == 10102) {
            TencentSdk.handleActivityResult(requestCode, resultCode, data, this.listener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tencent = TencentSdk.createInstance(Holder.instance.store.qqAppId, getApplicationContext());//qq appid
        TencentSdk.setDebugMode(true);
        listener = new QQInfoListener();
        // listener is assigned before login because onActivityResult later passes this same field
        // to the SDK.
        tencent.login(this, "all", this.listener);
    }

    /**
     * Failures end the flow immediately. Success delivers nothing itself and leaves the handler
     * set, so callback can use it once the profile arrives.
     */
    public class QQInfoListener implements TencentListener {

        @Override
        public void onError(TencentError error) {
            //返回给调用中间的后续流程的页面,操作
            LoginResultListener mLoginHandler = LoginHandlerHolder.instance.handler;
            if (mLoginHandler != null) {
                mLoginHandler.onLoginResult(null);
                LoginHandlerHolder.instance.handler = null;
            }
            finish();
        }

        @Override
        public void onCancel() {
            //返回给调用中间的后续流程的页面,操作
            LoginResultListener mLoginHandler = LoginHandlerHolder.instance.handler;
            if (mLoginHandler != null) {
                mLoginHandler.onLoginResult(null);
                LoginHandlerHolder.instance.handler = null;
            }
            finish();
        }

        @Override
        public void onWarning(int code) {
            //返回给调用中间的后续流程的页面,操作
            LoginResultListener mLoginHandler = LoginHandlerHolder.instance.handler;
            if (mLoginHandler != null) {
                mLoginHandler.onLoginResult(null);
                LoginHandlerHolder.instance.handler = null;
            }
            finish();
        }

        @Override
        public void onComplete(Object response) {
            if (!(response instanceof JSONObject)) {
                LoginResultListener mLoginHandler = LoginHandlerHolder.instance.handler;
                if (mLoginHandler != null) {
                    mLoginHandler.onLoginResult(null);
                    LoginHandlerHolder.instance.handler = null;
                }
                finish();
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            // 保存授权结果到会话
            TencentSdk tokenTencent = QQInfoActivity.this.tencent;
            String accessToken = jsonResponse.optString("access_token");
            String expiresIn = "" + jsonResponse.optString("expires_in");
            OpenSdkLog.info("openSDK_LOG.Tencent", "setAccessToken(), expiresIn = " + expiresIn);
            TencentSdk.traceApiCall("setAccessToken", new Object[0]);
            TencentSession tokenSession = tokenTencent.session;
            OpenSdkLog.info("openSDK_LOG.QQAuth", "setAccessToken(), validTimeInSecond = " + expiresIn);
            tokenSession.token.setAccessToken(accessToken, expiresIn);
            TencentSdk openIdTencent = QQInfoActivity.this.tencent;
            String openId = jsonResponse.optString("openid");
            OpenSdkLog.info("openSDK_LOG.Tencent", "setOpenId() --start");
            TencentSdk.traceApiCall("setOpenId", new Object[0]);
            TencentSession openIdSession = openIdTencent.session;
            Context context = ViewUtils2.getContext();
            OpenSdkLog.info("openSDK_LOG.QQAuth", "setOpenId() --start");
            openIdSession.token.setOpenId(openId);
            SessionStore.save(context, openIdSession.token);
            OpenSdkLog.info("openSDK_LOG.QQAuth", "setOpenId() --end");
            OpenSdkLog.info("openSDK_LOG.Tencent", "setOpenId() --end");
            // 请求用户简要信息
            TencentSdk infoTencent = QQInfoActivity.this.tencent;
            OpenSdkLog.info("openSDK_LOG.Tencent", "getQQToken()");
            TencentSdk.traceApiCall("getQQToken", new Object[0]);
            // The request is built from the session token just filled in above.
            QQAuthToken qqToken = infoTencent.session.token;
            GraphRequest request = new UserInfoApi(qqToken);
            TencentListener infoCallback = QQInfoActivity.this.callback;
            Bundle params = request.buildParams();
            // RequestCallback is an inner class of the request, so it is created through
            // request.new and wraps callback. The GET is asynchronous, so this method returns
            // before the profile arrives, and the activity stays open until callback finishes it.
            GraphRequest.RequestCallback requestCallback = request.new RequestCallback(infoCallback);
            HttpUtils.requestAsync(request.token, ViewUtils2.getContext(), "user/get_simple_userinfo", params, "GET", requestCallback);
        }
    }

}
