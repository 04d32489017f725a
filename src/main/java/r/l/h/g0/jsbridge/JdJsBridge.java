/*
 * Receives navigation requests from page JavaScript through navigateToNative, which parses a JSON
 * string into a JDRegistey and dispatches on its bizId. Some ids only update state the host reads
 * afterwards (params and bizId) or notify the objects it assigned (closeListener, profileListener,
 * sessionCallback). Others start login, open a Flutter page or the main tab screen directly and
 * return. The remaining ids fill an Intent and a target class name inside the switch and reach one
 * shared startActivity call at the end. The listeners and the callback are public fields the host
 * assigns; when one is null, the request that would notify it does nothing.
 */
package r.l.h.g0.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.iqiyi.fry.flutter.JDFlutterActivity;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.main.jsbridge.BizParams;
import com.iqiyi.fry.main.jsbridge.JDRegistey;
import com.iqiyi.fry.publish.JdActivityParam;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import r.j.a.TabListenerFactory;
import media.picker.data.MediaPickerReqData;
import app.annual.model.AnnualMeetInfo;
import app.repository.user.UserSession;
import app.user.model.UserInfo2;
import app.user.model.UserInfoVO;
import app.helper.AppHelperKt;
import app.passport.bridge.PassportManager;

import app.android.AndroidUtilsKt;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class JdJsBridge {
    public static final String TAG = JdJsBridge.class.getSimpleName();

    /**
     * Used for every activity start, login request and toast; when it is an Activity, bizId 500
     * may finish it.
     */
    public final Context context;

    /**
     * Notified by bizId 20.
     */
    public OnCloseListener closeListener;
    /**
     * Receives the AnnualMeetInfo built for bizId 1200.
     */
    public ProfileListener profileListener;


    /**
     * 这两个字段供外部读取
     */
    public Map<String, String> params;
    /**
     * Overwritten only by bizId 0, with bizParams.subId; the switch itself dispatches on
     * registryBean.bizId, not on this field.
     */
    public String bizId;
    /**
     * Shared parser for the registry JSON and, in bizId 1100, for the feed list.
     */
    public final Gson gson = new GsonBuilder().create();

    /**
     * 提供当前用户信息，并在登录完成后收到通知
     */
    public SessionCallback sessionCallback;

    public JdJsBridge(Context mContext) {
        this.context = mContext;
    }

    /**
     * Callable from page JavaScript once this object is added to a WebView with
     * addJavascriptInterface; such calls arrive on a WebView thread rather than the main thread.
     */
    @JavascriptInterface
    public void navigateToNative(String registryStr) {
        Log.d(TAG, "navigateToNative: " + registryStr);
        // A null or empty string ends the call before any parsing.
        if (registryStr == null || TextUtils.isEmpty(registryStr)) return;
        JDRegistey registryBean = null;
        // Malformed JSON is logged and leaves registryBean null, so it is rejected by the check
        // below just like a missing bizId.
        try {
            registryBean = gson.fromJson(registryStr, JDRegistey.class);
        } catch (JsonSyntaxException e) {
            Log.w(TAG, "navigateToNative: " + e);
        }
        if (registryBean == null || registryBean.bizId == null) {
            Log.w(TAG, "navigateToNative: constructing RegistryBean failed");
            return;
        }

        // intent and className are filled only by cases that break out of the switch; cases that
        // return never use them.
        Intent intent = new Intent();
        String className = "";
        ArrayList<FeedInfo> playDataList;
        String indexString;
        int index;
        // Matching is on the exact string, so "010" or " 10" falls to default and is only logged.
        switch (registryBean.bizId) {
            case "0": {
                // only stores the given biz params for later reading
                BizParams bizParams = registryBean.bizParams;
                // Without bizParams the stored params and bizId keep their earlier values.
                if (bizParams == null) return;
                bizId = bizParams.subId;
                Map<String, String> extendParams;
                try {
                    // A null extendParams is stored as null here, not replaced by an empty map.
                    extendParams = bizParams.extendParams;
                } catch (JsonSyntaxException e) {
                    extendParams = new HashMap<>();
                }
                params = extendParams;
                return;
            }
            case "10":
                // Starts login only when PassportManager reports it is not initialized. Otherwise
                // nothing happens.
                if (!PassportManager.INSTANCE.isInitialized()) PassportManager.INSTANCE.startLogin(context);
                return;
            case "20":
                if (closeListener != null) closeListener.onClose();
                return;
            case "200": {
                // extendParamsOf gives an empty map when the page sent no extend params, so the
                // activity branch is skipped and the default picker request is used.
                Map<String, String> extendParams = extendParamsOf(registryBean);
                MediaPickerReqData pickerData = null;
                // Only a non-empty activity_id enables the activity flow.
                if (!TextUtils.isEmpty(extendParams.get("activity_id"))) {
                    String sourceProvider = extendParams.get("source_provider");
                    if (sourceProvider == null) {
                        sourceProvider = "";
                    }
                    String activityId = extendParams.get("activity_id");
                    if (activityId == null) {
                        activityId = "0";
                    }
                    // identity_check defaults to 1 when absent; a non-numeric value such as "yes"
                    // is logged and aborts the whole navigation.
                    String identityCheckStr = extendParams.get("identity_check");
                    if (identityCheckStr == null) {
                        identityCheckStr = "1";
                    }
                    int identityCheck;
                    try {
                        identityCheck = Integer.parseInt(identityCheckStr);
                    } catch (NumberFormatException e) {
                        Log.w(TAG, "navigateToNative: " + e);
                        return;
                    }
                    // An absent source_provider is passed to TabListenerFactory.parseActivityType
                    // as an empty string.
                    final JdActivityParam jdActivityParam = new JdActivityParam(identityCheck, TabListenerFactory.parseActivityType(sourceProvider), activityId);
                    // Login and identity checks apply only when isType27 holds; other activity
                    // types keep pickerData null and get the default request.
                    if (jdActivityParam.isType27()) {
                        if (!PassportManager.INSTANCE.isInitialized()) {
                            // Login is requested and this call ends; the callback only calls
                            // sessionCallback.onReady, so nothing here opens the picker
                            // afterwards.
                            PassportManager.INSTANCE.loginIfNeeded(context, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    if (sessionCallback != null) {
                                        sessionCallback.onReady();
                                    }
                                    return Unit.INSTANCE;
                                }
                            });
                            return;
                        }

                        // User info comes first from UserSession.feedInfoLiveData and, if that
                        // holds nothing, from the host's sessionCallback converted with
                        // UserInfoVO.fromUserInfo.
                        UserInfoVO userInfoVO = UserSession.feedInfoLiveData.getValue();
                        if (userInfoVO == null) {
                            UserInfo2 userInfo = (sessionCallback == null) ? null : sessionCallback.getSession();
                            if (userInfo != null) {
                                userInfoVO = UserInfoVO.fromUserInfo(userInfo);
                            }
                        }

                        // If neither source yields user info, the checks are skipped and the
                        // picker still opens, without the activity extra.
                        if (userInfoVO != null) {
                            // The activity parameter is attached when applyStatus is 3 or
                            // identity_check is 0; for example applyStatus 1 with identity_check 1
                            // is refused with a toast chosen by applyVerifyState, and nothing
                            // opens.
                            if (userInfoVO.applyStatus == 3 || jdActivityParam.identityCheck == 0) {
                                intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_jd_activity_data_key", jdActivityParam);
                            } else {
                                if (userInfoVO.applyVerifyState == 1) {
                                    Toast.makeText(context, "该活动仅对随刻创作合伙人开放，请先认证为创作合伙人后再参与活动。您可在您的个人中心进行创作合伙人申请", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "非常抱歉，该活动暂时不对机构号用户开放", Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }
                        }
                        // Request for the type-27 flow; it differs from the default below in its
                        // third argument (null instead of 2) and its last value.
                        pickerData = new MediaPickerReqData(8, true, null, false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131068);
                    }
                }
                // pickerData stays null unless the type-27 branch ran, so every other path through
                // bizId 200 gets this default request.
                intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key",
                        pickerData != null ? pickerData : new MediaPickerReqData(8, true, 2, false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131064));
                className = "com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity";
                break;
            }
            // Same picker screen as 200, with 4 as the third argument and no activity handling.
            case "201":
                intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key", new MediaPickerReqData(8, true, 4, false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131064));
                className = "com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity";
                break;
            // Picker request whose first two arguments differ from the 200 and 201 ones (4 and
            // false instead of 8 and true).
            case "300":
                intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key", new MediaPickerReqData(4, false, null, false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131070));
                className = "com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity";
                break;
            case "400":
                // Opens this activity with no extras.
                className = "com.iqiyi.fry.quick.ObraVexActivity";
                break;
            case "500": {
                // Whether MainActivity was running is read before it is started; only when it was
                // not, and the context is an Activity, is that calling Activity finished.
                boolean notExist = !AndroidUtilsKt.isActivityRunning(context, MainActivity.class);
                // Starts MainActivity on tab index 0 through its Kotlin default-arguments helper.
                MainActivity.Companion.startWithTabIndex$default(MainActivity.Companion, context, 0, 0, 4);
                if (notExist && context instanceof Activity) {
                    ((Activity) context).finish();
                }
                return;
            }
            case "600":
                className = "com.iqiyi.fry.user.UserActivity";
                // A missing bizParams, extendParams or uid, or a non-numeric uid, throws here; the
                // stack trace is printed and UserActivity still opens without a uid extra.
                try {
                    intent.putExtra("uid", Long.parseLong(registryBean.bizParams.extendParams.get("uid")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "601":
                // 601 and 602 open the same UserActivity, differing only in tabSelected 0 or 1.
                intent.putExtra("tabSelected", 0);
                className = "com.iqiyi.fry.user.UserActivity";
                break;
            case "602":
                intent.putExtra("tabSelected", 1);
                className = "com.iqiyi.fry.user.UserActivity";
                break;
            case "700":
                className = "com.iqiyi.fry.main.draft.DraftListActivity";
                break;
            case "800":
                // The messages screen is the home screen's messages tab (NotifyMessageFragment).
                intent.putExtra("com.iqiyi.fry.main.MainActivity.TAG_INDEX", 3);
                className = "com.iqiyi.fry.main.MainActivity";
                break;
            case "900":
                // Wallet view: main screen tab 2 plus page_sub_id user_wallet.
                intent.putExtra("page_sub_id", "user_wallet");
                intent.putExtra("com.iqiyi.fry.main.MainActivity.TAG_INDEX", 2);
                className = "com.iqiyi.fry.main.MainActivity";
                break;
            case "1100": {
                Map<String, String> params = extendParamsOf(registryBean);
                // No extend params means no feed list, so nothing opens.
                if (params.isEmpty()) return;
                try {
                    String content = params.get("feed_content");
                    // feed_content is a JSON array of FeedInfo; a missing key makes Gson return
                    // null, which is treated as an empty list.
                    playDataList = gson.fromJson(content, new FeedInfoListType().getType());
                    if (playDataList == null) {
                        playDataList = new ArrayList<>();
                    }
                    // An empty list opens nothing.
                    if (playDataList.isEmpty()) return;
                    intent.putExtra("FRAGMENT_TYPE", "FRAGMENT_TYPE_FeedPlayFragment");
                    intent.putParcelableArrayListExtra("FEED_INFO", playDataList);
                    indexString = params.get("play_index");
                    // play_index defaults to 0; a value like "abc" throws NumberFormatException,
                    // handled below.
                    index = indexString == null ? 0 : Integer.parseInt(indexString);
                    intent.putExtra("KEY_INDEX", index);
                } catch (Exception e) {
                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                    Log.w(TAG, "navigateToNative: Pages.play " + e);
                    return;
                }
                className = "com.iqiyi.fry.main.FeedPlayActivity";
                break;
            }
            case "1200": {
                // Without extend params no profile is built and the listener is not called.
                if (registryBean.bizParams == null || registryBean.bizParams.extendParams == null) return;
                Map<String, String> annualParams = registryBean.bizParams.extendParams;
                final AnnualMeetInfo annualMeetInfo;
                try {
                    // Absent keys fall back to "" for text and "0" for numbers, so a map holding
                    // only nickname builds a profile with that name, uid "0" and all counts 0; a
                    // present but non-numeric count is logged and aborts.
                    annualMeetInfo = new AnnualMeetInfo(
                        annualParams.get("nickname") == null ? "" : annualParams.get("nickname"),
                        annualParams.get("uid") == null ? "0" : annualParams.get("uid"),
                        annualParams.get("creative_personality") == null ? "" : annualParams.get("creative_personality"),
                        Long.parseLong(annualParams.get("create_time") == null ? "0" : annualParams.get("create_time")),
                        Integer.parseInt(annualParams.get("total_a_level_or_above_count") == null ? "0" : annualParams.get("total_a_level_or_above_count")),
                        Integer.parseInt(annualParams.get("total_activity_count") == null ? "0" : annualParams.get("total_activity_count")),
                        Integer.parseInt(annualParams.get("total_publish_count") == null ? "0" : annualParams.get("total_publish_count")),
                        Integer.parseInt(annualParams.get("total_cup_of_milk_tea") == null ? "0" : annualParams.get("total_cup_of_milk_tea")));
                } catch (NumberFormatException e) {
                    Log.w(TAG, "navigateToNative: " + e);
                    return;
                }
                // The profile goes only to profileListener; no activity is started.
                if (profileListener != null) profileListener.onProfileLoaded(annualMeetInfo);
                return;
            }
            case "60001": {
                Context context = this.context;
                // Offline shows a network-error toast; online but not initialized starts login;
                // only online and initialized opens the Flutter apply page.
                if (AppHelperKt.isNetworkAvailable()) {
                    if (PassportManager.INSTANCE.isInitialized()) {
                        UserInfoVO userInfoVO = UserSession.feedInfoLiveData.getValue();
                        // Official accounts get apply_type=1. Everyone else gets apply_type=2,
                        // including a user whose info is unknown.
                        boolean isAnnual = userInfoVO != null && userInfoVO.iqiyiOfficialAccount;
                        String route = isAnnual ? "/apply?apply_type=1" : "/apply?apply_type=2";
                        // The route carries apply_type; the Flutter engine is destroyed with the
                        // activity and the default background mode is used.
                        Intent flutterIntent = new Intent(context, JDFlutterActivity.class)
                                .putExtra("route", route)
                                .putExtra("background_mode", FlutterActivityLaunchConfigs.DEFAULT_BACKGROUND_MODE)
                                .putExtra("destroy_engine_with_activity", true);
                        context.startActivity(flutterIntent);
                    } else {
                        PassportManager.INSTANCE.startLogin(context);
                    }
                } else {
                    Toast.makeText(context, "网络异常", Toast.LENGTH_LONG).show();
                }
                return;
            }
            default:
                Log.w(TAG, "navigateToNative: unknown bizId " + registryBean.bizId);
                return;
        }

        // Reached only by cases that break; the class is set by name, so a class absent from the
        // app surfaces only when startActivity runs.
        intent.setClassName(context, className);
        context.startActivity(
                intent,
                null
        );
    }

    /**
     * Returns the registry's own extendParams map, or a new empty map when bizParams or
     * extendParams is null, so callers can read keys without null checks.
     */
    private static Map<String, String> extendParamsOf(JDRegistey registryBean) {
        if (registryBean.bizParams == null || registryBean.bizParams.extendParams == null) {
            return new HashMap<>();
        }
        return registryBean.bizParams.extendParams;
    }

    /**
     * Called for bizId 20.
     */
    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Receives the profile built from the bizId 1200 extend params.
     */
    public interface ProfileListener {
        void onProfileLoaded(AnnualMeetInfo annualMeetInfo);
    }

    /**
     * getSession is read only in bizId 200 when UserSession has no value; returning null lets the
     * picker open without identity checks. onReady runs from the loginIfNeeded callback.
     */
    public interface SessionCallback {
        UserInfo2 getSession();

        void onReady();
    }
}
