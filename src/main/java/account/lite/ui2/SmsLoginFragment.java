/*
 * SMS login screen that pre-fills and locks the phone field. It uses the logged-in account's
 * phone, or else the phone and area code saved from the last successful login. The field shows a
 * masked form. getPhoneInput maps that exact masked text back to the real number, and any other
 * text is read through the base class. The remaining overrides set the page name and the pingback
 * codes.
 */
package account.lite.ui2;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import passport.ui.account.AccountUiHelper;
import app.helpers.Helpers;
import fingerprint.core.FingerPrintUtils;

public class SmsLoginFragment extends app.login.sms.SmsLoginFragment {

    /**
     * Unmasked phone chosen by onInputReady. It stays null or empty when none is found.
     */
    public String savedPhone;
    /**
     * The masked text written into the field, compared with the current text in getPhoneInput.
     */
    public String lastAutoFillPhone;

    public static void launch(LiteAccountActivity activity) {
        new SmsLoginFragment().showInActivity(activity, "LiteSmsLoginUI");
    }

    @Override
    public String getPageName() {
        return "pssdkhf-ph2";
    }

    @Override
    public String getPhoneInput() {
        String phoneNumber = phoneInput.getText().toString();
        // Empty text, or text without '*', is treated as typed input and goes to the base class.
        if (StringUtils.isEmpty(phoneNumber) || !phoneNumber.contains("*")) {
            return super.getPhoneInput();
        }
        // Only the exact masked text that was written returns savedPhone; any other starred text
        // goes to the base class.
        if (phoneNumber.equals(lastAutoFillPhone)) {
            return savedPhone;
        }
        return super.getPhoneInput();
    }

    @Override
    public void onInputReady() {
        // A logged-in account's phone comes first, and the saved-preferences lookup runs only when
        // that is empty.
        if (PassportApi.isLoggedIn()) {
            savedPhone = PassportUtils.getPhone();
        }
        if (StringUtils.isEmpty(savedPhone)) {
            // The preference file name is derived from the uid saved at the last logout.
            String spName = PassportHelper.getSpName(
                    PassportUtils.getStringValue(
                            "LOGOUT_UID_LAST_SAVE", "", "com.iqiyi.passportsdk.SharedPreferences"));

            savedPhone = PassportUtils.getStringValue(
                    "SUCCESS_LOGIN_USER_PHONE", "", spName
            );
            String areaCode = PassportUtils.getStringValue(
                    "SUCCESS_LOGIN_USER_AREA", "", spName
            );

            // Only non-empty stored values are decrypted.
            if (!FingerPrintUtils.isEmptyOrNullString(savedPhone)) {
                savedPhone = PassportUtils.decrypt(savedPhone);
            }

            // An area code that passes the numeric check sets the region label to '+' followed by
            // the code, and updates the length filter to match that region.
            if (StringUtils.isNumeric(areaCode)) {
                this.areaCode = areaCode;
                regionText.setText(Helpers.newBuilderOf("+").append(this.areaCode).toString());
                updatePhoneLengthFilter();
            }
        }

        // With no phone from either source, the field stays editable and empty.
        if (StringUtils.isEmpty(savedPhone)) {
            return;
        }

        UserSession.InstanceHolder.instance.lastLoginPhone = savedPhone;
        //是手机号登录
        UserSession.InstanceHolder.instance.phoneLoginFlag = true;

        lastAutoFillPhone = AccountUiHelper.maskSecret("", savedPhone);

        phoneInput.setText(lastAutoFillPhone);
        phoneInput.setSelection(phoneInput.getText().length());
        // The field is disabled so its masked text stays unchanged, because getPhoneInput relies
        // on that text.
        phoneInputEnabled = false;
        phoneInput.setEnabled(false);
    }

    @Override
    public void reportPassportView() {
        LoginStatistics.sendPingbackAndLog(
                "pssdkhf-ph2-oc","Passport","pssdkhf-ph2");
    }

    @Override
    public void reportPassportShow() {
        LoginStatistics.sendPingbackAndLog(
                "pssdkhf-ph2-ps","Passport","pssdkhf-ph2");
    }

    @Override
    public void reportClickEvent() {
        // Sends the login-stage pingback for this page's click event.
        LoginStatistics.sendLoginStagePingback("pssdkhf-ph2scs");
    }
}
