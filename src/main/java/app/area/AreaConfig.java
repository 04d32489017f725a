/*
 * Reads the stored area mode once per process and derives the area code, region tag and language
 * tag from it. getAreaMode fills the static cachedMode on first use. The main process parses the
 * "area_mode" preference through loadAreaMode. Other processes first ask the context provider for
 * "areamode" and fall back to the same local parse. Every other method reads through getAreaMode,
 * so once the cache is set, later changes to the stored data are not seen unless cachedMode is
 * reset.
 */
package app.area;

import android.content.Context;
import android.text.TextUtils;

import app.identity.DeviceProfile;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.context.mode.AreaMode;
import org.velreren.context.provider.QyContextProvider;

import fingerprint.core.FingerPrintUtils;

public class AreaConfig {
    public static AreaMode cachedMode = null;
    public static String packageName = "";

    /**
     * 获得当前地区码,优先从地区信息中获取，获取不到则返回空字符
     */
    public static String getAreaCode() {
        AreaMode.AreaInfo areaInfo = getAreaMode().areaInfo;
        return areaInfo != null ? areaInfo.code : "";
    }

    /**
     * On the play platform the raw area code is returned. Otherwise the tw or cn prefix from
     * isTraditionalRegion is joined with _s when languageMode is "cn", and with _t for any other
     * value including null; for example, a traditional region with languageMode "tw" gives "tw_t".
     */
    public static String getRegionTag() {
        if (DeviceProfile.isPlayPlatform()) {
            AreaMode.AreaInfo areaInfo = getAreaMode().areaInfo;
            return areaInfo != null ? areaInfo.code : "";
        }

        String regionTag = getAreaMode().languageMode;
        if (isTraditionalRegion()) {
            return TextUtils.equals("cn", regionTag) ? "tw_s" : "tw_t";
        }
        return TextUtils.equals("cn", regionTag) ? "cn_s" : "cn_t";
    }

    public static String getLanguageTag() {
        String languageTag = getAreaMode().languageMode;
        String language = "zh_CN";
        if ("tw".equals(languageTag) || "hk".equals(languageTag)) {
            language = "zh_TW";
        }
        // The play platform gets the lower-case form, so "zh_TW" becomes "zh_tw".
        return DeviceProfile.isPlayPlatform() ? language.toLowerCase() : language;
    }

    public static boolean isTraditionalRegion() {
        // The package name is looked up lazily and kept. One fixed package name, or an empty one,
        // never counts as a traditional region.
        if (TextUtils.isEmpty(packageName) && QyContext.getAppContext() != null) {
            packageName = QyContext.getAppContext().getPackageName();
        }
        if (packageName.equals("com.velreren.video") || TextUtils.isEmpty(packageName)) {
            return false;
        }
        AreaMode.AreaInfo areaInfo = getAreaMode().areaInfo;
        return areaInfo != null && "tw".equals(areaInfo.code);
    }

    public static AreaMode getAreaMode() {
        if (cachedMode != null) {
            return cachedMode;
        }
        synchronized (AreaConfig.class) {
            Context context = QyContext.getAppContext();
            // 主进程直接读本地存储，其他进程经provider读取
            if (QyContext.isMainProcess(context)) {
                cachedMode = loadAreaMode(context);
            } else {
                QyContext.prepareProvider(context);
                // 直接读provider存储的数据
                cachedMode = (AreaMode) QyContextProvider.getData(context, "areamode");
                if (cachedMode == null) {
                    cachedMode = loadAreaMode(context);
                }
            }
        }
        return cachedMode;
    }

    public static AreaMode loadAreaMode(Context ctx) {
        AreaMode areaMode = null;
        String areaModeStr = FingerPrintUtils.getStringPref(ctx, "area_mode", "");
        if (!TextUtils.isEmpty(areaModeStr)) {
            try {
                JSONObject jsonObj = new JSONObject(areaModeStr);
                areaMode = new AreaMode(jsonObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Never returns null: empty or unparsable JSON falls back to a default mode built from a
        // fresh Builder, which keeps getAreaMode non-null.
        return areaMode != null ? areaMode : new AreaMode(new AreaMode.Builder(), null);
    }

}
