/*
 * Runs a Weibo SDK authorization in a bare activity and returns the token fields to the pending
 * LoginResultListener in LoginHandlerHolder. onCreate builds the auth info and a WeiboSsoHandler
 * and starts authorize with a WeiboAuthCallback. It attaches a WbAuthListener only when
 * PassportFlags.enabled is set. onActivityResult decodes the returned intent itself and reports to
 * the listener in the handler's auth core. Each outcome maps to onComplete, onCancel or
 * onException with a numeric code.
 */
package com.iqiyi.pui.login.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;

import passport.session.CustomerServiceHandler;
import account.login.handler.LoginHandlerHolder;
import account.login.handler.LoginResultListener;
import account.login.handler.WeiboAuthCallback;
import passport.PassportFlags;
import passport.runtime.Holder;
import passport.runtime.PassportApi;
import share.util.ShareUtils;
import shared.weibo.sdk.core.auth.WeiboAuthCore;
import shared.weibo.sdk.core.auth.WeiboAuthListener;
import shared.weibo.sdk.core.auth.WeiboOAuthToken;
import shared.weibo.sdk.core.error.WeiboException;
import shared.weibo.sdk.core.sso.WeiboSsoHandler;
import shared.weibo.sdk.core.sso.WeiboSsoOptions;

public class WbAuthActivity extends Activity {

    public WeiboSsoHandler weiboAuth;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first. Results are decoded only when the handler and its core listener both
        // exist; otherwise they are dropped without any report.
        super.onActivityResult(requestCode, resultCode, data);
        if (null != this.weiboAuth) {
            WeiboAuthCore core = this.weiboAuth.authCore;
            if (null != core.listener) {
                // Any other request code reports -7.
                if (32973 == requestCode) {
                    // Any other result code reports -6.
                    if (resultCode == Activity.RESULT_OK) {
                        if (null != data) {
                            String error = data.getStringExtra("error");
                            String error_type = data.getStringExtra("error_type");
                            String error_description = data.getStringExtra("error_description");
                            // Success requires all three error extras to be empty. The token is
                            // then built from the extras and, if non-null, saved with
                            // ShareUtils.saveWeiboAuth before onComplete runs. A null token
                            // reports -4.
                            if (TextUtils.isEmpty(error) && TextUtils.isEmpty(error_type) && TextUtils.isEmpty(error_description)) {
                                WeiboOAuthToken oauth2AccessToken = WeiboOAuthToken.fromBundle(data.getExtras());
                                if (null != oauth2AccessToken) {
                                    ShareUtils.saveWeiboAuth(this, oauth2AccessToken);
                                    core.listener.onComplete(oauth2AccessToken);
                                } else {
                                    core.listener.onException(new WeiboException(-4,
                                            "oauth2AccessToken is null",
                                            "oauth2AccessToken is null"));
                                }
                            } else if ("access_denied".equals(error) || "OAuthAccessDeniedException".equals(error)) {
                                core.listener.onCancel();
                            } else {
                                core.listener.onException(new WeiboException(-5, error_type, error_description));
                            }
                        }
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        core.listener.onCancel();
                    } else {
                        core.listener.onException(new WeiboException(-6,
                                "result code is error",
                                "result code is error"));
                    }
                } else {
                    core.listener.onException(new WeiboException(-7,
                            "request code is error",
                            "requestCode is error"));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String weiboAppKey = Holder.instance.store.weiboAppKey;
        String redirectUrl = "https://api.weibo.com/oauth2/default.html";
        String scope = "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog,invitation_write";
        AuthInfo wbAuthInfo = new AuthInfo(this, weiboAppKey, redirectUrl, scope);
        weiboAuth = new WeiboSsoHandler(this);
        ((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper.prepare();
        WeiboSsoOptions options = new WeiboSsoOptions();
        options.ssoEnabled = false;
        options.webEnabled = false;
        weiboAuth.authorize(this, wbAuthInfo, new WeiboAuthCallback(this), options);
        // When PassportFlags.enabled is false, onCreate attaches no WbAuthListener.
        if (PassportFlags.enabled) {
            weiboAuth.setAuthListener(this, new WbAuthListener());
        }
    }

    /**
     * onComplete copies the token into a bundle with every value as a string, expires_in via
     * String.valueOf, then delivers it once and clears the holder. Cancel and exception both
     * deliver null.
     */
    public class WbAuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(WeiboOAuthToken oauth2AccessToken) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", oauth2AccessToken.uid);  //用户ID
            bundle.putString("access_token", oauth2AccessToken.accessToken);  //访问token
            bundle.putString("expires_in", String.valueOf(oauth2AccessToken.expiresIn));  //过期时间
            bundle.putString("refresh_token", oauth2AccessToken.refreshToken);  //刷新token
            bundle.putString("phone_num", oauth2AccessToken.phoneNumber);  //手机号
            //返回给调用中间的后续流程的页面,操作
            LoginResultListener mLoginHandler = LoginHandlerHolder.instance.handler;
            if (mLoginHandler != null) {
                mLoginHandler.onLoginResult(bundle);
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
        public void onException(WeiboException exception) {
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
