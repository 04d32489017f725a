/*
 * Static helpers for the web container, covering tagged logging, color and dp conversion,
 * config-switch reads with a custom override, permission and install checks, download routing by
 * process, fixed-size thread pools, scheme-jump confirmation, a one-time cookie migration and
 * small string and JSON helpers. The class holds no state of its own. Its methods share only
 * outside stores: preference files read through FingerPrintUtils, the CookieManager, the config
 * reader and the download modules. handleSchemeJump is the longest path: it checks a skip set,
 * then a per-scheme time window, and then shows a confirm dialog.
 */
package webview.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.plugins.AppPlugin;
import com.iqiyi.webview.plugins.DevicePlugin;
import com.iqiyi.webview.plugins.GeoLocationPlugin;
import com.iqiyi.webview.plugins.PassportPlugin;
import com.iqiyi.webview.plugins.PermissionPlugin;
import com.iqiyi.webview.plugins.RouterPlugin;
import com.iqiyi.webview.plugins.SettingsPlugin;

import app.helpers.Helpers;
import app.util.StringUtils;
import lorlelio.LorleLio;
import app.share.core.util.NamedThreadFactory;
import share.util.ShareUtils;
import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.style.PageRecord;
import app.bridge.BridgePlugin;
import app.brivatia.AdExtraEntity;
import app.brivatia.ConfirmClickListener;
import app.brivatia.DismissOnClickListener;
import app.brivatia.dialog.AdDownloadDependent;
import androidx.core.content.ContextCompat;
import fingerprint.core.FingerPrintUtils;
import log.facade.LogFacade;
import log.core.DebugLog2;
import app.ui.alert.BaseAlert;
import app.ui.alert.GeneralAlertDialog;
import app.ui.alert.TwoButtonAlert;
import lib.base.webview.R;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.model.Game;
import org.velreren.context.QyContext;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;
import org.velreren.video.module.api.adappdownload.IAdAppDownload;
import org.velreren.video.module.api.adappdownload.IAdAppDownloadSameProcess;
import org.velreren.video.module.v2.ModuleManager;

/***
 @des app应用通用帮助类
 */
public class WebViewHelper {

/***
     打印信息 带前缀
     @param tag 而外标记
     @param args 参数数据
 */
 public static void logInfo(String tag, java.lang.Object... args){
        // Each log method except logWithTag checks LogFacade.delegate first. The final tag is
        // "WEBVIEW_" followed by the tagWithPrefix result, so a caller's tag carries two prefixes.
        if (LogFacade.delegate == null) {
            throw null;
        } else {
            DebugLog2.infoArgs("WEBVIEW_" + tagWithPrefix(tag), args);
        }
    }

    /***
     带标记 with prefix
    @param tag
    @param args
    */
    public static void logWithTag(String tag, java.lang.Object... args) {
        // Unlike logError, this goes straight to LogFacade.logError without the delegate check,
        // using the "WEBVIEW" group and the prefixed tag. closeQuietly uses it to report close
        // failures.
        LogFacade.logError("WEBVIEW", tagWithPrefix(tag), args);
    }

    /**
     * All the log methods pass their tag through here, so every tag gets the same fixed prefix.
     */
    public static String tagWithPrefix(String str) {
        return Helpers.concatTwo("QYWEBVIEW_", str);
    }

    /***
     检查 是否为主进程
     @return
     */
    public static boolean isMainProcess() {
        // On Android the main process is named after the package by default, so a match means the
        // main process. startDownload and resumeDownload use this result to choose a download
        // module.
        String processName = QyContext.getCurrentProcessName(QyContext.getAppContext());
        return TextUtils.equals(QyContext.getAppContext().getPackageName(), processName);
    }

    /***
     解析颜色，支持 #RRGGBB 和 #RRGGBBAA（转换为 #AARRGGBB）
     @param encodedColor
     @return
     */
    public static int parseEncodedColor(String encodedColor) {
        // A missing '#' is added first, so "112233" is read as "#112233".
        if (encodedColor.charAt(0) != '#') {
            encodedColor = Helpers.concatTwo("#", encodedColor);
        }
        // Only six or eight hex digits after the '#' are accepted; "#123" or "#12345" throw
        // IllegalArgumentException before any parsing.
        if (!((encodedColor.length() == 7) || (encodedColor.length() == 9)))
            throw new IllegalArgumentException("The encoded color space is invalid or unknown");

        if (encodedColor.length() == 7) {
            return Color.parseColor(encodedColor);
        } else {
            // Color.parseColor expects alpha first, so the trailing alpha pair is moved to the
            // front: "#11223344" becomes "#44" + "112233", which is "#44112233".
            StringBuilder builder = Helpers.newBuilderOf("#");
            builder.append(encodedColor.substring(7));
            builder.append(encodedColor.substring(1, 7));
            return Color.parseColor(builder.toString());
        }
    }

    /***
   警告 打印信息 带前缀
    @param tag
     @param args
  */
    public static void logWarning(String tag, java.lang.Object... args){
        if (LogFacade.delegate == null) {
            throw null;
        } else {
            DebugLog2.warnArgs("WEBVIEW_" + tagWithPrefix(tag), args);
        }
    }

    /***
     安装app
     @param bean
     */
    public static void installApp(AdAppDownloadExBean bean) {
        // This always uses the main-process download module, whereas startDownload and
        // resumeDownload choose a module by process.
        ModuleManager.getModule("adappdownload", IAdAppDownload.class).installApp(bean);
    }

    /***
      配置中心进行性能融合开关
     @param key
     @return
     */
    public static String getPerfFusionSwitch(String key) {
        // Reads straight from the config reader with no custom override, unlike
        // getWebFusionSwitch, and logs both the key and the value.
        String value = LorleLio.getReader().getSwitch("m_qiyi_webview", key);
        DebugLog2.infoArgs("PerfFusionSwitchHelper", "optValueForSwitchKey : subKey=" + key + " ,value=" + value);
        return value;
    }

    /***
     判断应用是否安装
     @param context 上下文对象
     @param pkg 包名
     @return 可判断app安装状态
     */
    public static boolean isAppInstalled(Context context, String pkg) {
        // A null or empty package name is reported as not installed without asking the
        // PackageManager.
        if (TextUtils.isEmpty(pkg))
            return false;
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, so reaching the
            // return means the package is installed.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /***
     * 获取
     * 配置中心控制 webView 开关
     * <p>
     * 优先读取自定义开关值，否则从配置中心读取
     **/

    public static String getWebFusionSwitch(String key) {
        // A key listed by the custom source wins even if its custom value is null; only otherwise
        // is the config reader consulted. For example, custom keys ["web_load_url_list"] with
        // custom value "a" return "a" for that key.
        CustomSwitchSource customResourceSource = CustomSwitchHolder.getInstance().source;
        if (customResourceSource != null && customResourceSource.getCustomKeys() != null
                && customResourceSource.getCustomKeys().contains(key)) {
            String customValue = customResourceSource.getCustomValue(key);
            DebugLog2.infoArgs("WebFusionSwitchHelper", "optValueForSwitchKey : subKey=" + key + " ,customValue=" + customValue);
            return customValue;
        }

        String value = LorleLio.getReader().getSwitch("m_qiyi_webview", key);
        DebugLog2.infoArgs("WebFusionSwitchHelper", "optValueForSwitchKey : subKey=" + key + " ,value=" + value);
        return value;
    }

    /***
       获取网络加载url list
     @return
     */
    public static String getWebLoadUrlList() {
        // Because this goes through getWebFusionSwitch, a custom source can override the URL list.
        return WebViewHelper.getWebFusionSwitch("web_load_url_list");
    }

    /***
      判断权限
     @param context 上下文
     @param permissions 权限列表
     @return
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // checkSelfPermission returns 0 for a granted permission, so the first permission not
        // granted ends the loop with false. An empty array yields true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                return false;
            }
        }
        return true;
    }

    /***
   开始执行 下载
     @param url 下载链接
    @param downloadObject 下载对象
     @param rseat 配置信息
     @param activity activty
     */
    public static void startDownload(String url, Game downloadObject, String rseat, Activity activity) {
        // The main process uses the "adappdownload" module; any other process uses the
        // same-process variant with identical arguments.
        if (WebViewHelper.isMainProcess()) {
            ModuleManager.getModule("adappdownload", IAdAppDownload.class).startDownloadTask(url, downloadObject, rseat, activity);
        } else {
            ModuleManager.getModule("adappdownload_same_process", IAdAppDownloadSameProcess.class).startDownloadTask(url, downloadObject, rseat, activity);
        }
    }

    /***
  打印日志异常
     @param tag 标记
     @param args 参数数据
     */
    public static void logException(String tag, Throwable args){
        if (LogFacade.delegate == null) {
            throw null;
        } else {
            DebugLog2.exception("WEBVIEW_" + tagWithPrefix(tag), args);
        }
    }
   /***
     打印debug信息
     @param tag
      @param args
     */
    public static void logDebug(String tag, java.lang.Object... args){
        if (LogFacade.delegate == null) {
            throw null;
        } else {
            DebugLog2.debugArgs("WEBVIEW_" + tagWithPrefix(tag), args);
        }
    }

    /***
      获取全部的插件 类
     @return list
     */
    public static List<Class<? extends BridgePlugin>> getPluginClasses() {
        // Seven bridge plugin classes, kept in a fixed order.
        final Class<? extends BridgePlugin>[] pluginClasses = new Class[]{
                DevicePlugin.class,
                PassportPlugin.class,
                RouterPlugin.class,
                SettingsPlugin.class,
                AppPlugin.class,
                GeoLocationPlugin.class,
                PermissionPlugin.class,
        };
        // A new ArrayList is built on each call, so a caller can add or remove entries without
        // changing what later calls return.
        List<Class<? extends BridgePlugin>> list = new ArrayList<>();
        Collections.addAll(list, pluginClasses);
        return list;
    }

    /***
     * Converts dp to pixels.
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which is 28 px.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

/***
     打印日志 带标签
     @param tag
     @param args
     */
    public static void logError(String tag, java.lang.Object... args){
        if (LogFacade.delegate == null) {
            throw null;
        } else {
            // Takes the same route as logWithTag, but only after the delegate check.
            LogFacade.logError("WEBVIEW", tagWithPrefix(tag), args);
        }
    }

    /***
     下载的基础数据
     @param param 下载参数对象
     @return 对象
     */
    public static AdAppDownloadBean getDownloadData(AdAppDownloadExBean param) {
        // Existing download data is always looked up through the main-process module, whatever the
        // current process.
        return ModuleManager.getModule("adappdownload", IAdAppDownload.class)
                .getDataByUrlOrPackageName(param);
    }

    /***
     恢复下载
     @param AdAppDownloadExBean 参数信息
     @param rseat
     @param activity 信息配置
     */
    public static void resumeDownload(AdAppDownloadExBean AdAppDownloadExBean
            , String rseat, Activity activity) {
        // Chooses a module the same way as startDownload: the main-process module or the
        // same-process variant.
        if (WebViewHelper.isMainProcess()) {
            ModuleManager.getModule("adappdownload", IAdAppDownload.class).resumeDownloadTask(AdAppDownloadExBean, rseat, activity);
        } else {
            ModuleManager.getModule("adappdownload_same_process", IAdAppDownloadSameProcess.class).resumeDownloadTask(AdAppDownloadExBean, rseat, activity);
        }
    }

    /*
    创建缺失的文件
     */
    public static void createFileIfNeeded(File file, boolean needsCreation) {
        try {
            // Nothing happens when creation is not requested or the file already exists. The
            // boolean returned by createNewFile is ignored.
            if (!needsCreation || file.exists()) {
                return;
            }
            file.createNewFile();
        } catch (Exception e) {
            // Any exception raised while creating the file is logged at debug level and is not
            // rethrown.
            StringBuilder builder = Helpers.newBuilderOf("MultiProgressWebViewLock createFile");
            builder.append(e.toString());
            WebViewHelper.logDebug("MultiProgressWebViewLock", builder.toString());
        }
    }

    /*
       获取线程池
     */
    public static ThreadPoolExecutor newThreadPool(int size, String name) {
        // The unbounded LinkedBlockingQueue means the pool never grows past size; extra tasks wait
        // in the queue.
        return WebViewHelper.newThreadPoolWithQueue(size, new LinkedBlockingQueue<Runnable>(), name);
    }

    /**
     * 获取线程池
     **/
    public static ThreadPoolExecutor newThreadPoolWithQueue(int size, LinkedBlockingQueue<Runnable> queue, String threadName) {
        // Core and maximum sizes are both size, so the pool is fixed. Allowing core threads to
        // time out lets every thread exit after 15 idle seconds, and threads are created again
        // when new tasks arrive.
        ThreadPoolExecutor result = new ThreadPoolExecutor(size, size, 15L, TimeUnit.SECONDS, queue, new NamedThreadFactory(threadName));
        result.allowCoreThreadTimeOut(true);
        return result;
    }

    /*
      处理 scheme 跳转
     @param panel
     @param schemeName
     @param skipScheme
     @param uncomplete
     */
    public static void handleSchemeJump(QYWebviewCorePanel panel, String schemeName, Set<String> skipScheme, Runnable uncomplete) {
        // A scheme in skipScheme jumps at once, with no time check and no dialog.
        boolean gotoDirtly = skipScheme.contains(schemeName);
        if (gotoDirtly) {
            uncomplete.run();
            return;
        }
        // compute becomes 1 only when the stored time for this scheme falls within the dialog
        // interval.
        int compute = 0;
        if (!TextUtils.isEmpty(schemeName)) {
            // The interval, in seconds, comes from the panel's download info; without that info it
            // stays 0.
            long timeId = 0L;
            AdDownloadDependent downloadDependent = panel.webDependent;
            if (downloadDependent != null && downloadDependent.downloadInfo != null) {
                AdExtraEntity entity = downloadDependent.downloadInfo.info;
                if (entity != null) {
                    long dialogInteval = entity.dialogInterval;
                    timeId = dialogInteval;
                }
            }

            Activity mHostActivity = panel.mHostActivity;
            if (mHostActivity != null) {
                // This is the last stored time in milliseconds under the scheme name, and it is 0
                // when absent. With 0 the difference is the whole current epoch time, so the
                // dialog is shown unless the interval is that large.
                long lastShowPopId = FingerPrintUtils.getLongPrefWithFile(mHostActivity, schemeName, 0L, "webview_sp_scheme_jump_file");
                long timeMilles = System.currentTimeMillis();
                long diffTime = timeMilles - lastShowPopId;
                // Whole elapsed seconds are compared with the interval. For example, an interval
                // of 60 and a stored time 30,000 ms ago give 30 <= 60, so the jump runs directly.
                if (diffTime / 1000 <= timeId) {
                    compute = 1;
                }
            }
        }
        String currentUrl = !(panel != null) ? "" : panel.getCurrentPagerUrl();
        if (compute != 0) {/*
              仍在时间间隔内，直接跳转，不再弹窗
             */
            uncomplete.run();
            // 记录跳转地址
            PageRecord pageRecord = WebContainerManager.INSTANCE.getEntry(currentUrl);
            // The page record is looked up by the current page URL. When none exists, the jump has
            // already run and nothing is recorded.
            if (pageRecord == null) {
                return;
            }
            pageRecord.jumpUrl = TextUtils.isEmpty(schemeName) ? "" : schemeName;
            return;
        }
        if (panel == null) {
            return;
        }
        // Outside the window the jump waits for the user. The confirm listener of the two-button
        // dialog receives uncomplete, the panel and the scheme name, and the cancel button uses a
        // DismissOnClickListener.
        Resources resources = panel.mHostActivity.getResources();
        GeneralAlertDialog.Builder builder = new TwoButtonAlert.TwoButtonAlertBuilder(panel.mHostActivity);
        builder.titleText = resources.getString(R.string.jump_dialog_title);
        String openDialogItemContent = resources.getString(R.string.jump_dialog_open);
        ConfirmClickListener listener = new ConfirmClickListener(uncomplete, panel, schemeName);
        builder.confirmText = openDialogItemContent;
        builder.confirmListener = listener;
        builder.setCancelButton(R.string.cancel_dialog, new DismissOnClickListener());
        builder.show();
    }

    /****
     * 关闭流对象
     @param closeable
     */
    public static void closeQuietly(Closeable closeable) {
        // A null argument is ignored, and an IOException from close is logged through logWithTag
        // rather than rethrown.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                logWithTag("GalleryUtils", "fail to close stream", e);
            }
        }
    }

    /*****
     * 获取 最后一段
     @param fileName 文件名称
        @return 后缀
     */
    public static String getLastSegment(String fileName) {
        String result = null;
        // Returns the last dot-separated part: "a.tar.gz" gives "gz" and a name without dots comes
        // back whole. A name made only of dots splits into an empty array and gives null.
        String[] splits = fileName.split("\\.");
        if (splits.length > 0) {
            result = splits[splits.length - 1];
        }
        return result;
    }

    /****
     获取嵌套json对象
     @param outer json 对象
     @param fieldsPath 对象key
     @return json对象
     */
    public static JSONObject getNestedJsonObject(JSONObject outer, String fieldsPath) throws JSONException {
        JSONObject json = outer;
        // Every path segment except the last is followed, so "a.b.c" returns outer.a.b and leaves
        // the caller to read "c" from it. A single segment returns outer itself. getJSONObject
        // throws JSONException when a segment is absent or is not an object.
        String[] fieldNames = fieldsPath.split("\\.");

        for (int i = 0; i < fieldNames.length - 1; i++) {

            json = json.getJSONObject(fieldNames[i]);
        }
        return json;
    }

    /***
     * 将TV的cookie从主站域名迁移到合作方域名中
     * @param context 上下文
     */
    public static void migrateTvCookies(Context context) {
        // The flag is stored in the "apm_policy" file before any copying, so the migration runs at
        // most once per install, even when there is nothing to copy.
        boolean isMigrated = FingerPrintUtils.getBooleanPrefWithFile(context, "webview_migrate_tv_cookie", false, "apm_policy");
        if (!isMigrated) {
            FingerPrintUtils.putBooleanPrefWithFile(context, "webview_migrate_tv_cookie", true, "apm_policy");
            CookieManager manager = CookieManager.getInstance();
            String mainDomain = ".video.example";
            String tvCookie = CookieManager.getInstance().getCookie(mainDomain);
            String partnerCookie = CookieManager.getInstance().getCookie("cms.partner.example");
            // Cookies are copied only when the main domain has cookies and the partner domain has
            // none or lacks the substring "P00001".
            if (StringUtils.isNotEmpty(tvCookie) && (TextUtils.isEmpty(partnerCookie) || !partnerCookie.contains("P00001"))) {
                String partnerDomain = "cms.partner.example";
                // setCookie takes one cookie per call, so each ";"-separated item is set on its
                // own. flush then writes them all to persistent storage.
                for (String cookieItem : tvCookie.split(";")) {
                    manager.setCookie(partnerDomain, cookieItem);
                }
                manager.flush();
            }
        }
    }

    /**
     * 包装结果数据
     **/
    public static JSONObject wrapResult(JSONObject data, int result) {
        // The two lists are paired by position, so "data" gets the JSONObject and "result" gets
        // the boxed int.
        List<String> columns = Arrays.asList("data", "result");
        List<Object> values = Arrays.asList(data, result);
        return ShareUtils.listsToJson(columns, values);
    }

    /*** 是否为正值
    @param
     @return boolean
    */
    public static boolean isPositive(int oper) {
        // Zero is neither positive nor negative, so isPositive(0) and isNegative(0) both return
        // false.
        return oper > 0;
    }

    /*** 是否为负值
    @param
     @return
    */
    public static boolean isNegative(int oper) {
        return oper < 0;
    }
}
