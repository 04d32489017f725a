/*
 * Handles the send tap on the email page. With the inspect flag set, it passes the address and
 * action 8 to the safety inspection page without sending anything. Otherwise it shows loading,
 * which EmailCodeCallback dismisses, and requests the reset mail for getEmailText.
 */
package account.modifypwd;

import android.os.Bundle;
import android.view.View;

import app.login.page.LoginPageType;
import app.login.page.PassportStrings;
import app.helper.AppHelperKt;
import app.login.finger.StringUtils;
import passport.statistics.LoginStatistics;

public class SendEmailClickListener implements View.OnClickListener {

    public final ModifyPwdEmailUI emailUi;

    public SendEmailClickListener(ModifyPwdEmailUI ui) {
        emailUi = ui;
    }

    @Override
    public void onClick(View view) {
        if (emailUi.inspectFlag) {
            StringUtils.hideKeyboardForActivity(emailUi.activity);
            Bundle bundle = new Bundle();
            bundle.putString("email", emailUi.getEmailText());
            bundle.putInt("page_action_vcode", 8);
            // Unlike the apply page's inspection route, this navigation keeps earlier page data
            // and sends no UI_ACTION; the inspection page only receives action 8.
            emailUi.activity.navigateWithData(LoginPageType.INSPECT_SAFE_PAGE.ordinal(), bundle);
        } else {
            LoginStatistics.sendPassportPingback("get_mil", emailUi.getPageCode());
            StringUtils.hideKeyboardForActivity(emailUi.activity);
            emailUi.activity.showLoading(emailUi.activity.getString(PassportStrings.psdk_loading_wait), true);
            AppHelperKt.sendVerifyEmailRequest(emailUi.getEmailText(), new EmailCodeCallback(emailUi));
        }
    }
}
