/*
 * Base for phone account pages: each subclass supplies a page code that tags the statistics pings
 * sent from reportPageView, the back key and the SMS dialogs. It can place a register link in the
 * host's right text view and show SMS limit dialogs. The buttons in those dialogs reset the shared
 * UserSession login flag and open phone verification or inspection through the activity.
 */
package app.ui.page;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import passport.runtime.PassportUtils;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import app.login.page.LoginPageType;
import app.login.page.PassportStrings;

public abstract class PhoneBasePage extends BasePage {

    public View contentView = null;

    /**
     * The code is passed to every statistics call on this page and to both dialog helpers.
     */
    public abstract String getPageCode();

    public abstract String getPageTitle();

    /**
     * Delegates to the host activity, so activity must be set.
     */
    public boolean isKeyAllowed(int permissionCode) {
        return activity.isPermissionCodeValid(permissionCode);
    }

    public void setupRegisterLink() {
        // The cast requires the host to be a PhoneAccountActivity; otherwise it throws
        // ClassCastException.
        final PhoneAccountActivity accountActivity = (PhoneAccountActivity) activity;
        TextView registerButton = accountActivity.rightTextView;
        registerButton.setVisibility(View.VISIBLE);
        registerButton.setText(PassportStrings.psdk_phone_register);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils.hideKeyboardForActivity(accountActivity);
                LoginPageType pageType = LoginPageType.REGISTER;
                accountActivity.navigateWithDataClearing(18, false, null);
            }
        });
    }

    public void reportPageView() {
        LoginStatistics.sendTracePingback(getPageCode());
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // Back only sends a back ping and a login cancel; returning false leaves the pop to
        // PageNavigator.onKey, which pops when more than one page is on the stack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoginStatistics.sendPassportPingback("psprt_back", getPageCode());
            LoginStatistics.loginCancel(getPageCode());
        }
        return false;
    }

    public void showSmsOverLimitDialog(final boolean allowBack, final boolean bindPhone, final boolean transfer,
                                       final String areaCode, final String phoneNum, final String secureMcell,
                                       final int mCaptchaAction, String tips) {
        // Returns early when the activity is no longer alive, so no dialog is built on a finishing
        // host.
        if (!StringUtils.isActivityAlive(activity)) {
            return;
        }

        // Empty tips fall back to the default over-limit text; allowBack picks the quit label over
        // cancel for the dismiss button.
        String content = StringUtils.isEmpty(tips) ? activity
                .getString(PassportStrings.psdk_sms_over_limit_tips) : tips;
        String cancelText = allowBack ? activity.getString(PassportStrings.psdk_quit)
                : activity.getString(PassportStrings.psdk_btn_cancel);
        LoginStatistics.sendTracePingback("sxdx_dxsx");

        // The first listener dismisses: it logs the cancel and finishes the activity only when
        // allowBack is true. The second clears loginPending on the shared session before opening
        // phone verification with the caller's arguments.
        PassportHelper
                .createTwoButtonDialog(activity, null, content, cancelText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginStatistics.sendPassportPingbackOnly("psprt_P00174_1/2", getPageCode());
                        LoginStatistics.sendPassportPingback("sxdx_dxsx_qx", "sxdx_dxsx");
                        LoginStatistics.loginCancel(getPageCode());
                        if (allowBack) {
                            activity.finish();
                        }
                    }
                }, "发送短信", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The session instance is a shared singleton, so this reset is seen by
                        // every page that reads loginPending.
                        UserSession.InstanceHolder.instance.loginPending = false;
                        activity.openPhoneVerifyWithArea(allowBack, bindPhone, transfer, areaCode, phoneNum,
                                secureMcell, mCaptchaAction);
                        LoginStatistics.sendPassportPingbackOnly("psprt_P00174_2/2", getPageCode());
                        LoginStatistics.sendPassportPingback("sxdx_dxsx_sxyz", "sxdx_dxsx");
                    }
                }, getPageCode());
    }

    /**
     * Always passes an empty area code and false for bindPhone and transfer. isElderMode()
     * picks the two-button dialog; otherwise the three-button dialog is shown.
     */
    public void showSmsVerifyDialog(boolean allowBack, String phoneNum, String secureMcell, int mCaptchaAction,
                                    String errorMessage) {
        if (PassportUtils.isElderMode()) {
            showSmsOverLimitDialog(allowBack, false, false, "", phoneNum, secureMcell, mCaptchaAction,
                    errorMessage);
        } else {
            showSmsUseUpDialog(allowBack, false, false, "", phoneNum, secureMcell, mCaptchaAction, errorMessage);
        }
    }

    /**
     * Three-button variant. The first button opens the phone inspection flow, the second opens SMS
     * verification with needsVerification set, and the third cancels.
     */
    public void showSmsUseUpDialog(final boolean allowBack, final boolean bindPhone, final boolean transfer,
                                   final String areaCode, final String phoneNum, final String secureMcell,
                                   final int mCaptchaAction, String tips) {
        if (!StringUtils.isActivityAlive(activity)) {
            return;
        }

        // Same content and cancel-label rules as showSmsOverLimitDialog, plus a title and two
        // action labels.
        String content = StringUtils.isEmpty(tips) ? activity
                .getString(PassportStrings.psdk_sms_over_limit_tips) : tips;
        String cancelText = allowBack ? activity.getString(PassportStrings.psdk_quit)
                : activity.getString(PassportStrings.psdk_btn_cancel);
        String title = activity.getString(PassportStrings.psdk_title_tip);
        String btnText1 = activity.getString(PassportStrings.psdk_sms_btn_use_up);
        String btnText2 = activity.getString(PassportStrings.psdk_sms_btn_other_phone_up);
        LoginStatistics.sendTracePingback("sxdx_dxsx");

        PassportHelper.showStyledAlertDialog(activity, getPageCode(), title, content, btnText1, btnText2, cancelText,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // loginPending is cleared before inspection opens, and the activity is
                        // registered on the session afterward.
                        UserSession.InstanceHolder.instance.loginPending = false;
                        activity.openInspectPhoneWithArea(allowBack, bindPhone, transfer, areaCode, phoneNum,
                                secureMcell, mCaptchaAction);
                        UserSession.InstanceHolder.instance.setActivity(activity);
                        LoginStatistics.sendPassportPingbackOnly("psprt_P00174_2/2", getPageCode());
                        LoginStatistics.sendPassportPingback("sxdx_dxsx_sxyz", "sxdx_dxsx");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserSession session = UserSession.InstanceHolder.instance;
                        session.loginPending = false;
                        // Unlike the confirm button of the two-button dialog, this path also sets
                        // needsVerification on the session.
                        session.needsVerification = true;
                        activity.openPhoneVerifyWithArea(allowBack, bindPhone, transfer, areaCode, phoneNum,
                                secureMcell, mCaptchaAction);
                        LoginStatistics.sendPassportPingbackOnly("psprt_P00174_2/2", getPageCode());
                        LoginStatistics.sendPassportPingback("sxdx_dxsx_sxyz", "sxdx_dxsx");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginStatistics.sendPassportPingbackOnly("psprt_P00174_1/2", getPageCode());
                        LoginStatistics.sendPassportPingback("sxdx_dxsx_qx", "sxdx_dxsx");
                        LoginStatistics.loginCancel(getPageCode());
                        // As in the two-button dialog, finishing happens only when allowBack is
                        // true.
                        if (allowBack) {
                            activity.finish();
                        }
                    }
                });
    }
}
