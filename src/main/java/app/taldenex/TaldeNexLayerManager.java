/*
 * Shows a floating "go back" layer over the current activity and keeps its content in step with
 * the app that launched it. Callers supply a source id or package through setSource or
 * updatePackage, which call prepare. On first use, prepare loads a JSON list of app entries on a
 * background thread into appItems. updateTaldeNexInfo then copies the matching entry into the
 * shared popupInfo and posts a message to the main-thread handler, which rebuilds or refreshes the
 * layer through updatePopup. show and hideLayer post through the same handler, and reset is
 * triggered by broadcasts registered in the constructor.
 */
package app.taldenex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.context.back.BackPopupInfo;

import log.core.DebugLog2;
import app.io.files.FileUtils2;
import app.cache.async.DiskCache;
import app.core.ui.R;
import app.core.ui.task.ThreadUtil;
import fingerprint.core.FingerPrintUtils;
import app.display.ScreenUtils;

public class TaldeNexLayerManager {
    private static final String TAG = "TaldeNexLayerManager";
    /**
     * The single shared manager, created lazily by getInstance; all methods read and write its
     * public fields directly.
     */
    public static TaldeNexLayerManager instance;
    /**
     * Decor view of the activity passed to show. The handler only builds the layer while this is
     * non-null, and hideLayer and reset clear it.
     */
    public View anchorView;
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_SHOW_BACK_LAYER:
                DebugLog2.verbose(TAG, "receive MSG_SHOW_BACK_LAYER");
                if (anchorView != null) {
                    updatePopup(TaldeNexLayerManager.this);
                }
                break;
            case MSG_DISMISS_BACK_LAYER:
                DebugLog2.verbose(TAG, "receive MSG_DISMISS_BACK_LAYER");
                dismissPopup();
                break;
            case MSG_POP_INFO_UPDATE:
                DebugLog2.verbose(TAG, "receive MSG_POP_INFO_UPDATE");
                if (anchorView != null) {
                    updatePopup(TaldeNexLayerManager.this);
                }
                break;
            default:
                break;
            }
        }
    };
    /**
     * Starts true and stays true until a list has been parsed from the disk cache, so using only
     * the local fallback makes a later prepare try loading again.
     */
    public boolean needsLoad;
    public boolean active;
    public String sourceId;
    public BackPopupInfo popupInfo;
    public GestureDetector gestureDetector;
    public String packageName;
    public boolean prepared;
    /**
     * Starts false, and show returns early unless it has been set to true.
     */
    public boolean allowShow;
    /**
     * Compared with the activity class name in show when the layer is not displayed on every page.
     */
    public String launchPage;
    public String launchSource;
    /**
     * Each entry is stored under both its sid and its package name. A concurrent map is used
     * because it is filled on a background thread and read from updateTaldeNexInfo.
     */
    public Map<String, AppItem> appItems;
    /**
     * Layer currently built for display; null when none exists. dismissPopup sets it back to null,
     * so the next update builds a fresh layer.
     */
    public TaldeNexLayer popupHolder;
    /**
     * Set by prepare. Logo, background and config file names are resolved against it, and an empty
     * value makes those lookups fail.
     */
    public String resDir;
    public DismissListener dismissListener;

    private static final int MSG_SHOW_BACK_LAYER = 1;
    private static final int MSG_DISMISS_BACK_LAYER = 2;
    private static final int MSG_POP_INFO_UPDATE = 3;

    /**
     * One parsed config entry. Its flag defaults match the defaults loadJsonConfig uses when a key
     * is absent.
     */
    public class AppItem {
        public String packageName;
        public String fSid;
        public String sid;
        public String backgroundFile;
        public String label;
        public String logo;
        public boolean showClose = false;
        public boolean showSlideClose = true;
        public boolean displayPage = false;
    }

    public interface DismissListener {
    }

    /**
     * Lazy creation with no locking, so it relies on being called from one thread.
     */
    public static TaldeNexLayerManager getInstance() {
        if (instance == null) {
            instance = new TaldeNexLayerManager();
        }
        return instance;
    }

    /**
     * Looks the entry up by sourceId, then by packageName, and copies it into popupInfo. If
     * neither key matches, popupInfo keeps its current values, but the update message is still
     * sent so the layer refreshes.
     */
    public final void updateTaldeNexInfo() {
        if (TextUtils.isEmpty(sourceId)) {
            DebugLog2.verbose(TAG, "mSourceId is emtpy, no need to update taldeNexInfo");
            return;
        }
        AppItem appItem = appItems.get(sourceId);
        if (appItem == null) {
            //if can not find, try package name
            appItem = appItems.get(packageName);
        }
        if (appItem != null) {
            if (!TextUtils.isEmpty(appItem.packageName)) {
                popupInfo.setPackageName(appItem.packageName);
                DebugLog2.debugArgs(TAG, "update back pop info with packagename:", appItem.packageName);
            }
            popupInfo.sourceName = appItem.fSid;
            // For this one source id the label is not copied, so content keeps whatever
            // updatePopupInfo last set.
            if (!"9OveQPGl".equals(sourceId)) popupInfo.setContent(appItem.label);
            // A logo beginning with "http" is kept as a URL in extraData. Any other value is
            // treated as a file name under resDir and decoded into closeIcon. For example, "a.png"
            // becomes resDir/a.png.
            if (!TextUtils.isEmpty(appItem.logo) && appItem.logo.startsWith("http")) {
                popupInfo.extraData = appItem.logo;
            } else {
                File logoFile = new File(resDir, appItem.logo);
                if (logoFile.exists() && logoFile.isFile()) {
                    Bitmap logo = BitmapFactory.decodeFile(logoFile.getAbsolutePath());
                    if (logo != null) {
                        popupInfo.closeIcon = new BitmapDrawable(logo);
                    }
                }
            }
            // Background is always a file under resDir. A missing or undecodable file leaves the
            // previous icon in place.
            File backgroundFile = new File(resDir, appItem.backgroundFile);
            if (backgroundFile.exists() && backgroundFile.isFile()) {
                Bitmap background = BitmapFactory.decodeFile(backgroundFile.getAbsolutePath());
                if (background != null) {
                    popupInfo.icon = new BitmapDrawable(background);
                }
            }
            popupInfo.showClose = appItem.showClose;
            popupInfo.showSlideClose = appItem.showSlideClose;
            popupInfo.displayAll = appItem.displayPage;
        }
        DebugLog2.verboseArgs(TAG, "updateTaldeNexInfo end, ", popupInfo.toString());
        // Posting rather than calling updatePopup lets this method run off the main thread.
        handler.sendEmptyMessage(MSG_POP_INFO_UPDATE);
    }

    /**
     * Acts only while the layer reports it is showing. Window teardown exceptions are swallowed,
     * because the window may already be gone. popupHolder is cleared either way.
     */
    public final void dismissPopup() {
        TaldeNexLayer layer = popupHolder;
        if (layer != null && layer.isPopupShowing()) {
            DebugLog2.verbose(TAG, "dismiss popupWindow");
            try {
                TaldeNexLayer holder = popupHolder;
                PopupWindow popupWindow = holder.popupWindow;
                if (popupWindow != null && popupWindow.isShowing()) {
                    try {
                        holder.popupWindow.dismiss();
                    } catch (WindowManager.BadTokenException e) {
                        // window token already gone, nothing to dismiss
                    }
                }
            } catch (IllegalArgumentException e) {
                // view no longer attached to the window manager
            }
            popupHolder = null;
        }
    }

    /**
     * Sets the load and show flags to their defaults and creates popupInfo and the map before
     * registering the receiver that reads them. Registration uses the application context, so it
     * is not tied to any one activity.
     */
    public TaldeNexLayerManager() {
        needsLoad = true;
        prepared = false;
        allowShow = false;
        launchPage = "";
        launchSource = "";
        BroadcastReceiver receiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Going to the background and closing the layer both clear all display state
                // through reset.
                if ("org.velreren.video.action.ENTER_BACKGROUND".equals(action)) {
                    reset();
                } else if ("action_layer_position_changed".equals(action)) {
                    // Stores the new layer position in popupInfo. A missing offsetY defaults to
                    // one fifth of the screen height, so a 2000 px screen gives 400, which is
                    // stored in popupHeight.
                    int offsetX = intent.getIntExtra("offsetX", 0);
                    int offsetY = intent.getIntExtra("offsetY", ScreenUtils.getScreenHeight(context) / 5);
                    popupInfo.offsetX = offsetX;
                    popupInfo.popupHeight = offsetY;
                } else if ("action_layer_closed".equals(action)) {
                    reset();
                }
            }
        };
        popupInfo = new BackPopupInfo();
        appItems = new ConcurrentHashMap<>();
        popupInfo.offsetX = 0;
        IntentFilter filter = new IntentFilter();
        filter.addAction("org.velreren.video.action.ENTER_BACKGROUND");
        filter.addAction("action_layer_position_changed");
        filter.addAction("action_layer_closed");
        // From API 33 an export flag can be given. RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out.
        if (Build.VERSION.SDK_INT >= 33) {
            QyContext.getAppContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            QyContext.getAppContext().registerReceiver(receiver, filter);
        }
    }

    /**
     * An empty id is ignored and leaves the current source untouched. Otherwise the id is stored
     * in both the manager and popupInfo before prepare runs.
     */
    public void setSource(Context context, String sourceId) {
        if (TextUtils.isEmpty(sourceId)) {
            DebugLog2.verbose(TAG, "sourceId is empty then return");
        } else {
            this.sourceId = sourceId;
            if (!TextUtils.isEmpty(sourceId)) {
                this.popupInfo.sourceId = sourceId;
            }
            prepare(context);
        }
    }

    /**
     * Resolves resDir from the saved preference, preferring a "thirdapp" subfolder when it is a
     * directory. For example, "/d" with an existing "/d/thirdapp" gives "/d/thirdapp", and without
     * it gives "/d". An empty preference gives "".
     */
    public void prepare(Context context) {
        prepared = true;
        String resDir = "";
        String savedDir = FingerPrintUtils.getStringPref(context, "third_app_res_dir", "");
        if (!TextUtils.isEmpty(savedDir)) {
            File resDirFile = new File(savedDir, "thirdapp");
            if (resDirFile.exists() && resDirFile.isDirectory()) {
                resDir = resDirFile.getAbsolutePath();
            } else {
                resDir = savedDir;
            }
        }
        this.resDir = resDir;
        DebugLog2.verboseArgs(TAG, "prepare data, res dir=", resDir);
        // The first load runs off the main thread and ends in updateTaldeNexInfo(). Once loaded,
        // the info is updated directly.
        if (needsLoad) {
            // Parsing runs off the main thread. A JSONException is only printed, so
            // updateTaldeNexInfo is not reached for malformed config.
            ThreadUtil.postConcurrent(new Runnable() {
                public void run() {
                    try {
                        loadJsonConfig(context, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, TAG);
        } else {
            //if already load, update taldenex info directly
            updateTaldeNexInfo();
        }
    }

    /* reads key back_3rdapp from the local config file, falling back to the built-in list */
    public final String loadLocalConfig() {
        // Returns JSON array text taken from the "back_3rdapp" key of third_app_config under
        // resDir. The built-in list is returned instead when the directory or file is missing, the
        // file is empty, the file is not valid JSON, or the key is absent or empty.
        DebugLog2.verbose(TAG, "json from fusion switch is empty, load from old local data");
        // An empty resDir yields a path that is not an existing directory, so the built-in list is
        // returned.
        File resDir = new File(this.resDir);
        if (resDir.exists() && resDir.isDirectory()) {
            File jsonFile = new File(resDir, "third_app_config");
            if (jsonFile.exists() && jsonFile.isFile()) {
                String jsonStr = FileUtils2.readTextFile(jsonFile.getAbsolutePath());
                if (TextUtils.isEmpty(jsonStr)) {
                    DebugLog2.verbose(TAG, "json config is empty, just return");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // optString gives "" for a missing key, which falls through to the
                        // built-in list below.
                        jsonStr = jsonObject.optString("back_3rdapp");
                    } catch (JSONException e) {
                        jsonStr = null;
                    }
                    if (TextUtils.isEmpty(jsonStr)) {
                        jsonStr = "[{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/pic0.images.example\\/common\\/lego\\/20180727\\/c09cd297ace74fb8ad68c3fa743be5e2.png\",\"sid\":\"c806e7c6\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\"},{\"content\":\"浏览器\",\"sid\":\"9a06d7c3\",\"display_page\":\"1\",\"package\":\"com.android.browser\",\"show_close\":\"0\"},{\"content\":\"返回vivo\",\"sid\":\"m16vpomd\",\"display_page\":\"1\",\"package\":\"com.vivo.browser\",\"show_close\":\"1\"},{\"content\":\"聚好看\",\"sid\":\"KPTTG3wT\",\"display_page\":\"1\",\"package\":\"com.hisense.ms.fly2tv\",\"bundle_id\":\"com.hisense.HsShare3P5\",\"show_close\":\"1\"},{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/pic2.images.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.png\",\"sid\":\"4271d881\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/pic2.images.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.webp\"},{\"content\":\"好看视频\",\"sid\":\"upo2v0gw\",\"display_page\":\"1\",\"package\":\"com.baidu.haokan\",\"bundle_id\":\"com.baidu.haokan\",\"show_close\":\"1\"},{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/pic3.images.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.png\",\"sid\":\"Ud8EhFwf\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox.lite\",\"bundle_id\":\"com.baidu.BaiduMobileInfo\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/pic3.images.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.webp\"}]";
                    }
                    return jsonStr;
                }
            } else {
                DebugLog2.verbose(TAG, "json file not exist or not a file");
            }
        } else {
            DebugLog2.verboseArgs(TAG, "res dir not exist or not a directory, ", resDir);
        }
        return "[{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/pic0.images.example\\/common\\/lego\\/20180727\\/c09cd297ace74fb8ad68c3fa743be5e2.png\",\"sid\":\"c806e7c6\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\"},{\"content\":\"浏览器\",\"sid\":\"9a06d7c3\",\"display_page\":\"1\",\"package\":\"com.android.browser\",\"show_close\":\"0\"},{\"content\":\"返回vivo\",\"sid\":\"m16vpomd\",\"display_page\":\"1\",\"package\":\"com.vivo.browser\",\"show_close\":\"1\"},{\"content\":\"聚好看\",\"sid\":\"KPTTG3wT\",\"display_page\":\"1\",\"package\":\"com.hisense.ms.fly2tv\",\"bundle_id\":\"com.hisense.HsShare3P5\",\"show_close\":\"1\"},{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/pic2.images.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.png\",\"sid\":\"4271d881\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/pic2.images.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.webp\"},{\"content\":\"好看视频\",\"sid\":\"upo2v0gw\",\"display_page\":\"1\",\"package\":\"com.baidu.haokan\",\"bundle_id\":\"com.baidu.haokan\",\"show_close\":\"1\"},{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/pic3.images.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.png\",\"sid\":\"Ud8EhFwf\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox.lite\",\"bundle_id\":\"com.baidu.BaiduMobileInfo\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/pic3.images.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.webp\"}]";

    }

    /**
     * Synchronized so that two prepare calls cannot interleave clearing and refilling appItems.
     * The disk cache value is tried first, and the local config is used only when isFirst is true.
     * success becomes false whenever the cache is empty, even if the local list parses.
     */
    public final synchronized void loadJsonConfig(Context context, boolean isFirst) throws JSONException {
        if (!needsLoad) {
            DebugLog2.verbose(TAG, "No need to loadJsonConfig");
            return;
        }
        String jsonStr = DiskCache.getInstance(context).getString("third_app_float_json", "");
        boolean success = true;
        if (TextUtils.isEmpty(jsonStr)) {
            if (isFirst) {
                DebugLog2.verbose(TAG, "json from fusion switch is empty, use local json config");
                jsonStr = loadLocalConfig();
            }
            success = false;
        }

        // Reached with an empty string only when the cache was empty and isFirst was false;
        // appItems is then left untouched.
        if (TextUtils.isEmpty(jsonStr)) {
            DebugLog2.verbose(TAG, "json str is empty......");
            return;
        }
        // A parse failure throws here, before the map is cleared, so previously loaded items
        // survive.
        JSONArray jsonArray = new JSONArray(jsonStr);
        DebugLog2.verbose(TAG, "parse json data start......");
        // Between this clear and the puts below, readers on other threads can see a partial map.
        appItems.clear();
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject value = jsonArray.optJSONObject(index);
            if (value != null) {
                AppItem item = new AppItem();
                item.sid = value.optString("sid", "");
                item.fSid = value.optString("f_sid", "");
                item.packageName = value.optString("package", "");
                item.backgroundFile = value.optString("background", "");
                item.logo = value.optString("logo", "");
                item.label = value.optString("content", "");
                // Flags arrive as strings, and only "1" counts as true. For example, a missing
                // show_slideclose defaults to "1" and gives true, while "true" gives false.
                item.showClose = value.optString("show_close", "0").equals("1");
                item.showSlideClose = value.optString("show_slideclose", "1").equals("1");
                item.displayPage = value.optString("display_page", "0").equals("1");
                // An entry without a sid is keyed by its package. Each item is stored under both
                // keys, so updateTaldeNexInfo() finds it by source id or by package name. Later
                // entries with the same key overwrite earlier ones.
                if (TextUtils.isEmpty(item.sid)) {
                    item.sid = item.packageName;
                }
                if (!TextUtils.isEmpty(item.sid)) {
                    appItems.put(item.sid, item);
                }
                if (!TextUtils.isEmpty(item.packageName)) {
                    appItems.put(item.packageName, item);
                }
            }
        }
        // Only a cache-sourced parse stops future loads; a list from the local fallback leaves
        // needsLoad true.
        needsLoad = !success;
        DebugLog2.verbose(TAG, "parse json data end......isLocal: " + !success);
        updateTaldeNexInfo();
    }

    /**
     * The package doubles as the source id when no source has been set yet; otherwise only prepare
     * is rerun. Either way popupInfo gets the package first.
     */
    public void updatePackage(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            DebugLog2.verbose(TAG, "packageName is empty then return");
            return;
        }
        this.packageName = packageName;
        popupInfo.setPackageName(packageName);
        if (TextUtils.isEmpty(sourceId)) {
            setSource(context, packageName);
        } else {
            prepare(context);
        }
    }

    /**
     * Sets action and content directly. A later updateTaldeNexInfo may overwrite content with an
     * entry's label, except for the one excluded source id.
     */
    public void updatePopupInfo(String action, String content) {
        popupInfo.setAction(action);
        popupInfo.setContent(content);
    }

    /**
     * When displayAll is set, any activity shows the layer. Otherwise the activity class must
     * equal launchPage, or launchPage must be non-empty and launchSource must match. With the
     * default empty launchPage, nothing shows unless displayAll is set.
     */
    public void show(Activity activity, String launchSource) {
        if (!allowShow) {
            DebugLog2.verbose(TAG, "mAllowShow is false, disable it");
            return;
        }
        final View anchorView = activity.getWindow().getDecorView();
        if (popupInfo.displayAll) {
            this.anchorView = anchorView;
            handler.sendEmptyMessage(MSG_SHOW_BACK_LAYER);
        } else {
            boolean canShow = TextUtils.equals(activity.getClass().getName(), this.launchPage) || !TextUtils.isEmpty(this.launchPage) && TextUtils.equals(launchSource, this.launchSource);
            if (canShow) {
                this.anchorView = anchorView;
                handler.sendEmptyMessage(MSG_SHOW_BACK_LAYER);
            } else {
                DebugLog2.verbose(TAG, "launchPage is not same, do not show");
            }
        }
    }

    /**
     * When displayAll is set, only force dismisses. anchorView is cleared before the message, so
     * any pending show or update message skips building the layer.
     */
    public void hideLayer(boolean force) {
        boolean cannotDismiss = force ? false : popupInfo.displayAll;
        if (!cannotDismiss) {
            anchorView = null;
            handler.sendEmptyMessage(MSG_DISMISS_BACK_LAYER);
        } else {
            DebugLog2.verbose(TAG, "cannot dismiss due to global show");
        }
    }

    /**
     * Runs on the main thread from the handler. An existing layer is kept when it is showing over
     * the same root view; otherwise it is dismissed and rebuilt from popupInfo.
     */
    public static void updatePopup(TaldeNexLayerManager taldeNexLayerManager) {
        boolean containsPopup;
        TaldeNexLayer popupHolder = taldeNexLayerManager.popupHolder;
        containsPopup = popupHolder != null && popupHolder.isPopupShowing()
                && taldeNexLayerManager.anchorView.getRootView() == popupHolder.anchorView;
        if (containsPopup) {
            DebugLog2.verbose(TAG, "popupwindow is already display in window, just update");
        } else {
            taldeNexLayerManager.dismissPopup();
        }
        // Nothing is shown unless shouldShow is set and content is non-empty. Otherwise any popup
        // still showing is dismissed.
        boolean canShow = taldeNexLayerManager.popupInfo.shouldShow
                && !TextUtils.isEmpty(taldeNexLayerManager.popupInfo.content);
        if (canShow) {
            final View anchorView = taldeNexLayerManager.anchorView;
            if (anchorView != null) {
                final View rootView = anchorView.getRootView();
                // A new layer is created only when none exists, using the current package name. A
                // reused layer keeps the package it was built with.
                if (taldeNexLayerManager.popupHolder == null) {
                    taldeNexLayerManager.popupHolder = new TaldeNexLayer(rootView, taldeNexLayerManager.popupInfo.packageName);
                }
                TaldeNexLayer holder = taldeNexLayerManager.popupHolder;
                final Context context = holder.context;
                String label = taldeNexLayerManager.popupInfo.content;
                // One specific package name gets the alternate label view; all others use
                // labelView, and only one of the two is ever visible.
                if (TextUtils.isEmpty(label)) {
                    holder.labelView.setVisibility(View.GONE);
                    holder.tiebaLabelView.setVisibility(View.GONE);
                } else if ("com.baidu.tieba".equals(holder.packageName)) {
                    holder.labelView.setVisibility(View.GONE);
                    holder.tiebaLabelView.setVisibility(View.VISIBLE);
                    holder.tiebaLabelView.setText(label);
                } else {
                    holder.labelView.setVisibility(View.VISIBLE);
                    holder.tiebaLabelView.setVisibility(View.GONE);
                    holder.labelView.setText(label);
                }
                // A URL logo only makes the logo view visible and tags it with the URL; a decoded
                // closeIcon is used only when no URL is set.
                if (!TextUtils.isEmpty(taldeNexLayerManager.popupInfo.extraData)) {
                    String logoUrl = taldeNexLayerManager.popupInfo.extraData;
                    if (TextUtils.isEmpty(logoUrl)) {
                        holder.logoView.setVisibility(View.GONE);
                    } else {
                        holder.logoView.setVisibility(View.VISIBLE);
                        holder.logoView.setTag(logoUrl);
                        ThreadUtil.init();
                    }
                } else {
                    Drawable logo = taldeNexLayerManager.popupInfo.closeIcon;
                    if (logo == null) {
                        holder.logoView.setVisibility(View.GONE);
                    } else {
                        holder.logoView.setVisibility(View.VISIBLE);
                        holder.logoView.setImageDrawable(logo);
                    }
                }
                // With no background icon, the layout's own background stays.
                Drawable background = taldeNexLayerManager.popupInfo.icon;
                if (background != null) {
                    holder.contentView.setBackgroundDrawable(background);
                }
                // Visibility and click listeners are rebound on every update, so a reused layer
                // picks up the new showClose and the new manager state.
                holder.contentView.findViewById(R.id.popup_close).setVisibility(
                        taldeNexLayerManager.popupInfo.showClose ? View.VISIBLE : View.GONE);
                holder.contentView.findViewById(R.id.popup_close).setOnClickListener(
                        new CloseClickListener(taldeNexLayerManager, context));
                holder.contentView.findViewById(R.id.popup_back).setOnClickListener(
                        new ThirdPartyClickListener(taldeNexLayerManager, context));
                // A fresh detector is created on each update, and the touch interceptor below
                // feeds it the layer's touches.
                taldeNexLayerManager.gestureDetector
                        = new GestureDetector(rootView.getContext(), new TaldeNexGestureListener(taldeNexLayerManager, context));
                TaldeNexTouchListener touchListener = new TaldeNexTouchListener(taldeNexLayerManager);
                PopupWindow popupWindow = holder.popupWindow;
                if (popupWindow != null) {
                    popupWindow.setTouchInterceptor(touchListener);
                }
                // Showing is posted to the anchor view, so it runs in a later main-thread pass
                // rather than during this update.
                anchorView.post(new ShowPopupTask(taldeNexLayerManager));
            }
        } else {
            taldeNexLayerManager.dismissPopup();
        }
    }

    /**
     * Dismisses the layer and clears the per-source display state. needsLoad, appItems, allowShow
     * and the launch fields are left untouched, so loaded config survives a reset.
     */
    public final void reset() {
        dismissPopup();
        anchorView = null;
        popupInfo.shouldShow = false;
        popupInfo.packageName = "";
        popupInfo.action = "";
        popupInfo.content = "";
        popupInfo.icon = null;
        popupInfo.closeIcon = null;
        popupInfo.extraData = "";
        popupInfo.offsetX = 0;
        popupInfo.popupHeight = -9999;
        sourceId = "";
        packageName = "";
        dismissListener = null;
    }

    /**
     * Resets immediately, then broadcasts action_layer_closed. The constructor's receiver reacts
     * to that action by running reset again, and other receivers of the action can respond too.
     */
    public static void closeAndNotify(TaldeNexLayerManager taldeNexLayerManager, Context context) {
        taldeNexLayerManager.reset();
        context.sendBroadcast(new Intent("action_layer_closed"));
    }
}
