/*
 * Runs a TencentSdk login in a bare activity and hands the outcome to the single pending
 * LoginResultListener held in LoginHandlerHolder. onCreate creates the SDK instance, stores a
 * QQAuthListener in the listener field and starts login with it. onActivityResult passes matching
 * results back to the SDK with that same field, so the field must be set before login. Each
 * listener callback delivers a bundle on success or null on any failure, clears the holder and
 * finishes.
 */
package com.iqiyi.pui.login.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import org.json.JSONObject;

import app.helpers.Helpers;
import account.login.handler.LoginHandlerHolder;
import account.login.handler.LoginResultListener;
import passport.runtime.Holder;
import passport.statistics.LoginStatistics;
import shared.tencent.client.TencentError;
import shared.tencent.client.TencentListener;
import shared.tencent.client.TencentSdk;

/**
 * qq授权activity.
 */
public class QQAuthActivity extends Activity {

    public QQAuthListener listener;

    /**
     * Removes every child of the decor view before the normal finish; each listener callback ends
     * through this override.
     */
    @Override
    public void finish() {
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 11101 || requestCode == 10102) {
            TencentSdk.handleActivityResult(requestCode, resultCode, data, this.listener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TencentSdk tencent = TencentSdk.createInstance(Holder.instance.store.qqAppId, getApplicationContext());//appId
        TencentSdk.setDebugMode(true);
        listener = new QQAuthListener();
        tencent.login(this, "all", this.listener);
    }

    public class QQAuthListener implements TencentListener {

        public QQAuthListener() {
        }

        /**
         * A response that is not a JSONObject counts as failure and delivers null. On success,
         * access_token takes the value Helpers.putOptStringAndGet returns when called with the
         * response, the openid field and this same bundle. expires_in is copied as a string.
         */
        @Override
        public void onComplete(Object response) {
            if (!(response instanceof JSONObject)) {
                LoginStatistics.logMessage("QQAuthActivity: ", "onComplete  error, response is not jsonObject");
                LoginResultListener mLoginHandler = LoginHandlerHolder.instance.handler;
                // Clearing the holder right after delivery means any later callback finds null and
                // delivers nothing.
                if (mLoginHandler != null) {
                    mLoginHandler.onLoginResult(null);
                    LoginHandlerHolder.instance.handler = null;
                }
                finish();
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            LoginStatistics.logMessage("QQAuthActivity: ", "onComplete is : success");
            Bundle bundle = new Bundle();
            bundle.putString("access_token", Helpers.putOptStringAndGet(jsonResponse, "openid", bundle, "uid", "access_token"));
            bundle.putString("expires_in", jsonResponse.optString("expires_in"));
            //返回给调用中间的后续流程的页面,操作
            LoginResultListener mLoginHandler = LoginHandlerHolder.instance.handler;
            if (mLoginHandler != null) {
                mLoginHandler.onLoginResult(bundle);
                LoginHandlerHolder.instance.handler = null;
            }
            finish();
        }

        @Override
        public void onError(TencentError e) {
            if (e != null) {
                LoginStatistics.logMessage("QQAuthActivity: ", Helpers.newBuilderOf("onError is : ").append(e.message).toString());
            } else {
                LoginStatistics.logMessage("QQAuthActivity: ", "onError is");
            }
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
            LoginStatistics.logMessage("QQAuthActivity: ", "onCancel is : error");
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
            LoginStatistics.logMessage("QQAuthActivity: ", "onWarning is : " + code);
            //返回给调用中间的后续流程的页面,操作
            LoginResultListener mLoginHandler = LoginHandlerHolder.instance.handler;
            if (mLoginHandler != null) {
                mLoginHandler.onLoginResult(null);
                LoginHandlerHolder.instance.handler = null;
            }
            finish();
        }


    }
}
