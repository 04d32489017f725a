/*
 * Activity base for the login pages. It applies a colour theme chosen from intent extras, owns one
 * loading dialog, routes result action codes and activity results to the next login step, and
 * handles runtime requests for one permission at a time. onCreate writes the chosen ThemeColors
 * into the shared ConfigHolder.DeviceColors.current and builds the multi-account presenter pair
 * that checkMultiAccountOrFinish uses later; onDestroy drops that pair. showLoading,
 * updateLoadingProgress and dismissLoading share the loadingDialog field, which is created on
 * demand and set back to null when dismissed. requestPermission stores the callback and the
 * rationale state from before the request, and onRequestPermissionsResult reads them back.
 */
package app.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import app.account.ui.AccountActions;
import app.account.ui.AccountDispatcher;
import app.helpers.Helpers;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.finger.SwitchLoginHelper;
import app.login.page.AnimRes;
import app.login.page.PassportStrings;
import app.login.sms.BaseLiteFragment;
import app.passport.helper.PassportHelper;
import app.passport.login2.LoginManager;
import app.passport.login2.UserSession;
import app.ui.dialog3.DismissCallback;
import app.ui.dialog3.LoadingDialog;
import app.ui.loading.ArcLoadingDrawable;
import account.callback.RegisterManager;
import account.login.fingerprint.VcodeCallback;
import app.passport.bridge.api.LoginCallback;
import account.login.flow.LoginState;
import account.multi.AccountListener;
import account.multi.MultiAccountCallback;
import account.multi.MultiAccountManager;
import account.multi.MultiAccountResult;
import app.passport.bridge.theme.ConfigHolder;
import app.passport.bridge.theme.ThemeColors;
import login.multiaccount.MultiAccountPresenter;
import passport.login.outer.RegisterLoginHelper;
import passport.multiaccount.SmsVerifyDialog;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.session.CustomerServiceHandler;
import passport.ui.account.AccountUiHelper;
import fingerprint.core.FingerPrintUtils;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;

public class BaseLoginActivity extends FragmentActivity implements androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * onPermissionDenied is called only when the grant failed and the system would no longer show
     * a rationale afterwards; its second argument is then always false.
     */
    public interface PermissionResultCallback {
        /**
         * 请求权限结果回调
         *
         * @param premissionName       权限名
         * @param grant                是否获取权限
         * @param finishCurrentRequest 是否结束本次请求
         */
        void onPermissionResult(String premissionName, boolean grant, boolean finishCurrentRequest);

        /**
         * 权限被拒绝且不再显示权限说明时回调
         *
         * @param shouldShowRequestPermissionRationale 请求权限之前是否应显示权限说明
         * @param registerPermission                   请求权限之后是否应显示权限说明
         */
        void onPermissionDenied(boolean shouldShowRequestPermissionRationale, boolean registerPermission);
    }


    public BaseLiteFragment sdkManager;
    /**
     * Listener for the latest request; each requestPermission call replaces it, so only the most
     * recent request gets reported.
     */
    public PermissionResultCallback permissionCallback;
    /**
     * The permission and its rationale flag are captured before the system dialog opens, so the
     * result handler can compare the rationale state before and after.
     */
    public String pendingPermission;
    public boolean shouldShowRationale;
    public MultiAccountCallback pageView;
    /**
     * Created in onCreate as a MultiAccountManager and cleared in onDestroy;
     * checkMultiAccountOrFinish casts it back to that type.
     */
    public AccountListener presenter;

    /**
     * One dialog per activity, created on demand by showLoading and set back to null when
     * dismissLoading or onDestroy removes it.
     */
    public LoadingDialog loadingDialog;
    //-1 = 未指定;LIGHT = 0;DARK = 1
    public int uiMode = -1;
    /**
     * Read from the KEY_GUIDE_LOGIN_BY_TRANS_PAGE extra; when true it takes precedence over uiMode
     * in both onCreate and onResume.
     */
    public boolean guideByTransPage = false;
    public int guideBgType = -1;

    /**
     * Default page tag, used by openLiteAccount when no verify token is stored; subclasses may
     * override it.
     */
    public String getRpage() {
        return "";
    }

    //非降级登录且未在切换账号时检查多账号，否则直接关闭页面
    public void checkMultiAccountOrFinish() {
        if (!isDegradeLogin()) {
            if (!SwitchLoginHelper.enabled) {
                AccountListener presenter = this.presenter;
                // The presenter is null once onDestroy has run, so in that case the page finishes
                // instead of starting the check.
                if (presenter != null) {
                    // The loading dialog is shown before checkMultiAccount, so the check's callbacks find
                    // it already up.
                    showLoading(getString(PassportStrings.psdk_loading_wait), true);
                    ((MultiAccountManager) presenter).checkMultiAccount();
                } else {
                    finish();
                }
                // Returning here skips the finish below and leaves the page open while the check
                // runs.
                return;
            }
        }
        finish();
    }

    public boolean isDegradeLogin() {
        // Reads the isDegrade flag from the current user's stored login response on every call.
        return PassportApi.getCurrentUser().getLoginResponse().isDegrade;
    }

    /**
     * Maps a result action code to a page. For example, 6001 calls openPrimaryDevicePage with
     * false as the first argument and so opens page 9, while 6101 passes true and opens page 29.
     * Codes 6003, 6005, 6008 and 6009 go to empty hooks for subclasses, and a code not listed does
     * nothing.
     */
    public void dispatchResultPage(int pageAction, boolean finishAfter, boolean newTask, Bundle args) {
        if (pageAction == 6000) {
            finishAfterError(pageAction, finishAfter, newTask, args);
        } else if (pageAction == 6001) {
            openPrimaryDevicePage(false, finishAfter, newTask, args);
        } else if (pageAction == 6103) {
            openPage26(finishAfter, newTask, args);
        } else if (pageAction == 6105) {
            openPage61(finishAfter, newTask, args);
        } else if (pageAction == 6106) {
            openPage41(finishAfter, newTask, args);
        } else if (pageAction == 6006) {
            openPage2(finishAfter, newTask, args);
        } else if (pageAction == 6008) {
            onSecondaryPageB(finishAfter, newTask, args);
        } else if (pageAction == 6003) {
            onSecondaryPageD(finishAfter, newTask, args);
        } else if (pageAction == 6005) {
            onSecondaryPageC(finishAfter, newTask, args);
        } else if (pageAction == 6009) {
            onSecondaryPageA(finishAfter, newTask, args);
        } else if (pageAction == 6007) {
            openPageMinus2(finishAfter, newTask, args);
        } else if (pageAction == 6100) {
            openPage44(finishAfter, newTask, args);
        } else if (pageAction == 6101) {
            openPrimaryDevicePage(true, finishAfter, newTask, args);
        } else if (pageAction == 6104) {
            openLiteAccount60(args);
        } else if (pageAction == 6102) {
            openLiteAccount();
        }
    }

    public void finishAfterError(int pageAction, boolean finishAfter, boolean newTask, Bundle args) {
        // Marks the session for a forced logout without keeping it, then reopens page 16 and
        // finishes; pageAction, finishAfter, newTask and args are not used.
        UserSession.InstanceHolder.instance.forceLogout = true;
        UserSession.InstanceHolder.instance.keepSession = false;
        AccountUiHelper.startPhoneAccountWithOptions(this, 16, null, false, -1);
        finish();
    }

    /**
     * The first argument selects the page: true opens 29 and false opens 9. A null bundle is
     * replaced, isSetPrimaryDevice is always written as false, and this page finishes after the
     * start.
     */
    public void openPrimaryDevicePage(boolean finishAfter, boolean newTask, boolean setPrimaryDevice, Bundle args) {
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean("isSetPrimaryDevice", false);
        AccountUiHelper.startPhoneAccount(this, finishAfter ? 29 : 9, args);
        finish();
    }

    public void openPhoneVerifyWithArea(boolean inspectFlag, boolean fromSecondInspect, boolean isMdeviceChangePhone, String securityPhone, String number, String areaCode, int pageAction) {
        // Packs the phone, area code, originating action and inspection flags into one bundle and
        // opens page 26 through openPage26, which does not finish this page.
        Bundle bundle = Helpers.bundleOfPairs("phoneNumber", number, "areaCode", areaCode);
        bundle.putInt("page_action_vcode", pageAction);
        bundle.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
        bundle.putString("securityphone", securityPhone);
        bundle.putBoolean("from_second_inspect", fromSecondInspect);
        bundle.putBoolean("isMdeviceChangePhone", isMdeviceChangePhone);
        openPage26(false, false, bundle);
    }

    public void openInspectPhone(boolean inspectFlag, String number, String areaCode, int pageAction) {
        // Uses the same defaults as openPhoneVerify, but the bundle goes to the up-SMS page
        // instead of page 26.
        openInspectPhoneWithArea(inspectFlag, false, false, "", number, areaCode, pageAction);
    }

    /**
     * The first argument is passed on as the KEY_INSPECT_FLAG value; the security phone is passed
     * empty and both second-inspect flags are false.
     */
    public void openPhoneVerify(boolean showMultiAccount, String number, String areaCode, int pageAction) {
        openPhoneVerifyWithArea(showMultiAccount, false, false, "", number, areaCode, pageAction);
    }

    public void openInspectPhoneWithArea(boolean inspectFlag, boolean fromSecondInspect, boolean isMdeviceChangePhone, String securityPhone, String number, String areaCode, int pageAction) {
        // Builds the same bundle as openPhoneVerifyWithArea but starts the up-SMS page through
        // startPhoneUpSmsDirect, and this page stays open.
        Bundle bundle = Helpers.bundleOfPairs("phoneNumber", number, "areaCode", areaCode);
        bundle.putInt("page_action_vcode", pageAction);
        bundle.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
        bundle.putString("securityphone", securityPhone);
        bundle.putBoolean("from_second_inspect", fromSecondInspect);
        bundle.putBoolean("isMdeviceChangePhone", isMdeviceChangePhone);
        AccountUiHelper.startPhoneUpSmsDirect(this, bundle);
    }


    public void openPageMinus2(boolean finishAfter, boolean newTask, Bundle args) {
        // Opens page -2 and leaves this page open; finishAfter and newTask are not used.
        AccountUiHelper.startPhoneAccount(this, -2, args);
    }

    public void openLiteAccount60(Bundle args) {
        // Opens the lite account flow with code 60, then closes this page.
        LiteAccountActivity.startWithParams(this, 60, args);
        finish();
    }

    public void openPage44(boolean finishAfter, boolean newTask, Bundle args) {
        // When no bundle is given, it sends one that holds only security set to true.
        AccountUiHelper.startPhoneAccount(this, 44, args == null ? Helpers.bundleOfFlag("security", true) : args);
    }

    /**
     * Empty hooks that dispatchResultPage calls for 6003, 6005, 6009 and 6008; subclasses override
     * the ones they need.
     */
    public void onSecondaryPageD(boolean finishAfter, boolean newTask, Bundle args) {
    }

    public void onSecondaryPageC(boolean finishAfter, boolean newTask, Bundle args) {
    }

    public void onSecondaryPageA(boolean finishAfter, boolean newTask, Bundle args) {
    }

    public void onSecondaryPageB(boolean finishAfter, boolean newTask, Bundle args) {
    }

    public void openPage2(boolean finishAfter, boolean newTask, Bundle args) {
        AccountUiHelper.startPhoneAccount(this, 2, args);
    }

    public void openPage61(boolean finishAfter, boolean newTask, Bundle args) {
        AccountUiHelper.startPhoneAccount(this, 61, args);
    }

    public void openPage26(boolean finishAfter, boolean newTask, Bundle args) {
        AccountUiHelper.startPhoneAccount(this, 26, args);
    }

    public void openPage41(boolean finishAfter, boolean newTask, Bundle args) {
        AccountUiHelper.startPhoneAccount(this, 41, args);
    }

    /**
     * Starts page 36 from the given context instead of this activity; pageAction and newTask are
     * not passed on.
     */
    public void openPage36(Context context, int pageAction, boolean newTask, Bundle args) {
        AccountUiHelper.startPhoneAccount(context, 36, args);
    }

    public void openLiteAccount() {
        Bundle bundle = new Bundle();
        // The stored verify token is used as the rpage value when it has content; only when
        // StringUtils.isEmpty reports it empty does getRpage supply the value.
        if (StringUtils.isEmpty(LoginState.SingletonHolder.instance.getVerifyToken())) {
            bundle.putString("rpage", getRpage());
        } else {
            bundle.putString("rpage", LoginState.SingletonHolder.instance.getVerifyToken());
        }
        // Lite account code 10, then this page closes.
        LiteAccountActivity.startWithParams(this, 10, bundle);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Each finish through this class plays the same slide pair;
        // overridePendingTransitionCompat bypasses this override to apply a different pair.
        overridePendingTransition(AnimRes.psdk_slide_in_front_global, AnimRes.psdk_slide_out_right_global);
    }

    public void showLoadingRes(int res) {
        // Does nothing once the activity is no longer alive; showLoading and dismissLoading apply
        // the same check.
        if (StringUtils.isActivityAlive(this)) {
            showLoading(getString(res), true);
        }
    }

    /**
     * Acts only on a dialog that is currently showing. Without a spinner the dialog is dismissed
     * at once. Otherwise the spinner switches to state 1 for success or state 2 for failure and
     * receives a DismissCallback holding the dialog, text and listener. loadingDialog itself is
     * not reset here.
     */
    public void updateLoadingProgress(boolean success, String text, ArcLoadingDrawable.StateListener listener) {
        if (!StringUtils.isActivityAlive(this)) {
            return;
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            LoadingDialog dialog = loadingDialog;
            ArcLoadingDrawable drawable = dialog.spinner;
            if (drawable == null) {
                dialog.dismiss();
            } else {
                if (success) {
                    drawable.changeState(1);
                } else {
                    drawable.changeState(2);
                }
                dialog.spinner.stateListener = new DismissCallback(dialog, text, listener);
            }
        }
    }

    //显示进度条
    public void showLoading(String text, boolean cancelable) {
        if (!StringUtils.isActivityAlive(this)) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        // A dialog that is already visible keeps its old text and cancelable setting; the call
        // returns without updating them.
        if (loadingDialog.isShowing()) {
            return;
        }

        // Empty text falls back to the default wait message.
        if (StringUtils.isEmpty(text)) {
            text = getString(PassportStrings.psdk_loading_wait);
        }

        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setGravity(Gravity.CENTER);
        }
        loadingDialog.setMessage(text);
        // Back can cancel the dialog only when cancelable is true; touches outside it never do.
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.updateMessage(text);
        loadingDialog.show();
    }

    /** Ends the sign-in page once its login is done, or when its page can go no further. */
    public void retryOrFinish() {
        // The isFinishing check keeps a second call from finishing again and replaying the slide
        // transition.
        if (!isFinishing()) {
            finish();
        }
    }

    public void dismissLoading() {
        if (!StringUtils.isActivityAlive(this)) {
            return;
        }

        // A dialog that exists but is not showing is kept for reuse. A showing dialog is dismissed
        // and dropped, so the next showLoading builds a new one.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that has data carries a token; anything else takes the cancel path
        // below.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String response = data.getStringExtra("token");

            // The token, or an empty value when it is missing, is stored as pendingId before any
            // handler runs.
            LoginManager.getInstance().pendingId = StringUtils.isEmpty(response) ? "" : response;

            AccountActions resultHandler = AccountDispatcher.instance;
            // The registered AccountDispatcher gets the first chance. The request codes below are
            // handled here only when it is absent or returns false.
            if (resultHandler == null || !resultHandler.handleResult(this, requestCode, response)) {
                if (requestCode == 30000) {
                    if (LoginState.SingletonHolder.instance.newDeviceAreaCode) {
                        FingerLoginHelper.joinDeviceNewMobileYzm(this, response, null, null);
                        // A new-device area code sends the token to the new-device step alone,
                        // skipping sendLoginResult.
                        return;
                    }
                    FingerLoginHelper.sendLoginResult(this, response);
                } else if (requestCode == 30001) {
                    // Request 30001 logs in with finger type 33 using the finger phone number;
                    // 30006 below uses type 32 with the plain phone number instead.
                    final String phone = PassportHelper.getFingerPhoneNum();
                    final String areaCode = PassportUtils.getAreaCode();
                    RegisterManager.getInstance().loginWithFingerAndType(33, phone, areaCode, response, new VcodeCallback(this, phone, areaCode, 33, "rpage"));
                } else if (requestCode == 30005) {
                    FingerLoginHelper.sendFingerResultBroadcast(this, response);
                } else if (requestCode == 29999 || requestCode == 30007) {
                    // 29999 opens the verify page with the stored phone. 30007 sets fingerStatus
                    // to 4 and sends an SMS code through a dialog filled with the auth result's
                    // phone and area code, or empty values when there is no auth result.
                    if (requestCode == 29999) {
                        FingerLoginHelper.openVerifyPage(this, PassportUtils.getPhone(), response, "rpage");
                    } else {
                        RegisterManager.getInstance().fingerStatus = 4;
                        MultiAccountResult.Account authModel = LoginState.SingletonHolder.instance.authResult;
                        String phone = authModel != null ? authModel.phone : "";
                        String areaCode = authModel != null ? authModel.areaCode : "";
                        SmsVerifyDialog verifyDialog = new SmsVerifyDialog();
                        verifyDialog.fromFingerLogin = true;
                        verifyDialog.pageAction = 30;
                        verifyDialog.phoneNumber = phone;
                        verifyDialog.areaCode = areaCode;
                        verifyDialog.sendSmsCode(this, null, response, true);
                    }
                } else if (requestCode == 30006) {
                    final String phone = PassportUtils.getPhone();
                    final String areaCode = PassportUtils.getAreaCode();
                    RegisterManager.getInstance().loginWithFingerAndType(32, phone, areaCode, response, new VcodeCallback(this, phone, areaCode, 32, true, "rpage"));
                } else if (requestCode == 30003) {
                    // Request 30003 hands off to RegisterLoginHelper.confirmRegister.
                    RegisterLoginHelper.INSTANCE.confirmRegister(this);
                } else if (requestCode == 7000) {
                    // For 7000, a last-login intent of login_last_by_mobile adds serviceId 1 to
                    // the data before handleAuthResult reads it.
                    if ("login_last_by_mobile".equals(FingerLoginHelper.getIntentToLogin())) {
                        data.putExtra("serviceId", 1);
                    }
                    PassportHelper.handleAuthResult(this, resultCode, data);
                }
            }
        } else {    //结果为null或非OK
            // Reached on cancel, on any other non-OK code, or on OK without data; any login
            // callback is told cancel first.
            LoginCallback loginCallback = UserSession.InstanceHolder.instance.loginCallback;
            if (loginCallback != null) {
                loginCallback.onFailed("cancel", "cancel");
            }
            // Finger-login pages always close here; other pages close only when the session's
            // finishOnBack flag is set.
            if (!(this instanceof PassportFingerLoginActivity)) {
                if (!UserSession.InstanceHolder.instance.finishOnBack) {
                    return;
                }
            }
            finish();
        }
    }

    public boolean shouldInitUi() {
        return true;
    }

    /**
     * uiMode 1 picks the secondary colours, and any other value, including 0 and -1, picks the
     * primary ones. The result replaces the shared ConfigHolder.DeviceColors.current, and nothing
     * changes when shouldInitUi returns false.
     */
    public final void initUiInfo() {
        if (shouldInitUi()) {
            if (uiMode == 1) {
                ThemeColors colors = ((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper.getSecondaryState();
                ConfigHolder.DeviceColors.current = colors;
            } else {
                ThemeColors colors = ((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper.getPrimaryState();
                ConfigHolder.DeviceColors.current = colors;
            }
        }
    }

    /**
     * Applies the user-state colours for the transparent guide page, under the same shouldInitUi
     * condition.
     */
    public final void initTransPageInfo() {
        if (shouldInitUi()) {
            ThemeColors colors = ((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper.getUserState();
            ConfigHolder.DeviceColors.current = colors;
        }
    }

    /**
     * Hook for onResume; while it returns false, the theme is applied only in onCreate.
     */
    public boolean shouldRestoreUi() {
        return false;
    }

    public void overridePendingTransitionCompat(int position, int location) {
        // Calls the framework finish directly so this class's slide pair is skipped, then applies
        // the caller's pair.
        super.finish();
        overridePendingTransition(position, location);
    }

    /**
     * Returns true for codes 1-9, 11-13, 18-21 and 130-132 and false for every other code. For
     * example, 10 and 14 are rejected, while 20 and 131 are accepted.
     */
    public boolean isPermissionCodeValid(int permissionCode) {
        switch (permissionCode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                break;
            default:
                switch (permissionCode) {
                    case 11:
                    case 12:
                    case 13:
                        break;
                    default:
                        switch (permissionCode) {
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                                break;
                            default:
                                switch (permissionCode) {
                                    case 130:
                                    case 131:
                                    case 132:
                                        break;
                                    default:
                                        return false;
                                }
                        }
                }
        }

        return true;
    }

    //申请权限，已有权限时直接回调
    public void requestPermission(String permission, int requestCode, PermissionResultCallback listener) {
        // Stays false when checkPermission throws, so a failed check falls through to a system
        // request.
        boolean hasPermission = false;
        this.permissionCallback = listener;
        String[] permissions = new String[]{permission};
        try {
            int pid = Process.myPid();
            int uid = Process.myUid();
            hasPermission = checkPermission(permission, pid, uid) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            FingerPrintUtils.logException(e);
        }

        if (hasPermission) {
            // The permission is already granted: the callback fires at once with
            // finishCurrentRequest false, and no system dialog opens.
            this.permissionCallback.onPermissionResult(permission, true, false);
        } else {
            this.pendingPermission = permission;
            // The rationale flag is taken before the request so the result handler can compare it
            // with the state afterwards.
            this.shouldShowRationale = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            androidx.core.app.ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission and result are read, and requestCode is not checked. Empty
        // arrays or a missing callback produce no callback.
        if (permissionCallback != null && permissions != null && permissions.length > 0 && grantResults != null && grantResults.length > 0) {
            boolean grant = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean denied = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, pendingPermission);
            // A denial with no rationale shown afterwards goes to onPermissionDenied with the
            // earlier flag. Example: the earlier flag is true and the system now returns false, so
            // onPermissionDenied(true, false) is called. A grant, or a denial that would still
            // show a rationale, goes to onPermissionResult with finishCurrentRequest true.
            if (!grant && !denied) {
                permissionCallback.onPermissionDenied(shouldShowRationale, denied);
            } else {
                permissionCallback.onPermissionResult(permissions[0], grant, true);
            }
        }
    }

    public boolean shouldSkipDelay() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the theme only when a subclass opts in through shouldRestoreUi. The
        // transparent guide flag takes precedence, and uiMode -1 leaves the shared colours as they
        // are here, unlike onCreate, which resets them.
        if (shouldRestoreUi()) {
            if (guideByTransPage) {
                initTransPageInfo();
            } else {
                if (uiMode == 0 || uiMode == 1) {
                    initUiInfo();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1.获取传入的主题参数
        Intent intent = getIntent();
        // When the extras are absent, the defaults are -1, false and -1.
        uiMode = StringUtils.getIntExtraSafe(intent, "KEY_CHANGE_UI_DARK_LIGHT", -1);
        guideByTransPage = StringUtils.getBooleanExtraSafe(intent, "KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
        guideBgType = StringUtils.getIntExtraSafe(intent, "KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
        // 2.执行主题模式
        if (guideByTransPage) {
            initTransPageInfo();
        } else if (uiMode == 0 || uiMode == 1) {
            initUiInfo();
        } else {
            if (shouldInitUi()) {
                ConfigHolder.DeviceColors.current = new ThemeColors();
            }
        }

        // The presenter wraps the page view, and both must exist before checkMultiAccountOrFinish
        // can run its check.
        pageView = new MultiAccountPresenter(this);
        presenter = new MultiAccountManager((MultiAccountPresenter) pageView);
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and dropped before super.onDestroy. The presenter pair is
        // cleared after it, so a later checkMultiAccountOrFinish simply finishes.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        super.onDestroy();
        this.pageView = null;
        this.presenter = null;
    }
}
