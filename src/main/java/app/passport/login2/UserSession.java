/*
 * Holds the mutable state of the sign-in flow in one process-wide instance,
 * UserSession.InstanceHolder.instance; the private constructor stops any other instance from being
 * made. Pages and callbacks read and write its public fields directly; for example,
 * CheckEnvCallback stores a CheckEnvResult here. A few getters turn null or empty strings into
 * empty strings, the security phone falls back to shared preferences, and the new-user flag is
 * also persisted. The current Activity is held through a WeakReference, so the session alone does
 * not keep it reachable.
 */
package app.passport.login2;

import android.app.Activity;
import android.text.TextUtils;

import account.login.flow.TimedCallback;
import app.login.finger.StringUtils;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.SportMergeBean;
import com.iqiyi.passportsdk.bean.ThirdLoginStrategy;
import com.iqiyi.passportsdk.bean.VerifyPhoneResult;
import app.passport.bridge.api.LoginCallback;
import passport.runtime.PassportUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import app.passport.bridge.login.LoginListener;

import org.velreren.video.module.icommunication.Callback;

public class UserSession {

    public String userName;
    public String phoneNumber;
    public String email;
    /**
     * Starts as an empty string rather than null, as do token, bindToken, referralCode and
     * lastAction.
     */
    public String sessionToken = "";
    public String lastLoginPhone;
    public boolean iconHidden = false;
    public boolean nickHidden = false;
    public VerifyPhoneResult verifyPhoneResult;
    public String userId;
    public String ptid;
    public String icon;
    public String areaCode;
    public String verifyKey;
    public boolean needsVerification;
    public boolean loggedIn = false;
    public boolean autoSavePhone = false;
    public boolean vipChecked;
    public String csay;
    public int fontSize;
    public int validateCount;
    public SportMergeBean sportMergeBean;
    public String packageName = "com.velreren.video";
    public boolean hasPhoneFill = false;
    public boolean mergeEnabled = false;
    public boolean fidoEnabled = false;
    public boolean hasGuide = false;
    public String token = "";
    public String bindToken = "";
    /**
     * Created along with the session, so it is non-null unless a caller reassigns it.
     */
    public ThirdLoginStrategy thirdLoginStrategy = new ThirdLoginStrategy();
    public boolean smsCheck = false;
    /**
     * Unlike most flags here, this one and wordInput start as true.
     */
    public boolean sportEnabled = true;
    public boolean checking = false;
    /**
     * Set through setActivity or bindActivity and read through getActivity, which returns null
     * both before any set and after the Activity is collected.
     */
    public WeakReference<Activity> activityRef;
    public boolean newUser;
    public boolean wordInput = true;
    public String securityPhone;
    public boolean cancelled = false;
    public String referralCode = "";
    public boolean verified = false;
    public Callback<String> resultCallback = null;
    /**
     * Written by CheckEnvCallback and CheckEnvForwardCallback from the data.data challenge of a
     * P00223 reply; each later P00223 reply with a challenge replaces it.
     */
    public CheckEnvResult checkEnvResult;
    /** The data of a new-device (P00807) answer to a registration confirm. */
    public String confirmData;
    public TimedCallback pendingRequest;
    /**
     * Emptied and then set to null by clearPendingTasks.
     */
    public List<LoginCallback> pendingTasks;
    public String lastAction = "";
    public long lastActiveTime = 0L;
    public boolean protocolChecked;
    public String recommendedNickname;
    public String backNickname;
    /** Package of the app that signs the user in through the zalvofen authorisation. */
    public String zalvofenPackage;
    public LoginCallback loginCallback;
    public boolean onlineLogin;
    public boolean sendByOtherPhone;
    public boolean phoneLoginFlag;
    public boolean phoneEncrypted;
    public boolean loginPending;
    public boolean olVerification;
    public boolean alVerification;
    public boolean smsFlowFlag;
    public String nickUpgradeTitle;
    public String rseat;
    public String authToken;
    public String loginToken;
    public String authCookie;
    public long authCookieUpdateStamp;
    public List<LoginListener> loginListeners;
    /** The flow the sign-in pages are in: the flags and values they hand each other. */
    public boolean accountLogin;
    public boolean agreed;
    public boolean protocolAccepted;
    public boolean autoLoginChecked;
    public boolean canAutoLogin;
    public boolean needAutoLogin;
    public boolean baiduLoginFlag;
    public boolean emailLoginFlag;
    public boolean onlineAccount;
    public boolean alternateAccount;
    public boolean isOl;
    public boolean isAl;
    public boolean isPhoneSmsVerify;
    public boolean closeAfterLogin;
    public boolean closeAfterVerify;
    public boolean skipVerifyTip;
    public boolean coAttackFlag;
    public boolean disableDispatch;
    public boolean dismissRequested;
    public boolean restartRequested;
    public boolean finishOnBack;
    public boolean forceLogout;
    public boolean keepSession;
    public boolean forceSmsVerify;
    public boolean guideEnabled;
    public boolean infoSaved;
    public boolean needVerify;
    public boolean verifyRequired;
    public boolean needYouthSet;
    public boolean pendingFlag;
    public boolean pendingLogout;
    public boolean secondVerifyPending;
    public boolean skipNicknameGuide;
    public boolean smsFlow;
    public boolean smsSending;
    public boolean smsRequestPending;
    public boolean switchToOtherLogin;
    public boolean unbindConfirmed;
    public Object pendingAction;
    public String block;
    public String rpage;
    public String logTag;
    public String callerKey;
    public String candidateNick;
    public String recommendName;
    public String editInfoType;
    public String editSource;
    public String pageTag;
    public String pageName;
    public String fromAction;
    public String fromPage;
    /** Whether the lite login page goes on to the edit-info page (KEY_PAGE_JUMP_EDIT_INFO). */
    public boolean jumpToEditInfo;
    public String loginEmail;
    public String loginAreaCode;
    /** Extra values that the login pingbacks carry when a page has set them. */
    public String extraValue;
    public String alternateValue;
    /** Where the verification phone entrance was opened from. */
    public boolean fromMobileLogin;
    public boolean fromSecondVerify;
    /** The lite password page's flow flags, set before it hands on to the device page (16). */
    public boolean autoLogin;
    public boolean pwdReset;
    public boolean directLoginResult;
    public boolean finished;
    public boolean canRetry;
    public boolean showingDialog;
    /** Whether a lite login failure also closes the lite page. */
    public boolean shouldFinish;
    /** The account and phone the lite password page was filled with (shown masked when secret). */
    public String savedAccount = "";
    public String savedPhone = "";
    public boolean secretAccount;
    public boolean secretPhone;
    public String userEmail;
    public String phoneText;
    public String verifyPhone;
    public String smsToken;
    public String sessionId;
    public int loginStep;
    public int loginSubStep;
    public Object loginStepData;
    public Callback callback;
    public Callback<String> logoutCallback;
    /** The operator one-tap sign-in's access code and how long the unicom and telecom tokens last. */
    public String accessCode;
    public int unicomExpires;
    public int telecomExpires;

    public static class InstanceHolder {
        /**
         * The holder idiom creates this on first use of InstanceHolder, once per class load.
         */
        public static UserSession instance = new UserSession();
    }

    private UserSession() {
    }

    /**
     * Empties the list before dropping the reference, so any other holder of the same list object
     * also sees it empty. A null list returns at once, so repeated calls do nothing.
     */
    public void clearPendingTasks() {
        if (pendingTasks == null) {
            return;
        }
        pendingTasks.clear();
        pendingTasks = null;
    }

    /**
     * Returns "" for a null or empty name and never returns null; getPhoneNumber and getEmail
     * follow the same rule.
     */
    public String getUserName() {
        return TextUtils.isEmpty(this.userName) ? "" : this.userName;
    }

    public String getPhoneNumber() {
        return TextUtils.isEmpty(this.phoneNumber) ? "" : this.phoneNumber;
    }

    public String getEmail() {
        return TextUtils.isEmpty(this.email) ? "" : this.email;
    }

    /**
     * A null or empty in-memory value falls back to securityphone_key in default_sharePreference,
     * with "" as its default. The fallback is not written back to the field, so each such call
     * reads preferences again.
     */
    public String getSecurityPhone() {
        if (StringUtils.isEmpty(securityPhone)) {
            return PassportUtils.getStringValue("securityphone_key",
                    "", "default_sharePreference");
        }
        return securityPhone;
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    public boolean hasLastLoginPhone() {
        return !StringUtils.isEmpty(lastLoginPhone);
    }

    /**
     * 保存新用户状态
     */
    public void setNewUser(boolean isNewUser) {
        newUser = isNewUser;
        PassportUtils.putBooleanValue("psdk_is_new_user", isNewUser,
                "default_sharePreference");
    }

    /**
     * Each call makes a new WeakReference; passing null gives a reference whose get returns null.
     */
    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Behaves the same as setActivity.
     */
    public void bindActivity(Activity activity) {
        setActivity(activity);
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setLoginPhone(String phone) {
        this.lastLoginPhone = phone;
    }

    public void setPhoneEncrypt(boolean encrypted) {
        this.phoneEncrypted = encrypted;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    /**
     * Plain accessors with no checks; both expiry values are 0 until set.
     */
    public int getUnicomExpires() {
        return unicomExpires;
    }

    public void setUnicomExpires(int unicomExpires) {
        this.unicomExpires = unicomExpires;
    }

    public int getTelecomExpires() {
        return telecomExpires;
    }

    public void setTelecomExpires(int telecomExpires) {
        this.telecomExpires = telecomExpires;
    }
}
