/*
 * Declares the contract through which other modules reach app-level client features: push and
 * in-app dialogs, main-page state, download tasks, plugin bookkeeping, startup tracing,
 * notifications, teens-mode limits and diagnostics. It holds no state or code, so every result and
 * side effect depends on the implementation behind it. Region comments group the methods, and two
 * separate groups carry the PushDialogs label.
 */
package org.velreren.video.module.api.client;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import app.modules.core.marker.ModuleMarker;
import app.stats.model.StatsConfig;
import app.stats.model.StatsHolder;
import app.stats.api.StatsListener;
import f0.e.f.g.priority.PriorityItem;

import java.util.List;
import java.util.Map;

/**
 * The androidx Keep annotation tells code shrinking to keep the interface and its members, which
 * matters where it is looked up or invoked by name rather than referenced in code.
 */
@Keep
public interface IClientApi {

    //region PushDialogs
    boolean showPushDialogIfNeedByPlayer(Context context, int playType, int version);

    void pushJumpReturnHostSplash(Activity activity);
    //endregion

    //region PushDialogs

    boolean isShowingAppInPush();

    boolean canShowAppInPushOrPriorityPopupByMyMain();

    boolean showPushDialog(Activity activity, Bundle bundle);

    /**
     * Takes two int rates named java and kotlin; the signature fixes no range or unit for either.
     */
    void setAppWithinPushShowRate(int java, int kotlin);

    void sendHotspotPingbackForPush(String pageName, String blockName, String seatName);
    //endregion

    //region Page
    boolean isMainActivityExist();

    boolean isMainActivityRunning();

    boolean isMiniModeMainActivityRunning();

    void openMainActivity(Activity activity);

    void handleThirdPartLaunchForLicenseConfirm(Activity activity);

    boolean isShowingLicense();

    void showMainContent(Bundle bundle);

    void exitOrRestartApp(boolean forceExit);
    //endregion

    //region Player
    void registerDownloadRewardPopup(boolean register);

    void closeDownloadRewardPopup();
    //endregion

    //region Color Text
    /**
     * Check if current client using default theme.
     *
     * @return True: Client using default theme.
     */
    boolean checkCurrentChannelInUseDefaultSkin();

    /**
     * 还原主容器的layer type值。
     */
    void restoreMainContainerLayerType();
    //endregion

    //region LocalPush

    void showLocalPush(Bundle payload);

    void reportLargeBitmapEx(Bitmap bitmap, String scale);
    //endregion

    //region RegisterDownloadTask
    void addDownloadTask(Bundle params);

    /**
     * Like addDownloadTask, receives its arguments in a Bundle, so the keys an implementation
     * reads are not checked by the compiler.
     */
    void operateDownlaodTask(Bundle params);

    void downloadAppNew(String downloadUrl, String appName, String packageName);

    void addAppLaunchPoint(String entrance);

    void appLaunchStatistics(Bundle parameter);
    //endregion

    //region PluginUpGrade

    void updatePluginLauncherTime(String pluginId);

    /**
     * Takes the time as a boxed Long, so unlike the primitive long returned by
     * getSpecialPluginStorageSize the parameter type admits null.
     */
    void updatePluginLauncherSpecialTime(String pluginId, Long time);

    long getSpecialPluginStorageSize(String pluginId);

    boolean needUninstallOldPlugin(String pluginId);

    boolean needPreDownloadPlugin(String pluginId);
    //endregion

    //region Others
    void flushPingbackInfo();

    ModuleMarker getIndexTipsHelper();

    void trackStartupTime();

    void trackAdStartTime(String className);

    void trackAdFinishTime(int action);

    void trackMainBuildContent();

    void triggerEventsForLaunch();

    void notifyHighSpeedRailModelChange(boolean isInHighSpeed, Bundle bundle);

    void notifyYouthModelChange(boolean enable, Bundle bundle);

    void handleVerifyPhone();

    /**
     * Returns a bare int whose status codes are set by the implementation.
     */
    int getVtrainStatus();

    Bitmap getPhoneIndexUINewScreenShoot();

    Bitmap getBottomNaviScreenShoot();

    void updateWidget(int count);

    void createNotificationForAPP(String data);

    /**
     * Accepts a List of Object, so element types are not checked at compile time; the StatsHolder
     * is passed along with the data.
     */
    void pushNotificationData(List<Object> data, StatsHolder holder);

    void registerInitProxyResponse(StatsListener listener);

    void showNavigationBar();

    void showNotificationTopView(StatsConfig statsConfig);

    void showNotificationBottomView(StatsConfig statsConfig);

    void showNotificationVideoView(String vid, String ctype, String from, long position);

    void skinNavigationApplyDefaultSkin();

    void skinNavigationApplyThemeSkin(PriorityItem priorityItem);

    long getMainShowTime();

    String getDiscoveryTopMenuTime();

    String getVipMenuTime();

    String getDiagnoseLog();

    String getAdLog();

    String getPopLog(Bundle bundle);

    void triggerNetworkDiagnose(int time);

    void sendImageError(String url);

    /**
     * Takes the androidx Fragment imported above, not the framework android.app.Fragment.
     */
    boolean isWorkFragment(Fragment fragment);

    int getRestLimitationTime();

    /**
     * The final modifier on an interface parameter binds no implementation; each implementing
     * method declares its own parameter modifiers.
     */
    void updateRestLimitationTime(final int restLimitationTime);

    void resetLimitationTime(boolean reset);

    boolean isSplashPage();

    /**
     * Button labels, image URL and title arrive as strings and the jump target as an int; the
     * boolean result comes from the implementation.
     */
    boolean showPushDialogAction(Activity activity, final String leftButtonName, final String rightButtonName, final String contentImgUrl, final String contentTitle, int jumpData);

    void showPushNotificationEnableRemainder(Activity activity, final String url1, final String url2, final String nickName);

    void showLoginGuideForMyMain();

    void notifyCupidHasInit();

    boolean isTeensMode();

    void showLowPlayVideoView();

    String getNetworkAbtest();

    boolean isTaskDegraded();

    void onVerifyLibItemFailed();

    void onVerifyPrivatePermission(Activity activity);

    boolean handleScanResult(Activity activity, final String url);

    boolean shouldShowGuideEntrance();

    boolean isTeensLimitationDuration();

    void cleanTinkerStorage();

    void openDialogByPop(String tabName, String templateName, int bizType);

    void notifyOpenOrInstallDialogClicked(Map<String, String> data);

    /**
     * This method and showNotifyDismissOpenOrInstallDialog both take the dialog as Object, so any
     * reference compiles and the implementation decides what it accepts.
     */
    void showNotifyShowOpenOrInstallDialog(Object dialogEntity);

    void showNotifyDismissOpenOrInstallDialog(Object dialogEntity);

    /**
     * This method and getFeigeServerSign both take their parameters as a String-to-String map and
     * return the result as a String.
     */
    String getFeigeSign(Map<String, String> params);

    String getFeigeServerSign(Map<String, String> params);

    String getBdTaskToken(String taskName);

    String getBuildBranchTimeStamp();

    String startJsonFuzzing(String configJsonStr, String where);

    /**
     * Returns an Activity reference; holding it beyond that activity's life keeps the activity in
     * memory.
     */
    Activity getCurrentActivity();
    //endregion
}
