/*
 * Decides which lite login page to open and fills pasted verification codes. startLogin finishes
 * the activity when a user is already logged in. Otherwise it calls finishLogin at once, or starts
 * a phone-number prefetch whose callback calls finishLogin with the outcome. finishLogin opens the
 * one-tap mobile page or falls back to routeLogin, which picks the SMS, third-party re-login or
 * phone-password page from the last recorded login way. One shared instance lives in
 * InstanceHolder, and resetState clears the SIM receiver fields.
 */
package app.passport.login;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import passport.runtime.PassportApi;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import passport.session.CustomerServiceHandler;
import passport.session.ThirdPartyAppHelper;
import account.login.flow.LoginState;
import app.login.sms.SmsLoginFragment;
import app.login.sms.SmsVerifyFragment;
import passport.ui.account.AccountUiHelper;
import account.lite.ui2.LiteMobileLoginFragment;
import account.lite.ui2.LitePhonePwdLoginUi;
import account.lite.ui2.LiteReSnsLoginUi;
import account.login.callback.MobileLoginHelper;
import app.ui.page.BasePage;
import app.login.phone.PhoneVerifyCodeFragment;
import app.login.ui.NavActivity;

public class PassportLoginHelper
{
    /**
     * Kept together with receiverRegistered; resetState sets this to null and the flag to false in
     * one step.
     */
    public BroadcastReceiver simStateReceiver;

    public boolean receiverRegistered;

    /**
     * Holder idiom: the JVM creates the instance when InstanceHolder is first initialised, giving
     * one shared helper without explicit locking.
     */
    public static class InstanceHolder {
        public static final PassportLoginHelper instance = new PassportLoginHelper();
    }

    public final void resetState() {
        this.receiverRegistered = false;
        this.simStateReceiver = null;
    }

    /**
     * 将短信登录页的协议勾选状态同步到会话。
     */
    public static void syncAgreement(PassportLoginHelper loginHelper, SmsLoginFragment smsFragment) {
        // A null fragment leaves the session untouched. The session flag only moves from false to
        // the box state, so once it is true, unchecking the box later changes nothing through this
        // method.
        if (smsFragment != null) {
            UserSession session = UserSession.InstanceHolder.instance;
            if (!session.protocolChecked) {
                CheckBox protocolCheckBox = smsFragment.protocolCheckBox;
                if (protocolCheckBox != null) {
                    session.protocolChecked = protocolCheckBox.isChecked();
                }
            }
        }
    }

    /**
     * Returns true only when id is the system paste id and the first clipboard item is one or more
     * digits, after writing that text into every code input it found; every other case returns
     * false so the default paste can run.
     */
    public boolean handlePaste(int id, Context context) {
        if (id == android.R.id.paste) {
            PhoneVerifyCodeFragment phoneFragment = null;
            SmsVerifyFragment smsVerifyFragment = null;
            SmsLoginFragment smsFragment = null;
            // Targets depend on the host: a NavActivity gives its current page if it is a
            // phone-code page, while a LiteAccountActivity gives the fragments tagged for SMS
            // verify and SMS login, so both can be filled by one paste.
            if (context instanceof NavActivity) {
                NavActivity activity = (NavActivity) context;
                BasePage currentPage = activity.getCurrentPage();
                if (currentPage instanceof PhoneVerifyCodeFragment) {
                    phoneFragment = (PhoneVerifyCodeFragment) currentPage;
                }
            } else if (context instanceof LiteAccountActivity) {
                LiteAccountActivity activity = (LiteAccountActivity) context;
                final FragmentManager manager = activity.getSupportFragmentManager();
                final Fragment smsVerifyFragmentCache = manager.findFragmentByTag("LiteSmsVerifyUI");
                if (smsVerifyFragmentCache instanceof SmsVerifyFragment) {
                    smsVerifyFragment = (SmsVerifyFragment) smsVerifyFragmentCache;
                }
                final Fragment smsFragmentCache = manager.findFragmentByTag("LiteSmsLoginUI");
                if (smsFragmentCache instanceof SmsLoginFragment) {
                    smsFragment = (SmsLoginFragment) smsFragmentCache;
                }
            }

            final String paste = "SMSEditText";
            final ClipboardManager clipboard = (ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && clipboard.hasPrimaryClip()) {
                // Any exception while reading or coercing the clip is swallowed and the method
                // ends by returning false.
                try {
                    final ClipData primaryClip = clipboard.getPrimaryClip();
                    if (primaryClip != null && primaryClip.getItemCount() > 0) {
                        String text = primaryClip.getItemAt(0).coerceToText(context).toString();
                        // Only the text length goes to the log, not the pasted digits.
                        LoginStatistics.logMessage(paste, "length=" + text.length());
                        // 只接受纯数字的剪贴板内容
                        if (text.matches("[0-9]*") && text.length() > 0) {
                            if (phoneFragment != null) {
                                phoneFragment.inputView.fillCode(text);
                            }
                            if (smsVerifyFragment != null) {
                                smsVerifyFragment.viewHolder.fillCode(text);
                            }
                            if (smsFragment != null) {
                                smsFragment.codeInput.setText(text);
                            }
                            return true;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }

    public static class SimStateReceiver extends BroadcastReceiver {
        public SimStateReceiver() { }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            // Only the SIM state change action resets the mobile prefetch; every other action is
            // ignored.
            if ("android.intent.action.SIM_STATE_CHANGED".equals(intent.getAction())) {
                LoginStatistics.logMessage("PassportLoginUI", "SimStateReceiver receiver");
                MobileLoginHelper.resetPrefetch();
            }
        }
    }

    /**
     * isSdkRequestNum is passed on to finishLogin to require the prefetched number; showLoading
     * only controls the spinner while waiting; autoRoute becomes routeLogin's forceSms flag.
     */
    public final void startLogin(LiteAccountActivity activity, boolean isSdkRequestNum, boolean showLoading, boolean autoRoute) {
        if (PassportApi.isLoggedIn()) {
            activity.finish();
            LoginStatistics.logMessage("PassportLoginUI", "current is login ,so return");
            return;
        }
        // SDK disabled goes to finishLogin(false) at once; a prefetch already available goes to
        // finishLogin(true) with no wait; otherwise a prefetch with a 3000 ms timeout is started
        // and its callback finishes the flow.
        if (!MobileLoginHelper.isMobileSdkEnable(activity)) {
            finishLogin(false, activity, isSdkRequestNum, autoRoute);
        } else if (MobileLoginHelper.isPrefetchAvailable()) {
            finishLogin(true, activity, isSdkRequestNum, autoRoute);
        } else {
            if (showLoading && activity.loadingView != null) activity.loadingView.setVisibility(View.VISIBLE);
            // The start time lets the callback log how many milliseconds the prefetch took.
            long startTime = System.currentTimeMillis();
            MobileLoginHelper.startPrefetch(activity, 3000L, new PhonePrefetchCallback(this, startTime, activity, isSdkRequestNum, autoRoute));
        }
    }

    /**
     * forceSms skips the third-party and password branches, so with it set every way except finger
     * or SMS ends on the SMS page after finishing finger activities.
     */
    public final void routeLogin(LiteAccountActivity activity, boolean forceSms) {
        String way = FingerLoginHelper.getLastLoginWay();
        // A last way of finger or SMS goes to the SMS page whatever forceSms says.
        if ("login_last_by_finger".equals(way)
                || "LoginBySMSUI".equals(way)) {
            // 上次通过指纹或短信登录
            // The lite SMS page offers the last phone again (LitePhoneFragment).
            SmsLoginFragment.show(activity);
        } else {
            if (!forceSms) {
                // 判断能否使用第三方登录
                String lastWay = FingerLoginHelper.getLastLoginWay();
                boolean canReLogin = false;
                if (!StringUtils.isEmpty(lastWay)) {
                    int loginType = StringUtils.toIntSafe(lastWay, -1);
                    // Requires the passport config to be a CustomerServiceHandler; the cast throws
                    // otherwise.
                    ThirdPartyAppHelper appHelper = ((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper;
                    if (loginType == 4) {
                        canReLogin = appHelper.isQqInstalled(PassportApi.getAppContext());
                    } else if (loginType == 29) {
                        canReLogin = StringUtils.isWeChatInstalled(PassportApi.getAppContext());
                    }
                }
                if (canReLogin) {
                    // 使用第三方登录调这里
                    new LiteReSnsLoginUi().showInActivity(activity, "LiteReSnsLoginUI");
                    // Returning here keeps the password and SMS branches below from also opening a
                    // page.
                    return;
                }
            }
            if (!forceSms && ("login_last_by_email".equals(way) || "login_last_by_pwd".equals(way))) {
                // 手机密码登录
                LitePhonePwdLoginUi ui = new LitePhonePwdLoginUi();
                Bundle arg = new Bundle();
                // show_type 1 is passed to the phone-password page as its display mode.
                arg.putInt("show_type", 1);
                ui.setArguments(arg);
                ui.showInActivity(activity, "LitePhonePwdLoginUI");
            } else {
                FingerLoginHelper.finishFingerActivities(activity);
                SmsLoginFragment.show(activity);
            }
        }
    }

    public final void finishLogin(boolean prefetchSuccess, LiteAccountActivity activity, boolean isSdkRequestNum, boolean autoLogin) {
        // The spinner shown by startLogin is hidden first, since each branch below opens a page.
        if (activity.loadingView != null) activity.loadingView.setVisibility(View.GONE);
        if (prefetchSuccess) {
            UserInfo info = PassportApi.getCurrentUser();
            final String phone = info.getUserPhoneNum();
            // With no number required, or with an invalid phone, the one-tap mobile page opens
            // directly.
            if (!isSdkRequestNum || StringUtils.isNotValidPhone(phone)) {
                LiteMobileLoginFragment.start(activity);
            } else {
                // The masked user phone is compared with LoginState's deviceToken. A mismatch on a
                // value without "@" sends a failure pingback with codes 2 and 7 and falls back to
                // routeLogin; a match, or any value containing "@", opens the one-tap mobile page.
                final String mask = AccountUiHelper.maskSecret(info.getAreaCode(), phone);
                if (!mask.equals(LoginState.SingletonHolder.instance.deviceToken)
                        && !phone.contains("@")) {
                    LoginStatistics.sendMobileLoginFailPingback(LoginState.SingletonHolder.instance.operatorType, 2, 7, "");
                    routeLogin(activity, autoLogin);
                } else {
                    LiteMobileLoginFragment.start(activity);
                }
            }
        } else {
            routeLogin(activity, autoLogin);
        }
    }
}
