/*
 * Reads per-channel login display settings from JSON and answers whether each login channel should
 * be shown. The settings live on the session singleton, not on the instance that parse belongs to.
 * A channel key missing from the JSON keeps whatever an earlier parse stored.
 */
package com.iqiyi.passportsdk.bean;

import org.json.JSONObject;

import app.passport.helper.PassportHelper;
import app.passport.login2.UserSession;

/**
 * Per-channel login switches read from a JSON strategy object. parse stores them on
 * UserSession.InstanceHolder.instance.thirdLoginStrategy, and the show methods read them back from there.
 */
public class ThirdLoginStrategy {
    /**
     * Field names inside each channel's object.
     */
    public static final String MSG = "msg";
    public static final String MSG1 = "msg1";
    public static final String MSG2 = "msg2";
    public static final String ACTION = "action";
    public static final String SHOW = "show";
    /**
     * Top-level keys, one per login channel.
     */
    public static final String KEY_QQWEB = "qqweb";
    public static final String KEY_QQSDK = "qqsdk";
    public static final String KEY_WX = "wx";
    public static final String KEY_WBWEB = "wbweb";
    public static final String KEY_WBSDK = "wbsdk";


    /**
     * Each stays null until parse meets its key, and null means the channel is shown.
     */
    public Strategy qqWeb;
    public Strategy qqSdk;
    public Strategy wxSdk;
    public Strategy wbSdk;
    public Strategy wbWeb;

    /**
     * Missing JSON fields read as 0 for the ints and "" for msg, msg1 and msg2 when read; a
     * channel object without "show" therefore hides that channel.
     */
    public static class Strategy {
        public String msg;
        public String msg1;
        public String msg2;
        public int action;
        public int show;
    }

    public static void parse(JSONObject strategy) {
        //qqweb
        JSONObject jsonObject = PassportHelper.getJsonObject(strategy,KEY_QQWEB);
        if (jsonObject != null) {
            Strategy qqStrategy = new Strategy();
            qqStrategy.show = jsonObject.optInt(SHOW);
            qqStrategy.action = jsonObject.optInt(ACTION);
            qqStrategy.msg = jsonObject.optString(MSG);
            qqStrategy.msg1 = jsonObject.optString(MSG1);
            qqStrategy.msg2 = jsonObject.optString(MSG2);
            UserSession.InstanceHolder.instance.thirdLoginStrategy.qqWeb = qqStrategy;
        }
        //qqsdk
        jsonObject = PassportHelper.getJsonObject(strategy,KEY_QQSDK);
        if (jsonObject != null) {
            Strategy qqStrategy = new Strategy();
            qqStrategy.show = jsonObject.optInt(SHOW);
            qqStrategy.action = jsonObject.optInt(ACTION);
            qqStrategy.msg = jsonObject.optString(MSG);
            UserSession.InstanceHolder.instance.thirdLoginStrategy.qqSdk = qqStrategy;
        }
        //wx
        jsonObject = PassportHelper.getJsonObject(strategy,KEY_WX);
        if (jsonObject != null) {
            Strategy qqStrategy = new Strategy();
            qqStrategy.show = jsonObject.optInt(SHOW);
            qqStrategy.action = jsonObject.optInt(ACTION);
            qqStrategy.msg = jsonObject.optString(MSG);
            UserSession.InstanceHolder.instance.thirdLoginStrategy.wxSdk = qqStrategy;
        }
        //wbweb
        jsonObject = PassportHelper.getJsonObject(strategy,KEY_WBWEB);
        if (jsonObject != null) {
            Strategy qqStrategy = new Strategy();
            qqStrategy.show = jsonObject.optInt(SHOW);
            qqStrategy.action = jsonObject.optInt(ACTION);
            qqStrategy.msg = jsonObject.optString(MSG);
            qqStrategy.msg1 = jsonObject.optString(MSG1);
            qqStrategy.msg2 = jsonObject.optString(MSG2);
            UserSession.InstanceHolder.instance.thirdLoginStrategy.wbWeb = qqStrategy;
        }
        //wbsdk
        jsonObject = PassportHelper.getJsonObject(strategy,KEY_WBSDK);
        if (jsonObject != null) {
            Strategy qqStrategy = new Strategy();
            qqStrategy.show = jsonObject.optInt(SHOW);
            qqStrategy.action = jsonObject.optInt(ACTION);
            qqStrategy.msg = jsonObject.optString(MSG);
            UserSession.InstanceHolder.instance.thirdLoginStrategy.wbSdk = qqStrategy;
        }
    }

    /**
     * Never parsed gives true; {"qqweb":{"show":1}} gives true, while show 0 or 2 gives false.
     */
    public static boolean showQQWebLogin() {
        if (UserSession.InstanceHolder.instance.thirdLoginStrategy.qqWeb == null) {
            return true;
        } else {
            return UserSession.InstanceHolder.instance.thirdLoginStrategy.qqWeb.show == 1;
        }
    }

    /**
     * Follows the same rule as showQQWebLogin for the qqsdk channel.
     */
    public static boolean showQQSdkLogin() {
        if (UserSession.InstanceHolder.instance.thirdLoginStrategy.qqSdk == null) {
            return true;
        } else {
            return UserSession.InstanceHolder.instance.thirdLoginStrategy.qqSdk.show ==1;
        }
    }

    /**
     * Follows the same rule as showQQWebLogin for the wbweb channel.
     */
    public static boolean showWbWebLogin() {
        if (UserSession.InstanceHolder.instance.thirdLoginStrategy.wbWeb == null) {
            return true;
        } else {
            return UserSession.InstanceHolder.instance.thirdLoginStrategy.wbWeb.show == 1;
        }
    }

    /**
     * Follows the same rule as showQQWebLogin for the wbsdk channel.
     */
    public static boolean showWbSdkSdkLogin() {
        if (UserSession.InstanceHolder.instance.thirdLoginStrategy.wbSdk == null) {
            return true;
        } else {
            return UserSession.InstanceHolder.instance.thirdLoginStrategy.wbSdk.show == 1;
        }
    }

    /**
     * Follows the same rule as showQQWebLogin for the wx channel.
     */
    public static boolean showWxSdkLogin() {
        if (UserSession.InstanceHolder.instance.thirdLoginStrategy.wxSdk == null) {
            return true;
        } else {
            return UserSession.InstanceHolder.instance.thirdLoginStrategy.wxSdk.show ==1;
        }
    }
}
