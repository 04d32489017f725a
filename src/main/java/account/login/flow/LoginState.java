package account.login.flow;

import android.text.TextUtils;

import com.iqiyi.passportsdk.bean.BindPhoneInfo;
import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.model.UserInfo;

import account.multi.MultiAccountResult;
import passport.runtime.PassportUtils;
import app.passport.login2.UserSession;

/**
 * Login flow state shared through SingletonHolder.instance. Callbacks read and change its public
 * fields directly, with no synchronization.
 */
public class LoginState {
    public interface StateListener {
        void onFailed(String msg, String code);

        void onSuccess(String message);
    }

    public UserInfo.LoginResponse lastLoginResponse;
    public String userAccount;
    public String sessionToken;

    public int pollCount = 0;
    public boolean isCancelled = false;
    public String qrCodeText = "";
    public int qrStatus = 0;
    public boolean isScanning = false;

    public String loginName;
    public String loginFrom;

    public boolean isPolling = false;

    public boolean isEmailLogin = false;

    public boolean isLoginConfirmed = false;

    public SuccessCallback loginListener;

    public StateListener stateListener;

    public boolean needUpMessage;
    public String upMessage;

    /**
     * The private constructor keeps other classes from creating more, so shared state goes through
     * SingletonHolder.instance.
     */
    public static class SingletonHolder {
        public static LoginState instance = new LoginState();
    }

    private LoginState() {
    }

    /**
     * An empty value falls back to "200". Preferences are written only when the value changes, so
     * repeating the same source skips the write.
     */
    public void setLoginFrom(String loginFrom) {
        if (TextUtils.isEmpty(loginFrom)) {
            loginFrom = "200";
        }
        if (!loginFrom.equals(this.loginFrom)) {
            this.loginFrom = loginFrom;
            PassportUtils.putStringValue("LOGIN_FROM_PLUG", loginFrom, "com.iqiyi.passportsdk.SharedPreferences");
        }
    }

    public String getLoginType() {
        // Returns deviceToken when it is set, otherwise the fixed "qr_login".
        return TextUtils.isEmpty(deviceToken) ? "qr_login" : deviceToken;
    }

    public String deviceToken;
    public boolean isRememberDevice = false;
    public boolean isOnlyVerify = false;

    public boolean isAgreementChecked = false;

    public String areaCode;
    public boolean isPhoneBound;

    public String masterDevice;

    public MultiAccountResult.Account authResult;

    public BindPhoneInfo bindPhoneInfo;

    public String phoneNumber;

    public String deviceNotice;

    public boolean isInsecureAccount;

    /**
     * When the in-memory value is empty, it is reloaded from preferences with the same "200"
     * default that setLoginFrom uses.
     */
    public String getLoginFrom() {
        if(TextUtils.isEmpty(loginFrom)) {
            loginFrom = PassportUtils.getStringValue("LOGIN_FROM_PLUG", "200", "com.iqiyi.passportsdk.SharedPreferences");
        }
        return loginFrom;
    }

    /**
     * Updates the in-memory session and also persists the value to preferences, so it outlives the
     * process.
     */
    public void setSecurityPhone(String securityPhone) {
        UserSession.InstanceHolder.instance.securityPhone = securityPhone;
        PassportUtils.putStringValue("securityphone_key", securityPhone, "default_sharePreference");
    }

    public String getUserName() {
        return UserSession.InstanceHolder.instance.getUserName();
    }

    /**
     * Returns the session's security phone, the same value setSecurityPhone stores.
     */
    public String getVerifyToken() {
        return UserSession.InstanceHolder.instance.getSecurityPhone();
    }

    /**
     * Reads the session's last-login phone, which setPhoneBoundState sets and clearLoginState
     * nulls.
     */
    public boolean isLoggedIn() {
        return UserSession.InstanceHolder.instance.hasLastLoginPhone();
    }

    /**
     * 清理登录状态
     */
    public void clearLoginState() {
        UserSession.InstanceHolder.instance.authToken = null;
        UserSession.InstanceHolder.instance.loginToken = null;
        UserSession.InstanceHolder.instance.lastLoginPhone = null;
        isInsecureAccount = false;
        phoneNumber = null;
        areaCode = null;
        isPhoneBound = false;
        pendingAccount = null;
        needUpMessage = false;
        upMessage = null;
    }

    /**
     * The token is stored as the session's lastLoginPhone, which is what isLoggedIn checks.
     */
    public void setPhoneBoundState(String deviceToken, boolean havePhone) {
        UserSession.InstanceHolder.instance.lastLoginPhone = deviceToken;
        isPhoneBound = havePhone;
    }

    public int retryCount;

    public String qrLoginType;

    public String securityPhoneCode;

    public int loginErrorCode;

    public String pendingAccount;


    public int verificationState;

    public String newDevicePhone;

    public boolean isNewDevice;

    public boolean isSmsRequired;

    public boolean isRiskChecked;

    public boolean isSecurityPhoneBound;

    public AuthorizationCall authorizationCall;
    public boolean loginFlowActive;
    public boolean needReleaseCallback;
    /** The caller waiting for the info completion page (PassportExtraModule3.showCompleteInfoPage). */
    public org.velreren.video.module.icommunication.Callback completeInfoCallback;
    /** Cleared when the completion page is opened after the freeze-window check (handleExBeanAsync). */
    public boolean completeInfoFlag;
    public boolean autoFinish;
    public boolean needPhoneVerify;
    public int operatorType;
    public String trackPage;
    public String failCode;
    public String editingNickname;
    /** Whether the profile edit page (PhoneEditPersonalInfoUI) has its view up. */
    public boolean editInfoPageShowing;
    public boolean keepRequest;

    /** Where the sign-in was opened from (the rpage, block and rseat extras), for the pingbacks. */
    public String srcRpage;
    public String srcBlock;
    public String srcRseat;
    /** The lite sign-in's session state, reset when the lite page closes. */
    public boolean smsVerifyActive;
    public String cachedPhone = "";
    public String cachedArea = "";
    public boolean pageSwitched;
    public boolean isSessionActive;
    public boolean dialogVisible;
    public String pendingToken = "";
    public boolean liteClosed;
    public String liteExtra = "";
    /** Whether the flow listener gets a success callback when the lite page closes. */
    public boolean notifyOnClose;
    public boolean loginTriggered;
    public boolean settingTriggered;
    public boolean guideUserInfoAfterLogin;
    /** Whether the user-info guide has been shown since the modify-info page was last opened. */
    public boolean infoGuideShown;
    /** The login info text a page hands the passport module (setLoginInfo / getLoginInfo). */
    public String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
    public boolean needFinishWithSuccess;
    public boolean fromMasterDevice;
    public boolean forceSwitch;
    /** The account status of the last login response (7, 17 and 30 are not bound). */
    public int userAccountStatus;
    /** The code used in the re-login key when the logout gives none. */
    public String defaultCode;
    /** The web action the password reset continues at. */
    public String actionPath;
    public boolean challenged;
    public boolean isUpSms;

    public void setChallenged(boolean challenged) {
        this.challenged = challenged;
    }

    public void setIsUpSms(boolean isUpSms) {
        this.isUpSms = isUpSms;
    }

    public void setAuthToken(String authToken) {
        UserSession.InstanceHolder.instance.authToken = authToken;
    }

    /** Stores the token of a verification step and whether that step still has to run. */
    public void setAuthToken(String authToken, boolean needVerify) {
        setAuthToken(authToken);
        this.needVerify = needVerify;
    }

    /** Whether the new-device login sends the session's auth cookie as its token. */
    public boolean isTokenEnabled() {
        return !TextUtils.isEmpty(UserSession.InstanceHolder.instance.authCookie);
    }

    /** The sign-in pages' flow flags: what they set on one page and read on the next. */
    public boolean needFinish;
    public String lastPage;
    public boolean verifyPending;
    public boolean autoLogin;
    public boolean needVerify;
    public String tempPhone;
    public boolean thirdpartyLogin;
    public boolean newDeviceAreaCode;
    /** An odd value holds a verification phase in its upper bits; an even one means none. */
    public int verifyPhase;
    public String loginPlatform;
    public String email;
    /** The token a third-party login's P01118 reply hands on to the next step. */
    public String verifyToken;
    /** The page type the account activity was opened with, -1 once it is gone. */
    public int actionId = -1;
    public int requestCode;
    public int entranceType;
    public String qrLoginSource;
    public boolean inspectRequested;
    public boolean needEntranceVerify;
    public boolean tempLoginFlag;
    /** A caller waiting for the account activity's result; failed with "cancel" when it closes. */
    public boolean waitingCallback;
    public org.velreren.video.module.icommunication.Callback<String> resultCallback;
    public boolean skipFlowCleanUp;

}
