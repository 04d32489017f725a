/*
 * Drives an upstream-SMS verification page: it asks the server for a service number, message
 * content and token, shows them, and lets the user send that message through the system SMS app or
 * copy or share it. Once the user confirms sending, startCountdown schedules a PhoneVerifyPollTask
 * every 2 seconds on checkTimer under a 30-second countdown dialog. onCheckSuccess stops polling
 * and posts message -1 to UpSmsHandler, which hands verifyCode to SmsVerifyPresenter on the main
 * thread; any other message goes to onCheckFailed. countdownRunning, timerTask and verifyCode are
 * the state shared across these steps, and onDestroy cancels the timer and releases the presenter.
 */
package app.login.phone;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.view.PButton;

import app.ui.page.PhoneBasePage;
import account.verify.sms.PhoneLoginView;
import account.verify.sms.SmsVerifyPresenter;
import app.login.sms.CountdownHandler;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.StringRes;
import app.login.page.StyleRes;
import app.login.page.ViewIds;
import app.login.ui.NavActivity;
import passport.dialog.ProblemsDialog;
import passport.dialog.CountdownProgressDialog;
import app.ui.dialog3.LoadingDialog;
import app.passport.login2.UserSession;
import app.login.secondverify.LoginSecondVerify;
import app.login.secondverify.SecondVerifyBean;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.finger.SwitchLoginHelper;
import app.login.finger.TraceInfo;
import app.font.FontManager;
import app.helper.AppHelperKt;
import app.helpers.Helpers;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.session.CustomerServiceHandler;
import app.passport.helper.PassportHelper;
import passport.ui.account.AccountUiHelper;
import account.verify2.SecondVerifyHandler;
import passport.statistics.LoginStatistics;
import fingerprint.core.FingerPrintUtils;

/**
 * Send SMS to the service provider platform for verification
 */
public class PhoneVerifyUpSmsUi extends PhoneBasePage implements View.OnClickListener, PhoneLoginView {
    /**
     * Created once in onViewCreated and cancelled, purged and nulled in onDestroy; every poll task
     * for this page runs on it.
     */
    public Timer checkTimer;
    /**
     * The poll task currently scheduled; onCheckSuccess cancels it and sets it to null, and
     * startCountdown replaces it with a new task.
     */
    public TimerTask timerTask;
    /**
     * Created in onViewCreated on the main thread, so the result posted by onCheckSuccess is
     * handled there; what == -1 means success and any other value means failure.
     */
    public UpSmsHandler handler;

    public String areaCode;
    public String phoneNumber;
    public String email;
    public int pageActionVcode;
    public boolean inspectFlag; //whether to go to the interception page
    public boolean fromSecondInspect; //whether the page was opened from the second inspection


    /**
     * Set back to 0 by each startCountdown before the poll task is scheduled.
     */
    public int elapsedSeconds = 0;
    public ProblemsDialog problemsDialog;
    public CountdownProgressDialog countdownDialog;
    public LoadingDialog checkingDialog;

    /**
     * upToken, serviceNum and content all come from the server in initPageData; if any of the
     * three is empty, the error layout is shown instead of the SMS instructions.
     */
    public String upToken;
    public String serviceNum;
    public String content;
    /**
     * Assigned here only from the saved instance state and returned by getPhoneNumber.
     */
    public String hiddenPhoneNum;

    public boolean isMdeviceChangePhone;        //whether to switch the mobile phone
    public Dialog shareDialog;
    public TextView bindPhoneNumber3;
    public TextView bindPhoneNumber2;
    public TextView bindPhoneNumber;   //shows the bound phone number
    public TextView sendButton;        //initiate SMS send button
    public TextView checkButton;       //confirms that the SMS has been sent
    public RelativeLayout mainLayout;  //the layer holding all controls
    public RelativeLayout errorLayout; //error message Layer
    public View clipPhoneButton;
    public PButton shareButton; //share SMS module
    public PButton sendByOtherButton; //send the SMS from another phone
    public SmsVerifyPresenter presenter;

    public String deleteId;

    /**
     * 66 marks the lite flow (isFromLiteBack) and 61 marks the bind flow (isBindFlow); any other
     * value takes neither branch.
     */
    public int pageFrom;  //the page this one was opened from
    /**
     * In the bind flow, holds the uidEnc copied from the second-verify info; it is saved across
     * recreation, cleared by UpSmsHandler after use and cleared again in onDestroy.
     */
    public String switchUserEncd = "";
    /**
     * Written by onCheckSuccess, then passed to presenter.handleAction and returned by getToken.
     */
    public String verifyCode;
    /**
     * Set once the system SMS app has been launched; onResume consumes it to start polling when
     * the user comes back.
     */
    public boolean waitingForSmsReturn = false;

    /**
     * True from startCountdown until onCheckSuccess; it stops a second schedule on the same timer
     * and makes onCheckSuccess ignore results that arrive after polling has stopped.
     */
    public boolean countdownRunning = false;

    public boolean guideLoginByTransPage = false;

    public int guideLoginBgRes = -1;

    /**
     * Handles the back key.
     */
    @Override
    public boolean onKey(int keyCode, KeyEvent event) {

        // Runs for every key, not only back, before the back handling below.
        if (pageActionVcode == 130) {
            FingerLoginHelper.notifyFingerResult("", "");
        }

        // Back in the lite flow stores the phone and area code in the session with needAutoLogin
        // set, reopens LiteAccountActivity with source 66 and the guide-login extras, and
        // finishes; super.onKey is skipped on this path.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFromLiteBack()) {
            LoginStatistics.sendPassportPingback("psprt_back",getPageCode());
            Bundle bundle = new Bundle();
            bundle.putString("rpage", "up_sms_back");
            UserSession.InstanceHolder.instance.phoneNumber = this.phoneNumber;
            UserSession.InstanceHolder.instance.areaCode = this.areaCode;
            UserSession.InstanceHolder.instance.needAutoLogin = true;
            bundle.putBoolean("CLEAR_CALLBACK", false);
            bundle.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", guideLoginByTransPage);
            bundle.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", guideLoginBgRes);
            LiteAccountActivity.startWithParams(activity, 66, bundle);
            activity.finish();
            return false;
        }
        // Every other key goes to the base page, but this method still returns false.
        super.onKey(keyCode, event);
        return false;
    }

    @Override
    public String getPageTitle() {
        return "PhoneVerifyUpSMSUI";
    }


    @Override
    public int getLayoutId() {
        return PassportUtils.isElderMode() ? LayoutRes.psdk_sms_send_message_elder : LayoutRes.psdk_sms_send_message;
    }

    @Override
    public NavActivity getPageInfo() {
        return this.activity;
    }

    @Override
    public CountdownHandler getUserInfo() {
        return null;
    }

    @Override
    public PhoneBasePage getPageHandler() {
        return this;
    }

    @Override
    public String getPageCode() {
        // Picks the statistics page code from the action code; for example, code 9 with isOl true
        // gives "ol_verification_upsms", because isOl is tested before isAl, and an unlisted code
        // such as 7 gives "upsms".
        String pageCode;
        if (pageActionVcode == 10) {
            pageCode = "al_hriskupsms";
        } else if (pageActionVcode == 4) {
            pageCode = "sl_upsms";
        } else if (pageActionVcode == 9) {
            if (UserSession.InstanceHolder.instance.isOl) {
                pageCode = "ol_verification_upsms";
            } else if (UserSession.InstanceHolder.instance.isAl) {
                pageCode = "al_verification_upsms";
            } else {
                pageCode = "verification_upsms";
            }
        } else if (pageActionVcode == 3) {
            pageCode = "psprt_xsbupsms";
        } else {
            pageCode = "upsms";
        }
        return pageCode;
    }

    @Override
    public String getToken() {
        return this.verifyCode;
    }

    @Override
    public String getPhoneNumber() {
        return hiddenPhoneNum;
    }

    @Override
    public String getAccountName() {
        return this.phoneNumber;
    }

    @Override
    public boolean isRegistered() {
        // The presenter reads fragment attachment through this, so it reports false once the page
        // is detached.
        return isAdded();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These lookups must finish before initPageData, which toggles mainLayout, errorLayout and
        // the buttons.
        mainLayout = (RelativeLayout) view.findViewById(ViewIds.sms_main_layout);
        errorLayout = (RelativeLayout) view.findViewById(ViewIds.sms_error_layout);
        bindPhoneNumber = (TextView) view.findViewById(ViewIds.sms_bind_phone_number);
        bindPhoneNumber2 = (TextView) view.findViewById(ViewIds.sms_bind_phone_number2);
        bindPhoneNumber3 = (TextView) view.findViewById(ViewIds.sms_bind_phone_number3);
        sendButton = (TextView) view.findViewById(ViewIds.sms_bind_phone_send);
        checkButton = (TextView) view.findViewById(ViewIds.sms_bind_phone_check);
        clipPhoneButton = view.findViewById(ViewIds.sms_clip_phone_number);
        shareButton = (PButton) view.findViewById(ViewIds.sms_up_share_message_bt);
        shareButton.setOnClickListener(this);
        sendByOtherButton = (PButton) view.findViewById(ViewIds.sms_up_send_by_other_bt);
        sendByOtherButton.setOnClickListener(this);
        TextView endTips = (TextView) view.findViewById(ViewIds.sms_end_tip);

        errorLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        endTips.setOnClickListener(this);
        clipPhoneButton.setOnClickListener(this);

        // A first creation reads the arguments from the activity's pendingData; a recreation reads
        // the saved bundle, which also carries hiddenPhoneNum and switchUserEncd, keys the
        // pendingData path does not read.
        if (savedInstanceState == null) {
            Object parameter = activity.pendingData;
            // A missing or non-Bundle pendingData leaves every field at its default.
            if (parameter != null && parameter instanceof Bundle) {
                Bundle bundle = (Bundle) parameter;
                areaCode = bundle.getString("areaCode", "");
                phoneNumber = bundle.getString("phoneNumber", "");
                inspectFlag = bundle.getBoolean("KEY_INSPECT_FLAG", false);
                pageActionVcode = bundle.getInt("page_action_vcode");
                email = bundle.getString("email");
                fromSecondInspect = bundle.getBoolean("from_second_inspect");
                isMdeviceChangePhone = bundle.getBoolean("isMdeviceChangePhone");
                deleteId = bundle.getString("key_to_delete_id");
                pageFrom = bundle.getInt("psdk_key_page_from");

                guideLoginByTransPage = bundle.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
                guideLoginBgRes = bundle.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
            }
        } else {
            areaCode = savedInstanceState.getString("areaCode", "");
            phoneNumber = savedInstanceState.getString("phoneNumber", "");
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG", false);
            pageActionVcode = savedInstanceState.getInt("page_action_vcode");
            email = savedInstanceState.getString("email");
            fromSecondInspect = savedInstanceState.getBoolean("from_second_inspect");
            hiddenPhoneNum = savedInstanceState.getString("psdk_hidden_phoneNum");
            isMdeviceChangePhone = savedInstanceState.getBoolean("isMdeviceChangePhone");
            deleteId = savedInstanceState.getString("key_to_delete_id");

            pageFrom = savedInstanceState.getInt("psdk_key_page_from");
            switchUserEncd = savedInstanceState.getString("switch_user_second_verify_ui_encd");

            guideLoginByTransPage = savedInstanceState.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
            guideLoginBgRes = savedInstanceState.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
        }

        // Reloads the arguments from pendingData and starts the server request, so the fields set
        // above can be overwritten here.
        initPageData();

        // Both must exist before any click can reach startCountdown, which uses the handler and
        // schedules on the timer.
        handler = new UpSmsHandler(this);
        checkTimer = new Timer();

        // dialog shown while checking the result
        checkingDialog = new LoadingDialog(activity);
        Window window = checkingDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        checkingDialog.setProgressStyle(android.R.attr.progressBarStyleSmall);
        checkingDialog.setMessage(getString(PassportStrings.psdk_sms_checking_message));
        checkingDialog.setIndeterminate(true);
        checkingDialog.setCancelable(false);
        checkingDialog.setCanceledOnTouchOutside(false);
        // The checking dialog cannot be cancelled; its key listener handles keys while it is
        // showing.
        checkingDialog.setOnKeyListener(new KeyIgnoreListener(this));
        checkingDialog.updateMessage(getString(PassportStrings.psdk_sms_checking_message));

        // countdown dialog shown while polling the check result, 30 seconds
        countdownDialog = new CountdownProgressDialog(activity);
        // With the 2-second poll period set in startCountdown, 30 seconds allows about 15 checks.
        countdownDialog.totalSeconds = 30;
        countdownDialog.tipsText = getString(PassportStrings.psdk_sms_checking_message_countdown);

        reportPageView();
        // Only the send-by-other-phone mode with action code 4 or 5 records "duanxin_qtsx"; every
        // other case records "sxdx_fsdx".
        if (UserSession.InstanceHolder.instance.sendByOtherPhone) {
            if (pageActionVcode == 4 || pageActionVcode == 5) {
                LoginStatistics.sendTracePingback("duanxin_qtsx");
            } else {
                LoginStatistics.sendTracePingback("sxdx_fsdx");
            }
        } else {
            LoginStatistics.sendTracePingback("sxdx_fsdx");
        }

        // Created last; onActivityResult and UpSmsHandler depend on it being set.
        presenter = new SmsVerifyPresenter(this);
    }

    public final boolean isFromLiteBack() {
        return pageFrom == 66;
    }

    public final boolean isBindFlow() {
        return pageFrom == 61;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Tapping the error layer hides it and repeats the whole fetch.
        if (i == ViewIds.sms_error_layout) {
            //Display Error Layer Click Callback
            errorLayout.setVisibility(View.GONE);
            initPageData();

        } else if (i == ViewIds.sms_bind_phone_send) {
            // open the system SMS app with the content filled in
            if (!sendButton.isSelected()) {
                LoginStatistics.sendPassportPingback("sxdx_fsdx_ksfs", "sxdx_fsdx");
                sendButton.setSelected(true);
                // An "smsto:" URI addressed to serviceNum, with content as the prefilled body,
                // opens a message composer.
                Uri smsToUri = Uri.parse("smsto:" + serviceNum);
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", content);
                try {
                    // With no app able to handle the intent, a toast is shown and
                    // waitingForSmsReturn stays false, so returning to the page does not start
                    // polling.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        startActivity(intent);
                        waitingForSmsReturn = true;
                    } else {
                        LoginStatistics.logMessage("passport", "can not send message");
                        ToastUtils2.showToast(PassportApi.getAppContext(),"本机无法发送信息");
                    }
                } catch (Throwable t) {
                    FingerPrintUtils.logThrowable(t);
                }
                LoginStatistics.sendPassportPingback("send_immediat",getPageCode());
            }
        } else if (i == ViewIds.sms_bind_phone_check || i == ViewIds.sms_up_send_by_other_bt) {
            // In send-by-other-phone mode, polling starts at once with no confirmation dialog.
            if (UserSession.InstanceHolder.instance.sendByOtherPhone) {
                LoginStatistics.sendPassportPingback("duanxin_qtsx_yfs", "duanxin_qtsx");
                this.checkButton.setSelected(true);
                startCountdown();
                return;
            }

            // ask for confirmation before polling the check result
            if (!checkButton.isSelected()) {
                String messages = getString(PassportStrings.psdk_sms_confirm_tips);

                FingerLoginHelper.showConfirmDialog(activity,
                        messages,
                        getString(PassportStrings.psdk_btn_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginStatistics.sendPassportPingback("sxdx_fbjts_qx", "duanxin_qtsx");
                            }
                        },
                        getString(PassportStrings.psdk_btn_OK), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkButton.setSelected(true);
                                startCountdown();
                                LoginStatistics.sendPassportPingback("duanxin_qtsx_yfs", "duanxin_qtsx");
                            }
                        }
                );

            }
        } else if (i == ViewIds.sms_end_tip) {
            // The problems dialog is built once and reused on later taps.
            if (problemsDialog == null) {
                problemsDialog = new ProblemsDialog(activity);
                problemsDialog.setProblems(activity.getResources().getStringArray(StringRes.psdk_account_problems_verify4));
                problemsDialog.problemsList.setOnItemClickListener(new PhoneItemClickListener(this));
            }
            problemsDialog.dialog.show();

        } else if (i == ViewIds.sms_clip_phone_number) {
            LoginStatistics.sendPingbackWithBtype("duanxin_qtsx_fzfx", "Passport", "duanxin_qtsx", "");
            // Copies only the service number and always shows a toast with the result.
            copyContent(activity, serviceNum, true);

        } else if (i == ViewIds.sms_up_share_message_bt) {
            LoginStatistics.sendPingbackWithBtype("duanxin_qtsx_fzfx", "Passport", "duanxin_qtsx", "");
            boolean hasQQ = false;
            // Determine whether WeChat is installed
            boolean hasWeChat = StringUtils.isWeChatInstalled(activity);
            // Determine whether QQ is installed
            hasQQ = ((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper.isQqInstalled(activity);
            // The full share message is copied either way; the toast is shown only when neither
            // WeChat nor QQ is installed, because otherwise the share sheet opens instead.
            copyContent(activity, getShareMessage(), !(hasQQ || hasWeChat));
            if (hasQQ || hasWeChat) {
                // Built on first use and then reused, so which channel buttons are visible depends
                // on the apps installed when it was first created.
                if (shareDialog == null) {
                    shareDialog = new Dialog(activity, StyleRes.psdk_Theme_dialog);
                    final View share_layout = LayoutInflater.from(activity).inflate(
                            LayoutRes.psdk_up_sms_share_layout, null);
                    shareDialog.setContentView(share_layout);
                    Window window1 = shareDialog.getWindow();
                    if (window1 != null) {
                        WindowManager.LayoutParams lp = window1.getAttributes();
                        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;// put it at bottom
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // width
                        Helpers.setWindowColor(Color.TRANSPARENT, window1);
                    }
                    if (hasWeChat) {
                        share_layout.findViewById(ViewIds.share_popup_menu_choice_wechat).setVisibility(View.VISIBLE);
                        share_layout.findViewById(ViewIds.share_popup_menu_choice_wechat).setOnClickListener(this);
                    }
                    if (hasQQ) {
                        share_layout.findViewById(ViewIds.share_popup_menu_choice_qq).setVisibility(View.VISIBLE);
                        share_layout.findViewById(ViewIds.share_popup_menu_choice_qq).setOnClickListener(this);
                    }
                    share_layout.findViewById(ViewIds.share_popup_cancel).setOnClickListener(this);
                    shareDialog.setCanceledOnTouchOutside(false);
                }
                shareDialog.show();
            }
        } else if (i == ViewIds.share_popup_cancel) {
            dismissShareDialog();
        } else if (i == ViewIds.share_popup_menu_choice_qq) {// qq
            dismissShareDialog();
            // Share type 2 is used for QQ and 1 for WeChat, matching the choices below.
            shareMessage(2);
        } else if (i == ViewIds.share_popup_menu_choice_wechat) {// wechat
            dismissShareDialog();
            shareMessage(1);
        }

    }

    public final void dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * Hands the share type, the "duanxin_sx" page tag and the formatted message to the app helper,
     * which performs the share.
     */
    public final void shareMessage(int shareType) {
        Bundle bundle = new Bundle();
        bundle.putInt("PSDK_SHARE_TYPE", shareType);
        bundle.putString("PSDK_SHARE_RPAGE", "duanxin_sx");
        bundle.putString("PSDK_SHARE_MESSAGE", getShareMessage());
        ((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper.handleArguments(bundle);
    }

    /**
     * Success is counted only when the manager exists and reports a primary clip after the write;
     * a SecurityException is logged and reported as missing permission, and every toast depends on
     * showToast.
     */
    public final void copyToClipboard(Context context, String content, boolean showToast) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) (context.getSystemService(Context.CLIPBOARD_SERVICE));
            ClipData clipData = ClipData.newPlainText("Label", content);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clipData);
                if (clipboardManager.hasPrimaryClip()) {
                    showToastIf("复制成功", showToast);
                    return;
                }
            }
            showToastIf("复制失败", showToast);
        } catch (SecurityException e) {
            FingerPrintUtils.logException(e);
            showToastIf("无复制权限", showToast);
        }
    }

    public final void showToastIf(final String msg, boolean showToast) {
        if (showToast) {
            ToastUtils2.showToast(activity,msg);
        }
    }

    public final void resetSendButtons() {
        sendButton.setSelected(false);
        checkButton.setSelected(false);
    }

    public final void startCountdown() {
        // Stops a second confirm or resume from scheduling a duplicate task on the same timer.
        if (countdownRunning) {
            return;
        }
        countdownDialog.show();
        elapsedSeconds = 0;
        // A fresh task is needed each time because a cancelled TimerTask cannot be scheduled
        // again.
        timerTask = new PhoneVerifyPollTask(this);
        countdownRunning = true;
        // Delay 0 and period 2000 ms: the first check runs immediately, then one every 2 seconds
        // until the task is cancelled or the timer is cancelled in onDestroy.
        checkTimer.schedule(timerTask, 0, 2000);
    }

    public final String getShareMessage() {
        // Fills the share template with content first and serviceNum second.
        return activity.getString(PassportStrings.psdk_up_share_message_format, content, serviceNum);
    }

    public final void copyContent(final Context context, final String content, final boolean showToast) {
        // Clipboard access and toasts run on the main thread; calls from other threads are posted
        // there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            copyToClipboard(context, content, showToast);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    copyToClipboard(context, content, showToast);
                }
            });
        }
    }

    /**
     * Initialize the UI, the phone number is encrypted, Display
     */
    public final void initPageData() {
        // Reads the same argument keys as onViewCreated, but areaCode and phoneNumber have no
        // default here, so an absent key leaves them null rather than empty.
        Bundle bundle = (Bundle) activity.pendingData;
        if (bundle != null) {
            areaCode = bundle.getString("areaCode");
            phoneNumber = bundle.getString("phoneNumber");
            pageActionVcode = bundle.getInt("page_action_vcode");
            inspectFlag = bundle.getBoolean("KEY_INSPECT_FLAG");
            fromSecondInspect = bundle.getBoolean("from_second_inspect");
            guideLoginByTransPage = bundle.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
            guideLoginBgRes = bundle.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
        }

        // Send-by-other-phone mode hides the direct send button and pushes the main layout 75 dp
        // down.
        if (UserSession.InstanceHolder.instance.sendByOtherPhone) {
            if (null != sendButton) {
                sendButton.setVisibility(View.GONE);
            }
            // The share and send-by-other buttons replace check and copy only outside elder mode
            // and only when opened from the lite flow.
            if (!PassportUtils.isElderMode() && isFromLiteBack()) {
                shareButton.setVisibility(View.VISIBLE);
                sendByOtherButton.setVisibility(View.VISIBLE);
                checkButton.setVisibility(View.GONE);
                clipPhoneButton.setVisibility(View.GONE);
            }
            if (activity instanceof PhoneAccountActivity) {
                if (!PassportUtils.isElderMode() && isFromLiteBack()) {
                    ((PhoneAccountActivity) activity).titleBar.setTitle("发短信验证");
                    ((PhoneAccountActivity) activity).titleBar.setVisibility(View.VISIBLE);
                } else {
                    ((PhoneAccountActivity) activity).setTitleRes(PassportStrings.psdk_title_not_current_phone);
                }
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, StringUtils.dpToPxDefault(75.0f), 0, 0);
            mainLayout.setLayoutParams(lp);

        }

        // The layout tweaks above run even when detached; the network request below only runs
        // while the page is attached.
        if (!isAdded()) {
            return;
        }

        //Check the input box information
        if (!isBindFlow() && (StringUtils.isEmpty(areaCode) || StringUtils.isEmpty(phoneNumber))) {

            errorLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
        } else {
            activity.showLoading(getString(PassportStrings.psdk_loading_wait), true);
            // The interception flow fetches the SMS data from verifyCenterInit; every other flow
            // calls verifyCenterSendSmsV2 with upInfoCallback.
            if (inspectFlag) {
                // Go to the interception page
                AppHelperKt.verifyCenterInit(phoneNumber, areaCode, new ResultCallback<VerifyCenterInitResult>() {

                    @Override
                    public void onFailed(final Object object) {
                        // The callback can arrive after the page has been detached, and then the
                        // views must not be touched.
                        if (!isAdded()) {
                            return;
                        }
                        showErrorLayout(PhoneVerifyUpSmsUi.this);
                        activity.dismissLoading();
                    }


                    @Override
                    public void onSuccess(final VerifyCenterInitResult obj) {
                        if (!isAdded()) {
                            return;
                        }
                        // All three values must be non-empty before the instructions are shown; an
                        // empty one leads to the error layout.
                        serviceNum = obj.getServiceNum();
                        content = obj.getContent();
                        upToken = obj.getToken();
                        if (StringUtils.isEmpty(serviceNum) || StringUtils.isEmpty(content) || StringUtils.isEmpty(upToken)) {
                            showErrorLayout(PhoneVerifyUpSmsUi.this);
                            activity.dismissLoading();
                            return;
                        }

                        showPhoneInfo(PhoneVerifyUpSmsUi.this);
                        activity.dismissLoading();
                    }
                });

            } else {
                // Other process
                String uidEnc = "";
                // In the bind flow phoneNumber is blanked and uidEnc is sent instead; uidEnc stays
                // empty when no second-verify info exists.
                if (isBindFlow()) {
                    SecondVerifyBean verifyInfo = LoginSecondVerify.secondVerifyInfo;
                    phoneNumber = "";
                    if (verifyInfo != null) {
                        uidEnc = verifyInfo.uidEnc;
                        switchUserEncd = uidEnc;
                    }
                }
                // The page action code is mapped to a login-way code before the request is sent.
                AppHelperKt.verifyCenterSendSmsV2(FingerLoginHelper.mapLoginWayCode(pageActionVcode), phoneNumber, areaCode, uidEnc, upInfoCallback);
            }
        }
    }

    /**
     * Built when the page object is created, so it can be passed to the request in initPageData.
     */
    public final ResultCallback<JSONObject> upInfoCallback = new ResultCallback<JSONObject>() {

        @Override
        public void onSuccess(JSONObject response) {
            if (!isAdded()) {
                return;
            }
            activity.dismissLoading();
            String code = PassportHelper.getJsonString(response, "code");
            String msg = PassportHelper.getJsonString(response, "msg");
            TraceInfo.DEFAULT.recordAction("up_biz_info.action-get", code, msg);

            // Only code "A00000" counts as success; any other code takes the failure path.
            if ("A00000".equals(code)) {
                JSONObject data = PassportHelper.getJsonObject(response, "data");
                // With no data object, the three fields keep whatever values they held before, so
                // the emptiness check below judges those.
                if (data != null) {
                    serviceNum = data.optString("serviceNum");
                    content = data.optString("content");
                    upToken = data.optString("upToken");
                }
                if (StringUtils.isEmpty(serviceNum) || StringUtils.isEmpty(content) || StringUtils.isEmpty(upToken)) {
                    // Failures reuse onFailed, which shows the error layout and dismisses loading
                    // again.
                    onFailed(null);
                    return;
                }

                showPhoneInfo(PhoneVerifyUpSmsUi.this);

            } else {
                onFailed(null);
            }
        }

        @Override
        public void onFailed(Object object) {
            if (!isAdded()) {
                return;
            }

            showErrorLayout(PhoneVerifyUpSmsUi.this);
            activity.dismissLoading();
        }
    };

    /**
     * Static, with only a weak reference to the page, so a queued message does not keep the page
     * alive; a page already collected makes the message a no-op.
     */
    public static class UpSmsHandler extends Handler {

        public WeakReference<PhoneVerifyUpSmsUi> activityRef;

        public UpSmsHandler(PhoneVerifyUpSmsUi weakReferenceActivity) {
            activityRef = new WeakReference<>(weakReferenceActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhoneVerifyUpSmsUi upSmsUi = activityRef.get();
            if (upSmsUi == null) {
                return;
            }

            // the SMS check succeeded
            if (msg.what == -1) {
                if (upSmsUi.countdownDialog != null) {
                    upSmsUi.countdownDialog.dismiss();
                }
                upSmsUi.resetSendButtons();
                // The interception flow continues through handleVerifyStep; every other flow goes
                // through handleAction with the verify code.
                if (upSmsUi.inspectFlag) {
                    //the interception must be logged in
                    upSmsUi.presenter.handleVerifyStep(upSmsUi.pageActionVcode);
                } else {
                    String uidEnc = "";
                    // For example, in the bind flow with no second-verify info and
                    // SwitchLoginHelper enabled, a stored switchUserEncd of "abc" is sent as
                    // uidEnc; if either condition fails, an empty string is sent, and the stored
                    // value is cleared either way.
                    if (upSmsUi.isBindFlow()) {
                        SecondVerifyBean verifyInfo = LoginSecondVerify.secondVerifyInfo;
                        if (verifyInfo != null) {
                            uidEnc = verifyInfo.uidEnc;
                            // 绑定流程，phone和areacode均传空字符串
                            upSmsUi.phoneNumber = "";
                            upSmsUi.areaCode = "";
                        } else {
                            uidEnc = SwitchLoginHelper.enabled && !StringUtils.isEmpty(upSmsUi.switchUserEncd) ? upSmsUi.switchUserEncd : "";
                        }
                        upSmsUi.switchUserEncd = "";
                    }
                    upSmsUi.presenter.handleAction(upSmsUi.pageActionVcode, upSmsUi.verifyCode, uidEnc);
                }

            } else {
                // Any other message value reaches onCheckFailed with a null code and message,
                // which leads to the generic failure alert.
                onCheckFailed(upSmsUi, null, null);
            }
        }
    }

    public static void showPhoneInfo(final PhoneVerifyUpSmsUi upSmsUi) {
        String userPhone;
        // The bind flow shows the phone from the second-verify info; otherwise the area code and
        // number go through maskSecret before display.
        if (upSmsUi.isBindFlow() && LoginSecondVerify.secondVerifyInfo != null) {
            // 绑定流程，手机号取二次校验里的
            userPhone = LoginSecondVerify.secondVerifyInfo.phone;
        } else {
            userPhone = AccountUiHelper.maskSecret(upSmsUi.areaCode, upSmsUi.phoneNumber);
        }
        String bind2 = upSmsUi.getString(PassportStrings.psdk_sms_bind_phone_number2, upSmsUi.content);
        String bind3 = upSmsUi.getString(PassportStrings.psdk_sms_bind_phone_number3, upSmsUi.serviceNum);
        // The font-level check only decides whether checkBindStatus runs; it does not change the
        // texts set below.
        if (FontManager.getFontLevel() != null) {
            PassportUtils.checkBindStatus();
        }

        String bind22 = upSmsUi.getString(PassportStrings.psdk_sms_bind_phone_number2, upSmsUi.content);

        String bind1 = upSmsUi.getString(PassportStrings.psdk_sms_bind_phone_number, userPhone);
        upSmsUi.bindPhoneNumber.setText(bind1);
        upSmsUi.bindPhoneNumber2.setText(bind22);
        upSmsUi.bindPhoneNumber3.setText(bind3);
        upSmsUi.mainLayout.setVisibility(View.VISIBLE);
        upSmsUi.errorLayout.setVisibility(View.GONE);
    }

    public static void showErrorLayout(PhoneVerifyUpSmsUi upSmsUi) {
        upSmsUi.errorLayout.setVisibility(View.VISIBLE);
        upSmsUi.mainLayout.setVisibility(View.GONE);
    }

    /**
     * Unselects both buttons and closes both progress dialogs before reporting, so the user can
     * start another attempt.
     */
    public static void onCheckFailed(PhoneVerifyUpSmsUi upSmsUi, String code, String responseMsg) {
        upSmsUi.resetSendButtons();
        if (upSmsUi.countdownDialog != null) {
            upSmsUi.countdownDialog.dismiss();
        }
        if (upSmsUi.checkingDialog != null) {
            upSmsUi.checkingDialog.dismiss();
        }

        // Validation failed buried point
        LoginStatistics.sendTracePingback("sxdx_yzsb");

        if (upSmsUi.pageActionVcode == 4 || upSmsUi.pageActionVcode == 5) {
            LoginStatistics.sendTracePingback("duanxin_sxfail2");
        }

        // Codes P00180 and P00182 show the server message in a failure dialog and skip the other
        // handlers.
        if ("P00180".equals(code) || "P00182".equals(code)) {
            PassportHelper.showFailedDialog(upSmsUi.activity, responseMsg, new PhoneVerifyDismissListener(upSmsUi));
            return;
        }

        // SecondVerifyHandler gets the code first; the generic failure alert appears only when it
        // returns false, as it does here for the null code from UpSmsHandler.
        boolean ret = new SecondVerifyHandler(upSmsUi.activity).handleVerifyCodeWithCallback(code, responseMsg, null);
        if (!ret) {
            String message = upSmsUi.getString(PassportStrings.psdk_sms_check_fail_tips);
            Dialog dialog = FingerLoginHelper.showAlertDialog(upSmsUi.activity,
                    message,
                    upSmsUi.getString(PassportStrings.psdk_btn_OK), new SendCodeClickListener(upSmsUi, code));
            dialog.setOnKeyListener(new PhoneVerifyKeyListener(upSmsUi));
        }
    }

    public static void onCheckSuccess(PhoneVerifyUpSmsUi upSmsUi, String code) {
        // Results arriving after polling has stopped are dropped, which also keeps verifyCode from
        // being overwritten.
        if (!upSmsUi.countdownRunning) {
            return;
        }
        upSmsUi.verifyCode = code;
        // Stop SMS verification requests
        Message msg = new Message();
        msg.what = -1;
        // The result goes through the handler so the dialogs and presenter are used on the main
        // thread, whatever thread called this.
        upSmsUi.handler.sendMessage(msg);
        // Cancelling the task alone leaves checkTimer usable for a later startCountdown.
        upSmsUi.timerTask.cancel();
        upSmsUi.timerTask = null;
        upSmsUi.countdownRunning = false;
        LoginStatistics.logMessage("PhoneVerifyUpSMSUI", "check message success");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the session-wide send-by-other-phone flag so the next page instance does not
        // inherit it.
        UserSession.InstanceHolder.instance.sendByOtherPhone = false;
        // Cancelling the timer ends any poll still scheduled once the page is gone.
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer.purge();
            checkTimer = null;
        }
        if (countdownDialog != null && countdownDialog.isShowing()) {
            countdownDialog.dismiss();
        }
        if (checkingDialog != null && checkingDialog.isShowing()) {
            checkingDialog.dismiss();
        }
        if (presenter != null) {
            presenter.release();
        }
        switchUserEncd = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unselects both buttons so they can be used again after returning from another app.
        resetSendButtons();

        // Polling starts only after the user comes back from the SMS app launched by the send
        // button.
        if (waitingForSmsReturn) {
            waitingForSmsReturn = false;
            startCountdown();
        }
    }

    // Save the necessary data for memory
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys mirror those read in onViewCreated on recreation, so a change here needs the
        // same change there.
        outState.putString("areaCode", areaCode);
        outState.putString("phoneNumber", phoneNumber);
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
        outState.putInt("page_action_vcode", pageActionVcode);
        outState.putString("email", email);
        outState.putBoolean("from_second_inspect", fromSecondInspect);
        outState.putString("psdk_hidden_phoneNum", hiddenPhoneNum);
        outState.putBoolean("isMdeviceChangePhone", isMdeviceChangePhone);
        outState.putString("key_to_delete_id", deleteId);
        outState.putInt("psdk_key_page_from", pageFrom);
        outState.putString("switch_user_second_verify_ui_encd", switchUserEncd);
        outState.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", guideLoginByTransPage);
        outState.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", guideLoginBgRes);
    }

    /**
     * These PhoneLoginView accessors are how SmsVerifyPresenter reads page state; each returns the
     * field shown under the interface's name.
     */
    @Override
    public String getSmsCode() {
        return areaCode;
    }

    @Override
    public String getAreaCode() {
        return deleteId;
    }

    @Override
    public boolean isSmsEnabled() {
        return inspectFlag;
    }

    @Override
    public boolean isFirstLogin() {
        return isMdeviceChangePhone;
    }

    @Override
    public boolean isLoading() {
        return fromSecondInspect;
    }

    @Override
    public int getLoginType() {
        return pageActionVcode;
    }

    @Override
    public String getPassword() {
        return getPageCode();
    }

    @Override
    public void showToast(String msg) {
        this.activity.showLoading(msg, true);
    }

    @Override
    public void onLoginSuccess() {
        // After a successful login, the activity decides whether to retry a pending step or
        // finish.
        this.activity.retryOrFinish();
    }

    @Override
    public void dismissLoading() {
        this.activity.dismissLoading();
    }

    @Override
    public void finishPage() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the presenter, which is created in onViewCreated, so this assumes
        // the view has been created.
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
