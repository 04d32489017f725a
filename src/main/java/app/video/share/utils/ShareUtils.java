/*
 * Static helpers for the share flow: checks on paths and URLs that leave a reason code in
 * ShareUtil.pendingPlatformError, query-string building, mapping channel keys to event names,
 * titles and module messages, checks for installed packages and their versions, routing to login
 * and to the report web page, and bitmap decoding, scaling, encoding and saving. The public static
 * usePng flag is state shared by getShareTempFileName, compressBitmapToLimit and saveBitmapToFile,
 * and compressBitmapToLimit can switch it off for every later caller. ensureLoginThenShare either
 * opens the report page at once or registers LoginCallback, which opens it after a successful
 * login.
 */
package app.video.share.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.qypage.IQYPageApi;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.paopao.exbean.PaoPaoExBean;
import org.velreren.video.module.paopao.exbean.PaopaoThirdPartyShareData;
import org.velreren.video.module.player.exbean.PlayerExBean;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;
import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import app.helpers.Helpers;
import app.media.share.status.ShareUtil;
import app.login.finger.StringUtils;
import app.video.base.tools.pkg.AppVersionUtils;
import app.device.RomUtils;
import app.display.ScreenUtils;
import mix.device.DeviceUtil;
import app.resources.ResourceIds;
import app.resources.ShareBizHelper;
import share.config.ShareConfig;
import share.log.ShareLog;
import app.share2.ShareResultTransfer;
import log.core.DebugLog2;
import app.theme.NightModeUtils;
import app.io.files.FileUtils2;
import app.storage.AppDirs;
import fingerprint.core.FingerPrintUtils;

/**
 * All members are static; the constructor below throws so that no instance is ever made.
 */
public class ShareUtils {

    private static final String TAG = "ShareUtils--->";

    public static final String sourceTag = "tv|pps|mobile".replace('|', '.');
    /**
     * Chooses PNG over JPEG for compressBitmapToLimit and saveBitmapToFile, and the extension
     * returned by getShareTempFileName, so a saved temp file's name matches its encoding. It
     * starts false and compressBitmapToLimit may reset it to false.
     */
    public static boolean usePng;

    /**
     * Registered with the passport module while the user logs in; it holds the context and bean
     * weakly, so a pending login does not keep the activity or bean from being garbage collected.
     */
    public static class LoginCallback extends Callback {
        public WeakReference<Context> contextRef;
        public WeakReference<ShareBean> beanRef;

        public LoginCallback(Context context, ShareBean bean) {
            this.contextRef = new WeakReference<>(context);
            this.beanRef = new WeakReference<>(bean);
        }

        /**
         * A failed login closes the hosting screen when the context is an Activity; any other
         * context is left alone.
         */
        @Override
        public void onFail(Object data) {
            if (this.contextRef.get() instanceof Activity) {
                ((Activity) this.contextRef.get()).finish();
            }
        }

        @Override
        public void onSuccess(Object data) {
            // Either object may have been collected while the login screen was open, so the report
            // page opens only when both are still reachable.
            if (this.contextRef == null || this.contextRef.get() == null || this.beanRef == null || this.beanRef.get() == null) {
                return;
            }
            ShareUtils.openReportPage(this.contextRef.get(), this.beanRef.get());
        }
    }

    public ShareUtils() {
        throw new IllegalAccessError("Utility class");
    }

    public static String getShareTempFileName() {
        // Follows usePng, so once compressBitmapToLimit has cleared the flag this returns the .jpg
        // name.
        return usePng ? "share_temp.png" : "share_temp.jpg";
    }

    public static boolean checkNetworkStateCompat() {
        return RomUtils.isVivo();
    }

    /**
     * Blank means null, whitespace only, or the literal text "null" in any case. The "null" test
     * is not trimmed, so " null " is not blank.
     */
    public static boolean isBlank(String target) {
        return target == null
                || "".equals(target.trim())
                || "null".equalsIgnoreCase(target);
    }

    /**
     * Each failure also records a reason code in the shared ShareUtil.pendingPlatformError before
     * returning false; a missing file's code carries the path.
     */
    public static boolean isFilePathValid(String filepath) {
        if (ShareUtils.isBlank(filepath)) {
            ShareUtil.pendingPlatformError = "filePath_empty";
            DebugLog2.debug(TAG, "filepath is empty");
            return false;
        }
        if (!Helpers.fileExists(filepath)) {
            ShareUtil.pendingPlatformError = Helpers.concatTwo("filePath_not_exist_", filepath);
            DebugLog2.debug(TAG, "file is not exists");
            return false;
        }
        return true;
    }

    public static boolean isUrlOrExistingFile(String s) {
        // An http URL short-circuits, so the file check runs, and can record an error code, only
        // for non-URL input.
        return isHttpUrl(s) || isFilePathValid(s);
    }

    public static boolean isHttpUrl(String url) {
        // Any text starting with "http" after trimming passes, which covers both "http:" and
        // "https:" addresses.
        return !ShareUtils.isBlank(url) && url.trim().startsWith("http");
    }

    public static boolean isEmptyOrZero(String albumId) {
        // Treats "0" like an empty id, so an album id of "0" counts as absent.
        return TextUtils.isEmpty(albumId) || "0".equals(albumId);
    }

    public static void sendPluginCenterAction(String packageName) {
        PluginCenterExBean pluginCenterExBean = PluginCenterExBean.obtain(104);
        pluginCenterExBean.pluginId = packageName;
        org.velreren.video.module.icommunication.ModuleManager.getInstance().getPluginCenterModule().sendDataToModule(pluginCenterExBean);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void notifyPlayerModule() {
        org.velreren.video.module.icommunication.ModuleManager.getInstance().getPlayerModule()
                .sendDataToModule(PlayerExBean.obtain(212));
    }

    /**
     * Answers through the callback rather than a return value. Only the last level is created with
     * mkdir, so when a parent directory is missing creation fails and onFail receives null.
     */
    public static void prepareShareDir(Context context, Callback<File> callback) {
        File internalShareDir = AppDirs.getDir(context, "plugins/com.iqiyi.share/share");
        if (internalShareDir != null) {
            if (!internalShareDir.exists()) {
                boolean mkdirsSuccess = internalShareDir.mkdir();
                if (mkdirsSuccess) {
                    callback.onSuccess(internalShareDir);
                } else {
                    ShareLog.log(TAG, "make a dir to save image failed");
                    callback.onFail(null);
                }
            } else {
                callback.onSuccess(internalShareDir);
            }
        } else {
            ShareLog.log(TAG, "file is not avaliable");
            callback.onFail(null);
        }
    }

    /**
     * Picks the joiner from the URL's current end. Example with query "y=2": "p?x=1" gives
     * "p?x=1&y=2", "p?" or "p?x=1&" gets the query appended directly, and "p" gives "p?y=2". A
     * null url throws on contains.
     */
    public static String appendQueryParam(String url, String query) {
        boolean hasQueryParams = url.contains("?");
        if (hasQueryParams) {
            boolean noParamSeparator = !url.endsWith("?") && !url.endsWith("&");
            if (noParamSeparator) {
                url = Helpers.concatStrings3(url, "&", query);
            } else {
                url = Helpers.concatTwo(url, query);
            }
        } else {
            url = Helpers.concatStrings3(url, "?", query);
        }
        return url;
    }

    /**
     * An empty or null url is returned unchanged. Otherwise the text from the last '#' on is set
     * aside, the query goes onto the part before it, and the fragment is put back: "p?a=1#top"
     * with "b=2" becomes "p?a=1&b=2#top".
     */
    public static String appendParamKeepingFragment(String url, String query) {
        boolean emptyQuery = TextUtils.isEmpty(url);
        if (emptyQuery) {
            return url;
        }
        String result;
        boolean hasFragment = url.contains("#");
        if (hasFragment) {
            int fragmentStartIndex = url.lastIndexOf('#');
            String urlWithoutFragment = url.substring(0, fragmentStartIndex);
            String fragmentPart = url.substring(fragmentStartIndex);
            urlWithoutFragment = ShareUtils.appendQueryParam(urlWithoutFragment, query);
            result = urlWithoutFragment + fragmentPart;
        } else {
            result = ShareUtils.appendQueryParam(url, query);
        }
        return result;
    }

    /**
     * Switching on a String dereferences it, so a null channel throws NullPointerException;
     * unknown keys map to an empty event name.
     */
    public static String mapChannelToEvent(String channel) {
        String eventName;
        switch (channel) {
            case "qqsp":
                eventName = "share_qq_zone";
                break;
            case "qq":
                eventName = "share_qq_friend";
                break;
            case "wechat":
                eventName = "share_wechat_friend";
                break;
            case "wechatpyq":
                eventName = "share_wechat_circle";
                break;
            case "xlwb":
                eventName = "share_weibo";
                break;
            case "zfb":
                eventName = "share_zhifubao";
                break;
            case "poster":
                eventName = "generate_poster";
                break;
            case "shortcut":
                eventName = "share_desktop";
                break;
            case "paopao":
                eventName = "share_paopao";
                break;
            case "chatroom":
                eventName = "yiqikan_click";
                break;
            case "link":
                eventName = "share_link";
                break;
            default:
                eventName = "";
        }
        return eventName;
    }

    public static boolean isTabletDevice2(Context context) {
        // The page module is consulted only when ShareConfig.enabled; otherwise the device is
        // treated as a phone.
        if (ShareConfig.enabled) {
            return ModuleManager.getModule("qypage", IQYPageApi.class).isTabletDevice(context);
        }
        return false;
    }

    public static boolean isShareDisabled() {
        return false;
    }

    public static boolean shouldShowShareEntry(ShareBean shareBean, Context context) {
        // When the stored value equals the key itself the entry is hidden whatever the bean says;
        // otherwise it needs the bean's showPaopao flag and a non-tablet device.
        String yiqikanNewSetting = FingerPrintUtils.getStringPref(QyContext.getAppContext(), "yiqikan_new", "");
        boolean isYiqikanEnabled = "yiqikan_new".equals(yiqikanNewSetting);
        if (isYiqikanEnabled) {
            return false;
        }
        return shareBean.showPaopao && !isTabletDevice2(context);
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        return ShareUtil.isIntentResolvable(context, intent);
    }

    public static boolean isShareEnabled(ShareBean shareBean) {
        // The bean's shareEnabled value is used only when shareEnabledSet marks it as explicitly
        // set; a null bean or an unset flag yields false.
        if (shareBean != null && shareBean.shareEnabledSet) {
            return shareBean.shareEnabled;
        }
        NightModeUtils.isNightModeActive(QyContext.getAppContext());
        return false;
    }

    public static void openShareWebview2(Activity activity, String url, String title, String service) {
        ModuleManager.getModule("qypage", IQYPageApi.class).openShareWebview(activity, url, title, service, -1);
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static boolean isWeiboInstalled(Context context) {
        try {
            // Only presence matters; a missing package raises NameNotFoundException, which is
            // logged and turned into false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.sina.weibo", PackageManager.GET_SIGNATURES);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog2.infoObject(TAG, e);
            return false;
        }
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static boolean isLineInstalled(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("jp.naver.line.android", PackageManager.GET_SIGNATURES);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog2.infoObject(TAG, e);
            return false;
        }
    }

    public static boolean isWechatInstalled(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog2.infoObject(TAG, e);
            return false;
        }
    }

    public static boolean isAlipaySupported(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", PackageManager.GET_SIGNATURES);
            // Besides being installed, the package's versionCode must be at least 77.
            return packageInfo != null && packageInfo.versionCode >= 77;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog2.infoObject(TAG, e);
            return false;
        }
    }

    // Compares the installed QQ version with the required one part by part
    public static boolean isQqSupported(Context context) {
        // Example traces: installed "8.9" returns true at the first part (8 > 4); "4.1" matches
        // every part, leaves the loop with i = 2 and returns true because requiredParts.length <=
        // 2; "4" leaves with i = 1 and returns false since neither array is longer than 1; "4.1.2"
        // returns true because it has extra parts.
        final String REQUIRED_VERSION = "4.1";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.tencent.mobileqq", PackageManager.GET_META_DATA);
            String qqVersion = packageInfo.versionName;
            if (qqVersion != null) {
                String[] parts = qqVersion.split("\\.");
                String[] requiredParts = REQUIRED_VERSION.split("\\.");
                int i = 0;
                try {
                    // Compares numerically only as far as the shorter version has parts; the first
                    // unequal part decides the result.
                    while (i < parts.length && i < requiredParts.length) {
                        int currentPart = Integer.parseInt(parts[i]);
                        int requiredPart = Integer.parseInt(requiredParts[i]);
                        if (currentPart < requiredPart) {
                            return false;
                        } else if (currentPart > requiredPart) {
                            return true;
                        }
                        i++;
                    }
                    // With all shared parts equal, the installed version passes when it has more
                    // parts than the required one or at least as many.
                    return parts.length > i || requiredParts.length <= i;
                } catch (NumberFormatException e) {
                    DebugLog2.infoObject(TAG, e);
                    // A part that is not a number, such as "4.1a", falls back to a plain string
                    // comparison against "4.1", which orders by characters, not by numbers.
                    return qqVersion.compareTo(REQUIRED_VERSION) >= 0;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog2.infoObject(TAG, e);
        }
        return false;
    }

    public static boolean isWechatMiniAppEnabled(Context context, ShareBean shareBean) {
        // Requires the "wechat" platform and a supported app version; when ShareConfig.enabled is
        // false the bean flag and the stored preference are not needed.
        return "wechat".equals(shareBean.platform)
                && (!ShareConfig.enabled || shareBean.miniProgramShare || FingerPrintUtils.getBooleanPref(context, "WECHAT_MINI_APP_ENABLE", false))
                && isWechatVersionSupported(context);
    }

    /**
     * The minimum version is 6.5.6, compared by StringUtils.compareVersions.
     */
    public static boolean isWechatVersionSupported(Context context) {
        final String MIN_WECHAT_VERSION = "6.5.6";
        String wechatVersion = AppVersionUtils.getVersionName(context, "com.tencent.mm");
        DebugLog2.debugArgs(TAG, "wechat version is : ", wechatVersion);
        return StringUtils.compareVersions(wechatVersion, MIN_WECHAT_VERSION) >= 0;
    }

    public static boolean isQqMiniAppEnabled(Context context, ShareBean shareBean) {
        // Either the bean requesting a mini-program share or the stored preference, default false,
        // turns this on; no platform or version check is made here.
        return shareBean.miniProgramShare || FingerPrintUtils.getBooleanPref(context, "QQ_MINI_APP_ENABLE", false);
    }

    public static void ensureLoginThenShare(Context context, ShareBean shareBean) {
        // When the passport module reports true for this query the report page opens at once;
        // otherwise login runs first and LoginCallback opens the page after success.
        if (org.velreren.video.module.icommunication.ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(100))) {
            openReportPage(context, shareBean);
        } else {
            // The callback is registered before the login screen starts so that it is in place
            // when the login result arrives.
            org.velreren.video.module.icommunication.ModuleManager.getInstance().getPassportModule().sendDataToModule(PassportExBean.obtain(220), new LoginCallback(context, shareBean));
            QYIntent qyIntent = new QYIntent("iqiyi://router/passport/lite");
            qyIntent.withParams("actionid", 17);
            // The landscape hint is added only for HD devices currently in landscape.
            if (DeviceUtil.isHdDevice(context) && ScreenUtils.isLandscape(context)) {
                qyIntent.withParams("key_landscape", true);
            }
            qyIntent.withParams("rpage", "share");
            qyIntent.setRequestCode(20001);
            // Only an Activity can receive the result for request code 20001; other contexts start
            // the login screen without a result.
            if (context instanceof Activity) {
                ActivityRouter.getInstance().startForResult((Activity) context, qyIntent);
            } else {
                ActivityRouter.getInstance().start(context, qyIntent);
            }
        }
    }

    public static void openReportPage(Context context, ShareBean bean) {
        final String REPORT_URL = "http://m.video.example/m5/feedback/videoReport.html?uid=";
        final String REPORT_PARAMS = "&tvid=";
        final String REPORT_PLATFORM = "&platform=2";
        final String REPORT_HIDE_NAV = "&isHideNav=true";
        final String UID_PARAM = "uid=";

        // Without a user or login response the uid part of the URL stays empty rather than
        // failing.
        UserInfo userInfo = (UserInfo) org.velreren.video.module.icommunication.ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(101));
        UserInfo.LoginResponse loginResponse;
        String userId;
        if (userInfo != null && (loginResponse = userInfo.getLoginResponse()) != null) {
            userId = loginResponse.getUserId();
        } else {
            userId = "";
        }

        // Default URL: the base address, the uid, the bean's tvId, then the platform and
        // hide-navigation parameters.
        String reportUrl = Helpers.finish(Helpers.buildThreeStrings(REPORT_URL, userId, REPORT_PARAMS), bean.tvId, REPORT_PLATFORM + REPORT_HIDE_NAV);
        boolean usesBean = ShareBizHelper.shareEnabled;
        Bundle shareBundle = bean.shareBundle;

        // A non-empty "key_report_url" in the bean's bundle replaces the default URL; the uid,
        // platform and hide-navigation parameters are appended to it through appendQueryParam, so
        // for "…?tvid=9" the result continues with "&uid=…".
        if (shareBundle != null && !TextUtils.isEmpty(shareBundle.getString("key_report_url"))) {
            String customReportUrl = shareBundle.getString("key_report_url");
            // When ShareBizHelper.shareEnabled is set the bean is handed to ShareResultTransfer,
            // and a tvid query parameter in the custom URL overwrites bean.tvId, so the stored
            // bean carries the id that is reported.
            if (usesBean) {
                ShareResultTransfer.instance.shareBean = bean;
                if (!ShareUtils.isBlank(customReportUrl)) {
                    String tvid = Uri.parse(customReportUrl).getQueryParameter("tvid");
                    if (!ShareUtils.isBlank(tvid)) {
                        bean.tvId = tvid;
                    }
                }
            }
            reportUrl = ShareUtils.appendQueryParam(customReportUrl, UID_PARAM + userId + REPORT_PLATFORM + REPORT_HIDE_NAV);
        } else if (usesBean) {
            ShareResultTransfer.instance.shareBean = bean;
        }
        // Opens the page with request code 20000 and a title from resources; the last string
        // argument identifies this class to the page module.
        ModuleManager.getModule("qypage", IQYPageApi.class).openShareWebview(context, reportUrl, context.getString(ResourceIds.sns_title_report), Helpers.appendClassName(ShareUtils.class, new StringBuilder(), ",ShareUtils"), 20000);
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void showToast(Activity hostActivity, String text) {
        // A finishing activity gets no dialog, since it is already closing; a null activity throws
        // here.
        if (hostActivity.isFinishing()) {
            return;
        }
        FingerPrintUtils.showTipsDialogOfType(hostActivity, 0, text, 1);
    }

    public static void clearShareState() {
        FingerPrintUtils.dismissTips();
    }

    public static boolean isShareBlockedNotRpage(Context context) {
        // With no stored value this reports true.
        return FingerPrintUtils.getBooleanPref(context, "SHARE_BLOCK_NOT_RPAGE", true);
    }

    public static void saveShareBlockNotRpage(Context context, boolean enable) {
        FingerPrintUtils.putBooleanPref(context, "SHARE_BLOCK_NOT_RPAGE", enable, false);
    }

    public static boolean isShortcutPinned(Context context, String shortcutId) {
        // Pinned shortcuts are read through ShortcutManager, available only from Android O on;
        // older devices always report not pinned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        boolean isPinned = false;
        if (shortcutManager != null) {
            // Scans every pinned shortcut for an exact id match.
            for (ShortcutInfo info : shortcutManager.getPinnedShortcuts()) {
                if (info.getId().equals(shortcutId)) {
                    isPinned = true;
                }
            }
        }
        return isPinned;
    }

    public static void sendPaopaoShare(int type, String channel, String title) {
        PaopaoThirdPartyShareData shareData = new PaopaoThirdPartyShareData();
        // PAOPAO is the default, so an empty, null or unknown channel is sent as PAOPAO.
        PaopaoThirdPartyShareData.Channel channelToShare = PaopaoThirdPartyShareData.Channel.PAOPAO;
        if (!TextUtils.isEmpty(channel)) {
            // Unlike mapChannelToEvent, this also accepts "fb" and "line".
            switch (channel) {
                case "wechat":
                    channelToShare = PaopaoThirdPartyShareData.Channel.WE_CHAT;
                    break;
                case "wechatpyq":
                    channelToShare = PaopaoThirdPartyShareData.Channel.WE_CHAT_PYQ;
                    break;
                case "qq":
                    channelToShare = PaopaoThirdPartyShareData.Channel.QQ;
                    break;
                case "qqsp":
                    channelToShare = PaopaoThirdPartyShareData.Channel.QQ_ZONE;
                    break;
                case "xlwb":
                    channelToShare = PaopaoThirdPartyShareData.Channel.WB;
                    break;
                case "zfb":
                    channelToShare = PaopaoThirdPartyShareData.Channel.ZFB;
                    break;
                case "fb":
                    channelToShare = PaopaoThirdPartyShareData.Channel.FB;
                    break;
                case "line":
                    channelToShare = PaopaoThirdPartyShareData.Channel.LINE;
                    break;
                case "paopao":
                    channelToShare = PaopaoThirdPartyShareData.Channel.PAOPAO;
                    break;
                case "link":
                    channelToShare = PaopaoThirdPartyShareData.Channel.LINK;
                    break;
                default:
                    break;
            }
        }
        shareData.type = type;
        shareData.channel = channelToShare;
        shareData.title = title;
        // The message is built with code 135 and carries type, channel and title to the paopao
        // module.
        PaoPaoExBean paoPaoExBean = new PaoPaoExBean(135);
        paoPaoExBean.shareData = shareData;
        org.velreren.video.module.icommunication.ModuleManager.getInstance().getPaoPaoModule().sendDataToModule(paoPaoExBean);
    }

    /**
     * 从渠道标识中获取对应的渠道标题文本
     * @param context 上下文
     * @param bean 分享参数
     * @return 渠道标题
     */
    public static String getChannelTitle(Context context, ShareBean bean) {
        String channel = bean.platform;
        if (ShareUtils.isBlank(channel)) {
            return "";
        }

        String channelTitle = "";
        // Both "wechat" and "wechatpyq" share one title, as do "qq" and "qqsp"; other channels get
        // an empty string.
        switch (channel) {
            case "wechat":
            case "wechatpyq":
                channelTitle = context.getString(ResourceIds.sns_channel_wechat);
                break;
            case "qq":
            case "qqsp":
                channelTitle = context.getString(ResourceIds.sns_title_qq);
                break;
            case "xlwb":
                channelTitle = context.getString(ResourceIds.sns_channel_weibo);
                break;
            case "zfb":
                channelTitle = context.getString(ResourceIds.sns_title_zhifubao);
                break;
            default:
                break;
        }
        return channelTitle;
    }

    public static boolean isShareableImagePath(String path) {
        // Network URLs are accepted on any release, but local files only on Android Q and later;
        // below Q a local path returns false without recording an error code.
        if (isHttpUrl(path)) {
            return true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        } else {
            return isFilePathValid(path);
        }
    }

    public static Bitmap decodeBase64Bitmap(String base64String) {
        // Base64.decode throws IllegalArgumentException on malformed input; the result is null for
        // empty data or bytes BitmapFactory cannot decode.
        byte[] imageData = Base64.decode(base64String, Base64.DEFAULT);
        return bytesToBitmap(imageData);
    }

    public static Bitmap bytesToBitmap(byte[] imageData) {
        if (imageData != null && imageData.length > 0) {
            return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        } else {
            return null;
        }
    }

    public static String appendTimestamp(String content) {
        // The current milliseconds are appended directly, so "abc" becomes "abc" followed by the
        // digits; null input yields only the digits.
        return content == null ? String.valueOf(System.currentTimeMillis()) : Helpers.newBuilderOf(content).append(System.currentTimeMillis()).toString();
    }

    public static boolean isValidUrlPair(String pageUrl, String imageUrl) {
        boolean isValid = true;
        // The page URL must start with "http" after trimming; the image URL is optional and, when
        // given, must be an http URL or an existing file. Only the first failing check records its
        // error code.
        if (TextUtils.isEmpty(pageUrl) || !pageUrl.trim().startsWith("http")) {
            ShareUtil.pendingPlatformError = "url_err";
            DebugLog2.infoObject(TAG, "url is empty or url is not a network address");
            isValid = false;
        } else if (!StringUtils.isEmpty(imageUrl) && !isUrlOrExistingFile(imageUrl)) {
            ShareUtil.pendingPlatformError = Helpers.concatTwo("bitmapUrl_err_", imageUrl);
            DebugLog2.infoObject(TAG, "bitmapUrl is not avaliable, must be a network address");
            isValid = false;
        }
        return isValid;
    }

    public static Bitmap decodeSampledBitmap(String imagePath, float reqWidth, float reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the image size into options without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        final int width = options.outWidth;
          final int height = options.outHeight;
        int inSampleSize = 1;
        // The sample size is the smaller of the two rounded ratios, so neither side drops far
        // below its target. Example: 4000x3000 with a 1000x1000 request gives height ratio 3 and
        // width ratio 4, so 3; the decoder rounds this down to a power of two, decoding at half
        // size.
        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.round(height / reqHeight);
            final int widthRatio = Math.round(width / reqWidth);
            inSampleSize = inSampleSize < widthRatio ? inSampleSize : widthRatio;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * The int argument is used as a drawable resource id when no bitmap is given. The first
     * encoding is PNG; if it is at least maxSizeKB, the bitmap is shrunk once and re-encoded.
     */
    public static byte[] getBitmapBytesUnderLimit(Context context, int size, Bitmap bitmap, double maxSizeKB, boolean recycleWhenDone) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), size);
        }
        byte[] paopaoIconBitmapBytes = bitmapToPngBytes(context, size, bitmap, false);
        double imageSizeKB = (double) paopaoIconBitmapBytes.length / 1024;
        if (imageSizeKB < maxSizeKB) {
            if (recycleWhenDone && bitmap != null) {
                bitmap.recycle();
            }
            return paopaoIconBitmapBytes;
        } else {
            if (bitmap != null) {
                // Each side is divided by the rounded-up size ratio, reducing the pixel area by
                // about its square. Example: 300 KB with a 100 KB limit gives ratio 3, so a
                // 900x600 image becomes 300x200.
                double ratio = Math.ceil(imageSizeKB / maxSizeKB);
                double newWidth = (double) bitmap.getWidth() / ratio;
                double newHeight = (double) bitmap.getHeight() / ratio;
                Bitmap resizedBitmap = scaleBitmap(bitmap, newWidth, newHeight);
                // In this branch the recycle flag applies to the scaled copy passed in here.
                paopaoIconBitmapBytes = bitmapToPngBytes(context, size, resizedBitmap, recycleWhenDone);
            }
            return paopaoIconBitmapBytes;
        }
    }

    public static String saveShareImage(Context context, Bitmap bitmap) {
        final String SHARE_SUBDIR = "share";
        final String IMAGE_EXTENSION = ".png";
        // The image always goes under the "share" subdirectory, with a millisecond name and PNG
        // encoding whatever usePng says.
        File appDir = AppDirs.getDir(context, SHARE_SUBDIR);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + IMAGE_EXTENSION;
        File imageFile = new File(appDir, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // From Android Q on, a copy is also inserted into the MediaStore; the scan broadcast
            // follows on every release.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), fileName, null);
            }
            Uri imageUri = Uri.fromFile(imageFile);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
            context.sendBroadcast(mediaScanIntent);
            return imageFile.getAbsolutePath();
        } catch (IOException e) {
            DebugLog2.infoObject(TAG, e);
            // An IOException while writing yields an empty path instead of an exception.
            return "";
        }
    }

    public static void reportError(Throwable e) {
        FingerPrintUtils.logThrowable(e);
    }

    // Lowers the quality step by step; a PNG that is too large is retried as JPEG
    public static byte[] compressBitmapToLimit(Bitmap original, double targetMaxSizeKB) {
        final int COMPRESSION_QUALITY_HIGH = 100;
        final int COMPRESSION_QUALITY_MEDIUM = 90;
        final int QUALITY_REDUCTION_STEP = 10;
        ByteArrayOutputStream imageStream = new ByteArrayOutputStream();
        Bitmap.CompressFormat compressFormat;
        // PNG output ignores the quality argument in Bitmap.compress, so only JPEG can shrink by
        // lowering quality.
        if (usePng) {
            compressFormat = Bitmap.CompressFormat.PNG;
        } else {
            compressFormat = Bitmap.CompressFormat.JPEG;
        }
        original.compress(compressFormat, COMPRESSION_QUALITY_HIGH, imageStream);
        // Sizes use integer KB and an integer limit: 1023 bytes count as 0 KB, and a limit of
        // 200.9 acts as 200.
        if (imageStream.toByteArray().length / 1024 < (int) targetMaxSizeKB) {
            return imageStream.toByteArray();
        } else {
            int compressionQuality = COMPRESSION_QUALITY_MEDIUM;
            // Each pass re-encodes at quality 90, 80, … down to 10 and stops there even if the
            // result is still too large, returning the last encoding.
            while (imageStream.toByteArray().length / 1024 >= (int) targetMaxSizeKB) {
                if (usePng) {
                    // Clears the shared usePng for all later callers, then starts again as JPEG at
                    // quality 100.
                    usePng = false;
                    return compressBitmapToLimit(original, targetMaxSizeKB);
                }
                imageStream.reset();
                original.compress(compressFormat, compressionQuality, imageStream);
                compressionQuality -= QUALITY_REDUCTION_STEP;
                if (compressionQuality <= 0) {
                    break;
                }
            }
            return imageStream.toByteArray();
        }
    }

    public static boolean isNotSupportedOnDevice(Context context) {
        return false;
    }

    public static Bitmap scaleBitmap(Bitmap originalBitmap, double targetWidth, double targetHeight) {
        if (originalBitmap == null) {
            return null;
        }
        float originalWidth = (float) originalBitmap.getWidth();
        float originalHeight = (float) originalBitmap.getHeight();
        Matrix transformationMatrix = new Matrix();
        // Width and height are scaled separately, so the aspect ratio changes if the targets are
        // not proportional; 200x100 to 100x50 uses 0.5 on both axes.
        transformationMatrix.postScale((float) targetWidth / originalWidth, (float) targetHeight / originalHeight);
        return Bitmap.createBitmap(originalBitmap, 0, 0, (int) originalWidth, (int) originalHeight, transformationMatrix, true);
    }

    /**
     * The int argument is used as a drawable resource id when no bitmap is given.
     */
    public static byte[] bitmapToPngBytes(Context context, int size, Bitmap bitmap, boolean recycleBitmap) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), size);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            // An IllegalStateException from compress, such as for a recycled bitmap, is logged,
            // and whatever bytes were written, possibly none, are returned.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IllegalStateException paopaoIconBitmapBytes) {
            FingerPrintUtils.logException(paopaoIconBitmapBytes);
        }
        // The bitmap is recycled only after its bytes are encoded, so callers must not use it
        // afterwards when the flag is true.
        if (recycleBitmap && bitmap != null) {
            bitmap.recycle();
        }
        byte[] result = stream.toByteArray();
        try {
            stream.close();
        } catch (IOException e) {
            DebugLog2.infoObject(TAG, e);
        }
        return result;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Only BitmapDrawable is handled; any other non-null drawable throws ClassCastException.
        return drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
    }

    public static void saveBitmapToFile(String filePath, Bitmap bitmap) {
        File file = new File(filePath);
        // An existing file is deleted first so the new encoding replaces it completely.
        if (file.exists()) {
            file.delete();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(filePath);
            Bitmap.CompressFormat compressFormat;
            // Encoding follows usePng at quality 100, matching the extension from
            // getShareTempFileName.
            if (usePng) {
                compressFormat = Bitmap.CompressFormat.PNG;
            } else {
                compressFormat = Bitmap.CompressFormat.JPEG;
            }
            // The whole image is encoded in memory first and then written in one call; write
            // errors are logged and the stream is closed quietly in finally.
            bitmap.compress(compressFormat, 100, out);
            fileOutputStream.write(out.toByteArray());
            fileOutputStream.flush();
        } catch (IOException e) {
            FingerPrintUtils.logThrowable(e);
        } finally {
            FileUtils2.closeQuietly(fileOutputStream);
        }
    }

}
