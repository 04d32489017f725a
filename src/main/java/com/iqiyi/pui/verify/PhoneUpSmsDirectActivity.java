/*
 * Runs phone verification by uplink SMS: the user sends a server-provided message from their own
 * phone. onCreate reads the page parameters and asks the server for a service number, message body
 * and token through responseCallback, or through checkSmsDirectInit when the inspect flag is set.
 * sendSmsIntent then opens the SMS app. When the user comes back, onResume starts a 2-second poll
 * on the Timer behind a 30-second countdown dialog. A success arrives through handleSmsReceived,
 * which posts a message to MessageHandler, and MessageHandler passes the code to
 * SmsVerifyPresenter. Navigation callbacks are forwarded to the session's current login activity,
 * and then this page finishes.
 */
package com.iqiyi.pui.verify;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;
import android.view.Gravity;

import app.helpers.Helpers;
import app.helper.AppHelperKt;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
import passport.runtime.PassportApi;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.finger.TraceInfo;
import app.login.secondverify.LoginSecondVerify;
import app.login.secondverify.SecondVerifyBean;
import passport.dialog.CountdownProgressDialog;
import app.ui.page.PhoneBasePage;
import app.login.phone.SmsDirectDismissListener;
import app.login.phone.SmsDirectInitCallback;
import app.login.phone.SmsDirectKeyBlocker;
import app.login.phone.SmsDirectPollTask;
import account.verify.sms.PhoneLoginView;
import account.verify.sms.SmsVerifyPresenter;
import app.ui.dialog3.LoadingDialog;
import app.login.sms.CountdownHandler;
import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import app.login.ui.NavActivity;
import fingerprint.core.FingerPrintUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class PhoneUpSmsDirectActivity extends NavActivity implements PhoneLoginView {
    public String areaCode;
    public String phoneNumber;
    public boolean inspectFlag;
    public int actionCode;
    public String email;
    public boolean fromSecondInspect;
    public String hiddenPhoneNum;
    /**
     * Shown while polling after the user returns from the SMS app; it is dismissed on success in
     * MessageHandler and on failure in handleCheckError.
     */
    public CountdownProgressDialog countdownDialog;
    /**
     * Non-cancellable checking dialog, built in onCreate; its back key is handled by
     * SmsDirectKeyBlocker.
     */
    public LoadingDialog loadingDialog2;
    public boolean mDeviceChangePhone;
    /**
     * Set back to 0 each time a polling round starts in onResume.
     */
    public int elapsedCount = 0;
    public String deleteId;
    /**
     * The value 61 marks the secondary-verification flow (see isSecondaryFlow).
     */
    public int pageFrom;

    public Timer timer;
    public TimerTask checkTask;
    public String serviceNum;
    public String smsContent;
    public String upToken;
    public String smsCode;
    public SmsVerifyPresenter smsHelper;
    public MessageHandler handler;
    /**
     * Set only after the SMS app was really started; onResume reads it and clears it, so polling
     * starts once per send.
     */
    public boolean smsSent = false;
    /**
     * True while a poll task is scheduled; it guards against scheduling twice and decides whether
     * a received result counts.
     */
    public boolean checking = false;

    /**
     * Receives the server's uplink-SMS parameters. The isFinishing guards stop it from touching
     * dialogs or calling finish after the page is already closing.
     */
    public final ResultCallback<JSONObject> responseCallback = new ResultCallback<JSONObject>() {
        @Override
        public void onSuccess(JSONObject data) {
            if (isFinishing()) return;
            dismissLoading();
            String code = PassportHelper.getJsonString(data, "code");
            String msg = PassportHelper.getJsonString(data, "msg");
            TraceInfo.DEFAULT.recordAction("up_biz_info.action-get", code, msg);

            // Only code A00000 counts as success; any other code goes through onFailed, which
            // closes the page.
            if ("A00000".equals(code)) {
                JSONObject innerData = PassportHelper.getJsonObject(data, "data");
                if (innerData != null) {
                    serviceNum = innerData.optString("serviceNum");
                    smsContent = innerData.optString("content");
                    upToken = innerData.optString("upToken");
                }
                // All three values must be non-empty before the SMS is sent. If data was missing,
                // the fields keep their earlier (initially null) values, so the page finishes
                // instead.
                if (!StringUtils.isEmpty(serviceNum) && !StringUtils.isEmpty(smsContent) && !StringUtils.isEmpty(upToken)) {
                    sendSmsIntent(PhoneUpSmsDirectActivity.this);
                } else {
                    finish();
                }
            } else {
                onFailed(null);
            }
        }

        @Override
        public void onFailed(Object result) {
            if (isFinishing()) return;
            dismissLoading();
            finish();
        }
    };

    public static void onVerifyFailed(PhoneUpSmsDirectActivity activity) {
        activity.showVerifyFailToast();
    }

    /**
     * Called with the received code. It only takes effect while checking is true; a late or
     * unexpected call shows the failure toast and closes the page.
     */
    public static void handleSmsReceived(PhoneUpSmsDirectActivity activity, String smsCode) {
        if (activity.checking) {
            activity.smsCode = smsCode;
            // The result goes to the Handler, which is built on the main thread in onCreate, so
            // the dialog and presenter work runs on the UI thread and not on the Timer thread.
            Message message = new Message();
            message.what = -1;
            activity.handler.sendMessage(message);
            // Cancels the poll task so no further polls run after success; checkTask and checking
            // are reset so a later onResume could poll again.
            activity.checkTask.cancel();
            activity.checkTask = null;
            activity.checking = false;
            LoginStatistics.logMessage("PhoneUpSmsDirectActivity", "check message success");
        } else {
            activity.showVerifyFailToast();
            activity.finish();
        }
    }

    public static void sendSmsIntent(PhoneUpSmsDirectActivity activity) {
        // Builds an smsto: URI from the server's service number, so the SMS app opens with the
        // recipient and the body (sms_body) already filled in.
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse(Helpers.newBuilderOf("smsto:").append(activity.serviceNum).toString()));
        intent.putExtra("sms_body", activity.smsContent);
        try {
            // If no app can handle SENDTO, the user gets the "cannot send" toast and the page
            // closes; no SMS is attempted.
            ComponentName componentName = intent.resolveActivity(activity.getPackageManager());
            if (componentName != null) {
                activity.startActivity(intent);
                activity.smsSent = true;
            } else {
                LoginStatistics.logMessage("PhoneUpSmsDirectActivity", "can not send message");
                ToastUtils2.show(PassportApi.getAppContext(), "本机无法发送信息");
                activity.finish();
            }
        } catch (Throwable e) {
            LoginStatistics.logMessage("PhoneUpSmsDirectActivity", "can not send message");
            FingerPrintUtils.logThrowable(e);
            activity.finish();
        }
    }

    /**
     * Shared failure path. MessageHandler calls it with a null code, and since
     * "P00180".equals(null) is false, that call takes the toast-and-finish branch.
     */
    public static void handleCheckError(PhoneUpSmsDirectActivity activity, String code, String msg) {
        LoginStatistics.sendTracePingback("sxdx_yzsb");
        if (activity.actionCode == 4 || activity.actionCode == 5) {
            LoginStatistics.sendTracePingback("duanxin_sxfail1");
        }
        if (activity.countdownDialog != null) {
            activity.countdownDialog.dismiss();
        }
        if (activity.loadingDialog2 != null) {
            activity.loadingDialog2.dismiss();
        }
        // P00180 and P00182 keep the page open behind a failure dialog that carries its message.
        // Every other code, null included, shows the toast, records a login failure for action
        // codes 1, 4 and 5, and finishes.
        if (!"P00180".equals(code) && !"P00182".equals(code)) {
            activity.showVerifyFailToast();
            if (activity.actionCode == 1 || activity.actionCode == 4 || activity.actionCode == 5) {
                LoginStatistics.loginFail("sl_upsms");
            }
            activity.finish();
        } else {
            PassportHelper.showFailedDialog(activity, msg, new SmsDirectDismissListener(activity));
        }
    }

    /**
     * Lets the session's current login activity retry when it is a BaseLoginActivity, otherwise
     * uses the inherited behaviour, then closes this page if it is not already closing.
     */
    @Override
    public void retryOrFinish() {
        Activity activity = UserSession.InstanceHolder.instance.getActivity();
        if (activity instanceof BaseLoginActivity) {
            ((BaseLoginActivity) activity).retryOrFinish();
        } else {
            super.retryOrFinish();
        }
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public String getRpage() {
        if (actionCode == 10) return "al_hriskupsms";
        if (actionCode == 4) return "sl_upsms";
        if (actionCode == 9) {
            return UserSession.InstanceHolder.instance.onlineAccount ? "ol_verification_upsms" : (UserSession.InstanceHolder.instance.alternateAccount ? "al_verification_upsms" : "verification_upsms");
        }
        return actionCode == 3 ? "psprt_xsbupsms" : "upsms";
    }

    @Override
    public String getPhoneNumber() {
        return hiddenPhoneNum;
    }


    @Override
    public String getAccountName() {
        return phoneNumber;
    }

    @Override
    public String getPassword() {
        return getRpage();
    }

    @Override
    public String getSmsCode() {
        return areaCode;
    }

    @Override
    public int getLoginType() {
        return actionCode;
    }

    @Override
    public boolean isSmsEnabled() {
        return inspectFlag;
    }

    @Override
    public boolean isLoading() {
        return fromSecondInspect;
    }

    @Override
    public String getToken() {
        return smsCode;
    }

    public final boolean isSecondaryFlow() {
        return pageFrom == 61;
    }

    @Override
    public String getAreaCode() {
        return deleteId;
    }

    @Override
    public boolean isFirstLogin() {
        return mDeviceChangePhone;
    }

    @Override
    public boolean isRegistered() {
        return !isFinishing();
    }

    @Override
    public void finishPage() {
        showVerifyFailToast();
        finish();
    }

    public final void showVerifyFailToast() {
        Toast.makeText(this, "验证失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * As with dispatchResultPage and navigateWithDataClearing, the call goes to the current
     * session activity only if it has the expected type, and this page finishes either way.
     */
    @Override
    public void onSecondaryPageA(boolean isThirdPart, boolean navButton, Bundle extra) {
        Activity activity = UserSession.InstanceHolder.instance.getActivity();
        if (activity instanceof BaseLoginActivity) {
            ((BaseLoginActivity) activity).onSecondaryPageA(isThirdPart, navButton, extra);
        }
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void dispatchResultPage(int pageType, boolean isLogin, boolean needReset, Bundle extra) {
        Activity activity = UserSession.InstanceHolder.instance.getActivity();
        if (activity instanceof BaseLoginActivity) {
            ((BaseLoginActivity) activity).dispatchResultPage(pageType, isLogin, needReset, extra);
        }
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void navigateWithDataClearing(int pageType, boolean isLogin, Object extra) {
        Activity activity = UserSession.InstanceHolder.instance.getActivity();
        if (activity instanceof NavActivity) {
            ((NavActivity) activity).navigateWithDataClearing(pageType, isLogin, extra);
        }
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void showToast(String msg) {
        showLoading(this.getString(PassportStrings.psdk_loading_wait), true);
    }

    @Override
    public void onLoginSuccess() {
        retryOrFinish();
    }

    @Override
    public void finish() {
        // A result is attached only when a login exists at close time. Otherwise the caller gets
        // Android's default result, RESULT_CANCELED with no data.
        if (PassportApi.isLoggedIn()) {
            Intent intent = new Intent();
            intent.putExtra("up_sms_result", "success");
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter also gets activity results, after the framework's own handling.
        smsHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PassportHelper.showLoading(this);
        // A fresh launch reads the parameters from the intent's key_bundle; a restore reads the
        // keys written by onSaveInstanceState. Only the restore path sets hiddenPhoneNum.
        if (null == savedInstanceState) {
            Intent sourceIntent = getIntent();
            Bundle bundle = StringUtils.getBundleExtraSafe(sourceIntent, "key_bundle");
            areaCode = bundle.getString("areaCode", "");
            phoneNumber = bundle.getString("phoneNumber", "");
            inspectFlag = bundle.getBoolean("KEY_INSPECT_FLAG", false);
            actionCode = bundle.getInt("page_action_vcode");
            email = bundle.getString("email");
            fromSecondInspect = bundle.getBoolean("from_second_inspect");
            mDeviceChangePhone = bundle.getBoolean("isMdeviceChangePhone");
            deleteId = bundle.getString("key_to_delete_id");
            pageFrom = bundle.getInt("psdk_key_page_from");
        } else {
            areaCode = savedInstanceState.getString("areaCode", "");
            phoneNumber = savedInstanceState.getString("phoneNumber", "");
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG", false);
            actionCode = savedInstanceState.getInt("page_action_vcode");
            email = savedInstanceState.getString("email");
            fromSecondInspect = savedInstanceState.getBoolean("from_second_inspect");
            hiddenPhoneNum = savedInstanceState.getString("psdk_hidden_phoneNum");
            mDeviceChangePhone = savedInstanceState.getBoolean("isMdeviceChangePhone");
            deleteId = savedInstanceState.getString("key_to_delete_id");
            pageFrom = savedInstanceState.getInt("psdk_key_page_from");
        }

        // Values from the launching intent take precedence over restored state
        Bundle bundle2 = StringUtils.getBundleExtraSafe(getIntent(), "key_bundle");
        // On this step getString has no default, so a missing areaCode or phoneNumber becomes
        // null, and the emptiness check below then closes the page.
        if (bundle2 != null) {
            areaCode = bundle2.getString("areaCode");
            phoneNumber = bundle2.getString("phoneNumber");
            actionCode = bundle2.getInt("page_action_vcode");
            inspectFlag = bundle2.getBoolean("KEY_INSPECT_FLAG");
            fromSecondInspect = bundle2.getBoolean("from_second_inspect");
        }

        // The page needs both a phone number and an area code; if either is empty it finishes.
        // Note that execution still goes on below to build the helpers and dialogs.
        if (!(StringUtils.isEmpty(phoneNumber) || StringUtils.isEmpty(areaCode))) {
            boolean z = true;
            if (!(isSecondaryFlow() || StringUtils.isEmpty(areaCode))) {
                z = !StringUtils.isEmpty(phoneNumber);
            }
            if (z) {
                showLoading(getString(PassportStrings.psdk_loading_wait), true);
                String uIdEnc = "";
                // The inspect flow uses a separate init call whose callback is
                // SmsDirectInitCallback; responseCallback is not used on that path.
                if (inspectFlag) {
                    AppHelperKt.checkSmsDirectInit(phoneNumber, areaCode, new SmsDirectInitCallback(this));
                } else {
                    // In the secondary flow the encrypted uid stored by LoginSecondVerify
                    // identifies the user, and the phone number is cleared before the request. The
                    // uid stays empty when no info is stored.
                    if (isSecondaryFlow()) {
                        SecondVerifyBean info = LoginSecondVerify.secondVerifyInfo;
                        if (info != null) {
                            uIdEnc = info.uidEnc;
                        }
                        phoneNumber = "";
                    }
                    AppHelperKt.checkUpSmsStatus(FingerLoginHelper.mapLoginWayCode(actionCode), phoneNumber, areaCode, uIdEnc, responseCallback);
                }
            } else {
                showVerifyFailToast();
                finish();
            }
        } else {
            finish();
        }

        // The presenter, Handler and Timer are created only after the request has started. Their
        // callbacks run later on the main thread, so they exist before the SMS round trip ends.
        smsHelper = new SmsVerifyPresenter(this);
        handler = new MessageHandler(this);
        timer = new Timer();

        LoadingDialog loadingDialog3 = new LoadingDialog(this);
        loadingDialog2 = loadingDialog3;
        Window window = loadingDialog3.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        loadingDialog2.setProgressStyle(android.R.attr.progressBarStyleSmall);
        loadingDialog2.setMessage(getString(PassportStrings.psdk_sms_checking_message));
        loadingDialog2.setIndeterminate(true);
        loadingDialog2.setCancelable(false);
        loadingDialog2.setCanceledOnTouchOutside(false);
        loadingDialog2.setOnKeyListener(new SmsDirectKeyBlocker(this));
        loadingDialog2.updateMessage(getString(PassportStrings.psdk_sms_checking_message));

        CountdownProgressDialog countdownProgressDialog = new CountdownProgressDialog(this);
        countdownDialog = countdownProgressDialog;
        // The countdown dialog runs for 30 seconds while polling every 2 seconds.
        countdownProgressDialog.totalSeconds = 30;
        countdownProgressDialog.tipsText = getString(PassportStrings.psdk_sms_checking_message_countdown);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PassportHelper.hideLoading(this);
        // Cancelling and purging the Timer stops any poll task still scheduled, so nothing polls
        // for a destroyed page.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (countdownDialog != null && countdownDialog.isShowing()) {
            countdownDialog.dismiss();
        }
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
        if (smsHelper != null) {
            smsHelper.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For action code 130 the fingerprint flow is notified with empty values before the key is
        // handled as usual.
        if (actionCode == 130) {
            FingerLoginHelper.notifyFingerResult("", "");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the SMS app: start polling for the uplink SMS result every 2 seconds
        if (smsSent) {
            smsSent = false;
            // The checking guard keeps a second resume from scheduling a second task. The task
            // runs at once, then every 2000 ms, until handleSmsReceived or onDestroy cancels it.
            if (!checking) {
                countdownDialog.show();
                elapsedCount = 0;
                SmsDirectPollTask smsDirectPollTask = new SmsDirectPollTask(this);
                checkTask = smsDirectPollTask;
                checking = true;
                timer.schedule(smsDirectPollTask, 0, 2000);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the same keys that the restore branch of onCreate reads back.
        super.onSaveInstanceState(outState);
        outState.putString("areaCode", areaCode);
        outState.putString("phoneNumber", phoneNumber);
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
        outState.putInt("page_action_vcode", actionCode);
        outState.putString("email", email);
        outState.putBoolean("from_second_inspect", fromSecondInspect);
        outState.putString("psdk_hidden_phoneNum", hiddenPhoneNum);
        outState.putBoolean("isMdeviceChangePhone", mDeviceChangePhone);
        outState.putString("key_to_delete_id", deleteId);
        outState.putInt("psdk_key_page_from", pageFrom);
    }

    @Override
    public NavActivity getPageInfo() {
        return this;
    }

    public boolean isDialogMode() {
        return false;
    }

    @Override
    public PhoneBasePage getPageHandler() {
        return null;
    }

    @Override
    public CountdownHandler getUserInfo() {
        return null;
    }

    /**
     * Holds the activity weakly, so pending messages do not keep a destroyed page in memory. A
     * cleared reference or a finishing page makes the message a no-op.
     */
    public static class MessageHandler extends Handler {
        public WeakReference<PhoneUpSmsDirectActivity> activityRef;

        public MessageHandler(PhoneUpSmsDirectActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhoneUpSmsDirectActivity activity = activityRef.get();
            if (activity != null) {
                if (activity.isFinishing()) return;
                // what == -1 marks a received SMS code; any other value is treated as a check
                // failure.
                if (msg.what != -1) {
                    PhoneUpSmsDirectActivity.handleCheckError(activity, null, null);
                } else {
                    if (activity.countdownDialog != null) {
                        activity.countdownDialog.dismiss();
                    }
                    // The inspect flow moves to the presenter's next verify step. Otherwise the
                    // received code is submitted with handleAction.
                    if (activity.inspectFlag) {
                        activity.smsHelper.handleVerifyStep(activity.actionCode);
                    } else {
                        String uidEnc = "";
                        // The secondary flow blanks phone and area and sends the stored encrypted
                        // uid, but only when LoginSecondVerify has info; without it the uid stays
                        // empty and the fields are kept.
                        if (activity.isSecondaryFlow()) {
                            SecondVerifyBean info = LoginSecondVerify.secondVerifyInfo;
                            if (info != null) {
                                uidEnc = info.uidEnc;
                                activity.phoneNumber = "";
                                activity.areaCode = "";
                            }
                        }
                        SmsVerifyPresenter smsVerifyPresenter = activity.smsHelper;
                        int safeCode = activity.actionCode;
                        smsVerifyPresenter.handleAction(safeCode, activity.smsCode, uidEnc);
                    }
                }
            }
        }
    }
}
