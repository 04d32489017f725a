/*
 * Phone step of the password change: it shows either the bound number, masked and fixed, or the
 * number input. Its submit button goes through GetSmsClickListener, which leads to an SMS code or
 * to the safety inspection page. The inspection flag comes from the activity's pending data on
 * first creation and survives recreation through the saved state. The two static helpers let that
 * listener request the code or navigate with this fragment's data.
 */
package account.modifypwd;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import passport.runtime.PassportUtils;
import app.login.finger.StringUtils;
import app.login.finger.SwitchLoginHelper;
import app.ui.phone.BaseVerifyFragment;
import passport.ui.account.AccountUiHelper;
import app.login.page.LayoutRes;
import app.login.page.LoginPageType;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;

public class ModifyPwdPhoneFragment extends BaseVerifyFragment {
    public TextView phoneView;
    /** Set when the page opens from the safety inspection (KEY_INSPECT_FLAG), as on the other password pages. */
    public boolean inspectFlag;
    /** The line under the number input, hidden with it when the bound number is shown. */
    public View noticeView;

    @Override
    public int getLayoutId() {
        return LayoutRes.psdk_modify_pwd_verify_phone_layout;
    }

    @Override
    public String getPhoneNumber() {
        // With the switch flag on, the base class decides. Otherwise a stored bound number wins,
        // and the base value is used only when that number is empty.
        if (SwitchLoginHelper.enabled) {
            return super.getPhoneNumber();
        }
        String phoneNum = PassportUtils.getPhone();

        if (!TextUtils.isEmpty(phoneNum)) {
            return phoneNum;
        }
        return super.getPhoneNumber();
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
        // A null saved state means a fresh start, so the flag comes from the bundle the previous
        // page passed; a missing key or non-bundle data leaves it false.
        if (savedInstanceState == null) {
            Object data = activity.pendingData;
            if (data instanceof Bundle) {
                inspectFlag = ((Bundle) data).getBoolean("KEY_INSPECT_FLAG");
            }
        } else {
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
        }
        super.initView();
        phoneView = (TextView) contentView.findViewById(ViewIds.tv_modifypwd_phone);
        noticeView = contentView.findViewById(ViewIds.tv_modifypwd_notice);
        String phoneNumber = getPhoneNumber();
        String areaCode = PassportUtils.getAreaCode();
        // With both a bound number and an area code, the input row, region, notice and divider are
        // hidden and submit is enabled without typing. If either is missing, the input stays for
        // manual entry.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(areaCode)) {
            phoneNumber = AccountUiHelper.maskSecret(areaCode, phoneNumber);
            phoneView.setVisibility(View.VISIBLE);
            phoneInput.setVisibility(View.GONE);
            regionText.setVisibility(View.GONE);
            noticeView.setVisibility(View.GONE);
            phoneInput.setVisibility(View.GONE);
            contentView.findViewById(ViewIds.line_phone).setVisibility(View.GONE);

            // The bind string is passed through Html.fromHtml, so its markup around the masked
            // number renders as formatting.
            phoneNumber = String.format(getString(PassportStrings.psdk_modify_pwd_phone_bind), phoneNumber);
            phoneView.setText(Html.fromHtml(phoneNumber));
            submitButton.setEnabled(true);

        }
        submitButton.setOnClickListener(new GetSmsClickListener(this));
        updatePhoneSendButtonText();
        // The keyboard is requested for the phone input even when the input was hidden above.
        StringUtils.focusAndShowKeyboard(phoneInput, activity);

        initView();
    }

    public static void sendCodeWithPhone(ModifyPwdPhoneFragment fragment) {
        fragment.requestSmsCode();
    }

    /**
     * The number comes from getPhoneNumber and the area code from the fragment's field, which is
     * not re-read from PassportUtils here; both go to the inspection page with action code 8.
     */
    public static void gotoInspectSafePage(ModifyPwdPhoneFragment fragment) {
        Bundle bundle = new Bundle();
        String phoneNumber = fragment.getPhoneNumber();
        String areaCode = fragment.areaCode;
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putInt("page_action_vcode", 8);
        fragment.activity.navigateWithData(LoginPageType.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    @Override
    public int getActionCode() {
        return 8;
    }

    @Override
    public int getTypeCode() {
        return 4;
    }

    @Override
    public String getPageName() {
        return "ModifyPwdPhoneUI";
    }

    @Override
    public String getPageId() {
        return "al_findpwd_phone";
    }
}
