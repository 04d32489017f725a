/*
 * Page shown after a password-reset e-mail is sent: it shows the address and allows a resend after
 * a 60-second countdown. It can also open the provider's web mail, and it maps the back key to the
 * matching login page. The address is read from RegisterManager's deviceToken when the view is
 * built, when resending and when opening mail. onViewCreated starts the countdown, which creates
 * the handler that onDestroyView later clears.
 */
package account.modifypwd;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.helpers.Helpers;
import account.callback.RegisterManager;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import app.helper.AppHelperKt;
import app.ui.page.PhoneBasePage;
import app.login.page.LayoutRes;
import app.login.page.LoginPageType;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.login.ui.NavActivity;

public class ModifyPwdSentFragment extends PhoneBasePage {
    public TextView emailNameView;
    public TextView resendView;
    public TextView submitView;
    /**
     * startCountdown creates this on first use and reuses it for later restarts.
     */
    public CountdownHandler countdownHandler;

    @Override
    public int getLayoutId() {
        return LayoutRes.psdk_modifypwd_sent;
    }


    @Override
    public String getPageTitle() {
        return "ModifyPwdSentUI";
    }

    /**
     * Queued ticks are dropped first, so a restart never runs two countdowns at once. The first
     * tick runs immediately, so the button shows 59 right away.
     */
    public final void startCountdown() {
        if (countdownHandler == null) {
            countdownHandler = new CountdownHandler(this);
        }
        countdownHandler.removeMessages(1);
        countdownHandler.secondsLeft = 60;
        countdownHandler.sendEmptyMessage(1);
    }


    @Override
    public void onDestroyView() {
        // Pending ticks are removed so the handler stops updating views of a destroyed layout.
        countdownHandler.removeMessages(1);
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;
        emailNameView = (TextView) contentView.findViewById(ViewIds.tv_emailsent_name);
        resendView = (TextView) contentView.findViewById(ViewIds.tv_emailsent_resend);
        submitView = (TextView) contentView.findViewById(ViewIds.tv_submit);
        String email = RegisterManager.getInstance().deviceToken;
        email = String.format(getString(PassportStrings.psdk_modify_pwd_emailsent_text2), email);
        // Html.fromHtml lets the string's markup style the address.
        emailNameView.setText(Html.fromHtml(email));
        resendView.setOnClickListener(new ResendClickListener(this));
        submitView.setOnClickListener(new ViewEmailClickListener(this));
        startCountdown();

        reportPageView();
    }

    // Web-mail address for the domain of the given e-mail
    public static String buildEmailUrl(ModifyPwdSentFragment fragment, String email) {
        String url = "";
        if (!TextUtils.isEmpty(email)) {
            email = email.split("@")[1];
            url = "http://mail.";
            if ("gmail.com".equals(email)) {
                email = "google.com";
            }
            url = Helpers.concatTwo(url, email);
        }
        return url;
    }

    public static NavActivity presenterForResend(ModifyPwdSentFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity presenterForFailure(ModifyPwdSentFragment fragment) {
        return fragment.activity;
    }

    /**
     * Shows loading that ResendCallback dismisses when the request answers, provided the page is
     * still attached.
     */
    public static void resendCode(ModifyPwdSentFragment fragment) {
        LoginStatistics.sendPassportPingback("iv_resent", "al_findpwd_input_verification");
        fragment.activity.showLoading(fragment.activity.getString(PassportStrings.psdk_loading_wait), true);
        AppHelperKt.sendVerifyEmailRequest(RegisterManager.getInstance().deviceToken,
                new ResendCallback(fragment));
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoginStatistics.sendPassportPingback("psprt_back", "al_findpwd_input_verification");
            // When logged in, call value 4 returns to the logged-in page and any other value just
            // finishes. When logged out, values 1, 3 and 2 return to the phone, mail and
            // re-password login pages, and every other value finishes. Both paths consume the back
            // key.
            int status = RegisterManager.getInstance().getModifyPwdCall().value;
            if (PassportApi.isLoggedIn()) {
                if (status == 4) {
                    activity.navigateWithDataClearing(LoginPageType.UNDERLOGIN.ordinal(), true, null);
                } else {
                    activity.finish();
                }
                return true;
            }
            if (status == 1) {
                activity.navigateWithDataClearing(LoginPageType.LOGIN_PHONE.ordinal(), true, null);
            } else if (status == 3) {
                activity.navigateWithDataClearing(LoginPageType.LOGIN_MAIL.ordinal(), true, null);
            } else if (status == 2) {
                activity.navigateWithDataClearing(LoginPageType.LOGIN_REPWD.ordinal(), true, null);
            } else if (status != 6) {
                activity.finish();
            } else {
                activity.finish();
            }
            return true;
        }
        // Other keys are left to default handling.
        return false;
    }

    @Override
    public String getPageCode() {
        return "al_findpwd_input_verification";
    }

    // Counts the resend button down once a second, then re-enables it
    public static class CountdownHandler extends Handler {
        public int secondsLeft;
        /**
         * A weak reference keeps queued messages from holding the fragment alive; once the
         * fragment is gone, ticks stop reposting and the countdown ends.
         */
        public WeakReference<ModifyPwdSentFragment> owner;

        public CountdownHandler(ModifyPwdSentFragment fragment) {
            owner = new WeakReference<ModifyPwdSentFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (1 == msg.what) {
                // Trace from 60: the ticks at 0 to 59 seconds show 59 down to 0 with the button
                // disabled, and the tick at 60 seconds resets the count and re-enables the button.
                if (secondsLeft > 0) {
                    --secondsLeft;
                    ModifyPwdSentFragment fragment = owner.get();
                    if (null != fragment) {
                        fragment.resendView.setText(fragment.activity.getString(PassportStrings.psdk_modify_pwd_emailsent_retip, secondsLeft));
                        fragment.resendView.setEnabled(false);
                        sendEmptyMessageDelayed(1, 1000);
                    }
                } else {
                    secondsLeft = 60;
                    ModifyPwdSentFragment fragment = owner.get();
                    if (null != fragment) {
                        fragment.resendView.setText(PassportStrings.psdk_modify_pwd_emailsent_resend);
                        fragment.resendView.setEnabled(true);
                    }
                }
            }
        }
    }
}
