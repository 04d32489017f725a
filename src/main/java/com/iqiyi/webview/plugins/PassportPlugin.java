/*
 * Bridges web pages to the passport module for reading the auth cookie and current user, opening
 * the login flow and logging out. Each call looks the module up by name through the module
 * manager. Login answers later from the module's callback, while the other methods answer at once.
 * The public loginCalled flag records that login was requested and is cleared only by
 * resetloginCalledFlag.
 */
package com.iqiyi.webview.plugins;

import android.content.Context;
import android.os.Bundle;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;

import app.modules.api.passport.PassportApi;

import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

import mix.device.DeviceUtil;
import app.display.ScreenUtils;
import app.bridge.BridgePlugin;
import app.bridge.PluginCall;
import app.bridge.PluginJson;
import webview.util.WebViewHelper;

@WebViewPlugin(name = "Passport")
public class PassportPlugin extends BridgePlugin {

    /**
     * Set at the start of every login call, even one that is then rejected because a user is
     * already signed in.
     */
    public boolean loginCalled = false;

    public final PassportApi getPassportModule() {
        return ModuleManager.getModule("passport", PassportApi.class);
    }

    @PluginMethod
    public void getAuthCookie(PluginCall call) {
        PluginJson data = new PluginJson();

        PassportApi passportModule = getPassportModule();
        data.putString("authCookie", passportModule.getAuthCookie());
        call.resolve(data);
    }

    @PluginMethod
    public void getUserInfo(PluginCall call) {
        // Fields are filled only when a user is logged in and a login response exists; otherwise
        // the call still resolves, with an empty object.
        PluginJson user = new PluginJson();

        final PassportApi passportModule = getPassportModule();
        if (passportModule.isLogin()) {
            UserInfo info = passportModule.getCurrentUser();
            if (info != null) {
                UserInfo.LoginResponse loginResponse = info.getLoginResponse();
                if (loginResponse != null) {
                    user.putString("uid", loginResponse.getUserId());
                    user.putString("uname", loginResponse.uname);
                    user.putString("phone", loginResponse.phone);
                    user.putString("email", loginResponse.email);
                    user.putString("birthday", loginResponse.birthday);
                    user.putString("city", loginResponse.city);
                    user.putString("province", loginResponse.province);
                    user.putString("icon", loginResponse.icon);
                    user.putString("gender", loginResponse.gender);
                    // isVip only checks that a valid VIP record exists, while vipLevel falls back
                    // to an empty string when the response has no VIP data.
                    user.putBoolean("isVip", passportModule.getValidVip() != null);
                    user.putString("vipTypes", passportModule.getVipTypeList());
                    user.putString("vipLevel", loginResponse.vip != null ? loginResponse.vip.level : "");
                }
            }
        }
        call.resolve(user);
    }

    @PluginMethod
    public void login(final PluginCall call) {
        loginCalled = true;

        final PluginJson result = new PluginJson();

        final PassportApi passportModule = getPassportModule();
        if (passportModule.isLogin()) {
            call.reject("用户已登录");
            return;
        }

        // Tracking fields default to the current page URL, an empty block and wbv_dl when the page
        // omits them.
        String rpage = call.getData().getStringOrDefault("rpage", bridge.getUrl());
        String block = call.getData().getStringOrDefault("block", "");
        String rseat = call.getData().getStringOrDefault("rseat", "wbv_dl");

        Bundle bundle = new Bundle();
        bundle.putInt("actionid", 1);
        bundle.putString("rpage", rpage);
        bundle.putString("block", block);
        bundle.putString("rseat", rseat);
        Context mContext = QyContext.getAppContext();
        // Landscape login is requested only on HD devices whose real width exceeds their height,
        // such as a 2560x1600 screen; a 1600x2560 screen gets no flag.
        if(DeviceUtil.isHdDevice(mContext) && ScreenUtils.getRealWidth(mContext) > ScreenUtils.getRealHeight(mContext)){
            bundle.putBoolean("key_landscape", true);
        }
        passportModule.openLogin(mContext, bundle, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                WebViewHelper.logInfo("PassportPlugin", "openLiteWithSuccessCancelCallback: " + o);
                // The module reports its outcome as a value: success maps to result 1, cancel to 0
                // and anything else to -1. All three resolve the call, and only onFail rejects it.
                if ("success".equals(o)) {
                    result.putInt("result", 1);
                } else if ("cancel".equals(o)) {
                    result.putInt("result", 0);
                } else {
                    result.putInt("result", -1);
                }
                call.resolve(result);
            }

            @Override
            public void onFail(Object o) {
                call.reject("登录失败");
            }
        });
    }

    @PluginMethod
    public void logout(PluginCall call) {
        PassportApi passportModule = getPassportModule();
        passportModule.logout(true);

        // Resolves with no data as soon as the module's logout call returns.
        call.resolve();
    }

    // 仅供测试使用，禁止调用
    @PluginMethod
    public void resetloginCalledFlag(PluginCall call) {
        // Clears the flag but always rejects, so the caller sees an error even though the reset
        // took effect.
        loginCalled = false;
        call.reject("仅供测试使用，禁止调用");
    }
}
