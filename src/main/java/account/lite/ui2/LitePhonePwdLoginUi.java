/*
 * Password-login screen that, when showType is 1, pre-fills and locks the account field. It shows
 * the email or the masked phone from the last successful login, read from saved preferences. The
 * last login way decides which value is used. The decrypted value and a flag go into the shared
 * UserSession, so login code gets the real value and not the masked text. When nothing usable is
 * found, or showType is not 1, the base class binds the field as usual.
 */
package account.lite.ui2;

import android.widget.EditText;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import passport.runtime.PassportUtils;
import app.passport.login2.UserSession;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.passport.common.api.callback.UiUtils;
import app.passport.helper.PassportHelper;
import passport.ui.account.AccountUiHelper;
import fingerprint.core.FingerPrintUtils;

public class LitePhonePwdLoginUi extends AbsLitePasswordLoginUI {

    /**
     * Shows a new instance in the given activity under the tag LitePhonePwdLoginUI.
     */
    public static void launch(LiteAccountActivity activity) {
        new LitePhonePwdLoginUi().showInActivity(activity, "LitePhonePwdLoginUI");
    }

    @Override
    public void bindPhoneText(EditText edt) {
        if (edt == null) {
            return;
        }
        if (showType == 1) {
            String displayText = "";
            String lastMode = FingerLoginHelper.getLastLoginWay();
            if ("login_last_by_email".equals(lastMode)) {
                //显示邮箱
                String email = PassportUtils.getStringValue("SUCCESS_LOGIN_USER_EMAIL", "",
                        PassportHelper.getSpName(PassportUtils.getStringValue("LOGOUT_UID_LAST_SAVE", "", "com.iqiyi.passportsdk.SharedPreferences")));
                // Stored values are encrypted, and only non-empty ones are decrypted, so an absent
                // value stays empty.
                if (!FingerPrintUtils.isEmptyOrNullString(email)) {
                    email = PassportUtils.decrypt(email);
                }
                // The field shows the formatted email, while UserSession keeps the plain value and
                // marks email as the last login input.
                displayText = UiUtils.formatEmail(email);
                // mark the email is last login input
                UserSession.InstanceHolder.instance.loginEmail = email;
                UserSession.InstanceHolder.instance.emailLoginFlag = true;
            } else if ("login_last_by_pwd".equals(lastMode)) {
                //显示手机号
                String phone = PassportUtils.getStringValue("SUCCESS_LOGIN_USER_PHONE", "",
                        PassportHelper.getSpName(PassportUtils.getStringValue("LOGOUT_UID_LAST_SAVE", "", "com.iqiyi.passportsdk.SharedPreferences")));
                if (!FingerPrintUtils.isEmptyOrNullString(phone)) {
                    phone = PassportUtils.decrypt(phone);
                }
                // The field shows the masked phone, while UserSession keeps the decrypted number
                // for the login request.
                displayText = AccountUiHelper.maskSecret("", phone);
                // mark the phone is last login input
                UserSession.InstanceHolder.instance.lastLoginPhone = phone;
                UserSession.InstanceHolder.instance.phoneLoginFlag = true;
            }
            // Empty display text falls through to the default binding below. This covers a last
            // login way that is neither email nor password, and a saved value that is empty.
            if (!StringUtils.isEmpty(displayText)) {
                edt.setText(displayText);
                edt.setSelection(edt.getText().length());
                // With phoneEditable false, PhoneFocusListener stops changing the clear icon for
                // this locked field.
                phoneEditable = false;
                edt.setEnabled(false);
                return;
            }
        }
        super.bindPhoneText(edt);
    }
}
