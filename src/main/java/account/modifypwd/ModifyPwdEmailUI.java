/*
 * Collects the address that receives the password-reset mail. A signed-in user with a bound
 * address sees it masked and can send without typing; otherwise the address must be typed.
 * EmailInputWatcher and ClearEmailClickListener keep the clear icon and send button in step with
 * the input. SendEmailClickListener either opens the safety inspection or sends the mail, whose
 * result EmailCodeCallback handles. Both read the address through getEmailText, so non-empty typed
 * text takes priority over the bound address.
 */
package account.modifypwd;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.helpers.Helpers;
import app.login.finger.StringUtils;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.ui.page.PhoneBasePage;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import psdk.view.EAC;

public class ModifyPwdEmailUI extends PhoneBasePage {

    public View emailInfoLayout;
    public EAC emailInput;
    public TextView bindEmailText;
    public TextView sendCodeButton;
    public ImageView clearEmailIcon;

    /**
     * Restored from the pending bundle or saved state. When set, tapping send opens the inspection
     * page instead of mailing.
     */
    public boolean inspectFlag;

    /**
     * Filled only when signed in, so it can stay null.
     */
    public String boundEmail;


    @Override
    public String getPageCode() {
        return "al_findpwd_mil";
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.psdk_modifypwd_email;
    }

    public final String getEmailText() {
        String emailInputText = emailInput.getText().toString();
        // Empty input falls back to the bound address, which gives null for a signed-out user.
        if(TextUtils.isEmpty(emailInputText)) {
            return boundEmail;
        }
        return emailInputText;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;
        if(PassportApi.isLoggedIn()) {
            boundEmail = PassportUtils.getEmail();
        }

        emailInfoLayout = contentView.findViewById(ViewIds.rl_modifypwd_emailaddress);
        bindEmailText = (TextView) contentView.findViewById(ViewIds.tv_modifypwd_bindemail);
        emailInput = (EAC) contentView.findViewById(ViewIds.phoneMyAccountEmail);
        sendCodeButton = (TextView) contentView.findViewById(ViewIds.tv_sendemail);
        emailInput.addTextChangedListener(new EmailInputWatcher(ModifyPwdEmailUI.this));
        sendCodeButton.setOnClickListener(new SendEmailClickListener(ModifyPwdEmailUI.this));
        // With a bound address the typed-address row is hidden and the button is enabled at once,
        // because getEmailText falls back to that address.
        if(!TextUtils.isEmpty(boundEmail)) {
            emailInfoLayout.setVisibility(View.GONE);
            bindEmailText.setVisibility(View.VISIBLE);
            String mail = boundEmail;
            String[] mails = mail.split("@");
            String mailName = mails[0];
            int length = mailName.length();
            // charAt(0) requires a non-empty part before '@'.
            char first = mailName.charAt(0);
            char end = mailName.charAt(length-1);
            StringBuilder builder = Helpers.charToBuilder(first);
            for(int i = 0; i < length - 2; i++) {
                builder.append("*");
            }
            if(length > 1) {
                builder.append(end);
            }

            String mailFase = getString(PassportStrings.psdk_modify_pwd_email_bind);
            String mailBind = String.format(mailFase, builder.toString() + mail.substring(length));
            bindEmailText.setText(Html.fromHtml(mailBind));

            sendCodeButton.setEnabled(true);

            contentView.findViewById(ViewIds.phoneMyAccountDividerImage).setVisibility(View.GONE);
        }

        clearEmailIcon = (ImageView) contentView.findViewById(ViewIds.img_delete_t);
        clearEmailIcon.setOnClickListener(new ClearEmailClickListener(ModifyPwdEmailUI.this));

        // Runs after the views are wired and only sets the flag, which is not read until the
        // button is tapped.
        if(savedInstanceState == null) {
            if(activity.pendingData instanceof Bundle){
                Bundle bundle = (Bundle) activity.pendingData;
                inspectFlag = bundle.getBoolean("KEY_INSPECT_FLAG");
            }
        }else {
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
        }

        StringUtils.focusAndShowKeyboard(emailInput, this.activity);
        reportPageView();
    }

    @Override
    public String getPageTitle() {
        return "ModifyPwdEmailUI";
    }
}
