/*
 * Screen for changing the bound phone number, switching among manual number entry, a one-key bind
 * for a known number, and a forbidden notice. On creation it restores its flags and then, in
 * order, shows manual entry when bindEqualsMobile is set, submits hiddenPhoneNumber via
 * startSmsVerify when present, or asks PhoneVerifyFlow for a number through MobileVerifyCallback.
 * startSmsVerify is the shared bind call: failure code P00223 switches to the one-key or forbidden
 * layout according to the session's CheckEnvResult auth type, and other failures show a dialog
 * whose dismissal returns to manual entry. The helper listener classes reach back into this page
 * through the static accessors below.
 */
package passport.phonebind;

import app.passport.login2.UserSession;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.CheckEnvResult;

import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.login.ui.AnimatableLifecycleActivity;
import app.login.ui.NavActivity;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import account.login.flow.LoginState;
import account.common.ToastUtils2;
import account.callback.ActionCallback;
import account.callback.RegisterManager;
import app.verify.callback.PhoneVerifyFlow;
import account.login.callback.MobileLoginHelper;
import app.ui.phone.BaseVerifyFragment;
import psdk.view.PCheckBox;

public class PhoneNumberChangeUI extends BaseVerifyFragment implements View.OnClickListener {
    public static final String TAG                   = "PhoneNumberChangeUI";
    public static final String KEY_INSPECT_FLAG      = "KEY_INSPECT_FLAG";
    public static final String KEY_SECURE_PHONE_NUM  = "psdk_hidden_phoneNum";  //隐藏的手机号
    public static final String KEY_IS_MDEVICE_CHANGE = "isMdeviceChangePhone";//Mdevice换绑手机号
    public static final String KEY_IS_EQUALS         = "is_bind_phoneNum_equals_mobile_num";

    /**
     * When true, the page skips both automatic checks and opens straight into manual entry.
     */
    public boolean bindEqualsMobile;
    public View normalVerifyLayout;
    public View mobileVerifyLayout;
    /**
     * A ViewStub, so it inflates at most once; once inflated it is detached, making getParent()
     * null, which the P00223 handler checks.
     */
    public ViewStub forbiddenLayout;
    public TextView tipsText;
    public TextView securePhoneText;
    public TextView verifyButton;
    public TextView protocolText;
    public TextView changeAccountText;
    public PCheckBox protocolCheckBox;
    /**
     * Number used by the one-key path; set from pendingData or by MobileVerifyCallback.
     */
    public String hiddenPhoneNumber; // 隐藏的手机号
    /**
     * Created in onViewCreated before any branch there uses it.
     */
    public PhoneVerifyFlow verifier;

    /**
     * inspectFlag, or pageAction 4, makes the manual submit button call
     * FingerLoginHelper.startFingerVerify instead of requestSmsCode.
     */
    public boolean inspectFlag;
    public boolean isMdeviceChange;
    public int pageAction;

    @Override
    public String getPageName() {
        return PhoneNumberChangeUI.TAG;
    }

    @Override
    public String getPageTag() {
        return "change_phone";
    }

    @Override
    public int getVerifyType() {
        return 3;
    }

    /**
     * The scene also picks the login-way code in startSmsVerify and is passed to
     * startFingerVerify.
     */
    @Override
    public int getScene() {
        return 7;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.psdk_bind_phone_new;
    }

    @Override
    public boolean isMdeviceChangePhone() {
        return isMdeviceChange;
    }

    @Override
    public void showTips() {
        // phoneNumber is inherited; when it is non-empty the inspect-change text replaces the base
        // tips.
        if (!TextUtils.isEmpty(phoneNumber)) {
            tipsText.setText(PassportStrings.psdk_inspect_change_phone);
        } else {
            super.showTips();
        }
    }

    /**
     * Switches to manual entry and sets a new submit listener on each call; setOnClickListener
     * replaces any earlier one, so handlers do not stack. It ends by focusing the phone input and
     * opening the keyboard.
     */
    public final void showNormalVerify() {
        normalVerifyLayout.setVisibility(View.VISIBLE);
        mobileVerifyLayout.setVisibility(View.GONE);
        forbiddenLayout.setVisibility(View.GONE);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginStatistics.sendPassportPingback("btn_change_phone", getPageTag());
                // The finger path passes the inherited phoneNumber and areaCode with this page's
                // scene and tag.
                if (inspectFlag || pageAction == 4) {
                    FingerLoginHelper.startFingerVerify(
                            activity,
                            "",
                            getScene(),
                            phoneNumber,
                            areaCode,
                            null,
                            true,
                            getPageTag(),
                            null
                    );
                } else {
                    requestSmsCode();
                }
            }
        });
        // Made visible again because showMobileVerify sets the tips INVISIBLE.
        tipsText.setVisibility(View.VISIBLE);
        showTips();
        StringUtils.focusAndShowKeyboard(phoneInput, activity);
    }

    /**
     * Handles the two controls of the one-key layout, which showMobileVerify wires to this page.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.psdk_tv_change_accout) {
            showNormalVerify();
        } else if (id == ViewIds.psdk_on_key_verify) {
            // A ticked box is required only when the box exists; a null box skips the check.
            if (protocolCheckBox != null && !protocolCheckBox.isChecked()) {
                ToastUtils2.showToast(
                        activity,
                        protocolCheckBox,
                        PassportStrings.psdk_not_select_protocol_info
                );
            } else {
                // This loading is cleared by ChangeVerifyCallback on failure, or by
                // startSmsVerify's callback after success.
                activity.showLoading(null, true);
                verifier.refreshEnvToken(activity, 4, new ChangeVerifyCallback(this));
            }
        }
    }

    /**
     * Four accessors that all return host.activity for the listener classes in this package.
     */
    public static NavActivity getHostPage(PhoneNumberChangeUI host) {
        return host.activity;
    }

    public static NavActivity getHostPageForLoading(PhoneNumberChangeUI host) {
        return host.activity;
    }

    public static NavActivity getHostPageForRetry(PhoneNumberChangeUI host) {
        return host.activity;
    }

    public static NavActivity getHostPageForDismiss(PhoneNumberChangeUI host) {
        return host.activity;
    }

    /**
     * An empty message, as onCancel passes, is replaced by the mobile-verify-failed text; when the
     * dialog closes, ErrorDismissListener returns the page to manual entry.
     */
    public static void showErrorDialog(PhoneNumberChangeUI host, String errorMessage) {
        String message = errorMessage;
        if (StringUtils.isEmpty(message)) {
            message = host.activity.getString(PassportStrings.psdk_mobile_verify_failed_and_enter_change_phone);
        }
        PassportHelper.showSignInFailedDialog(
                host.activity,
                message,
                new ErrorDismissListener(host)
        );
    }

    public static void resetToNormalVerify(PhoneNumberChangeUI host) {
        host.showNormalVerify();
    }

    /**
     * Shows the one-key layout with the given number as its text, while the tips go INVISIBLE and
     * keep their space. Both buttons route to this page's onClick, and the verifier fills the
     * protocol text.
     */
    public static void showMobileVerify(PhoneNumberChangeUI host, String secretPhoneNum) {
        MobileLoginHelper.reportSimOperator();
        host.normalVerifyLayout.setVisibility(View.GONE);
        host.mobileVerifyLayout.setVisibility(View.VISIBLE);
        host.tipsText.setVisibility(View.INVISIBLE);

        host.securePhoneText.setText(secretPhoneNum);

        host.verifyButton.setOnClickListener(host);
        host.changeAccountText.setOnClickListener(host);
        host.verifyButton.setText(PassportStrings.psdk_on_key_bind_phone_num);
        host.changeAccountText.setText(PassportStrings.psdk_bind_other_phone_num);
        host.verifier.setProtocolText(host.activity, host.protocolText);
    }

    /**
     * Saves the flags but not hiddenPhoneNumber; pageAction uses the literal key
     * page_action_vcode, the same key PhoneBindNewUserUI puts in its cancel extras.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_INSPECT_FLAG, inspectFlag);
        outState.putBoolean(KEY_IS_MDEVICE_CHANGE, isMdeviceChange);
        outState.putInt("page_action_vcode", pageAction);
        outState.putBoolean(KEY_IS_EQUALS, bindEqualsMobile);
    }

    @Override
    public void onViewCreated(View contentView, Bundle bundle) {
        super.onViewCreated(contentView, bundle);
        this.contentView = contentView;
        // On first show all five values come from pendingData; after recreation hiddenPhoneNumber
        // is not restored, so unless bindEqualsMobile is set the number lookup runs again.
        if (bundle == null) {
            Object data = activity.pendingData;
            if (data instanceof Bundle) {
                Bundle d = (Bundle) data;
                isMdeviceChange = d.getBoolean(KEY_IS_MDEVICE_CHANGE);
                inspectFlag = d.getBoolean(KEY_INSPECT_FLAG);
                pageAction = d.getInt("page_action_vcode");
                hiddenPhoneNumber = d.getString(KEY_SECURE_PHONE_NUM);
                bindEqualsMobile = d.getBoolean(KEY_IS_EQUALS);
            }
        } else {
            isMdeviceChange = bundle.getBoolean(KEY_IS_MDEVICE_CHANGE);
            inspectFlag = bundle.getBoolean(KEY_INSPECT_FLAG);
            pageAction = bundle.getInt("page_action_vcode");
            bindEqualsMobile = bundle.getBoolean(KEY_IS_EQUALS);
        }
        // Must exist before the branch below, because startPhoneVerify and later showMobileVerify
        // use it.
        verifier = new PhoneVerifyFlow();
        super.initView();
        normalVerifyLayout = this.contentView.findViewById(ViewIds.psdk_normal_verify_layout);
        forbiddenLayout = this.contentView.findViewById(ViewIds.psdk_forbidden_layout);
        mobileVerifyLayout = this.contentView.findViewById(ViewIds.psdk_mobile_verify_layout);
        tipsText = this.contentView.findViewById(ViewIds.psdk_tips);
        securePhoneText = this.contentView.findViewById(ViewIds.psdk_tv_secure_phonenum);
        verifyButton = this.contentView.findViewById(ViewIds.psdk_on_key_verify);
        protocolText = this.contentView.findViewById(ViewIds.psdk_tv_protocol);
        changeAccountText = this.contentView.findViewById(ViewIds.psdk_tv_change_accout);
        protocolCheckBox = this.contentView.findViewById(ViewIds.psdk_cb_protocol_select_icon);

        this.contentView.findViewById(ViewIds.tv_bindmsg).setVisibility(View.GONE);

        // Both layouts start hidden, so nothing shows until a branch or callback picks one.
        mobileVerifyLayout.setVisibility(View.GONE);
        normalVerifyLayout.setVisibility(View.GONE);

        updatePhoneSendButtonText();

        // Example: pendingData with a hidden number and bindEqualsMobile false skips the lookup
        // and submits that number at once.
        if (bindEqualsMobile) {
            showNormalVerify();
        } else if (!TextUtils.isEmpty(hiddenPhoneNumber)) {
            startSmsVerify(activity, hiddenPhoneNumber);
        } else {
            // Cleared by MobileVerifyCallback on failure, or by startSmsVerify's callback after
            // success.
            activity.showLoading(null, true);
            verifier.startPhoneVerify(activity, new MobileVerifyCallback(this));
        }
    }

    /**
     * Sends the bind-or-change request with RegisterManager's authToken and sessionId, two empty
     * strings and the mapped scene code. Every callback branch dismisses the loading shown here on
     * the given page.
     */
    public final void startSmsVerify(final AnimatableLifecycleActivity page, final String phone) {
        page.showLoading(page.getString(PassportStrings.psdk_loading_wait), true);
        String sessionId = RegisterManager.getInstance().sessionId;
        RegisterManager.getInstance().setOrChangePhoneNum2(
                RegisterManager.getInstance().authToken,
                phone,
                "",
                "",
                sessionId,
                FingerLoginHelper.mapLoginWayCode(getScene()),
                new ActionCallback() {

                    @Override
                    public void onCancel() {
                        // Cancel passes an empty message, so the dialog falls back to the default
                        // mobile-verify-failed text.
                        page.dismissLoading();
                        PhoneNumberChangeUI.showErrorDialog(PhoneNumberChangeUI.this, "");
                    }

                    @Override
                    public void onFailed(String pSec, String msg) {
                        page.dismissLoading();
                        ToastUtils2.reportFailure(getPageTag(), new String[]{pSec});
                        StringUtils.hideKeyboardForActivity(page);
                        // Only P00223 with a CheckEnvResult in the session changes layout: auth
                        // type 10 shows the one-key layout for the same phone, 3 shows the
                        // forbidden stub, and any other type returns with no dialog.
                        if ("P00223".equals(pSec)) {
                            CheckEnvResult checkEnvResult = UserSession.InstanceHolder.instance.checkEnvResult;
                            if (checkEnvResult != null) {
                                if (checkEnvResult.getAuthType() == 10) {
                                    showMobileVerify(PhoneNumberChangeUI.this, phone);
                                } else if (checkEnvResult.getAuthType() == 3) {
                                    View verifyRetryView;
                                    normalVerifyLayout.setVisibility(View.GONE);
                                    mobileVerifyLayout.setVisibility(View.GONE);
                                    // On a later P00223 the stub is already detached, so inflate
                                    // is skipped and no listener is attached again.
                                    if (forbiddenLayout.getParent() != null) {
                                        verifyRetryView = forbiddenLayout.inflate();
                                    } else {
                                        verifyRetryView = null;
                                    }
                                    if (verifyRetryView != null) {
                                        verifyRetryView.findViewById(ViewIds.psdk_forbid_btn).setOnClickListener(
                                                new ForbidCloseListener(PhoneNumberChangeUI.this)
                                        );
                                    }
                                }
                                return;
                            }
                        }
                        // Reached for every other code, and for P00223 when the session has no
                        // CheckEnvResult.
                        PhoneNumberChangeUI.showErrorDialog(PhoneNumberChangeUI.this, msg);
                    }

                    @Override
                    public void onSuccess() {
                        page.dismissLoading();
                        // Success hands off to FingerLoginHelper.onBindSuccess with two empty
                        // strings and false.
                        FingerLoginHelper.onBindSuccess(page, "", "", false);
                    }
                }
        );
    }
}
