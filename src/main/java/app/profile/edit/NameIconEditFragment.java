/*
 * Runs the nickname-and-avatar step of the profile editor and hands image picking, import and
 * avatar state to an EditNameIconHolder built in onCreateView. Clicks on the avatar, the import
 * rows and the save button all land in onClick. The fragment is given to the holder both as its
 * page and as its NickSignView, and it implements the view callbacks that refresh the save button
 * or dismiss loading. A nickname is sent only when its display length is 4 to 30, and
 * onEditFinished moves on to the gender page.
 */
package app.profile.edit;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.helper.AppHelperKt;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import app.passport.helper.PsdkUtils;
import account.common.ToastUtils2;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.session.CustomerServiceHandler;
import passport.statistics.LoginStatistics;
import passport.ui.account.KeyboardHelper;
import psdk.view.PDV;
import psdk.v.PTB;

public class NameIconEditFragment extends EditInfoFragment implements View.OnClickListener, NickSignView {
    /**
     * Always returns the fixed page key used in pingbacks; the fragment argument is never read.
     */
    public static String getPageName(NameIconEditFragment fragment) {
        return "psprt_nkic";
    }

    /**
     * Created in onCreateView. Every click handler and lifecycle method below reads it, so none of
     * them may run before the view exists.
     */
    public EditNameIconHolder presenter;
    public TextView saveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.psdk_multieditinfo_nameicon, container, false);
        // savedInstanceState is the bundle that onSaveInstanceState fills with mAvatarPath, so a
        // recreated page hands the saved avatar path back to the new holder.
        this.presenter = new EditNameIconHolder(this.activity, this, this, view, savedInstanceState);
        this.presenter.avatarView = (PDV) view.findViewById(IdRes.iv_avatar);
        this.presenter.nicknameEdit = (EditText) view.findViewById(IdRes.tv_nickname);
        this.presenter.setYouthMode(false);
        this.presenter.avatarView.setOnClickListener(this);
        this.presenter.nicknameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned page key is discarded; the pingback below passes the same key as a
                // literal.
                NameIconEditFragment.getPageName(NameIconEditFragment.this);
                LoginStatistics.sendPassportPingback("psprt_nkname", "psprt_nkic");
            }
        });
        ((PTB) view.findViewById(IdRes.phoneTitleLayout)).getLeftTextTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NameIconEditFragment.this.onExitClicked();
            }
        });
        View rlQQ = view.findViewById(IdRes.rl_importqq);
        View rlWX = view.findViewById(IdRes.rl_importwx);
        this.saveButton = (TextView) view.findViewById(IdRes.tv_save);
        this.saveButton.setOnClickListener(this);
        // An import row gets a click listener only when its app is installed. Otherwise the row is
        // hidden, so it can never reach onClick.
        if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper.isQqInstalled(this.activity)) {
            rlQQ.setOnClickListener(this);
        } else {
            rlQQ.setVisibility(8);
        }
        if (!StringUtils.isWeChatInstalled(this.activity)) {
            rlWX.setVisibility(8);
        } else {
            rlWX.setVisibility(0);
            rlWX.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onTextUpdated(String s) {
        refreshSaveButton();
    }

    @Override
    public void onSaved(String msg) {
    }

    /**
     * Closes the loading dialog opened by showSaving or by either import path.
     */
    @Override
    public void onSaveFinished() {
        this.activity.dismissLoading();
    }

    @Override
    public void onError(String tips) {
        LoginStatistics.logMessage("MultiEditInfoNameIconUI--> ", "onUploadSuccess");
    }

    @Override
    public void onClear() {
        LoginStatistics.logMessage("MultiEditInfoNameIconUI--> ", "onResultNotOK");
    }

    @Override
    public void refreshSaveButton() {
        // Save is enabled only with an avatar present and a nickname that is not blank after
        // trimming. avatarUploaded is static, so it is shared by every holder.
        this.saveButton.setEnabled(EditNameIconHolder.avatarUploaded
                && !TextUtils.isEmpty(this.presenter.nicknameEdit.getText().toString().trim()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.iv_avatar) {
            StringUtils.hideKeyboardForActivity(this.activity);
            LoginStatistics.sendPassportPingback("psprt_icon", "psprt_nkic");
            this.presenter.showPopupMenu();
        } else if (id == IdRes.rl_importqq) {
            LoginStatistics.sendPassportPingback("psprt_nkic_qq", "psprt_nkic");
            EditNameIconHolder holder = this.presenter;
            // Loading is shown before the account request so it covers the wait. The callback is
            // given the holder's nickname field, avatar view and presenter.
            holder.activity.showLoading(holder.activity.getString(StringRes.psdk_loading_wait), true);
            AppHelperKt.requestAccountInfo(new EditNameIconHolder.WechatTokenCallback(holder.activity, holder.nicknameEdit, holder.avatarView, holder.presenter));
        } else if (id == IdRes.tv_save) {
            LoginStatistics.sendPassportPingback("psprt_nkic_ok", "psprt_nkic");
            String nickname = this.presenter.nicknameEdit.getText().toString();
            boolean valid = true;
            // Length is measured with getDisplayLength, not String.length, and must be 4 to 30
            // inclusive. For example, a display length of 3 or 31 shows the toast, and nothing is
            // saved.
            int length = PsdkUtils.getDisplayLength(nickname);
            if (length < 4 || length > 30) {
                ToastUtils2.showToast(this.activity, StringRes.psdk_half_info_nickname_must_be_legal);
                valid = false;
            }
            if (valid) {
                KeyboardHelper.hideSoftKeyboard(this.presenter.nicknameEdit);
                // The nickname goes as the first argument with empty strings for the other two,
                // the reverse of the gender page, which passes only its third.
                saveUserInfo(nickname, "", "");
            }
        } else if (id == IdRes.rl_importwx) {
            LoginStatistics.sendPassportPingback("psprt_nkic_wx", "psprt_nkic");
            EditNameIconHolder holder = this.presenter;
            // Network availability is checked first, so when offline no receiver is registered and
            // no loading is shown.
            if (!StringUtils.isNetworkAvailable(holder.activity)) {
                ToastUtils2.showToast(holder.activity, StringRes.psdk_toast_account_vip_net_failure);
            } else {
                // Created lazily on the first tap and reused on later taps of the row.
                if (holder.wechatCodeReceiver == null) {
                    holder.wechatCodeReceiver = new EditNameIconHolder.WechatCodeReceiver(holder.activity, holder.nicknameEdit, holder.avatarView, holder.presenter);
                }
                // the receiver picks up the code sent back by the wechat authorization
                LocalBroadcastManager.getInstance(PassportApi.getAppContext())
                        .registerReceiver(holder.wechatCodeReceiver, new IntentFilter("IPassportAction.BroadCast.GET_WX_CODE"));
                holder.activity.showLoading(holder.activity.getString(StringRes.psdk_loading_wait), true);
                passport.login.helper.PassportHelper.launchWeixinAuth();
            }
        }
    }

    /**
     * Hides the keyboard. The exit dialog appears only when the holder leaves the back press to the page;
     * otherwise nothing else happens.
     */
    public void onExitClicked() {
        StringUtils.hideKeyboardForActivity(this.activity);
        if (!this.presenter.onBackPressed()) {
            // A null user name becomes an empty string, so the formatted message never contains
            // the word null.
            String name = PassportUtils.getUserName() == null ? "" : PassportUtils.getUserName();
            // Only the confirm button gets a listener, which finishes the whole activity; the
            // cancel button passes null and just closes the dialog.
            FingerLoginHelper.showConfirmDialog(this.activity, String.format(getString(StringRes.psdk_multieditinfo_exit), name), getString(StringRes.psdk_multieditinfo_exit_y), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils2.showToast(NameIconEditFragment.this.activity, StringRes.psdk_phone_my_account_reg_success);
                    NameIconEditFragment.this.activity.finish();
                }
            }, getString(StringRes.psdk_multieditinfo_exit_n), null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StringUtils.hideKeyboardForActivity(this.activity);
        // The holder's clearTempFile runs first, then the separately named qqImgTemp file is
        // removed through EditInfoUtils.
        this.presenter.clearTempFile();
        EditInfoUtils.clearTempFile(this.activity, "qqImgTemp");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        EditNameIconHolder holder = this.presenter;
        outState.putString("mAvatarPath", holder.avatarPath);
        // The holder keeps its temp file once its state (the avatar path) has been saved.
        holder.clearTempOnDestroy = false;
    }

    @Override
    public void showSaving() {
        this.activity.showLoading(getString(StringRes.psdk_tips_upload_avator_going), true);
    }

    @Override
    public void onEditFinished() {
        // backExitEnabled is static, so setting it here holds for every EditNameIconHolder, not
        // only this page's.
        PassportHelper.setNickHidden(false);
        EditNameIconHolder.backExitEnabled = true;
        this.activity.showFragment(new GenderEditFragment(), "MultiEditInfoGenderUI", true);
    }
}
