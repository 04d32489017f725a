/*
 * Acts as the native side of a web page bridge. registerHandlers maps action names to handler
 * objects, and most of those names are built from a shared prefix. Most handlers are built with
 * this agent, which offers helpers for camera capture, gallery picking, cropping, routing,
 * location, torch, sensors and sharing. Results reach the page as JSON made by buildResult,
 * buildResultWithMsg or buildResultJson and handed to a JsCallback's respond. Several flows share
 * mutable fields: createTempImagePath stores a path in imagePath that captureImage or cropImage
 * then uses as the output target, and unregisterSensor acts only once sensorManager and
 * sensorListener are set. One shared instance lives in InstanceHolder.
 */
package app.webview.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.base.core.device.PhoneUtils;
import app.display.ScreenUtils;
import mix.device.DeviceUtil;
import app.helpers.Helpers;
import share.util.ShareUtils;
import app.jsbridge.config.ActionRegistry;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import app.webcontainer.menu.RouterActivity;
import app.webcontainer.menu.ScanLauncher;
import web.bridge.download.DownloadVideoHandler;
import app.web.ext.handler.common.ClickNotificationHandler;
import app.brivatia.CloseDialogHandler;
import app.brivatia.DownloadJsHandler;
import app.brivatia.FlagSetHandler;
import app.brivatia.GetAdExtrasInfoHandler;
import app.web.ext.handler.common.InteractWithHtmlHandler;
import app.brivatia.ReleaseHandler;
import app.web.ext.handler.common.SetAppNameHandler;
import app.brivatia.SetTrackDataHandler;
import app.brivatia.ShowAlertDialogHandler;
import app.brivatia.StateResetHandler;
import webview.util.WebViewHelper;
import app.io.files.FileUtils2;
import app.storage.AppDirs;
import app.webview.helper.ToastUtils2;
import lib.base.event.bus.module.callback.EventCallback;
import fingerprint.core.FingerPrintUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.gps.LocationHelper;
import org.velreren.video.module.event.passport.UserTracker;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public class WebBridgeAgent {
    /**
     * Host activity used by cropImage; while it is null, cropImage does nothing.
     */
    public Activity activity;
    public String bridgeName;
    public WebBridgeAgent.BridgeCallback bridgeCallback;
    public WebBridgeAgent.BridgeReceiver bridgeReceiver;
    public UserTracker userTracker;
    /**
     * Scan launcher created lazily by openPermissionPage and then reused for every later scan on
     * the ScanLauncher path.
     */
    public ScanLauncher requestHelper;
    public QYWebviewCorePanel webviewPanel;
    /**
     * Holds the video download handler that registerHandlers creates and registers, so the agent
     * keeps a reference to the same instance.
     */
    public DownloadVideoHandler bridgeHandler;
    public String url;
    public File tempFile;
    public String pageUrl;
    /**
     * Path of the most recent temp image, written by requestCameraPermission and cropImage through
     * createTempImagePath; each new capture or crop overwrites it.
     */
    public String imagePath;
    public String cachedUrl;
    public boolean enabled;
    public int jpegQuality;
    /**
     * Callback that unregisterSensor notifies with result 1 after stopping the sensor, when it is
     * set.
     */
    public JsCallback jsCallback;
    public String extraInfo;
    /**
     * Together with sensorListener, this must be non-null for unregisterSensor to do anything.
     */
    public SensorManager sensorManager;
    public WebBridgeAgent.SensorListener sensorListener;

    /**
     * Enables the agent with a JPEG quality of 100 and leaves the URL, file, callback, receiver
     * and sensor fields null, so null checks such as the one in unregisterSensor see nothing
     * registered yet; the marker argument is not stored.
     */
    public WebBridgeAgent(UserInfoHandler marker) {
        this.enabled = true;
        this.jpegQuality = 100;
        this.tempFile = null;
        this.pageUrl = null;
        this.cachedUrl = null;
        this.bridgeCallback = null;
        this.bridgeReceiver = null;
        this.sensorManager = null;
        this.sensorListener = null;
    }

    /**定位回调，定位一次
     * @param context
     * @param callback
     */
    public final void requestLocation(Context context, final JsCallback callback) {
        // Asks for a single location fix; the anonymous callback turns the coordinates into a
        // one-element JSON array and answers the page once per fix.
        LocationHelper.requestLocationForOnce(context, new LocationHelper.ILocationCallBack() {
            public void onCallBack(Double lat, Double lng) {
                JSONArray arr = new JSONArray();
                JSONObject location = new JSONObject();

                try {
                    // Latitude goes under y and longitude under x; a JSONException here is only
                    // printed, so the array may stay empty and the page is still answered.
                    location.put("y", lat);
                    location.put("x", lng);
                    arr.put(location);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Keys and values are paired by position, so the array goes under the first key
                // and the code 1 under result; this response is sent even if building the location
                // object failed.
                callback.respond(ShareUtils.listsToJson(Arrays.asList("", "result"), Arrays.asList(arr, 1)), true);
            }
        });
    }

    /**注册周边需要使用的handler
     *
     */
    public void registerHandlers() {
        // Each key is the registry's ACTION_PREFIX followed by an action name, and the handler is
        // given this agent so it can reach the agent's fields and helpers; the registry is a
        // singleton shared across the process.
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "INIT_PAGE", new UserInfoHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "LOGIN", new PassportLiteBridge(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "LOGOUT", new PassportRefreshAction(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "LOGIN_NEW", new PassportLoginBridge(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "SHARE_DATA", new ShareBridge(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "SHARE", new ShareHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "CHARGE", new PayHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "OPEN_GENERAL_CASHIER", new PayOrderHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "LOAD_PAGE", new AccountJumpHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "SET_PAGE_RESULT", new SetResultHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "CLOSE_PAGE", new CloseActivityHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "SYNC_DATA", new StorageHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "SCAN_QRCODE", new CameraPermissionHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "STATUS_APP", new AppInstallStatusHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "DOWNLOAD_APP", new AppDownloadHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "OPEN_APP", new OpenAppHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "STATUS_PLUGIN", new PluginInstallStatusHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "DOWNLOAD_PLUGIN", new PluginDownloadHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "SELECT_IMAGE", new ImagePickHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "ROUTER", new OpenPageHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "OPEN_VOICE_SEARCH", new RecordAudioPermissionHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "STOP_RECORD_AUDIO", new CancelHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "INQUIRE_APK_ISEXISTS", new AppDownloadHandler2(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "OPEN_OPPO_APPSTORE", new IntentLaunchHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "OPEN_VIVO_APPSTORE", new OpenAppStoreBridge(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "OPEN_GYROSCOPE", new GyroscopeBridge(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "STOP_GYROSCOPE", new CloseBridge(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "OPEN_PLAYER", new VideoRouteBridge(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "ADD_EVENT_CALENDAR", new CalendarSubscribeBridge(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "SET_GOBACK", new ActivityModeAction(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "GET_DEVICEID", new DeviceIdAction(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "", new GetIqidHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "LONGPRESSED_EVENT", new LongPressCallbackHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "SET_ONLY_INVOKE_VIDEO", new VideoCameraConfigHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "SYN_BAIDU_INFO", new PassportLogoutHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "GET_BAIDU_INFO_FROM_PASSPORT", new PassportInfoHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "CSERVICE_GET_USER_LOG", new LogTypeHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "GET_QIYI_DEVICE_ID", new ActivityIdHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "PAGE_LIFECYCLE", new WebContainerSetupHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "GET_COORDINATES", new LocationInfoHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "SAVE_GIF", new SaveGifHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "PUSH_NOTIFICATION_INQUIRE_STATUS", new NotificationPermissionHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "PUSH_NOTIFICATION_REQUEST_PERMISSION", new NotificationRequestPermissionHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "UPDATE_TITLEBAR_STYLE", new StatusBarColorHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "AUTHORIZATION", new LoginAuthHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "PRE_LOAD_FINISH", new AdStatsFlushHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "CARRIER_INFO_GET_PHONE_NUMBER", new UserInfoHandler2(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "SET_TORCH", new StoragePermissionHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "CHECK_WEBVIEWCOOKIE", new CookieLoginHandler(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "SET_PERF_METRICS", new PerformanceReportBridge(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "GET_MOBILE_UA", new DeviceUaBridge(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "GET_MOBILE_CPU", new DeviceCpuBridge(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "WX_SUBSCRIBE_MESSAGE", new WxSubscribeAction(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "GET_PERFORMANCE_INFO", new PerformanceTimingAction(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "DYNAMIC_FONT_TYPE", new FontTypeAction(this));
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "ROUTER_ASYNC", new StartActivityForResultHandler(this));
        // From this point on, handlers are built without an agent argument.
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "SET_APP_NAME", new SetAppNameHandler());
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "GET_ADEXTRASINFO", new GetAdExtrasInfoHandler());
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "FLUSH_DOWNLOAD_STATUS", new DownloadJsHandler());
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "SHOW_TIPS", new ShowAlertDialogHandler());
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "CLOSE_DIALOG", new CloseDialogHandler());
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "HIDE_BOTTOM_BTN", new FlagSetHandler());
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "", new StateResetHandler());
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "SET_TRACK_DATA", new SetTrackDataHandler());
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "SEND_H5_AD_CLICK_PINGBACK", new ReleaseHandler());
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "INTERACT_WITH_HTML", new InteractWithHtmlHandler());
        NativeHandlerRegistry.getInstance().register(ActionRegistry.getInstance().ACTION_PREFIX + "CLICK_NOTIFICATION", new ClickNotificationHandler());
        // The video download handler is registered under its own name constant instead of a
        // prefixed action, and the same instance is kept in bridgeHandler.
        DownloadVideoHandler downloadVideoHandler = new DownloadVideoHandler();
        NativeHandlerRegistry.getInstance().register(DownloadVideoHandler.downloadVideoName, downloadVideoHandler);
        bridgeHandler = downloadVideoHandler;
    }

    /**打开扫码页面
     * @param activity
     */
    public final void openPermissionPage(Activity activity) {
        Intent intent = new Intent();
        boolean needToRoute;
        // RouterActivity is used only when the scan-router switch in PhoneUtils is on and the SDK
        // level is above 23; for example, on SDK 23 the ScanLauncher path is always taken,
        // whatever the switch says.
        if (PhoneUtils.getInstance().scanRouterEnabled && Build.VERSION.SDK_INT > 23) {
            needToRoute = true;
        } else {
            needToRoute = false;
        }

        if (!needToRoute) {
            // The launcher is built with the activity passed on the first call and reused
            // afterwards, even if a later call passes a different activity.
            if (this.requestHelper == null) {
                this.requestHelper = new ScanLauncher(activity);
            }

            this.requestHelper.launchScan(6429);
        } else {
            // The router page receives a page id of 1 and START_FOR_RESULT true as extras, but it
            // is opened with plain startActivity.
            intent.setClass(activity, RouterActivity.class);
            intent.addFlags(268468224);
            intent.putExtra("PAGE_ID", 1);
            intent.putExtra("START_FOR_RESULT", true);
            activity.startActivity(intent);
        }

    }

    /**图片裁剪
     * @param uri
     */
    public final void cropImage(Uri uri) {
        // Without an assigned activity no crop is started and imagePath is left unchanged.
        if (this.activity != null) {
            // Requests a square crop from the system crop action: aspect 1 to 1, output 200 by 200
            // pixels, with scaling allowed.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            // A new temp path replaces whatever imagePath held, so a crop overwrites the path an
            // earlier capture left there.
            this.imagePath = this.createTempImagePath(this.activity);
            // A null path ends the method silently, with no toast and no launch.
            if (this.imagePath != null) {
                Uri outUri = FileUtils2.getFileUri(this.activity, this.imagePath);
                if (outUri != null) {
                    // The crop is written to the file Uri and not returned inside the intent,
                    // which is why return-data is false.
                    intent.putExtra("output", outUri);
                    intent.putExtra("return-data", false);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true);
                    intent.addFlags(1);
                    intent.addFlags(2);

                    try {
                        // Request code 3 marks the crop result when it comes back to the activity.
                        this.activity.startActivityForResult(intent, 3);
                    } catch (ActivityNotFoundException e) {
                        // A missing crop activity is only logged, and the Uri grant below still
                        // runs.
                        WebViewHelper.logException("QYWebViewCoreBridgerAgentCallbackImp", e);
                    }

                    // Grants the output Uri to the intent's target after the activity has been
                    // started.
                    FileUtils2.grantUriPermission(this.activity, intent, outUri);
                } else {
                    // When no Uri can be made for the path, only a toast is shown and no crop is
                    // started.
                    ToastUtils2.showToast(this.activity, "");
                }
            }
        }

    }

    /**根据账号模块状态通过路由打开页面并回调结果
     * @param activity
     * @param webView
     * @param state
     * @param rpage
     * @param block
     * @param rseat
     * @param callback
     * @param channelUrl
     */
    public void openRouterPage(final Activity activity, final WebView webView, String state, final String rpage, final String block, final String rseat, final JsCallback callback, final String channelUrl) {
        // Asks the passport module with action 100. A true answer skips routing and replies with
        // result 0; a false answer routes to channelUrl and replies with result 1.
        boolean passportResult = ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(100));
        if (!passportResult) {
            // The state argument is kept in pageUrl before routing begins.
            this.pageUrl = state;
            final QYIntent intent = new QYIntent(channelUrl);
            intent.withParams("actionid", 1);
            // Reading the WebView, starting the route and replying all happen on the UI thread, so
            // the callback fires only after start has returned.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (webView != null) {
                        // An empty rpage falls back to the WebView's current URL, and empty block
                        // and rseat become empty strings; when webView is null, none of the three
                        // parameters is added.
                        intent.withParams("rpage", TextUtils.isEmpty(rpage) ? webView.getUrl() : rpage);
                        intent.withParams("block", TextUtils.isEmpty(block) ? "" : block);
                        intent.withParams("rseat", TextUtils.isEmpty(rseat) ? "" : rseat);
                    }

                    // On HD devices the landscape flag is added only when the real width is
                    // greater than the real height; for example, 2560 by 1600 adds it and 1600 by
                    // 2560 does not.
                    boolean isTablet = DeviceUtil.isHdDevice(activity);
                    if (isTablet) {
                        int realWidth = ScreenUtils.getRealWidth(activity);
                        int realHeight = ScreenUtils.getRealHeight(activity);
                        boolean isLandscape = realWidth > realHeight;
                        if (isLandscape) {
                            intent.withParams("key_landscape", true);
                        }
                    }
                    // The route is started from the application context, not from the activity
                    // passed in.
                    ActivityRouter.getInstance().start(activity.getApplicationContext(), intent);
                    callback.respond(WebBridgeAgent.this.buildResult(null, 1), true);
                }
            });
        } else {
            callback.respond(this.buildResult(null, 0), true);
        }
    }

    /**构建结果通知键值对
     * @param agent
     * @param result
     * @param resultCode
     * @return
     */
    public static JSONObject buildResultJson(WebBridgeAgent agent, String result, Object... resultCode) {
        // Values keep their order, and buildKeyNames produces one key per value; for example, base
        // cb with values a, b, c gives {cb: a, cbscheme: b, cb2: c}.
        ArrayList values = new ArrayList(resultCode.length);
        Collections.addAll(values, resultCode);
        return ShareUtils.listsToJson(agent.buildKeyNames(result, resultCode.length), values);
    }

    /**构建结果通知json
     * @param jsonObject
     * @param result
     * @return
     */
    public final JSONObject buildResult(JSONObject jsonObject, int result) {
        // data holds the given object, which may be null, and result holds the code; in this class
        // 1 is sent when the action went ahead and 0 when it did not.
        return ShareUtils.listsToJson(Arrays.asList("data", "result"), Arrays.asList(jsonObject, result));
    }

    /**通过result构建传递的数据
     * @param agent
     * @param jsonObject
     * @param extra
     * @param result
     * @return
     */
    public static JSONObject buildResultWithMsg(WebBridgeAgent agent, JSONObject jsonObject, String extra, int result) {
        // Same shape as buildResult, with a msg entry added between data and result.
        return ShareUtils.listsToJson(Arrays.asList("data", "msg", "result"), Arrays.asList(jsonObject, extra, result));
    }

    /**拍照并存储到指定路径
     * @param activity
     * @param outDir
     */
    public final void captureImage(Activity activity, String outDir) {
        // An existing non-empty file at the target is deleted so the camera writes a fresh file;
        // an empty file is left in place.
        Uri outUri = FileUtils2.getFileUri(activity, outDir);
        if (outUri != null && (new File(outUri.getPath())).exists() && FileUtils2.fileSize(outUri.getPath()) != 0) {
            (new File(outUri.getPath())).delete();
        }

        // The output Uri is put into the capture intent as is, even when getFileUri returned null.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", outUri);
        intent.addFlags(1);
        intent.addFlags(2);

        try {
            // Request code 0 marks the capture result; a missing camera app is only logged, and
            // the grant below still runs.
            activity.startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            FingerPrintUtils.logException(e);
        }

        FileUtils2.grantUriPermission(activity, intent, outUri);
    }

    /**选择图片
     * @param activity
     * @param callback
     * @param successCallback
     */
    public final void pickImage(Activity activity, JsCallback callback, String successCallback) {
        // Opens the system picker for openable images, with the result coming back under request
        // code 2.
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        intent.addCategory("android.intent.category.OPENABLE");

        try {
            activity.startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            // Only a missing picker triggers an immediate reply with result 0; on success this
            // method sends nothing, and successCallback is not read here.
            if (callback != null) {
                callback.respond(this.buildResult(null, 0), true);
            }
        }

    }

    /**查询插件中心的插件状态
     * @param agent
     * @param version
     * @return
     */
    public static boolean isPluginInstalled(WebBridgeAgent agent, String version) {
        // Action 100 of the plugin center is asked about the given version; only a Boolean true
        // counts as installed, so null or any other type gives false.
        PluginCenterExBean bean = PluginCenterExBean.obtain(100);
        bean.pluginVersion = version;
        Object isPlugin = ModuleManager.getInstance().getPluginCenterModule().getDataFromModule(bean);
        return isPlugin instanceof Boolean && (Boolean) isPlugin;
    }

    /**获取包名对应的路径
     * @param agent
     * @param activity
     * @param path
     * @return
     */
    public static String getDownloadPath(WebBridgeAgent agent, Context activity, String path) {
        // Reads a string stored under the given path key in a file-backed preference store named
        // downloadqipaiapppath, with an empty-string default.
        return FingerPrintUtils.getStringPrefWithFile(activity.getApplicationContext(), path, "", "downloadqipaiapppath");
    }

    /**构建临时图片存放路径 拍照返回使用
     * @param activity
     * @return
     */
    public final String createTempImagePath(Activity activity) {
        String timeStamp = (new SimpleDateFormat("")).format(new Date(System.currentTimeMillis()));
        String name = timeStamp + ".jpg";
        File file;
        // The external pictures directory is used only when the storage state is mounted;
        // otherwise the cache directory is used, and in both cases the file sits under an
        // h5_temp_file_path subfolder.
        if (Environment.getExternalStorageState().equals("mounted")) {
            file = new File(AppDirs.getExternalDir(activity, Environment.DIRECTORY_PICTURES), "h5_temp_file_path");
        } else {
            file = new File(activity.getCacheDir(), "h5_temp_file_path");
        }

        // If the subfolder is missing and cannot be created, the image path falls back to the
        // cache directory itself.
        if (!file.exists() && !file.mkdirs()) {
            file = activity.getCacheDir();
        }

        file = new File(file, name);
        // Only a path is returned; no file is created here.
        return file.getPath();
    }

    /**判断路径是否存在
     * @param agent
     * @param str
     * @return
     */
    public static boolean isValidText(WebBridgeAgent agent, String str) {
        // Returns true only for a non-empty string that Helpers.fileExists accepts; null and empty
        // strings return false before any file check.
        return !TextUtils.isEmpty(str) && Helpers.fileExists(str);
    }

    /**构建名字
     * @param callback
     * @param length
     * @return
     */
    public final List<String> buildKeyNames(String callback, int length) {
        List<String> keyNames = new ArrayList();

        // Index 0 uses the base name, index 1 appends scheme, and each later index appends its own
        // number; for base cb and length 4 this gives cb, cbscheme, cb2, cb3, and length 0 gives
        // an empty list.
        for (int idx = 0; idx < length; ++idx) {
            if (idx == 0) {
                keyNames.add(callback);
            } else if (idx == 1) {
                keyNames.add(callback + "scheme");
            } else {
                keyNames.add(callback + idx);
            }
        }

        return keyNames;
    }

    /**将参数按生成的键名写入json
     * @param agent
     * @param callback
     * @param args
     * @param args1
     */
    public static void invokeCallback(WebBridgeAgent agent, JSONObject callback, String args, Object... args1) {
        List<Object> values = new ArrayList(args1.length);
        Collections.addAll(values, args1);
        // Same key scheme as buildResultJson, but the pairs are written into the caller's
        // JSONObject instead of a new one.
        ShareUtils.putAllJson(callback, agent.buildKeyNames(args, args1.length), values);
    }

    /**检测摄像头权限的情况下 调起拍照
     * @param activity
     */
    public final void requestCameraPermission(Activity activity) {
        String[] permissions;
        // Below SDK 23 there is no runtime permission check, so capture starts straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            int cameraPermission = ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA");
            permissions = null;
            // Any check result other than 0 means the camera permission is missing. It is then
            // requested with code 103, and capture does not start in this call.
            if (cameraPermission != 0) {
                permissions = new String[]{"android.permission.CAMERA"};
            }

            if (permissions != null) {
                ActivityCompat.requestPermissions(activity, permissions, 103);
            } else {
                // The path stored in imagePath is the target that captureImage hands to the
                // camera.
                this.imagePath = this.createTempImagePath(activity);
                this.captureImage(activity, this.imagePath);
            }
        } else {
            this.imagePath = this.createTempImagePath(activity);
            this.captureImage(activity, this.imagePath);
        }

    }

    /**数组转json数组
     * @param array
     * @return
     * @throws JSONException
     */
    public static JSONArray arrayToJson(Object array) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // Handles primitive and object arrays alike through reflection, and passes each element
        // through toJsonValue, so nested arrays become nested JSONArrays; a non-array argument
        // throws JSONException.
        Class<?> arrayType = array.getClass();
        if (arrayType.isArray()) {
            int size = Array.getLength(array);

            for (int i = 0; i < size; ++i) {
                Object index = Array.get(array, i);
                jsonArray.put(toJsonValue(index));
            }

            return jsonArray;
        } else {
            throw new JSONException("Not a primitive array: " + arrayType);
        }
    }

    /**转换为json可存放的值
     * @param value
     * @return
     */
    public static Object toJsonValue(Object value) {
        // null becomes JSONObject.NULL, while JSONArray, JSONObject and JSONObject.NULL are
        // returned unchanged.
        if (value == null) {
            return JSONObject.NULL;
        } else if (!(value instanceof JSONArray) && !(value instanceof JSONObject)) {
            if (value.equals(JSONObject.NULL)) {
                return value;
            } else {
                try {
                    // Collections and maps are wrapped in new JSON containers, and arrays are
                    // converted element by element through arrayToJson.
                    if (value instanceof Collection) {
                        return new JSONArray((Collection) value);
                    } else if (value.getClass().isArray()) {
                        return arrayToJson(value);
                    } else if (value instanceof Map) {
                        return new JSONObject((Map) value);
                    } else if (!(value instanceof Boolean) && !(value instanceof Byte) && !(value instanceof Character) && !(value instanceof Double) && !(value instanceof Float) && !(value instanceof Integer) && !(value instanceof Long) && !(value instanceof Short) && !(value instanceof String)) {
                        // Any other object becomes its toString result if its class sits in a
                        // java. package (a java.util.Date becomes its date string); otherwise,
                        // including classes with no package, it becomes null.
                        return value.getClass().getPackage() != null && value.getClass().getPackage().getName().startsWith("java.") ? value.toString() : null;
                    } else {
                        return value;
                    }
                } catch (JSONException e) {
                    // Conversion errors are logged and turned into null instead of being thrown.
                    WebViewHelper.logException("QYWebViewCoreBridgerAgentCallbackImp", e);
                    return null;
                } catch (ClassCastException e) {
                    WebViewHelper.logException("QYWebViewCoreBridgerAgentCallbackImp", e);
                    return null;
                }
            }
        } else {
            return value;
        }
    }

    /**设置手电筒开关
     * @param agent
     * @param context
     * @param callback
     * @param result
     * @param useful
     */
    public static void setTorch(WebBridgeAgent agent, Context context, JsCallback callback, JSONObject result, boolean useful) {
        // Torch control relies on CameraManager.setTorchMode, which needs SDK 23 or later; older
        // devices always get result 0.
        boolean isSupport = Build.VERSION.SDK_INT >= 23;
        if (isSupport) {
            CameraManager cameraManager = (CameraManager) context.getSystemService("camera");

            try {
                // A missing camera service or an empty camera id list is answered with result 0;
                // the caller's result object is sent back as data in every outcome.
                if (cameraManager == null) {
                    callback.respond(agent.buildResult(result, 0), true);
                } else if (cameraManager.getCameraIdList().length <= 0) {
                    callback.respond(agent.buildResult(result, 0), true);
                } else {
                    // Only the first camera id is switched, on when useful is true and off when it
                    // is false; any exception is printed and answered with result 0.
                    String cameraId = cameraManager.getCameraIdList()[0];
                    cameraManager.setTorchMode(cameraId, useful);
                    callback.respond(agent.buildResult(result, 1), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.respond(agent.buildResult(result, 0), true);
            }
        } else {
            callback.respond(agent.buildResult(result, 0), true);
        }
    }

    /**位图转base64
     * @param agent
     * @param bmap
     * @return
     */
    public static String bitmapToBase64(WebBridgeAgent agent, Bitmap bmap) {
        String result = null;
        ByteArrayOutputStream stream = null;

        try {
            // A null bitmap yields null. Otherwise the bitmap is compressed to JPEG at quality 100
            // and the bytes are Base64-encoded.
            if (bmap != null) {
                stream = new ByteArrayOutputStream();
                bmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
                stream.close();
                byte[] byteArray = stream.toByteArray();
                result = Base64.encodeToString(byteArray, 2);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block also runs after the close inside the try, so the stream can be
            // flushed and closed twice; ByteArrayOutputStream allows this.
            try {
                if (stream != null) {
                    stream.flush();
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return result;
    }

    /**
     * json格式转化
     * @param agent
     * @param bundle
     * @return
     */
    public static JSONObject bundleToJson(WebBridgeAgent agent, Bundle bundle) {
        JSONObject json = new JSONObject();
        // Every key is converted through toJsonValue. A put that throws is skipped without
        // logging, and a null conversion leaves the key out, because org.json removes a key that
        // is put with null.
        Iterator keys = bundle.keySet().iterator();

        while (keys.hasNext()) {
            String key = (String) keys.next();

            try {
                json.put(key, toJsonValue(bundle.get(key)));
            } catch (JSONException e) {
            }
        }

        return json;
    }

    /**设置分享组
     * @param agent
     * @param jsonObject
     * @return
     */
    public static Bundle buildShareBundle(WebBridgeAgent agent, JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        // shareType defaults to 1; only type 5 adds the mini-program fields, and any other type
        // returns an empty bundle.
        int shareStyle = jsonObject.optInt("shareType", 1);
        if (shareStyle == 5) {
            // The string returned by Helpers.putOptStringAndGet for mp_path is stored under
            // miniUserName.
            String miniAppPath = Helpers.putOptStringAndGet(jsonObject, "mp_path", bundle, "miniPath", "username");
            bundle.putString("miniUserName", miniAppPath);
            String miniAppIcon = jsonObject.optString("mp_imageUrl");
            bundle.putString("mini_app_image", miniAppIcon);
        }

        return bundle;
    }

    /**过滤关键字
     * @param agent
     * @param array
     * @return
     */
    public static ArrayList filterShareChannels(WebBridgeAgent agent, JSONArray array) {
        ArrayList<String> specialChannels = new ArrayList();
        // The share module answers action 108 with its channel list; a null or empty list makes
        // the method return an empty result.
        ShareBean bean = new ShareBean(108);
        ArrayList<String> list = (ArrayList) ModuleManager.getInstance().getShareModule().getDataFromModule(bean);
        if (list != null && !list.isEmpty()) {
            // Requested names are walked in order. shortcut is always kept, and any other name is
            // kept only when it equals a channel in the module list. For example, request [a,
            // shortcut, z] with list [a] gives [a, shortcut], and duplicates in either list
            // produce duplicates in the result.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); ++i) {
                    if (TextUtils.equals("shortcut", array.optString(i))) {
                        specialChannels.add("shortcut");
                    } else {
                        Iterator channels = list.iterator();

                        while (channels.hasNext()) {
                            String channel = (String) channels.next();
                            if (TextUtils.equals(channel, array.optString(i))) {
                                specialChannels.add(channel);
                            }
                        }
                    }
                }
            }

            return specialChannels;
        } else {
            return specialChannels;
        }
    }

    /**传感器取消注册
     *
     */
    public final void unregisterSensor() {
        // Acts only when both the manager and the listener are set; neither field is cleared, so a
        // second call unregisters again and reports again.
        if (this.sensorManager != null && this.sensorListener != null) {
            this.sensorManager.unregisterListener(this.sensorListener);
            if (this.jsCallback != null) {
                // The stop is reported with result 1 and no data.
                this.jsCallback.respond(this.buildResult(null, 1), true);
            }

        }
    }


    // Instance forms of the agent-first helpers above, as the handlers call them on their agent.
    public final JSONObject buildResultJson(String result, Object... resultCode) {
        return buildResultJson(this, result, resultCode);
    }

    public final JSONObject buildResultWithMsg(JSONObject jsonObject, String extra, int result) {
        return buildResultWithMsg(this, jsonObject, extra, result);
    }

    public final String getDownloadPath(Context activity, String path) {
        return getDownloadPath(this, activity, path);
    }

    public final boolean isValidText(String str) {
        return isValidText(this, str);
    }

    public final String bitmapToBase64(Bitmap bmap) {
        return bitmapToBase64(this, bmap);
    }

    public final Bundle buildShareBundle(JSONObject jsonObject) {
        return buildShareBundle(this, jsonObject);
    }

    public final ArrayList filterShareChannels(JSONArray array) {
        return filterShareChannels(this, array);
    }

    public static class InstanceHolder {
        /**
         * One agent is built with a null marker when the holder class is first loaded, and every
         * caller of instance gets that same agent.
         */
        public static final WebBridgeAgent instance = new WebBridgeAgent(null);
    }

    public class BridgeCallback implements EventCallback {
        public BridgeCallback(String moduleId, JsCallback callback, UserInfoHandler marker) {
        }
    }

    public class SensorListener implements SensorEventListener {
        /**
         * Times are in milliseconds and compared against System.currentTimeMillis; lastReportTime
         * moves forward only when a reading is actually sent.
         */
        public double lastReportTime;
        public final double minInterval;
        public final JsCallback callback;

        /**
         * Both Double arguments are unboxed into the fields, so they must be non-null.
         */
        public SensorListener(Double lastReportTime, Double minInterval, JsCallback callback, UserInfoHandler marker) {
            this.lastReportTime = lastReportTime;
            this.minInterval = minInterval;
            this.callback = callback;
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            float[] values;
            JSONObject json;
            double currentTimeMillis;
            // Two sensor types share the same throttled reporting, and events of any other type
            // are ignored.
            switch (event.sensor.getType()) {

                case 3:
                    // Without a callback the reading is dropped.
                    if (this.callback == null) {
                        return;
                    }

                    values = event.values;
                    // An event with no values reports code 102 inside data, still with result 1,
                    // and skips throttling.
                    if (values.length == 0) {
                        json = ShareUtils.listsToJson(Collections.singletonList("code"), Collections.singletonList(102));
                        this.callback.respond(WebBridgeAgent.this.buildResult(json, 1), true);
                    } else {
                        currentTimeMillis = (double) System.currentTimeMillis();
                        // A reading is sent only when at least minInterval milliseconds have
                        // passed since the last one; with minInterval 100 and the last report at
                        // 1000, an event at 1050 is dropped and one at 1100 is sent and becomes
                        // the new reference.
                        if (currentTimeMillis - this.lastReportTime >= this.minInterval) {
                            this.lastReportTime = currentTimeMillis;
                            // The first three values go out under three keys, the last two being
                            // pitch and roll.
                            json = ShareUtils.listsToJson(Arrays.asList("", "pitch", "roll"), new ArrayList(Arrays.asList(values[0], values[1], values[2])));
                            this.callback.respond(WebBridgeAgent.this.buildResult(json, 1), true);
                        }
                    }

                    return;
                case 4:
                    if (this.callback == null) {
                        return;
                    }

                    values = event.values;
                    if (values.length == 0) {
                        json = ShareUtils.listsToJson(Collections.singletonList("code"), Collections.singletonList(102));
                        this.callback.respond(WebBridgeAgent.this.buildResult(json, 1), true);
                    } else {
                        currentTimeMillis = (double) System.currentTimeMillis();
                        if (currentTimeMillis - this.lastReportTime >= this.minInterval) {
                            this.lastReportTime = currentTimeMillis;
                            // Same throttling and payload shape as the case above, with its own
                            // key list.
                            json = ShareUtils.listsToJson(Arrays.asList("", "", ""), new ArrayList(Arrays.asList(values[0], values[1], values[2])));
                            this.callback.respond(WebBridgeAgent.this.buildResult(json, 1), true);
                        }
                    }
                    break;
                default:
                    return;
            }

        }
    }

    public class BridgeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
