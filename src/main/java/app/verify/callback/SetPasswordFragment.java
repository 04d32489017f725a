/*
 * Lets the user set a password during phone verification. onViewCreated binds the views into
 * public fields and attaches PasswordTextWatcher, SubmitClickListener, SkipClickListener,
 * PasswordVisibilityListener and ClearInputClickListener. These listeners read and write those
 * fields and the shared password, strengthLevel and skipped state. Submit sends the password
 * through RegisterManager.resetPassword with a SetPasswordCallback, whose success path, like the
 * back key, leaves through finishOrGoToLogin.
 */
package app.verify.callback;

import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import account.login.flow.LoginState;
import account.modifypwd.BasePasswordFragment;
import app.login.finger.StringUtils;
import app.login.page.LayoutRes;
import app.login.page.LoginPageType;
import app.login.page.ViewIds;
import app.login.ui.NavActivity;
import app.passport.helper.PassportHelper;
import app.passport.login2.UserSession;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

/**
 * Set Password Fragment
 * <p>
 * Lets the user set a password during phone verification.
 */
public class SetPasswordFragment extends BasePasswordFragment {

    /**
     * These view fields are null until onViewCreated assigns them, and the listener classes use
     * them directly, so binding must come before any listener can run.
     */
    public View strengthLayout;
    public EditText passwordInput;
    public ImageView clearButton;
    public TextView submitButton;
    public CheckBox showPasswordCheckBox;
    public TextView skipButton;

    /** User's input password */
    public String password;
    /** Password strength level: 1=weak, 2=medium, 3=strong, 0=none */
    public int strengthLevel = 0;
    /** Whether user tapped skip */
    public boolean skipped = false;

    /**
     * All three accessors return the same activity; SetPasswordCallback uses this one on success,
     * getWaitingView on failure and getProgressView on cancel.
     */
    public static NavActivity getLoadingView(SetPasswordFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getWaitingView(SetPasswordFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getProgressView(SetPasswordFragment fragment) {
        return fragment.activity;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.psdk_verification_setpwd;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.contentView = view;

        // Read the values from pendingData if available; they are not used further
        if (activity.pendingData != null && activity.pendingData instanceof Bundle) {
            Bundle data = (Bundle) activity.pendingData;
            String authCode = data.getString("authCode");
            String areaCode = data.getString("areaCode");
            String phoneNumber = data.getString("phoneNumber");
        }

        super.initViews();
        TextView tvTitle = (TextView) contentView.findViewById(ViewIds.tv_setPwd_text);
        passwordInput = (EditText) contentView.findViewById(ViewIds.et_passwd);
        submitButton = (TextView) contentView.findViewById(ViewIds.tv_submit);
        skipButton = (TextView) contentView.findViewById(ViewIds.tv_skip);
        showPasswordCheckBox = (CheckBox) contentView.findViewById(ViewIds.cb_show_passwd);
        strengthLayout = contentView.findViewById(ViewIds.registerStrengthLayout);
        clearButton = (ImageView) contentView.findViewById(ViewIds.img_delete_b);

        PassportApi.getConfig();

        // Delegate listener setup to extracted classes
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        skipButton.setOnClickListener(new SkipClickListener(this));

        // Password visibility toggle
        showPasswordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        // The visibility preference is read back from PassportHelper, where
        // PasswordVisibilityListener stores it, and applied to the input type before the box is
        // set to match.
        boolean showPassword = PassportHelper.isWordInputShow();
        int inputType = showPassword ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        passwordInput.setInputType(inputType);
        // Because the checked-change listener is already attached, this call runs
        // PasswordVisibilityListener whenever it changes the box's state. That resets the input
        // type, sends the pingback when checked and saves the preference again.
        showPasswordCheckBox.setChecked(showPassword);

        showPasswordCheckBox.setOnClickListener(new NoOpClickListener(this));

        // Clear button
        clearButton.setOnClickListener(new ClearInputClickListener(this));

        // Focus and the keyboard come last, once every listener is in place.
        StringUtils.focusAndShowKeyboard(passwordInput, activity);

        reportPageView();
    }

    /** Handle back key: leave the page */
    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // skipped is set only by SkipClickListener, so a back press after a skip sends no back
            // pingback. Either way the page leaves the same way, and returning true consumes the
            // key.
            if (!skipped) {
                // Back pressed without skipping — track back action
                LoginStatistics.sendPassportPingback("psprt_back", getPageCode());
            }
            finishOrGoToLogin();
            return true;
        }
        return false;
    }

    /**
     * This is the shared exit for the back key and a successful reset. When LoginState's
     * retryCount equals -2, the activity navigates with data clearing, passing 14, instead of
     * finishing; any other value, such as 0, simply finishes the activity.
     */
    public final void finishOrGoToLogin() {
        if (LoginState.SingletonHolder.instance.retryCount == -2) {
            LoginPageType pageType = LoginPageType.UNDERLOGIN;
            activity.navigateWithDataClearing(14, true, null);
        } else {
            activity.finish();
        }
    }

    @Override
    public String getPageCode() {
        // onlineLogin is checked before accountLogin, so with both set the code is
        // "ol_verification_setpwd", and with neither it falls back to "verification_phone_setpwd".
        // This code labels every pingback and error record on the page.
        if (UserSession.InstanceHolder.instance.onlineLogin) {
            return "ol_verification_setpwd";
        }
        if (UserSession.InstanceHolder.instance.accountLogin) {
            return "al_verification_setpwd";
        }
        return "verification_phone_setpwd";
    }

    @Override
    public String getPageTitle() {
        return "VerificationPhoneSetpwdUI";
    }
}
