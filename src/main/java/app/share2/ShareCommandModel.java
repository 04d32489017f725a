/*
 * Handles the reply to a command-word request for a share: on success it builds the command text,
 * copies it to the clipboard, then either confirms a link share or asks the user to open the
 * target app; on a request error or any other code it dismisses the tips and shares directly
 * through the platform. The callback must be a ShareCodeLoadCallback, since each path that uses it
 * casts it to read the platform, activity and bean. The context argument is not kept.
 */
package app.share2;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;

import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.QyContext;

import multilink.request.ResponseListener;
import app.core.share.R;
import app.resources.ShareBizHelper;
import share.launch.ShareAppLauncher;
import app.share.callback2.ShareAppClickListener;
import app.share.callback2.ShareCancelClickListener;
import app.share.callback2.ShareCodeLoadCallback;
import app.share.callback2.SharePlatform;
import share.log.ShareLog;
import share.toast.ToastHelper;
import app.video.share.utils.ShareUtils;
import fingerprint.core.FingerPrintUtils;
import log.core.DebugLog2;
import app.ui.alert.TwoButtonAlert;

/**
 * ShareCommandModel - 生成分享口令的请求回调
 */
public class ShareCommandModel implements ResponseListener {

    public final String commandTemplate;    // 分享口令模板
    public final TypedCallback callback;

    public ShareCommandModel(ShareRequestContext ctx, String template, TypedCallback cb) {
        this.commandTemplate = template;
        this.callback = cb;
    }

    @Override
    public void onError(Exception httpException) {
        FingerPrintUtils.logException(httpException);
        DebugLog2.debug("ShareCommandModel: ", "onErrorResponse");
        if (callback != null) {
            ShareCodeLoadCallback typedCb = (ShareCodeLoadCallback) callback;
            FingerPrintUtils.dismissTips();

            // 直接分享
            SharePlatform wrapper = typedCb.platform;
            wrapper.shareSafely(typedCb.activity, typedCb.shareBean);
        }
    }
    @Override
    public void onResponse(Object response) {
        // 构建分享口令
        JSONObject jsonObject = (JSONObject) response;
        DebugLog2.debug("ShareCommandModel: ", "generateCommandWord response is : " + jsonObject);

        String code = share.util.ShareUtils.optJsonString(jsonObject, "code");
        share.util.ShareUtils.optJsonString(jsonObject, "msg");

        if ("A00000".equals(code)) {    // 成功

            // 口令保存到 data.icode 内: o.data.icode
            JSONObject dataObj = jsonObject != null && !TextUtils.isEmpty("data") ? jsonObject.optJSONObject("data") : null;
            String icode = share.util.ShareUtils.optJsonString(dataObj, "icode");
            String cmdWord;
            // A blank template makes the command the code itself; otherwise every "$$" is
            // replaced, so template "copy $$ now" with code "X1" gives "copy X1 now".
            if (ShareUtils.isBlank(commandTemplate)) {
                cmdWord = icode;
            } else {
                cmdWord = commandTemplate.replace("$$", icode);
            }
            ShareCodeLoadCallback typedCb = (ShareCodeLoadCallback) callback;
            SharePlatform platform = typedCb.platform;
            Activity activity = typedCb.activity;
            ShareBean shareBean = typedCb.shareBean;
            // The tips are dismissed before the activity check, so a finishing or null activity
            // ends the flow with no copy and no share.
            FingerPrintUtils.dismissTips();
            if (activity != null && !activity.isFinishing()) {
                ShareAppLauncher launcher = new ShareAppLauncher();
                // 复制口令到剪贴板
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
                ClipData clipData = ClipData.newPlainText("label", cmdWord);
                boolean copied;
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clipData);
                    // Success is judged by the clipboard holding a clip afterwards; a missing
                    // clipboard service counts as a failed copy.
                    copied = clipboard.hasPrimaryClip();
                } else {
                    copied = false;
                }
                ShareLog.log("AbsSharePlatform", "copy command result is : " + copied);
                if (!copied) {
                    // 复制失败时直接分享
                    platform.shareSafely(activity, shareBean);
                } else if ("link".equals(shareBean.platform)) {
                    // A link share needs no other app: the copy is the share, so it toasts,
                    // reports result 1 and closes the share panel.
                    ToastHelper.showToast(QyContext.getAppContext(), activity.getString(R.string.copy_success));
                    ShareResultTransfer.instance.sendResult(1);
                    ShareBizHelper.finishSharePanel(activity);
                } else {
                    // 提示口令已复制，可前往目标应用粘贴
                    String platformName = ShareUtils.getChannelTitle(activity, shareBean);
                    // The confirm button text names the target channel, built from the
                    // share_to_paste string and the channel title.
                    String pasteTip = activity.getString(R.string.share_to_paste, platformName);
                    TwoButtonAlert.TwoButtonAlertBuilder builder = new TwoButtonAlert.TwoButtonAlertBuilder(activity);
                    builder.titleText = activity.getString(R.string.share_command_already_paste);
                    builder.messageText = cmdWord;
                    builder.autoDismiss = false;
                    // The confirm listener also gets the bean, while the cancel listener gets only
                    // the platform, launcher and activity.
                    ShareAppClickListener positiveListener = new ShareAppClickListener(platform, launcher, activity, shareBean);
                    builder.confirmText = pasteTip;
                    builder.confirmListener = positiveListener;
                    builder.confirmColor = androidx.core.content.ContextCompat.getColor(activity, R.color.base_green2_CLR);
                    builder.setCancelButton(activity.getString(R.string.share_cancel),
                            new ShareCancelClickListener(platform, launcher, activity));
                    Dialog dialog = (TwoButtonAlert) builder.create();
                    // Neither back nor an outside tap closes the dialog, so only its confirm and
                    // cancel buttons end it.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // The block pingback is sent only once the dialog is shown, under the bean's
                    // rpage.
                    ShareBizHelper.sendBlockPingback("21", shareBean.rpage, "share_block_code", "");
                }
            }
        } else {    // 失败
            // As on a request error, any non-matching code falls back to a direct share when a
            // callback is present.
            if (callback != null) {
                ShareCodeLoadCallback typedCb = (ShareCodeLoadCallback) callback;
                // 直接分享
                FingerPrintUtils.dismissTips();
                SharePlatform wrapper = typedCb.platform;
                wrapper.shareSafely(typedCb.activity, typedCb.shareBean);
            }
        }
    }
}
