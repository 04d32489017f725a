/*
 * Handles taps on the problems link. If the host fails the SDK's self-package check and SMS help
 * is not available, it shows only a no-SMS notice. Otherwise it builds the problems dialog once,
 * choosing the item array by pageAction, and routes item taps to ProblemsItemClickListener. It
 * then shows the dialog and sends a help pingback.
 */
package app.login.phone;

import android.content.DialogInterface;
import android.view.View;

import app.login.page.PassportStrings;
import app.login.page.StringRes;
import app.passport.helper.PassportHelper;
import zalvofen.ZalvofenSdk;
import app.login.finger.StringUtils;
import passport.dialog.ProblemsDialog;
import passport.statistics.LoginStatistics;

public class ProblemsClickListener implements View.OnClickListener {
    public final PhoneVerifyCodeFragment fragment;

    public ProblemsClickListener(PhoneVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The notice needs both conditions. Its dismiss listener is empty, so closing it has no
        // further effect and the menu is not shown.
        if (!ZalvofenSdk.isSelfPackage(PhoneVerifyCodeFragment.hostOf(fragment)) && !StringUtils.isSmsHelpAvailable(fragment.activity)) {
            PassportHelper.showSignInFailedDialog(fragment.activity,
                    fragment.getString(PassportStrings.psdk_phone_my_account_no_sms_tip), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
            return;
        }
        if (fragment.problemsDialog == null) {
            fragment.problemsDialog = new ProblemsDialog(fragment.activity);
            // Actions 1 and 2 get the verify3 item list and every other action gets verify2. The
            // dialog is cached on the fragment, so a later change to pageAction does not alter the
            // list.
            if (fragment.pageAction == 2
                    || fragment.pageAction == 1) {
                fragment.problemsDialog.setProblems(
                        fragment.activity.getResources().getStringArray(StringRes.psdk_account_problems_verify3));
            } else {
                fragment.problemsDialog.setProblems(
                        fragment.activity.getResources().getStringArray(StringRes.psdk_account_problems_verify2));
            }
            fragment.problemsDialog.problemsList.setOnItemClickListener(new ProblemsItemClickListener(fragment));
        }
        fragment.problemsDialog.dialog.show();
        LoginStatistics.sendPassportPingback("psprt_help", fragment.getPageCode());
    }
}
