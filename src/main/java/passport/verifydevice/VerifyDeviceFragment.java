/*
 * Runs the device-verification page: restores area code and phone number, shows the masked number,
 * and routes its two buttons. The values come from saved state after recreation or from the
 * activity's pending Bundle on first entry, and onSaveInstanceState writes them back under the
 * same keys. The appeal dialog wires its first choice to FeedbackClickListener and its second to
 * ConfirmClickListener, which both reach the activity through the static accessors.
 */
package passport.verifydevice;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.login.finger.StringUtils;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.StyleRes;
import app.login.page.ViewIds;
import app.login.ui.NavActivity;
import app.ui.phone.BaseVerifyFragment;
import passport.dialog.DialogDismissClickListener;
import passport.dialog.DialogDismissViewListener;
import passport.dialog.DialogDismissViewListener2;
import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;

/**
 * Device verification page that shows the masked phone number. tv_submit asks for the SMS code, and
 * tv_submit2 opens the appeal dialog.
 */
public class VerifyDeviceFragment extends BaseVerifyFragment implements View.OnClickListener {
    /**
     * These views are found in onViewCreated and stay null until it runs.
     */
    public TextView appealButton;
    public TextView newDeviceMsgView;
    public TextView prompt2View;
    public TextView prompt3View;

    // Gives the feedback listener access to the hosting activity.
    public static NavActivity getFeedbackActivity(VerifyDeviceFragment fragment) {
        return fragment.activity;
    }

    // Gives the confirm listener access to the hosting activity.
    public static NavActivity getConfirmActivity(VerifyDeviceFragment fragment) {
        return fragment.activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;

        // restore instance state.
        if (savedInstanceState != null) {
            // Saved state takes precedence over pending data, so a recreated fragment keeps the
            // values it saved rather than rereading the activity.
            areaCode = savedInstanceState.getString("areaCode");
            phoneNumber = savedInstanceState.getString("phoneNumber");
        } else if (this.activity.pendingData != null && this.activity.pendingData instanceof Bundle) {
            Bundle bundle = (Bundle) this.activity.pendingData;
            areaCode = bundle.getString("areaCode");
            phoneNumber = bundle.getString("phoneNumber");
        }

        // retrieve components and manipulate them.
        submitButton = (TextView) rootView.findViewById(ViewIds.tv_submit);
        appealButton = (TextView) rootView.findViewById(ViewIds.tv_submit2);
        newDeviceMsgView = (TextView) rootView.findViewById(ViewIds.tv_newdevice_msg);
        prompt2View = (TextView) rootView.findViewById(ViewIds.tv_prompt2);
        prompt3View = (TextView) rootView.findViewById(ViewIds.tv_prompt3);

        // Both buttons share this fragment as listener; onClick tells them apart by view id.
        submitButton.setOnClickListener(this);
        appealButton.setOnClickListener(this);

        prompt2View.setText(getString(PassportStrings.psdk_account_verify_phone));
        // Masking uses the values restored above, so this must run after the restore block.
        prompt3View.setText(AccountUiHelper.maskSecret(areaCode, phoneNumber));
        newDeviceMsgView.setText(PassportStrings.psdk_phone_my_account_primarydevice_mustverify);
        // Inherited helper that sets the send button's text, run once the views are bound.
        updatePhoneSendButtonText();
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String getPageName() {
        return "PhoneVerifyPhoneNum";
    }

    @Override
    public String getBlockName() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.psdk_verify_device;
    }

    @Override
    public int getPageType() {
        return 4;
    }

    @Override
    public int getPageAction() {
        return 12;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onViewCreated for the restore to work.
        outState.putString("areaCode", areaCode);
        outState.putString("phoneNumber", phoneNumber);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        int btnId = v.getId();
        if (btnId == ViewIds.tv_submit) {
            requestSmsCode();
        } else if (btnId == ViewIds.tv_submit2) {
            appeal();
        }
    }

    /**
     * Builds and shows the appeal dialog from the choice layout, with feedback, confirm and cancel
     * choices.
     */
    private void appeal() {
        // The appeal pingback goes out before the dialog is built; the pop pingback goes out only
        // after it is shown.
        LoginStatistics.sendPassportPingback("psprt_appeal", "");
        final Activity activity = this.activity;
        String confirmTitle = activity.getString(PassportStrings.psdk_phone_my_account_verify_device_dialog_title);
        String choice1 = this.activity.getString(PassportStrings.psdk_phone_my_account_verify_device_dialog_choice1);
        FeedbackClickListener feedbackClickListener = new FeedbackClickListener(this);
        String choice2 = this.activity.getString(PassportStrings.psdk_phone_my_account_verify_device_dialog_choice2);
        ConfirmClickListener confirmClickListener = new ConfirmClickListener(this);
        final Dialog dialog = new Dialog(activity, StyleRes.psdk_Theme_dialog);
        View viewDialog = LayoutInflater.from(activity).inflate(LayoutRes.psdk_confirm_dialog_choice, null);
        TextView textView = (TextView) viewDialog.findViewById(ViewIds.tv_text);
        TextView tv1 = (TextView) viewDialog.findViewById(ViewIds.tv_btn1);
        TextView tv2 = (TextView) viewDialog.findViewById(ViewIds.tv_btn2);
        TextView tv3 = (TextView) viewDialog.findViewById(ViewIds.tv_btn3);
        TextView tv4 = (TextView) viewDialog.findViewById(ViewIds.tv_btn4);
        View divider = viewDialog.findViewById(ViewIds.v_divider3);
        // The layout has four buttons; the third and its divider are hidden, leaving feedback,
        // confirm and cancel.
        tv3.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        // An empty title string falls back to the sign-in-failed text, so the dialog never shows a
        // blank title.
        if (StringUtils.isEmpty(confirmTitle)) {
            confirmTitle = activity.getString(PassportStrings.psdk_member_sign_in_failed);
        }
        textView.setText(confirmTitle);
        tv1.setText(choice1);
        tv2.setText(choice2);
        tv4.setText(activity.getString(PassportStrings.psdk_btn_cancel));
        // Each button gets a wrapper holding the dialog; the cancel button's wrapper takes no
        // other listener.
        tv1.setOnClickListener(new DialogDismissClickListener(dialog, feedbackClickListener));
        tv2.setOnClickListener(new DialogDismissViewListener2(dialog, confirmClickListener));
        tv4.setOnClickListener(new DialogDismissViewListener(dialog));
        dialog.setTitle(null);
        // Touching outside does not dismiss the dialog; back can still cancel it, since
        // setCancelable is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(viewDialog);
        dialog.show();
        LoginStatistics.sendTracePingback("psprt_pop");
    }
}
