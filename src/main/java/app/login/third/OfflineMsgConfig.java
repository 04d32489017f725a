/*
 * Holds process-wide, mutable offline-message settings in static fields, fills them from a nested
 * JSON config and later uses them to open a cashier. parseConfig walks interfaceData, respData,
 * the first entry of covers, that entry's detail and detail's linkType, copying values out at each
 * level. startCashier reads the same static fields, so it reflects whatever the most recent parse
 * left behind. No method here resets the fields between parses.
 */
package app.login.third;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.helpers.Helpers;
import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import passport.runtime.PassportApi;
import passport.session.CustomerServiceHandler;

public class OfflineMsgConfig {
    public static String autoRenew;
    public static String code;
    public static String fc;
    public static String fv;
    public static String isLoginFirst;
    public static String marketExtendContent;
    public static String picUrl;
    public static String rpage;
    public static String rseat;
    public static String text1;
    public static String text2;
    public static String text3;
    public static String text4;
    public static String text5;
    public static String type;
    public static String url;
    public static String vipCashierType;
    public static String vipProduct;
    /**
     * interfaceCode is updated for any non-null config, while interfaceCodeCopy only follows it
     * once a first cover is found.
     */
    public static String interfaceCode = "";
    public static String interfaceCodeCopy = "";

    static {
        // Defaults used before any config is parsed: text1, text2 and text4 hold built-in Chinese
        // dialog strings, and every other field starts empty.
        text1 = "您同时登录的设备数过多，已被挤下线，新用户开通会员立享特价优惠。";
        text2 = "登录新账号";
        text3 = "";
        text4 = "切换新账号";
        text5 = "";
        code = "";
        picUrl = "";
        fc = "";
        fv = "";
        rpage = "";
        vipProduct = "";
        isLoginFirst = "";
        autoRenew = "";
        vipCashierType = "";
        marketExtendContent = "";
        url = "";
        type = "";
        rseat = "";
    }

    /**
     * Each early return leaves every field not yet assigned at its previous value, so a partial
     * config mixes new and old data. For example, a cover without detail updates code, rseat, fc,
     * fv and rpage but keeps the earlier texts and link fields.
     */
    public static void parseConfig(JSONObject actConfig) {
        if (actConfig == null) {
            return;
        }
        interfaceCode = PassportHelper.getJsonStringOr(actConfig, "interfaceCode", "");
        JSONObject interfaceData = PassportHelper.getJsonObject(actConfig, "interfaceData");
        if (interfaceData == null) {
            return;
        }
        JSONObject respData = PassportHelper.getJsonObject(interfaceData, "respData");
        if (respData == null) {
            return;
        }
        PassportHelper.getJsonStringOr(respData, "strategyCode", "");
        JSONArray covers = PassportHelper.getJsonArray(respData, "covers");
        if (covers != null && covers.length() > 0) {
            JSONObject cover = PassportHelper.getJsonObjectAt(covers, 0);
            if (cover == null) {
                return;
            }
            code = PassportHelper.getJsonString(cover, "code");
            interfaceCodeCopy = interfaceCode;
            // rseat is derived from the cover code plus the "_rseat" suffix.
            String str = Helpers.appendStringsAndGet(new StringBuilder(), code, "_rseat");
            rseat = str;
            fc = PassportHelper.getJsonStringOr(cover, "fc", "");
            fv = PassportHelper.getJsonStringOr(cover, "fv", "");
            rpage = PassportHelper.getJsonStringOr(cover, "rpage", "");
            JSONObject detail = PassportHelper.getJsonObject(cover, "detail");
            if (detail == null) {
                return;
            }
            picUrl = PassportHelper.getJsonString(detail, "pic1");
            // A missing text key falls back to the current value, so the defaults or an earlier
            // parse survive.
            text1 = PassportHelper.getJsonStringOr(detail, "text1", text1);
            text2 = PassportHelper.getJsonStringOr(detail, "text2", text2);
            text3 = PassportHelper.getJsonStringOr(detail, "text3", text3);
            text4 = PassportHelper.getJsonStringOr(detail, "text4", text4);
            text5 = PassportHelper.getJsonStringOr(detail, "text5", text5);
            JSONObject linkType = PassportHelper.getJsonObject(detail, "linkType");
            if (linkType == null) {
                return;
            }
            vipProduct = PassportHelper.getJsonStringOr(linkType, "vipProduct", "");
            // isLoginFirst defaults to "1" rather than empty when the key is absent.
            isLoginFirst = PassportHelper.getJsonStringOr(linkType, "isLoginFirst", "1");
            autoRenew = PassportHelper.getJsonStringOr(linkType, "autoRenew", "");
            vipCashierType = PassportHelper.getJsonStringOr(linkType, "vipCashierType", "");
            marketExtendContent = PassportHelper.getJsonStringOr(linkType, "marketExtendContent", "");
            url = PassportHelper.getJsonStringOr(linkType, "url", "");
            type = PassportHelper.getJsonStringOr(linkType, "type", "");
        }
    }

    /**
     * Does nothing without an activity or with an empty type, so the cashier stays closed until
     * some parse has set type from linkType.
     */
    public static void startCashier(Activity activity) {
        if (activity == null || StringUtils.isEmpty(type)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("vipCashierType", vipCashierType);
        map.put("marketExtendContent", marketExtendContent);
        map.put("fc", fc);
        map.put("fv", fv);
        // fr is always sent empty, and the other entries come from the last parse.
        map.put("fr", "");
        map.put("rpage", rpage);
        map.put("vipProduct", vipProduct);
        map.put("isLoginFirst", isLoginFirst);
        map.put("autoRenew", autoRenew);
        // The passport config must be a CustomerServiceHandler, or this cast throws
        // ClassCastException.
        CustomerServiceHandler config = (CustomerServiceHandler) PassportApi.getPassportConfig();
        config.appHelper.openCashier(activity, type, url, map);

    }
}
