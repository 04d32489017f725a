/*
 * Shows the account that currently holds a phone number (masked number, nickname, avatar, VIP
 * badge) and lets the logged-in user take that number over. Page data comes from
 * activity.pendingData on first show and from the saved-state bundle after recreation, both read
 * with the keys onSaveInstanceState writes. Confirming the dialog runs requestBindPhone, whose
 * SnatchBindCallback starts a re-login through PhoneRebindCallback that ends in finishWithSuccess
 * and result 6007 on the UI thread. The cancel button instead dispatches result 6008 carrying the
 * current account's contact details, and Back dispatches 6007 directly.
 */
package passport.phonebind;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.model.UserInfo;

import app.image.ImageLoaderFacade;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.login.ui.AnimatableLifecycleActivity;
import app.login.ui.NavActivity;
import passport.ui.account.AccountUiHelper;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import net.rentarex.proxy.HttpProxy;
import app.passport.bridge.http.request.PassportRequest;
import account.callback.RegisterManager;
import app.ui.page.PhoneBasePage;
import psdk.view.PLL;
import psdk.view.PTV;

import org.velreren.basecore.widget.QiyiDraweeView;

/**
 * 展示该手机号已绑定的账号信息，确认解绑后将手机号换绑到当前账号
 */
public class PhoneBindNewUserUI extends PhoneBasePage implements View.OnClickListener {
    /**
     * Bundle keys shared by readArguments and onSaveInstanceState; the snatch-token key, declared
     * below the fields, is used the same way.
     */
    private static final String KEY_IS_VIP = "is_vip";
    private static final String KEY_NICK_NAME = "nickname";
    private static final String KEY_USER_ID = "uid";
    private static final String KEY_ICON_URL = "icon";
    private static final String KEY_PHONE_NUMBER = "phone_number";
    private static final String KEY_AREA_CODE = "area_code";
    public PTV tipsView;
    public PTV nickNameView;
    public QiyiDraweeView iconView;
    public QiyiDraweeView vipLevelView;
    public PLL continueButton;//正常按钮
    public PLL cancelButton;
    public boolean isVip;
    public String nickname;
    public String uid;
    public String iconUrl;
    /**
     * Sent to snatchBindPhone as the second argument, after the login cookie.
     */
    public String snatchToken;
    /**
     * Raw number; shown masked in the tips line, and saved masked by PhoneRebindCallback when the
     * re-login fails or is cancelled.
     */
    public String phoneNumber;
    public String areaCode;
    private static final String KEY_SNATCH_TOKEN = "snatch_token";

    @Override
    public String getPageTitle() {
        return "PhoneBindNewUserUI";
    }

    @Override
    public String getPageCode() {
        return "bind_phone";
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.psdk_phone_userinfo_change;
    }

    /**
     * Fills all seven fields from either source bundle; a missing key leaves false or null, so a
     * bundle without "icon" hides the avatar.
     */
    public final void readArguments(Bundle bundle) {
        isVip = bundle.getBoolean(KEY_IS_VIP);
        nickname = bundle.getString(KEY_NICK_NAME);
        uid = bundle.getString(KEY_USER_ID);
        iconUrl = bundle.getString(KEY_ICON_URL);
        snatchToken = bundle.getString(KEY_SNATCH_TOKEN);
        phoneNumber = bundle.getString(KEY_PHONE_NUMBER);
        areaCode = bundle.getString(KEY_AREA_CODE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel does not unbind: it installs ModifyPwdCall type 4 in RegisterManager and hands
        // result 6008 to the activity with the logged-in account's phone, area code and email plus
        // action codes 12 and 2051.
        if (id == ViewIds.phone_user_info_cancel) {
            RegisterManager.getInstance().modifyPwdCall = ModifyPwdCall.create(4);
            Bundle extras = new Bundle();
            extras.putString("phoneNumber", PassportUtils.getPhone());
            extras.putString("areaCode", PassportUtils.getAreaCode());
            extras.putString("email", PassportUtils.getEmail());
            extras.putInt("page_action_vcode", 12);
            extras.putInt("UI_ACTION", 2051);
            activity.dispatchResultPage(
                    6008,
                    true,
                    true,
                    extras
            );
        } else if (id == ViewIds.phone_user_info_continue) {
            // Continue only opens the confirmation dialog; the request is sent by
            // ContinueClickListener if the user confirms.
            FingerLoginHelper.showConfirmDialog(
                    activity,
                    "确认解绑原有账号并继续？",
                    "解绑后，您将无法使用该手机号登录原绑定账号，若该账号没有其他登录方式，则无法找回！",
                    "确认",
                    new ContinueClickListener(this),
                    "取消",
                    new CancelClickListener(this)
            );
        }
    }

    /**
     * Returns without showing anything when no user is logged in. Otherwise shows loading, builds
     * the snatch request from the login cookie and snatchToken, and runs it through the task
     * runner cast to HttpProxy; the loading stays up until ShowMessageRunnable or
     * FinishWithSuccessRunnable dismisses it.
     */
    public static void requestBindPhone(PhoneBindNewUserUI host) {
        if (!PassportApi.isLoggedIn()) {
            return;
        }
        host.activity.showLoadingRes(PassportStrings.psdk_loading_wait);
        PassportRequest request = PassportApi.getPassportApi().snatchBindPhone(PassportUtils.getCookieQencry(), host.snatchToken);
        // Set before execution so the response is delivered to SnatchBindCallback.
        request.callback = new SnatchBindCallback(host);
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    /**
     * This accessor and the next both return the host activity; SnatchBindCallback uses this one
     * and ShowMessageRunnable the other.
     */
    public static NavActivity getHostActivity(PhoneBindNewUserUI host) {
        return host.activity;
    }

    public static NavActivity getHostActivityCopy(PhoneBindNewUserUI host) {
        return host.activity;
    }

    /**
     * Posts through runOnUiThread so callers on any thread can dismiss loading and toast.
     */
    public static void showMessage(PhoneBindNewUserUI host, int messageRes) {
        host.activity.runOnUiThread(
                new ShowMessageRunnable(host, messageRes)
        );
    }

    /**
     * Sets area_code and phone on the login response of the copy from copyUserInfo, then persists
     * that copy with saveUserInfo.
     */
    public static void saveUserPhone(PhoneBindNewUserUI host, String area_code, String phone) {
        UserInfo userInfo = PassportApi.copyUserInfo();
        userInfo.getLoginResponse().area_code = area_code;
        userInfo.getLoginResponse().phone = phone;
        PassportApi.saveUserInfo(userInfo);
    }

    /**
     * Posted with runOnUiThread so PhoneRebindCallback can end the flow from whatever thread it is
     * called on.
     */
    public static void finishWithSuccess(PhoneBindNewUserUI host, AnimatableLifecycleActivity page) {
        page.runOnUiThread(
                new FinishWithSuccessRunnable(host, page)
        );
    }

    /**
     * Writes every field readArguments reads, so a recreated page restores the same account info
     * and token.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_VIP, isVip);
        outState.putString(KEY_NICK_NAME, nickname);
        outState.putString(KEY_USER_ID, uid);
        outState.putString(KEY_ICON_URL, iconUrl);
        outState.putString(KEY_SNATCH_TOKEN, snatchToken);
        outState.putString(KEY_PHONE_NUMBER, phoneNumber);
        outState.putString(KEY_AREA_CODE, areaCode);
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // Saved state wins over pendingData; if neither is a Bundle, the fields keep their null or
        // false defaults.
        if (savedInstanceState != null) {
            readArguments(savedInstanceState);
        } else {
            Object data = activity.pendingData;
            if (data instanceof Bundle) {
                readArguments((Bundle) data);
            }
        }
        this.contentView = contentView;
        tipsView = contentView.findViewById(ViewIds.phone_user_info_tips);
        // The tips string is filled with the area code and the phone number after maskSecret.
        tipsView.setText(getString(PassportStrings.psdk_bind_info_phone, areaCode, AccountUiHelper.maskSecret("", phoneNumber)));
        nickNameView = this.contentView.findViewById(ViewIds.phone_user_info_nick_name);
        nickNameView.setText(nickname);
        iconView = this.contentView.findViewById(ViewIds.phone_user_info_icon);
        // The avatar is loaded by tagging the view with its URL before loadInto; an empty URL
        // hides the view.
        if (!StringUtils.isEmpty(iconUrl)) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setTag(iconUrl);
            ImageLoaderFacade.loadInto(iconView);
        } else {
            iconView.setVisibility(View.GONE);
        }
        vipLevelView = this.contentView.findViewById(ViewIds.phone_user_info_level_vip);
        // The badge needs both isVip and a non-empty level icon URL from PassportHelper; if either
        // is missing it is hidden.
        if (isVip) {
            if (!StringUtils.isEmpty(PassportHelper.getVipLevelIconUrl())) {
                vipLevelView.setVisibility(View.VISIBLE);
                vipLevelView.setTag(PassportHelper.getVipLevelIconUrl());
                ImageLoaderFacade.loadInto(vipLevelView);
            } else {
                vipLevelView.setVisibility(View.GONE);
            }
        } else {
            vipLevelView.setVisibility(View.GONE);
        }
        continueButton = this.contentView.findViewById(ViewIds.phone_user_info_continue);
        continueButton.setOnClickListener(this);
        cancelButton = this.contentView.findViewById(ViewIds.phone_user_info_cancel);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // Back always consumes the event and ends with the same 6007 result as a successful
        // rebind; other keys go to the superclass but return false whatever it reports.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.dispatchResultPage(
                    6007,
                    true,
                    true,
                    null
            );
            return true;
        } else {
            super.onKey(keyCode, event);
            return false;
        }
    }
}
