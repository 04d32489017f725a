/*
 * Handles the environment check that ModifyPwdTokenCallback starts for the entrance page and picks
 * which verification layout the user sees. Level 3 hides both verify layouts and shows a forbidden
 * view instead. Any other level stores the returned token. Auth type 10 then shows the one-tap
 * mobile layout, while every other type, like a failed check, falls back to the page's
 * refreshViews.
 */
package account.modifypwd;

import android.view.View;

import com.iqiyi.passportsdk.bean.CheckEnvResult;

import account.callback.RegisterManager;
import account.login.callback.MobileLoginHelper;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.passport.bridge.http.request.ResultCallback;

public class EnvCheckCallback implements ResultCallback {

    public final ModifyPwdEntranceFragment phoneUi;

    public EnvCheckCallback(ModifyPwdEntranceFragment ui) {
        this.phoneUi = ui;
    }

    @Override
    public void onFailed(Object object) {
        phoneUi.activity.dismissLoading();
        phoneUi.refreshViews();
    }

    @Override
    public void onSuccess(Object object) {
        // The cast assumes the success payload is always a CheckEnvResult.
        CheckEnvResult checkEnvResult = (CheckEnvResult) object;
        phoneUi.activity.dismissLoading();

        if (checkEnvResult.getLevel() == 3) {
            phoneUi.normalVerifyLayout.setVisibility(View.GONE);
            phoneUi.mobileVerifyLayout.setVisibility(View.GONE);
            // A ViewStub loses its parent once inflated, so only the first level-3 result inflates
            // it and sets the button listener; a repeat gives null and skips that step.
            View stubView = phoneUi.forbiddenStub.getParent() != null ? phoneUi.forbiddenStub.inflate() : null;
            if (stubView != null) {
                stubView.findViewById(ViewIds.psdk_forbid_btn).setOnClickListener(new BackClickListener(phoneUi));
            }
        } else {
            // The token is stored before the auth type is checked, so it is kept whichever layout
            // follows.
            RegisterManager.getInstance().setAuthToken(checkEnvResult.getToken());

            if (checkEnvResult.getAuthType() == 10) { // 手机可以一键验证
                // securePhone was set from the token string by ModifyPwdTokenCallback before
                // checkEnv ran.
                String cellPhone = phoneUi.securePhone;
                MobileLoginHelper.reportSimOperator();
                phoneUi.normalVerifyLayout.setVisibility(View.GONE);
                phoneUi.mobileVerifyLayout.setVisibility(View.VISIBLE);
                phoneUi.tipsView.setText(PassportStrings.psdk_modify_pwd_entrance_text);
                phoneUi.securePhoneView.setText(cellPhone);
                phoneUi.onKeyVerifyView.setOnClickListener(phoneUi);
                phoneUi.changeAccountView.setOnClickListener(phoneUi);
                phoneUi.verifyManager.setProtocolText(phoneUi.activity, phoneUi.protocolView);
            } else {
                phoneUi.refreshViews();
            }
        }
    }
}
