/*
 * Holds the parsed ad-extra configuration as public fields. AdExtension fills the top-level
 * fields, while each nested type parses itself. Each nested parse method returns null for a null
 * JSON object and fills its string fields with "" when a key is absent. AppInfo.parse builds its
 * five named entries through AppInfoEntry.parse and collects the ext array the same way.
 */
package app.brivatia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import webview.util.WebViewHelper;

/**
 * Ad-related extra configuration parsed from JSON, carried by WebViewConfiguration.
 */
public class AdExtraEntity {
    public String animationUrl;
    public long animationInterval;
    public long dialogInterval;
    public int clickForDeeplink;
    public String deeplink;
    public int downloadUrlFrom;
    public long cloudGameWebViewBack;
    public String cloudGameGif;
    public String adInfo;
    public long cloudGaming;
    /**
     * Null when the appInfo key is missing or is not an object, so readers must check it before
     * use.
     */
    public AppInfo appInfo;
    public int needDialog;
    public String downloadDialogTitle;
    public boolean canDownloadApk;
    public int forbidClickDeeplink;
    public CreativeObject creativeObject;
    public int forbidDeeplink;
    public String h5FeedbackInfo;
    /**
     * Script URLs that PageFinishedRunnable injects into the page in list order; after a
     * successful parse this list is never null.
     */
    public List<String> lpSdks;
    public LandingPageButton landingPageBtn;

    public static class CreativeObject {
        public String appName;
        public String appIcon;
    }

    public static class LandingPageButton {
        public int showType;
        public String buttonTitle;
        public String cloudGameBtnTitle;

        public static LandingPageButton parse(JSONObject object) {
            if (object == null) {
                WebViewHelper.logInfo("AdExtraEntity_LandingPageBtnObject", "json object is null.");
                return null;
            }
            LandingPageButton button = new LandingPageButton();
            // showType defaults to -1 when absent. DelayedConfigRunnable treats -1 like any value
            // other than 0 or 2, so the bottom bar is not hidden.
            button.showType = object.optInt("showType", -1);
            button.buttonTitle = object.optString("buttonTitle", "");
            button.cloudGameBtnTitle = object.optString("cloudGameBtnTitle", "");
            return button;
        }

    }

    public static class AppInfo {
        public AppInfoEntry appName;
        public AppInfoEntry version;
        public AppInfoEntry developer;
        public AppInfoEntry privacy;
        public AppInfoEntry permission;
        public List<AppInfoEntry> ext;

        public static AppInfo parse(JSONObject object) {
            if (object == null) {
                WebViewHelper.logInfo("AdExtraEntity_AppInfo", "json object is null.");
                return null;
            }
            AppInfo info = new AppInfo();
            // Each named entry is parsed on its own and is null when its key is missing, so an
            // AppInfo can hold any mix of present and absent entries.
            info.appName = AppInfoEntry.parse(object.optJSONObject("appName"));
            info.version = AppInfoEntry.parse(object.optJSONObject("version"));
            info.developer = AppInfoEntry.parse(object.optJSONObject("developer"));
            info.privacy = AppInfoEntry.parse(object.optJSONObject("privacy"));
            info.permission = AppInfoEntry.parse(object.optJSONObject("permission"));
            JSONArray extArray = object.optJSONArray("ext");
            // ext ends up either as an immutable empty list or as a new ArrayList, never null.
            if (extArray != null && extArray.length() > 0) {
                info.ext = new ArrayList<>();
                for (int i = 0; i < extArray.length(); i++) {
                    // Each element is parsed in its own try, so an element that is not a JSON
                    // object is logged and skipped without dropping the others. For example,
                    // [{"title":"a"}, 5, {"url":"u"}] yields two entries, ("a","") and ("","u").
                    try {
                        AppInfoEntry entry = AppInfoEntry.parse(extArray.getJSONObject(i));
                        if (entry != null) {
                            info.ext.add(entry);
                        }
                    } catch (JSONException e) {
                        WebViewHelper.logInfo("AdExtraEntity_AppInfo", e);
                    }
                }
            } else {
                info.ext = Collections.emptyList();
            }
            return info;
        }

        public static class AppInfoEntry {
            public String title;
            public String url;

            public static AppInfoEntry parse(JSONObject object) {
                if (object == null) {
                    WebViewHelper.logInfo("AdExtraEntity_AppInfo_Entry", "json object is null.");
                    return null;
                }
                AppInfoEntry entry = new AppInfoEntry();
                entry.title = object.optString("title", "");
                entry.url = object.optString("url", "");
                return entry;
            }

        }

    }

}
