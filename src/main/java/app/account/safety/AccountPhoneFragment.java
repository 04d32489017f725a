/*
 * Shows the account's phone number in masked form, with a submit button whose state depends on an
 * integer page action, plus a verify button and a manage button. The action, area code and number
 * come from the host activity's pending Bundle, or from the saved instance state after recreation,
 * and onSaveInstanceState writes them back under the same keys. onViewCreated binds the four views
 * first, then either refreshes the buttons or, for actions 4 and 5, enters the change-phone flow.
 * That flow waits for DeviceInfoCallback when DeviceHolder has no device info yet. onHiddenChanged
 * re-reads the pending data and refreshes the buttons each time the page is shown again.
 */
package app.account.safety;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;

import app.helpers.Helpers;
import app.login.page.LoginPageType;
import app.login.ui.NavActivity;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import app.ui.page.BasePage;
import account.verify.DeviceHolder;
import account.common.ToastUtils2;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.session.CustomerServiceHandler;
import passport.ui.account.AccountUiHelper;

public class AccountPhoneFragment extends BasePage {
    /**
     * Drives updateButtons: 0 leaves every button untouched, 2 and 3 disable submit, and any other
     * value enables the modify action. It is also forwarded to the change-phone page under
     * "page_action_vcode".
     */
    public int pageAction;
    public TextView submitButton;
    public TextView verifyButton;
    public TextView phoneText;
    public TextView manageButton;
    /**
     * Area code and number are kept raw here and appear on screen only through
     * AccountUiHelper.maskSecret.
     */
    public String areaCode;
    public String phoneNumber;
    public View rootView = null;

    /**
     * All four static accessors return the same activity field; the verify and manage click
     * listeners reach the host through the first two.
     */
    public static NavActivity getVerifyHost(AccountPhoneFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getManageHost(AccountPhoneFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getChangeHost(AccountPhoneFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getPrimaryHost(AccountPhoneFragment fragment) {
        return fragment.activity;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.psdk_phonenumber;
    }

    /**
     * Only a Bundle in pendingData is read; any other object or null leaves all three fields as
     * they were. Missing keys give null strings and an action of 0, and with 0 updateButtons
     * returns early.
     */
    public final void readArguments() {
        Object pending = activity.pendingData;
        if (pending instanceof Bundle) {
            Bundle bundle = (Bundle) pending;
            areaCode = bundle.getString("areaCode");
            phoneNumber = bundle.getString("phoneNumber");
            pageAction = bundle.getInt("page_action_vcode");
        }
    }

    /**
     * Needs the views bound in onViewCreated. With action 0 it returns before setting the phone
     * text or any listener, so the layout's defaults stay visible.
     */
    public final void updateButtons() {
        int action = pageAction;
        if (action == 0) {
            return;
        }

        // Both disabled states also turn off clickability and attach no listener, so the button
        // only carries a message.
        if (action == 2) {
            submitButton.setEnabled(false);
            submitButton.setText(StringRes.psdk_phone_my_account_primarydevice_cantset);
            submitButton.setClickable(false);
        } else if (action == 3) {
            submitButton.setEnabled(false);
            submitButton.setText(StringRes.psdk_phone_my_account_primarydevice_danger);
            submitButton.setClickable(false);
        } else {
            // Every other nonzero action, including 1, 4 and 5, gets an active modify button.
            submitButton.setEnabled(true);
            submitButton.setText(StringRes.psdk_account_phonenumber_modify);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag and the current action go to the change-phone page under the same
                    // key this fragment reads from its own arguments.
                    Bundle bundle = Helpers.bundleOfFlag("isMdeviceChangePhone", true);
                    bundle.putInt("page_action_vcode", pageAction);
                    NavActivity host = activity;
                    LoginPageType pageType = LoginPageType.CHANGE_PHONE;
                    host.navigateWithData(26, bundle);
                }
            });
        }

        // The phone text is set only when the action is nonzero, because action 0 returned above.
        phoneText.setText(AccountUiHelper.maskSecret(areaCode, phoneNumber));

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Verification sends the logged-in user's area code and phone from PassportUtils,
                // not the values read from this page's arguments.
                Bundle bundle = new Bundle();
                bundle.putString("areaCode", PassportUtils.getAreaCode());
                bundle.putString("phoneNumber", PassportUtils.getPhone());
                NavActivity verifyHost = AccountPhoneFragment.getVerifyHost(AccountPhoneFragment.this);
                LoginPageType pageType = LoginPageType.VERIFY_PHONE_NUM;
                verifyHost.navigateWithData(39, bundle);
            }
        });

        manageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The passport config must implement CustomerServiceHandler, or this cast throws
                // ClassCastException on click.
                CustomerServiceHandler passportConfig = (CustomerServiceHandler) PassportApi.getPassportConfig();
                NavActivity manageHost = AccountPhoneFragment.getManageHost(AccountPhoneFragment.this);
                passportConfig.openCustomerService(manageHost);
            }
        });
    }

    /**
     * If ToastUtils2.isMdeviceEnabled() is true, it jumps to the change-phone page using the
     * clearing navigation variant. Otherwise it falls back to action 2 and redraws; for example,
     * action 4 with the check false becomes 2 and the submit button turns disabled.
     */
    public final void startChangePhone() {
        if (ToastUtils2.isMdeviceEnabled()) {
            Bundle bundle = Helpers.bundleOfFlag("isMdeviceChangePhone", true);
            bundle.putInt("page_action_vcode", pageAction);
            NavActivity host = this.activity;
            LoginPageType pageType = LoginPageType.CHANGE_PHONE;
            host.navigateWithDataClearing(26, true, bundle);
        } else {
            pageAction = 2;
            updateButtons();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reading on show lets a page that is brought back with new pending data display that
        // data instead of the old values.
        if (!hidden) {
            readArguments();
            updateButtons();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read back in onViewCreated, so a recreated page resumes with
        // the same action and number.
        outState.putInt("page_action_vcode", pageAction);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // Views are bound before any state is read, because both updateButtons and
        // startChangePhone write to them.
        submitButton = view.findViewById(IdRes.tv_submit);
        verifyButton = rootView.findViewById(IdRes.tv_submit2);
        phoneText = rootView.findViewById(IdRes.tv_primarydevice_text2);
        manageButton = rootView.findViewById(IdRes.tv_primarydevice_text3);

        // After recreation the saved state takes priority, and pendingData is not consulted at
        // all.
        if (savedInstanceState != null) {
            pageAction = savedInstanceState.getInt("page_action_vcode");
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
        } else {
            readArguments();
        }

        int action = pageAction;
        // Actions 4 and 5 need the device info. If it is missing, it is fetched under loading and
        // DeviceInfoCallback continues. Otherwise the change flow starts straight away, and
        // updateButtons is not called here.
        if (action == 4 || action == 5) {
            // The device info lives in the shared DeviceHolder singleton, so a fetch made
            // elsewhere earlier lets this page skip the loading step.
            if (DeviceHolder.Singleton.instance.deviceInfo == null) {
                activity.showLoading(activity.getString(StringRes.psdk_loading_wait), true);
                MdeviceApiNew.getMdeviceInfo(new DeviceInfoCallback(this));
            } else {
                startChangePhone();
            }
        } else {
            updateButtons();
        }
    }
}
