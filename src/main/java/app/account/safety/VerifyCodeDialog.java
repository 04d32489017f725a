/*
 * Dialog that sends an SMS code to a phone, counts down until a resend is allowed, and passes the
 * typed code to the device request chosen by type. It can open in two ways. start sends the code
 * first and shows the dialog only after the send succeeds; showing the dialog directly makes
 * onCreateDialog send the code. A failed send may start a slide check, whose result on request
 * 9595 sends again with a token. It may instead show an alert offering another verification page
 * built by launchVerify. Replies to the typed-code request come back through smsCallback.
 */
package app.account.safety;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;

import org.json.JSONObject;

import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import app.passport.login2.UserSession;
import app.login.finger.StringUtils;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import app.account.base.res.StyleRes;
import passport.ui.account.AccountUiHelper;
import app.login.sms.CountdownHandler;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
import account.callback.RegisterManager;
import app.helpers.Helpers;
import app.login.ui.BaseLoginActivity;
import psdk.view.PTV;
import psdk.view.PVCE;

public class VerifyCodeDialog extends DialogFragment implements CountdownHandler.CountdownListener {
    public String phone;
    public PVCE codeInput;
    public PTV resendButton;
    public VerifyCodeListener callback;
    public BaseLoginActivity activity;
    /**
     * Selects the flow: the value is sent with getSmsCode and mapped by toPageAction. Types 24 and
     * 25 send the typed code to setMdevice, and 52 sends it to unbindMdevice.
     */
    public int type;
    /**
     * Set by start, which has already sent the SMS, so onCreateDialog only starts the countdown
     * instead of sending again.
     */
    public boolean skipSmsSend = false;
    /**
     * Read only when building the follow-up page bundles, where it is stored under
     * key_to_delete_id.
     */
    public String deviceId;
    /** Set when the code is asked for to change the primary device. */
    public boolean fromPrimaryDevice;
    /**
     * Optional hooks. onSuccess runs after the typed-code request returns A00000, and
     * onCodeEntered runs after every finished input. Both are skipped while callback is null.
     */
    public interface VerifyCodeListener {
        void onSuccess();
        void onCodeEntered(String code);
    }

    /**
     * Gets message 1 after a code is sent and message 2 after a send fails; it is built with this
     * dialog as its countdown listener.
     */
    public final CountdownHandler handler = new CountdownHandler(this);
    /**
     * Used by VerifyCodeInputListener for the setMdevice and unbindMdevice replies. A00000
     * notifies the callback and closes the dialog. Any other code, or a network failure, clears
     * the input and passes 650 to setErrorPending so the user can type again.
     */
    public final ResultCallback<JSONObject> smsCallback = new ResultCallback<JSONObject>() {
        public void onSuccess(JSONObject response) {
            // The reply can arrive after the dialog is detached, when getString and the views can
            // no longer be used.
            if (!isAdded()) {
                return;
            }

            String code = response.optString("code");
            if ("A00000".equals(code)) {
                if (callback != null) {
                    callback.onSuccess();
                }
                dismiss();
            } else {
                LoginStatistics.logMessage("VerifyCodeDialog", "code is " + code);
                String msg = response.optString("msg");
                ToastUtils2.show(activity, msg);
                codeInput.setText(null);
                codeInput.setErrorPending(650);
            }
        }

        public void onFailed(Object obj) {
            if (!isAdded()) {
                return;
            }
            ToastUtils2.show(activity, getString(StringRes.psdk_tips_network_fail_and_try));
            codeInput.setText(null);
            codeInput.setErrorPending(650);
        }
    };

    /**
     * Asks the server to send a code to phone for type. isShowProgress is true only on the start
     * path, where the dialog is not yet shown: success then shows it, and a slide check uses
     * request 9494. When false, the dialog is already open, so the resend button is disabled at
     * once and the handler gets message 1 or 2.
     */
    public final void sendSmsCode(BaseLoginActivity loginActivity, Fragment fragment,
                             String token, boolean isShowProgress) {
        // resendButton exists only after onCreateDialog, so the start path must not touch it.
        if (!isShowProgress){
            resendButton.setEnabled(false);
        }
        loginActivity.showLoading(loginActivity.getString(StringRes.psdk_loading_wait), true);
        final String areaCode = PassportUtils.getAreaCode();
        MdeviceApiNew.getSmsCode(type, phone, areaCode, token,
                new ResultCallback<JSONObject>() {
                    public void onSuccess(JSONObject response) {
                        // The activity may have closed while the request was in flight.
                        if (loginActivity == null || loginActivity.isFinishing()) {
                            return;
                        }
                        loginActivity.dismissLoading();
                        String code = response.optString("code");
                        String msg = PassportHelper.getJsonString(response, "msg");
                        // Read here so that a P00223 reply can start the slide check with its
                        // token, unless the level is 3.
                        CheckEnvResult checkEnvResult = UserSession.InstanceHolder.instance.checkEnvResult;
                        if ("A00000".equals(code)) {
                            if (isShowProgress) {
                                show(loginActivity.getSupportFragmentManager(), "VerifyCodeDialog");
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                        } else if ("P00223".equals(code) && checkEnvResult.getLevel() != 3) {
                            // Request code 9494 marks a check started before the dialog is shown,
                            // and 9595 one started from the open dialog; only 9595 is answered in
                            // onActivityResult.
                            AccountUiHelper.startSlideVerify(loginActivity, fragment, isShowProgress ? 9494 :
                                    9595, checkEnvResult.getToken(), VerifyCodeDialog.this.type);
                        } else {
                            // Only the open-dialog path gets message 2 here. The start path has no
                            // dialog views yet.
                            if (!isShowProgress) {
                                handler.sendEmptyMessage(2);
                            }
                            // For P00174, an alert offers two other routes. The first button opens
                            // the page built by launchVerify, and the second goes to
                            // UnbindConfirmClickListener. Both use the same type, phone and area
                            // code.
                            if ("P00174".equals(code)) {
                                VerifyCodeDialog dialog = VerifyCodeDialog.this;
                                int smsType = dialog.type;
                                String smsPhone = dialog.phone;
                                if (StringUtils.isActivityAlive(loginActivity)) {
                                    // Falls back to the built-in over-limit text when the server
                                    // sends an empty msg.
                                    String message = StringUtils.isEmpty(msg)
                                            ? loginActivity.getString(StringRes.psdk_sms_over_limit_tips) : msg;
                                    String title = loginActivity.getString(StringRes.psdk_title_tip);
                                    String cancel = loginActivity.getString(StringRes.psdk_btn_cancel);
                                    String useUp = loginActivity.getString(StringRes.psdk_sms_btn_use_up);
                                    String otherPhoneUp = loginActivity.getString(StringRes.psdk_sms_btn_other_phone_up);
                                    LoginStatistics.logTrace("sxdx_dxsx");
                                    PassportHelper.showStyledAlertDialog(loginActivity, "", title, message, useUp, otherPhoneUp, cancel,
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    VerifyCodeDialog.launchVerify(dialog, loginActivity, smsType, smsPhone, areaCode);
                                                }
                                            },
                                            new UnbindConfirmClickListener(dialog, loginActivity, smsType, smsPhone, areaCode),
                                            null);
                                }
                            } else {
                                ToastUtils2.show(loginActivity, msg);
                            }
                        }
                    }

                    // A network failure sends message 2 on both paths, then shows the generic
                    // network toast.
                    public void onFailed(Object obj) {
                        if (loginActivity == null || loginActivity.isFinishing()) {
                            return;
                        }
                        loginActivity.dismissLoading();
                        handler.sendEmptyMessage(2);
                        ToastUtils2.showToast(loginActivity, StringRes.psdk_tips_network_fail_and_try);
                    }
                });
    }
    /**
     * Maps a request type to the page action for the next verification page, and as a side effect
     * sets RegisterManager's userId for types 24 and 25. For example, 25 gives 6 with userId "1",
     * 24 gives 6 with an empty userId, 52 gives 23, 29 gives 22, and any other type gives 0.
     */
    public final int toPageAction(int type) {
        int pageAction;
        switch (type) {
            case 24: {
                pageAction = 6;
                RegisterManager.getInstance().userId = "";
                break;
            }
            case 25: {
                pageAction = 6;
                RegisterManager.getInstance().userId = "1";
                break;
            }
            case 52: {
                pageAction = 23;
                break;
            }
            case 29: {
                pageAction = 22;
                break;
            }
            default: {
                pageAction = 0;
                break;
            }
        }
        return pageAction;
    }
    @Override
    public void onFinish() {
        // When the countdown ends, resend is enabled again with its resend text; the isAdded check
        // keeps late messages from touching a detached dialog.
        if (!isAdded()) {
            return;
        }

        resendButton.setTextcolorLevel(4);
        resendButton.setEnabled(true);
        resendButton.setText(getString(StringRes.psdk_modify_pwd_emailsent_resend));
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Answers only the slide check started from the open dialog. The token stays null if no
        // data came back, and the code is sent again with this dialog as the target.
        if (requestCode == 9595
                && resultCode == Activity.RESULT_OK) {
            String token = null;
            if (data != null) {
                token = data.getStringExtra("token");
            }
            sendSmsCode(activity, this, token, false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a BaseLoginActivity makes this cast throw a ClassCastException.
        this.activity = (BaseLoginActivity) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity, StyleRes.psdk_Theme_dialog);

        View view = View.inflate(activity, LayoutRes.psdk_verify_code_dialog, null);
        AccountUiHelper.setRoundedBackground(view, StringUtils.dpToPxDefault(8));
        dialog.setContentView(view);

        // Arguments, when present, replace the phone and type set by start; without arguments,
        // those earlier values stay.
        Bundle arguments = getArguments();
        if (arguments != null) {
            phone = arguments.getString("phone");
            type = arguments.getInt("type");
        }
        if (type == 52){
            LoginStatistics.logTrace("devmng-maincls-verpop");
        }
        // Sets the dialog to 270dp wide and centered, with a height that wraps its content.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = StringUtils.dpToPxDefault(270);
            layoutParams.gravity = Gravity.CENTER;
        }

        codeInput = view.findViewById( IdRes.et_verify_code);
        resendButton = view.findViewById(IdRes.tv_resend);
        TextView cancelText = view.findViewById(IdRes.tv_cancel);
        TextView sentHint = view.findViewById(IdRes.tv_phone);

        // The sent hint shows the phone masked, using " **** " as the mask text.
        String mask = StringUtils.formatMaskedPhone(null, phone, " **** ");
        sentHint.setText(getString(StringRes.psdk_sms_sended, mask));

        codeInput.setInputFinishListener(new VerifyCodeInputListener(this));
        cancelText.setOnClickListener(new CancelClickListener(this));
        resendButton.setOnClickListener(new AddDeviceClickListener(this));

        // On the start path the code was already sent, so only the countdown begins. Otherwise the
        // first code is sent now, with this dialog as the slide check target.
        if (skipSmsSend) {
            handler.sendEmptyMessage(1);
        } else {
            sendSmsCode(activity, this, null, false);
        }

        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onTick(int leftSeconds) {
        // Each step disables resend and shows the seconds left; isAdded guards against late
        // messages.
        if (!isAdded()) {
            return;
        }
        resendButton.setTextcolorLevel(3);
        resendButton.setEnabled(false);
        resendButton.setText(getString(StringRes.psdk_resend_count, leftSeconds));
    }

    /**
     * Opens the next verification page inside the activity through openPage26. The bundle holds
     * the area code, the phone, the page action from toPageAction (including its userId side
     * effect) and the device id.
     */
    public static void showVerify(VerifyCodeDialog dialog, BaseLoginActivity activity, int action,
                                  String phone, String area) {
        Bundle data = Helpers.bundleOfPairs("areaCode", area, "phoneNumber", phone);
        data.putInt("page_action_vcode", dialog.toPageAction(action));
        data.putString("key_to_delete_id", dialog.deviceId);
        activity.openPage26(false, false, data);
    }

    /**
     * Builds the same bundle as showVerify but starts it with startPhoneUpSmsDirect; the first
     * button of the P00174 alert calls this.
     */
    public static void launchVerify(VerifyCodeDialog dialog, BaseLoginActivity activity, int action,
                                    String phone, String area) {
        Bundle data = Helpers.bundleOfPairs("areaCode", area, "phoneNumber", phone);
        data.putInt("page_action_vcode", dialog.toPageAction(action));
        data.putString("key_to_delete_id", dialog.deviceId);
        AccountUiHelper.startPhoneUpSmsDirect(activity, data);
    }

    /**
     * Entry point that sends the code before the dialog exists. On success, sendSmsCode shows this
     * dialog, and skipSmsSend keeps onCreateDialog from sending a second code.
     */
    public void start(int type, String phone, BaseLoginActivity loginActivity,
                      Fragment fragment, String token, String deviceId) {
        skipSmsSend = true;
        this.type = type;
        this.phone = phone;
        this.deviceId = deviceId;
        sendSmsCode(loginActivity, fragment, token, true);
    }
}
