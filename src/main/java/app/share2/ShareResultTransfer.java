/*
 * Holds, in the static singleton instance, the listeners and context of the current share and
 * delivers one result to them. transResult stores the code, may send a stat, and stops if no
 * platform is set. Otherwise it reports the result and notifies resultListener with the int code,
 * shareResultListener with a word and jsCallback with JSON. Each listener is set to null after its
 * call. When either of the first two listeners fires, platform is cleared, so a repeated callback
 * finds platform empty and is dropped. Finally it may bring the recorded task to the front, then
 * drops the bean.
 */
package app.share2;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import app.pingback.PingbackManagerDefaults;
import fingerprint.core.FingerPrintUtils;
import log.core.DebugLog2;
import share.log.ShareLog;
import share.toast.ToastHelper;
import share.util.ShareUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.QyContext;
import org.velreren.share.bean.ShareParams;
import org.velreren.video.module.icommunication.Callback;

public class ShareResultTransfer{

    public ShareBean.OnShareResultListener resultListener;
    public ShareParams.IOnShareResultListener shareResultListener;
    public Callback<String> jsCallback;
    /**
     * Passed as the third argument to resultListener; it is not cleared after delivery.
     */
    public String resultExJson;
    public ShareBean shareBean;
    /**
     * Acts as the guard for delivery: an empty value stops transResult before anything is
     * reported.
     */
    public String platform;
    public String fromPage;
    /**
     * When true, every transResult call sends a stat with statExtra, even when platform is empty.
     */
    public boolean statEnabled;
    public String statExtra;
    /**
     * -1 means no task is recorded, and moving a task to the front is skipped.
     */
    public int taskId = -1;
    /**
     * Stores the last code passed to transResult, including codes that were then dropped for an
     * empty platform.
     */
    public int shareResult;

    /**
     * Static and not final, so every caller shares this one object unless it is reassigned.
     */
    public static ShareResultTransfer instance = new ShareResultTransfer();

    public ShareBean.OnDismissListener shareDismissListener;

    public ShareBean.OnActionListener actionListener;

    public ShareBean.OnItemClickListener shareItemClickListener;

    public ShareBean.OnResultListener selectListener;

    public ShareParams.IOnDismissListener dismissListener;

    public ShareParams.IOnShareItemClickListener itemClickListener;

    /** What a panel session leaves here; the panel's dismissal clears it when no panel is showing. */
    public Object sessionShareData;
    public Object sessionCallback;
    public Object sessionListener;
    public Object sessionParams;
    public Object sessionExtras;

    /**
     * Both sendResult overloads pass backAppFromH5 as true, so the recorded task is moved to the
     * front whenever taskId is set.
     */
    public void sendResult(int shareResult) {
        transResult(shareResult, true, "");
    }

    public void sendResult(int shareResult,String extraInfo) {
        transResult(shareResult, true, extraInfo);
    }


    /**
     * 发送分享结果
     *
     * @param shareResult   1 成功，2 失败，3 取消
     * @param backAppFromH5 分享成功返回H5页面时，是否立即返回App
     */
    public void transResult(int shareResult, boolean backAppFromH5,String extraInfo) {
        this.shareResult = shareResult;
        ShareLog.log("ShareResultTransfer", "shareResultListener : " + resultListener + " transResult : " +
                shareResult + " sharePlstform is :" + platform + " resultExJson is " + resultExJson);
        if (statEnabled){
            app.video.share.utils.ShareUtils.sendPaopaoShare(shareResult, platform, statExtra);
        }
        // Because platform is set to null after a listener fires, this check drops a second result
        // for the same share. If neither listener was set, platform stays and a later call is
        // reported again.
        if (TextUtils.isEmpty(platform)) {
            ShareLog.log("ShareResultTransfer", "sharePlatfrom is null , so not trans result");
            if (ShareLog.isEnabled()) {
                ToastHelper.showToast(QyContext.getAppContext(), "debug拦截微信或微博二次回调");
            }
            return;
        }
        share.util.ShareUtils.reportShareResult(shareBean, shareResult, platform,extraInfo);
        // The name is copied before platform is set to null, so shareResultListener and the JSON
        // still receive it.
        String sharePlatform = platform;
        if (resultListener != null) {
            resultListener.onShareResult(shareResult, platform, resultExJson);
            resultListener = null;
            platform = null;
        }

        if (shareResultListener != null) {
            String shareResultStr = "";
            // Codes other than 1, 2 and 3 leave the word as "".
            switch (shareResult) {
                case 1:
                    shareResultStr = "success";
                    break;
                case 2:
                    shareResultStr = "failed";
                    break;
                case 3:
                    shareResultStr = "cancel";
                    break;
            }
            shareResultListener.onShareResult(shareResultStr, ShareUtils.toPlatformName(sharePlatform));
            shareResultListener = null;
            platform = null;
        }
        if (jsCallback != null) {
            try {
                // For example, a success on "wechat" from page p gives
                // {"share_result":1,"platform":"wechat","from":"p","back_to_stack":true}.
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt("share_result", shareResult);
                jsonObject.putOpt("platform", sharePlatform);
                jsonObject.putOpt("from", fromPage);
                jsonObject.putOpt("back_to_stack", backAppFromH5);

                jsCallback.onSuccess(jsonObject.toString());
                ShareLog.log("ShareResultTransfer", "callback success : " + jsonObject.toString());
                jsCallback = null;
            } catch (JSONException e) {
                ShareLog.log("ShareResultTransfer", "callback failed : " + e.getMessage());
                jsCallback.onFail("[callback failed] :" + e.getMessage());
                jsCallback = null;
            }catch (NullPointerException e){
                if (DebugLog2.enabled){
                    ToastHelper.showToast(QyContext.getAppContext(), "on success err : " + e.getMessage());
                }
                ShareLog.log("ShareResultTransfer", "callback failed : " + e.getMessage());
                jsCallback = null;
            }
        }
        // 需要返回App时，把记录的任务栈移到前台
        if (backAppFromH5 && taskId != -1) {
            PingbackManagerDefaults.runInitChecker();
            if (FingerPrintUtils.appContext != null) {
                PingbackManagerDefaults.runInitChecker();
                ActivityManager activityManager = (ActivityManager) FingerPrintUtils.appContext.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    activityManager.moveTaskToFront(taskId, 0);
                }
            }
        }
        // The bean is cleared on every path past the empty-platform check. On that early return it
        // stays set.
        shareBean = null;
    }

}
