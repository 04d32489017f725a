/*
 * Routes the launch intent's "key_action" code into one of several fingerprint flows: checking
 * whether fingerprint login is already set up, showing a guide dialog that asks the user to enable
 * it, or starting fingerprint login directly. handleFingerLogin checks a locally stored binding
 * flag and then the remote finger status; on failure it either shows the guide through
 * showRegisterGuide or goes straight to startFingerVerify. startFingerVerify picks keystore or
 * standard registration from the check code, device support and finger type. fingerCheckCode and
 * fingerEnabled are set in onCreate or the status callback and read later by startFingerVerify.
 */
package org.velreren.android.video.ui.account.login.finger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import lib.passport.ui.lite.base.app.DrawableRes;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.login.ui.AnimatableLifecycleActivity;
import app.login.ui.BaseLoginActivity;
import app.ui.alert.TwoButtonAlert;
import account.common.ToastUtils2;
import account.callback.ActionCallback;
import account.callback.RegisterManager;
import app.passport.helper.PassportHelper;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import passport.statistics.LoginStatistics;
import passport.dialog.BackKeyListener;
import passport.dialog.DismissForwardButtonListener;
import passport.dialog.DismissForwardDialogListener;

/**
 * 指纹登录界面
 */
public class PassportFingerLoginActivity extends AnimatableLifecycleActivity {
    /**
     * Holds the check code read from preferences for action 1001 or returned by a failed status
     * check; only the value "P01102" steers startFingerVerify to keystore registration.
     */
    public String fingerCheckCode;
    /**
     * Set only when onCreate receives a non-null intent, so it stays false if dispatch never runs.
     */
    public boolean fingerEnabled = false;
    /**
     * Static, so the value outlives this instance and is overwritten by every onCreate with an
     * intent; the status-failure callback reads it later.
     */
    public static boolean isRegisterDirectOpen = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginStatistics.logMessage("PassportFingerLoginActivity: ", "on create");
        // Any exception from the helpers is logged and the activity finished, so a failed dispatch
        // does not leave an empty screen open.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                fingerEnabled = PassportHelper.isUseIqiyiFingerKeystore();
                isRegisterDirectOpen = intent.getBooleanExtra("KEY_IS_REG_DIRECTOPEN", false);
                // Actions 1000 and 1003 both check status first, differing only in whether a
                // failure shows the guide or verifies directly. 1001 shows the guide as part of
                // logout, and 1002 starts login. Any other value does nothing and the activity
                // stays open.
                final int action = intent.getIntExtra("key_action", 0);
                if (action == 1000) {
                    handleFingerLogin(this, true);
                } else if (action == 1001) {
                    // Read from the finger user's own preference file; the empty default can never
                    // equal "P01102", so startFingerVerify falls through to the finger-type
                    // branches.
                    fingerCheckCode = PassportUtils.getStringValue("SP_KEY_USER_FINGER_CHECK_CODE", "", PassportHelper.getSpName(PassportHelper.getFingerUserId()));
                    LoginStatistics.sendTracePingback("logout_authfin");
                    showRegisterGuide(this, true);
                } else if (action == 1002) {
                    FingerLoginHelper.startFingerLogin((AnimatableLifecycleActivity) this, "", null, null);
                } else if (action == 1003) {
                    handleFingerLogin(this, false);
                }
            } else {
                finish();
                LoginStatistics.logMessage("PassportFingerLoginActivity: ", "intent is null ,so finish");
            }
        } catch (Exception e) {
            LoginStatistics.logMessage("PassportFingerLoginActivity: ", e.getMessage());
            finish();
        }
    }

    /**
     * 弹框显示设置指纹锁的界面
     */
    public final void showRegisterGuide(final AnimatableLifecycleActivity activity, final boolean isFromLogout) {
        passport.finger.FingerLoginHelper.setFingerAlreadyRegistered(false);
        //记录本次弹框时间
        PassportUtils.putLongValue("KEY_LAST_GUIDE_FINGER_TIME", System.currentTimeMillis(), PassportHelper.getUserSpName());

        // On cancel from logout, the listener also broadcasts the cancellation and calls
        // logoutWithFlag, so declining the prompt still completes the logout.
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginStatistics.sendPassportPingback("psprt_cncl", "open_finger");
                activity.finish();
                if (isFromLogout) {
                    LoginStatistics.sendPingbackWithBtype("authfin_logout", "logout_authfin_op", "logout_authfin", "");
                    LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent("PASSPORT_FINGER_REGISTER_GUIDE_CANCEL"));
                    PassportApi.logoutWithFlag(false, true, 1);
                }
                LoginStatistics.logMessage("PassportFingerLoginActivity: ", "user cancel register finger");
            }
        };
        // Verification runs on the passed activity, but the check code and enabled flag come from
        // this instance's fields.
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromLogout) {
                    LoginStatistics.sendPingbackWithBtype("logout_authfin", "logout_authfin_op", "logout_authfin", "");
                }
                openFingerFromActivity(PassportFingerLoginActivity.this, activity);
            }
        };
        // This guard runs after the registered flag and guide time were already written, so those
        // side effects happen even when no dialog is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // 获取弹窗涉及的控件
        View view = LayoutInflater.from(activity).inflate(LayoutRes.psdk_dialog_finger_register_guide, null);
        ImageView fingerImage = view.findViewById(ViewIds.psdk_iv_finger);
        String cancelText = activity.getString(PassportStrings.psdk_btn_cancel);
        String openText = activity.getString(PassportStrings.psdk_btn_open);

        LoginStatistics.sendTracePingback("psprt_pop");
        // 切换皮肤颜色
        if (StringUtils.isDarkMode(activity)) {
            view.setBackgroundColor(StringUtils.getColor("#1E2126"));
            fingerImage.setImageResource(DrawableRes.psdk_login_finger_logo_dark);
        }

        // 展示弹窗
        TwoButtonAlert.TwoButtonAlertBuilder alertBuilder = new TwoButtonAlert.TwoButtonAlertBuilder(activity);
        alertBuilder.customView = view;
        alertBuilder.confirmId = "base_view_alert_n2_confirm_green";
        alertBuilder.setCancelButton(cancelText, new DismissForwardButtonListener(cancelListener));
        alertBuilder.confirmText = openText;
        alertBuilder.confirmListener = new DismissForwardDialogListener(confirmListener);
        Dialog dialog = alertBuilder.show();

        dialog.setOnKeyListener(new BackKeyListener());
        // Touches outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static void launch(Context context, int action, boolean isRegisterDirectOpen) {
        Intent intent = new Intent(context, PassportFingerLoginActivity.class);
        intent.putExtra("key_action", action);
        intent.putExtra("KEY_IS_REG_DIRECTOPEN", isRegisterDirectOpen);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }


    /**
     * 显示加载框，并按设备支持情况选择开通指纹的方式
     */
    public final void startFingerVerify(AnimatableLifecycleActivity activity) {
        activity.showLoading(activity.getString(PassportStrings.psdk_loading_wait), true);
        LoginStatistics.sendPassportPingback("open_fingerbtn", "open_finger");

        // The keystore route needs all three conditions: check code "P01102", keystore use enabled
        // and device support. If any one fails, the choice falls to the finger type.
        if ("P01102".equals(fingerCheckCode) && fingerEnabled && ToastUtils2.isFingerSupported()) {
            FingerLoginHelper.registerKeystoreFinger(activity, "", null, null);
        } else {
            int fingerType = PassportHelper.getFingerType();
            // Type 3 uses the keystore only on API 24 (N) or later with keystore use enabled; for
            // example, type 3 on API 23 falls through to registerFinger.
            if (fingerType == 3 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? false : PassportHelper.isUseIqiyiFingerKeystore())) {
                FingerLoginHelper.registerKeystoreFinger((BaseLoginActivity) activity, "", null, null);
            } else if (fingerType == 0) {
                // For type 0 the keystore is chosen only when RegisterManager reports its finger
                // path unavailable and the keystore is usable; when both are usable,
                // registerFinger wins.
                boolean isIfaaUseable = RegisterManager.getInstance().isFingerEnabled();
                boolean isKeystoreUseable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? PassportHelper.isUseIqiyiFingerKeystore() : false;
                if (!isIfaaUseable && isKeystoreUseable) {
                    FingerLoginHelper.registerKeystoreFinger((BaseLoginActivity) activity, "", null, null);
                } else {
                    FingerLoginHelper.registerFinger(activity, "", null, null);
                }
            } else {
                FingerLoginHelper.registerFinger(activity, "", null, null);
            }
        }
    }

    /**
     * Static bridge that lets the dialog's anonymous listener call startFingerVerify on a given
     * instance with a possibly different target activity.
     */
    public static void openFingerFromActivity(PassportFingerLoginActivity currentActivity, AnimatableLifecycleActivity targetActivity) {
        currentActivity.startFingerVerify(targetActivity);
    }

    public final void handleFingerLogin(final AnimatableLifecycleActivity activity, final boolean showDialog) {
        // 先判断一下此设备是否绑定了uid
        boolean isBindSuccess = PassportUtils.getBooleanValue("KEY_FINGER_IS_AVAILED_WITH_UID", true, PassportHelper.getSpName(PassportHelper.getAccountUserId()));
        if (!isBindSuccess) {
            // 如果没绑定，则强制解绑一次
            passport.finger.FingerLoginHelper.unbindFinger();
            if (showDialog) {
                // 还是展现弹窗
                showRegisterGuide(activity, false);
            } else {
                startFingerVerify(activity);
            }
            return;
        }

        activity.showLoading(activity.getString(PassportStrings.psdk_loading_wait), true);
        // onSuccess finishes and broadcasts a success result. onFailed records the code and picks
        // the next step. onCancel only closes the loading and the activity.
        RegisterManager.getInstance().checkFingerStatus(new ActionCallback() {
            @Override
            public void onSuccess() {
                activity.dismissLoading();
                activity.finish();
                FingerLoginHelper.sendFingerResultBroadcast(activity, "FINGER_SET_RESULT_SUCCESS");
            }

            @Override
            public void onFailed(String code, String msg) {
                activity.dismissLoading();
                fingerCheckCode = code;
                // Keystore registration starts directly only for a register-direct launch with
                // code "P01102". Otherwise showDialog decides between the guide (action 1000) and
                // immediate verification (action 1003).
                if (isRegisterDirectOpen && "P01102".equals(code) && fingerEnabled && ToastUtils2.isFingerSupported()) {
                    FingerLoginHelper.registerKeystoreFinger(activity, "", null, null);
                } else if (showDialog) {
                    showRegisterGuide(activity, false);
                } else {
                    startFingerVerify(activity);
                }
            }

            @Override
            public void onCancel() {
                activity.dismissLoading();
                activity.finish();
            }
        });
    }

}
