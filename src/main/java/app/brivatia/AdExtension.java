/*
 * Turns the ad-extra JSON string held in the panel configuration's d0 into an AdExtraEntity once,
 * in the constructor, and keeps the result both in entity and in a new DownloadInfoHolder. Empty
 * or malformed input leaves both null and does not throw. pageState is not set here.
 * DelayedConfigRunnable and PageFinishedRunnable later read entity, panel and pageState, so
 * pageState must be assigned before either of them runs.
 */
package app.brivatia;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.text.TextUtils;
import webview.util.WebViewHelper;

public class AdExtension {
    public final QYWebviewCorePanel panel;
    public final AdExtraEntity entity;
    /**
     * Its info field refers to the same object as entity, and it is null whenever entity is null.
     */
    public final DownloadInfoHolder holder;
    public PermissionPopup pageState;

    public AdExtension(QYWebviewCorePanel panel) {
        this.panel = panel;
        CommonWebViewConfiguration webViewConfiguration = panel.getWebViewConfiguration();
        DownloadInfoHolder holder = new DownloadInfoHolder();
        String json = webViewConfiguration.d0;
        AdExtraEntity info = null;
        WebViewHelper.logInfo("AdExtraEntity", "parse from JSON: ", json);
        // TextUtils.isEmpty is true for both null and "", so either case skips parsing and leaves
        // info null.
        if (TextUtils.isEmpty(json)) {
            WebViewHelper.logInfo("AdExtraEntity", "json is empty.");
        } else {
            try {
                AdExtraEntity info1 = new AdExtraEntity();
                JSONObject jsonObject = new JSONObject(json);
                // Keys read with no fallback default to 0 for numbers and to "" for strings when
                // absent, so a missing clickForDeeplink reads as 0.
                info1.clickForDeeplink = jsonObject.optInt("clickForDeeplink");
                info1.deeplink = jsonObject.optString("deeplink");
                info1.downloadUrlFrom = jsonObject.optInt("downloadUrlFrom");
                info1.animationUrl = jsonObject.optString("animationUrl");
                info1.animationInterval = jsonObject.optLong("animationInterval");
                // Keys with an explicit fallback behave differently when absent: dialogInterval
                // becomes 604800 (7*24*60*60), needDialog becomes 1 and canDownloadApk becomes
                // true.
                info1.dialogInterval = jsonObject.optLong("dialogInterval", 7 * 24 * 60 * 60);
                info1.cloudGameWebViewBack = jsonObject.optLong("cloudGameWebViewBack");
                info1.cloudGameGif = jsonObject.optString("cloudGameGif");
                info1.cloudGaming = jsonObject.optLong("cloudGaming");
                info1.needDialog = jsonObject.optInt("needDialog", 1);
                info1.forbidDeeplink = jsonObject.optInt("forbidDeeplink", 0);
                info1.forbidClickDeeplink = jsonObject.optInt("forbidClickDeeplink", 0);
                info1.canDownloadApk = jsonObject.optBoolean("canDownloadApk", true);
                info1.downloadDialogTitle = jsonObject.optString("downloadDialogTitle", "");
                JSONObject creativeObjectJSON = jsonObject.optJSONObject("creativeObject");
                AdExtraEntity.CreativeObject creativeObject;
                // optJSONObject returns null both when the key is missing and when its value is
                // not an object, so creativeObject stays null in either case.
                if (creativeObjectJSON == null) {
                    WebViewHelper.logInfo("AdExtraEntity_CreateObject", "json object is null.");
                    creativeObject = null;
                } else {
                    creativeObject = new AdExtraEntity.CreativeObject();
                    creativeObject.appName = creativeObjectJSON.optString("appName", "");
                    creativeObject.appIcon = creativeObjectJSON.optString("appIcon", "");
                }
                info1.creativeObject = creativeObject;
                info1.adInfo = jsonObject.optString("adInfo");
                info1.h5FeedbackInfo = jsonObject.optString("h5FeedbackInfo");
                JSONArray lpSdkArray = jsonObject.optJSONArray("lpSdks");
                // A missing or empty array gives an immutable empty list, so lpSdks is never null
                // after a successful parse and callers can iterate it without a check.
                if (lpSdkArray == null || lpSdkArray.length() == 0) {
                    info1.lpSdks = Collections.emptyList();
                } else {
                    info1.lpSdks = new ArrayList<String>(lpSdkArray.length());
                    for (int i = 0; i < lpSdkArray.length(); i++) {
                        String url = lpSdkArray.getString(i);
                        info1.lpSdks.add(url);
                    }
                }
                JSONObject landingPageBtnJSON = jsonObject.optJSONObject("landingPageBtn");
                info1.landingPageBtn = AdExtraEntity.LandingPageButton.parse(landingPageBtnJSON);
                info1.appInfo = AdExtraEntity.AppInfo.parse(jsonObject.optJSONObject("appInfo"));
                info = info1;
            } catch (JSONException e) {
                WebViewHelper.logWithTag("AdExtraEntity", "json is invalid: ", e);
            }
        }
        holder.info = info;
        this.holder = holder;
        this.entity = info;
    }

}
