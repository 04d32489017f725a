/*
 * Declares the openAd module interface: one SDK init call plus three groups of ad operations
 * (rewarded video, banner and interstitial), each method tagged with a numeric id whose thousands
 * digit matches its group. Methods marked SEND return void, and both GET methods return a boolean
 * readiness flag. No method returns an ad object, so results reach the caller only through String
 * callbacks or those boolean GET calls.
 */
package com.iqiyi.ads.api;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import org.velreren.annotation.module.v2.Method;
import org.velreren.annotation.module.v2.ModuleApi;
import org.velreren.video.module.icommunication.Callback;

import lib.base.annotation.module.type.MethodType;

@ModuleApi(id = 176160768, name = "openAd")
@Keep
public interface IOpenAdApi {
    @Method(id = 1000, type = MethodType.SEND)
    void initSDK(String appId);

    // =============================== 激励广告 ===============================
    /**
     * 请求激励广告
     */
    @Method(id = 2000, type = MethodType.SEND)
    void newRewardedVideoAd(String posId, Callback<String> callback);

    /**
     * 加载广告
     */
    @Method(id = 2001, type = MethodType.SEND)
    void loadAd();

    /**
     * 判断广告素材数据是否准备完毕
     * @return true 表示广告加载完毕
     *          false 表示广告加载未完毕
     */
    @Method(id = 2002, type = MethodType.GET)
    boolean isReady();

    /**
     * 尝试展示激励视频广告
     */
    @Method(id = 2003, type = MethodType.SEND)
    void showAd();

    /**
     * 维持 Activity pause 生命周期
     */
    @Method(id = 2004, type = MethodType.SEND)
    void pause();

    /**
     * 维持 Activity resume 生命周期
     */
    @Method(id = 2005, type = MethodType.SEND)
    void resume();

    // =============================== 横幅广告 ===============================
    @Method(id = 3000, type = MethodType.SEND)
    void newBannerAd(String posId, Callback<String> callback);

    @Method(id = 3001, type = MethodType.SEND)
    void setLayoutParams(RelativeLayout.LayoutParams params);

    @Method(id = 3002, type = MethodType.SEND)
    void setAlpha(float alpha);

    @Method(id = 3003, type = MethodType.SEND)
    void setBackgroundColor(int color);

    /**
     * 销毁横幅广告
     */
    @Method(id = 3004, type = MethodType.SEND)
    void destroy();

    // =============================== 插屏广告 ===============================
    @Method(id = 4000, type = MethodType.SEND)
    void newInterstitialAd(Context context, String posId);

    /**
     * Overload of the id-4000 call with an extra int resId; the two are told apart only by that
     * argument and by their method ids.
     */
    @Method(id = 4001, type = MethodType.SEND)
    void newInterstitialAd(Context context, int resId, String posId);

    /**
     * In the interstitial group the callback is set by this separate call, while the rewarded and
     * banner groups take their Callback directly in newRewardedVideoAd and newBannerAd.
     */
    @Method(id = 4002, type = MethodType.SEND)
    void setListener(Callback<String> callback);

    @Method(id = 4003, type = MethodType.SEND)
    void loadInterstitialAd();

    /**
     * Interstitial counterpart of isReady (id 2002); both are GET calls that return a boolean
     * instead of sending a command.
     */
    @Method(id = 4004, type = MethodType.GET)
    boolean isAdReady();

    @Method(id = 4005, type = MethodType.SEND)
    void destroyInterstitialAd();

    @Method(id = 4006, type = MethodType.SEND)
    void loadAdForVideoApp(int width, int height);

    /**
     * Shares its name with the no-argument showAd (id 2003) but has id 4007 and an Activity
     * argument, so the argument list picks between the rewarded and the interstitial call.
     */
    @Method(id = 4007, type = MethodType.SEND)
    void showAd(Activity activity);

    @Method(id = 4008, type = MethodType.SEND)
    void showAdInParentForVideoApp(Activity activity, RelativeLayout poi);

    @Method(id = 4011, type = MethodType.SEND)
    void setAppSid(String sid);
}
