package app.ui.phone;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import text.watcher.SimpleTextWatcher;

import account.callback.ExtendedCallback;
import account.common.ToastUtils2;
import app.login.finger.FingerLoginHelper;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.passport.login2.LoginManager;
import app.ui.page.PhoneBasePage;

/**
 * Base of the pages that verify a phone number by an SMS code: the number (typed, or handed in
 * with its area code), the send button and the request of the code, which opens the code page
 * (page 26) with the number, area code and the page's action. Subclasses name their layout, page
 * and action; the other hooks are the names the pages give their own settings.
 */
public abstract class BaseVerifyFragment extends PhoneBasePage {
    public View rootView;
    public EditText phoneInput;
    public TextView submitButton;
    public TextView regionText;
    public String areaCode;
    public String phoneNumber;

    @Override
    public int getLayoutId() {
        return getLayoutRes();
    }

    /** The page's layout; pages that name it through getLayoutId override that instead. */
    public int getLayoutRes() {
        return 0;
    }

    public int getTitleResId() {
        return 0;
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getPageCode() {
        return getPageName();
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    public String getStatisticsKey() {
        return getPageCode();
    }

    public String getPageTag() {
        return getPageName();
    }

    public String getPageId() {
        return getPageCode();
    }

    public String getBlockName() {
        return getPageCode();
    }

    public int getPageMode() {
        return 0;
    }

    /** The action the SMS code is asked for (the page_action_vcode of the code page). */
    public int getPageType() {
        return 0;
    }

    public int getActionType() {
        return getPageType();
    }

    public int getActionCode() {
        return getPageType();
    }

    public int getPageAction() {
        return getPageType();
    }

    public int getVerifyType() {
        return getPageType();
    }

    public int getTypeCode() {
        return getPageType();
    }

    public int getScene() {
        return getPageType();
    }

    public int getLoginType() {
        return FingerLoginHelper.mapLoginWayCode(getPageType());
    }

    public int getLoginTypeCode() {
        return getLoginType();
    }

    public boolean isMdeviceChangePhone() {
        return false;
    }

    public void showTips() {
    }

    public void hideActivityBar() {
    }

    public void refreshAccountHint() {
    }

    /** The number the code goes to: the typed one when there is an input, else the one handed in. */
    public String getPhoneNumber() {
        String typed = getInputPhoneNumber();
        return TextUtils.isEmpty(typed) ? phoneNumber : typed;
    }

    public String getInputPhoneNumber() {
        return phoneInput == null ? "" : phoneInput.getText().toString().trim();
    }

    /** Finds the number input, the region and the send button; the page handles the button's clicks. */
    public void initView() {
        View root = rootView != null ? rootView : contentView;
        if (root == null) {
            return;
        }
        phoneInput = root.findViewById(ViewIds.et_phone);
        regionText = root.findViewById(ViewIds.phone_my_account_region_choice);
        submitButton = root.findViewById(ViewIds.tv_submit);
        if (submitButton != null && this instanceof View.OnClickListener) {
            submitButton.setOnClickListener((View.OnClickListener) this);
        }
        initPhoneInput();
        if (phoneInput != null && submitButton != null) {
            // The send button follows the typed number as updatePhoneSendButtonText sets it.
            phoneInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    submitButton.setEnabled(!TextUtils.isEmpty(getPhoneNumber()));
                }
            });
        }
    }

    /** Shows the area code (the last one used, else 86) and the number handed in. */
    public void initPhoneInput() {
        if (TextUtils.isEmpty(areaCode)) {
            String last = FingerLoginHelper.getLastRegionCode();
            areaCode = TextUtils.isEmpty(last) ? "86" : last;
        }
        if (regionText != null) {
            regionText.setText("+" + areaCode);
        }
        if (phoneInput != null && !TextUtils.isEmpty(phoneNumber)) {
            phoneInput.setText(phoneNumber);
            phoneInput.setSelection(phoneInput.getText().length());
        }
    }

    /** The send button reads "get code" and is enabled while a number is there. */
    public void updatePhoneSendButtonText() {
        if (submitButton == null) {
            return;
        }
        submitButton.setText(PassportStrings.psdk_bind_phone_number_get_msg_text);
        submitButton.setEnabled(!TextUtils.isEmpty(getPhoneNumber()));
    }

    /** The contact line of the customer service, where the layout has one. */
    public void updateServiceContactInfo() {
    }

    /**
     * Asks for the SMS code of getPageType() for the number. Success opens the code page (9) for
     * the page's action (getActionCode: 8, a password reset, goes on to the new password); an
     * over-limit answer offers sending an SMS up instead; a failure shows the server's message.
     */
    public void requestSmsCode() {
        if (activity == null) {
            return;
        }
        final String phone = getPhoneNumber();
        activity.showLoading(activity.getString(PassportStrings.psdk_loading_wait), true);
        LoginManager.getInstance().sendSmsCode(getLoginType(), phone, areaCode, null, new ExtendedCallback() {
            @Override
            public void onSuccess() {
                if (!isAdded()) return;
                activity.dismissLoading();
                ToastUtils2.showToast(activity, PassportStrings.psdk_phone_my_account_vcode_success);
                Bundle args = new Bundle();
                args.putString("phoneNumber", phone);
                args.putString("areaCode", areaCode);
                args.putInt("page_action_vcode", getActionCode());
                activity.navigateWithData(9 /* VERIFY_SMS_CODE */, args);
            }

            @Override
            public void onFailed(String code, String reason) {
                if (!isAdded()) return;
                activity.dismissLoading();
                FingerLoginHelper.showErrorDialog(activity, reason, code, getPageCode(), null);
            }

            @Override
            public void onError(String code, String reason) {
                if (!isAdded()) return;
                activity.dismissLoading();
                showSmsVerifyDialog(false, phone, areaCode, getPageType(), reason);
            }

            @Override
            public void onData(Object object) {
                if (!isAdded()) return;
                activity.dismissLoading();
                ToastUtils2.showToast(activity, PassportStrings.psdk_net_err);
            }
        });
    }

    /** The SMS limit was reached: offers sending an SMS up from this phone instead. */
    public void showSmsVerifyDialog(boolean allowBack, String phone, String area, int pageType, String tips) {
        showSmsOverLimitDialog(allowBack, false, false, area, phone, "", pageType, tips);
    }
}
