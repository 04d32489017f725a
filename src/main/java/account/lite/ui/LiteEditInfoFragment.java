/*
 * Shows a half-screen page where the user picks an avatar and types a nickname, then sends the
 * nickname through FingerPrintUtils.updateUserInfo. NicknameEditor is built with this fragment as
 * its NickSignView, and each text update runs refreshSaveButton. That method copies the text into
 * LoginState's editingNickname and enables saving only once an avatar counts as saved and the text
 * is non-empty. The avatar URL, repeated nickname and repeat flag arrive as arguments from
 * newInstance and are carried across recreation by onSaveInstanceState. A successful save writes
 * the name into a copy of the stored UserInfo and finishes the activity, while back or close goes
 * through checkAndExit, which may open HalfInfoNicknameFragment instead.
 */
package account.lite.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import account.lite.ui2.LiteSnsBaseUi;
import account.login.flow.LoginState;
import app.login.finger.StringUtils;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
import app.passport.helper.PsdkUtils;
import app.passport.login2.UserSession;
import app.phone.vcode.NicknameEditor;
import app.profile.edit.EditInfoUtils;
import app.profile.edit.NickSignView;
import app.zalrivik.res.DrawableRes;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import fingerprint.core.FingerPrintUtils;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import passport.ui.account.KeyboardHelper;
import psdk.view.PDV;

/**
 * NicknameEditor is given this fragment as its NickSignView, so the overrides below are how text
 * changes and save progress reach the page.
 */
public class LiteEditInfoFragment extends LiteSnsBaseUi
implements NickSignView {

    /**
     * Shows the image at avatarUrl, or the upload placeholder when there is none; tapping it opens
     * PhotoSelectFragment.
     */
    public PDV avatarView;
    /**
     * Holds the nickname input, clear icon, count hint and error view; its dirty flag decides
     * whether checkAndExit opens the nickname guide or closes.
     */
    public NicknameEditor editHelper;
    public View rootView;
    public View saveButton;
    /**
     * Gates the save button; it becomes true when createView finds a non-empty avatarUrl, when
     * onSaved runs, or during the repeated-nickname refill, and it survives recreation through the
     * "icon_saved" key.
     */
    public boolean iconSaved;
    /**
     * Only together with a non-empty avatarUrl and repeatNickName does this trigger the refill of
     * name and avatar in createView.
     */
    public boolean infoFromRepeat;
    public String repeatNickName;
    /**
     * Starts from the arguments but is overwritten with PassportUtils.getIcon() on every
     * refreshSaveButton, so checkAndExit hands the current icon to the nickname page.
     */
    public String avatarUrl;

    /**
     * Runs on each text update. Storing the text in LoginState lets createView put it back when
     * the view is rebuilt. Length is not checked here, so a one-character name enables the button
     * once iconSaved is true; the 4 to 32 check happens only on click. Example: iconSaved false
     * with text "abcd" keeps the button disabled.
     */
    @Override
    public void refreshSaveButton() {
        String text = editHelper.nicknameInput.getText().toString();
        LoginState.SingletonHolder.instance.editingNickname = text;

        avatarUrl = PassportUtils.getIcon();
        saveButton.setEnabled(iconSaved && !TextUtils.isEmpty(text));
    }

    @Override
    public void onClear() {
    }

    /**
     * Disabling the button stops a second submit while the request is running; onSaveFinished
     * turns it back on.
     */
    @Override
    public void showSaving() {
        saveButton.setEnabled(false);
        activity.showLoading(getString(StringRes.psdk_tips_saving), true);
    }

    @Override
    public void onError(String str) {
    }

    /**
     * Marks the avatar as saved and unhides the icon, but does not refresh the button itself; the
     * next text update does that.
     */
    @Override
    public void onSaved(String str) {
        iconSaved = true;
        PassportHelper.setIconHidden(false);
    }

    /**
     * Undoes showSaving. Both the failure and success callbacks of the nickname update call it
     * before looking at the result.
     */
    @Override
    public void onSaveFinished() {
        saveButton.setEnabled(true);
        activity.dismissLoading();
    }

    @Override
    public void onTextUpdated(String str) {
        refreshSaveButton();
    }

    /**
     * Static accessor that lets the anonymous avatar listener reach the host activity.
     */
    public static LiteAccountActivity getHostActivity(LiteEditInfoFragment fragment) {
        return fragment.activity;
    }

    /**
     * Used by the close button, so closing and back take the same exit path.
     */
    public static void exitEditing(LiteEditInfoFragment fragment) {
        fragment.checkAndExit();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    /**
     * Back press goes through the same guide check as the close button.
     */
    @Override
    public void handleBack() {
        checkAndExit();
    }

    /**
     * 未修改过昵称时进入昵称页，否则关闭页面
     */
    public final void checkAndExit() {
        // The keyboard is hidden on both paths, before either the guide page opens or the activity
        // finishes.
        StringUtils.hideKeyboardForActivity(activity);
        // skipNicknameGuide lets one exit bypass the guide and is reset just below, so the next
        // unsaved exit shows the guide again.
        if (!this.editHelper.dirty && !UserSession.InstanceHolder.instance.skipNicknameGuide) {
            HalfInfoNicknameFragment.show(activity, 200, this.avatarUrl);
            return;
        }

        UserSession.InstanceHolder.instance.skipNicknameGuide = false;
        finishActivity();
    }

    /**
     * Saved state takes precedence over arguments. On a fresh start iconSaved is not read from the
     * arguments and stays false until createView or onSaved sets it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            this.avatarUrl = bundle.getString("lite_key_url");
            this.iconSaved = bundle.getBoolean("icon_saved");
            this.repeatNickName = bundle.getString("REPEAT_NICK_NAME");
            this.infoFromRepeat = bundle.getBoolean("INFO_FROM_REPEAT", false);
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                this.avatarUrl = arguments.getString("lite_key_url");
                this.repeatNickName = arguments.getString("REPEAT_NICK_NAME");
                this.infoFromRepeat = arguments.getBoolean("INFO_FROM_REPEAT", false);
            }
        }
        // The start time for the stay-time report that onDestroy sends.
        this.openTime = System.currentTimeMillis();
    }

    public long openTime = 0L;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Integer division truncates to whole seconds; for example, 95,400 ms open gives "95".
        String valueOf = String.valueOf((System.currentTimeMillis() - openTime) / 1000);
        LoginStatistics.logMessage("LiteEditInfoUINew", valueOf);
        LoginStatistics.sendStayTime("profile_edit_customize", valueOf);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the temporary image file named "qqImgTemp" when the view is torn down.
        EditInfoUtils.clearTempFile(activity, "qqImgTemp");
    }

    /**
     * Writes the same keys that onCreate reads, plus "icon_saved", which the arguments never
     * carry.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("lite_key_url", this.avatarUrl);
        bundle.putBoolean("icon_saved", this.iconSaved);
        bundle.putString("REPEAT_NICK_NAME", this.repeatNickName);
        bundle.putString("REPEAT_NICK_NAME", this.repeatNickName);
        bundle.putBoolean("INFO_FROM_REPEAT", this.infoFromRepeat);
    }

    /**
     * avatarUrl is the avatar URL and repeatNickName the repeated nickname. fromRepeat selects the
     * repeated-nickname refill in createView.
     */
    public static LiteEditInfoFragment newInstance(String avatarUrl, String repeatNickName, boolean fromRepeat) {
        LiteEditInfoFragment fragment = new LiteEditInfoFragment();
        Bundle args = new Bundle();
        args.putString("lite_key_url", avatarUrl);
        args.putString("REPEAT_NICK_NAME", repeatNickName);
        args.putBoolean("INFO_FROM_REPEAT", fromRepeat);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens with an empty repeated nickname and the flag false, so createView does no refill; the
     * tag matches the one logged in onDestroy.
     */
    public static void show(LiteAccountActivity activity, String url) {
        newInstance(url, "", false).showInActivity(activity, "LiteEditInfoUINew");
    }

    @Override
    public View createView(Bundle bundle) {
        // Records in the shared UserSession that the whole profile (avatar and name) is being
        // edited.
        UserSession.InstanceHolder.instance.editInfoType = "all";
        // Picks the landscape or portrait layout from the activity's current mode.
        this.rootView = View.inflate(this.activity, this.activity.isLandscapeMode() ? LayoutRes.psdk_half_info_name_and_avater_land : LayoutRes.psdk_half_info_name_and_avater, null);
        TextView that_textView = (TextView) this.rootView.findViewById(IdRes.psdk_half_info_title_middle);

        String mSubTitle = StringUtils.getStringExtraSafe(activity.getIntent(), "title");
        // Hides the title, guide and the wx, qq and self change rows of the shared layout, leaving
        // only the content and the middle title visible.
        this.rootView.findViewById(IdRes.psdk_half_info_title).setVisibility(View.GONE);
        this.rootView.findViewById(IdRes.psdk_half_change_guide_info).setVisibility(View.GONE);
        this.rootView.findViewById(IdRes.psdk_half_change_wx).setVisibility(View.GONE);
        this.rootView.findViewById(IdRes.psdk_half_change_qq).setVisibility(View.GONE);
        this.rootView.findViewById(IdRes.psdk_half_change_self).setVisibility(View.GONE);
        this.rootView.findViewById(IdRes.psdk_half_info_content).setVisibility(View.VISIBLE);
        this.rootView.findViewById(IdRes.psdk_half_info_title_middle).setVisibility(View.VISIBLE);

        // The intent's "title" extra replaces the middle title only when it is non-empty;
        // otherwise the layout text stays.
        if (!TextUtils.isEmpty(mSubTitle)) {
            that_textView.setText(mSubTitle);
        }

        ImageView closeView = (ImageView) this.rootView.findViewById(IdRes.psdk_half_info_close);
        // Chooses the dark or light close icon to match the current theme.
        StringUtils.setImageResourceByTheme(closeView, DrawableRes.psdk_base_close_42_icon_dark, DrawableRes.psdk_base_close_42_icon);
        this.avatarView = (PDV) this.rootView.findViewById(IdRes.psdk_half_info_avatar);
        this.saveButton = this.rootView.findViewById(IdRes.psdk_half_info_save);
        EditText editText = (EditText) this.rootView.findViewById(IdRes.psdk_half_info_edit_name);

        this.saveButton.setOnClickListener(confirmClickListener);
        // Starts disabled; only refreshSaveButton enables it.
        this.saveButton.setEnabled(false);
        // The editor is created here, but setupInput runs only after nicknameInput, countHint,
        // clearIcon and errorView have all been assigned to it.
        this.editHelper = new NicknameEditor(this.activity, this);

        // A non-empty URL counts as an avatar that is already saved, so the user only needs to
        // type a name.
        if (!TextUtils.isEmpty(this.avatarUrl)) {
            this.iconSaved = true;
            this.avatarView.setImageURI(Uri.parse(this.avatarUrl));
        } else {
            this.avatarView.setImageResource(DrawableRes.psdk_half_info_upload_img);
        }

        this.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoSelectFragment.show(LiteEditInfoFragment.getHostActivity(LiteEditInfoFragment.this), 1000);
                LoginStatistics.sendPingbackAndLog("click_pic_edit", "pic_edit", "profile_edit_customize");
            }
        });

        this.editHelper.countHint = (TextView) this.rootView.findViewById(IdRes.psdk_half_info_edit_count);
        this.editHelper.clearIcon = (ImageView) this.rootView.findViewById(IdRes.psdk_half_info_edit_delete);
        StringUtils.setImageResourceByTheme(this.editHelper.clearIcon, DrawableRes.psdk_close_gray_icon_dark, DrawableRes.psdk_close_gray_icon);
        this.editHelper.errorView = (TextView) this.rootView.findViewById(IdRes.psdk_half_info_nickname_already_used);
        this.editHelper.nicknameInput = editText;
        // Restores the nickname typed before the view was rebuilt and puts the cursor at its end.
        if (!StringUtils.isEmpty(LoginState.SingletonHolder.instance.editingNickname)) {
            editHelper.nicknameInput.setText(LoginState.SingletonHolder.instance.editingNickname);
            editHelper.nicknameInput.setSelection(editHelper.nicknameInput.length());
        }
        this.editHelper.setupInput();

        this.editHelper.nicknameInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginStatistics.sendPingbackAndLog("click_nick_edit", "nick_edit", "profile_edit_customize");
            }
        });
        this.editHelper.clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing empties the input and hides the clear icon.
                LiteEditInfoFragment.this.editHelper.nicknameInput.setText("");
                LiteEditInfoFragment.this.editHelper.clearIcon.setVisibility(View.INVISIBLE);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginStatistics.sendPassportPingback("click_close", "profile_edit_customize");
                LiteEditInfoFragment.exitEditing(LiteEditInfoFragment.this);
            }
        });
        // On every view creation, a page-view pingback plus one block pingback for each of the
        // avatar and nickname areas.
        LoginStatistics.sendTracePingback("profile_edit_customize");
        LoginStatistics.sendPingbackWithBtype("", "pic_edit", "profile_edit_customize", "");
        LoginStatistics.sendPingbackWithBtype("", "nick_edit", "profile_edit_customize", "");

        //如果是昵称重复的逻辑，则需要回填用户名和头像信息
        if (this.infoFromRepeat && !StringUtils.isEmpty(this.avatarUrl) && !StringUtils.isEmpty(this.repeatNickName)) {
            EditText mNickNameEt = (EditText) rootView.findViewById(IdRes.psdk_half_info_edit_name);
            TextView repeatNickTipsTv = (TextView) rootView.findViewById(IdRes.psdk_half_info_nickname_already_used);
            // The refilled avatar counts as saved, so only the name has to change.
            iconSaved = true;
            if (mNickNameEt != null) {
                mNickNameEt.setText(repeatNickName);
                // Shows the already-used tip under the refilled name.
                repeatNickTipsTv.setVisibility(View.VISIBLE);
                repeatNickTipsTv.setText(StringRes.psdk_half_info_name_already_used);
                LoginStatistics.sendPingbackWithBtype("", "nickname_repeat", "profile_edit_customize", "");
            }
            //后台昵称
            if (repeatNickName.equals(UserSession.InstanceHolder.instance.backNickname)) {
                // When the repeated name is the one recommended by the backend, the tip switches
                // to the recommendation text.
                repeatNickTipsTv.setText(StringRes.psdk_half_info_name_recommend_by_back);
            }
            // Clearing backNickname means a recommendation is matched only once.
            UserSession.InstanceHolder.instance.backNickname = "";
            if (avatarView != null)
                avatarView.setImageURI(Uri.parse(avatarUrl));
        }

        return rootView;
    }

    /**
     * Checks the length, then sends the nickname and sorts the reply into success, a dialog, an
     * inline error or a toast.
     */
    public View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean isNameValid = true;
            LoginStatistics.sendPassportPingback("click_confirm", "profile_edit_customize");
            String nickname = editHelper.nicknameInput.getText().toString();
            int len = PsdkUtils.getDisplayLength(nickname);
            // The length as counted by PsdkUtils.getDisplayLength must be from 4 to 32 inclusive.
            if (len < 4 || len > 32) {
                // A name outside the range only gets a toast; nothing is sent and the button state
                // is unchanged.
                ToastUtils2.showToast(activity, StringRes.psdk_half_info_nickname_must_be_legal);
                isNameValid = false;
            }
            if (isNameValid) {
                KeyboardHelper.hideSoftKeyboard(editHelper.nicknameInput);
                showSaving();
                // Only the nickname is sent; the other five fields are empty strings.
                FingerPrintUtils.updateUserInfo(nickname, "", "", "", "", "", new ResultCallback() {
                    @Override
                    public void onFailed(Object obj) {
                        // The reply can arrive after the fragment is detached; returning early
                        // keeps it from touching views or the activity.
                        if (!LiteEditInfoFragment.this.isAdded()) {
                            return;
                        }
                        onSaveFinished();
                        ToastUtils2.showToast(activity, StringRes.psdk_tips_network_fail_and_try);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        String result = (String) obj;
                        if (!isAdded()) {
                            return;
                        }
                        onSaveFinished();
                        // Any reply other than the exact string "success" counts as an error.
                        if (StringUtils.isEmpty(result) || !"success".equals(result)) {
                            // The dialog text is whatever follows '#'. For example, "P00181#msg"
                            // shows "msg". Without '#', indexOf gives -1 and substring(0) shows
                            // the whole reply. Dismissing the dialog finishes the activity through
                            // RepeatNickDismissListener.
                            if (result != null && result.startsWith("P00181")) {
                                int indexOf = result.indexOf("#");
                                PassportHelper.showFailedDialog(activity, result.substring(indexOf + 1), new RepeatNickDismissListener(LiteEditInfoFragment.this));
                            } else if ("P00600".equals(result)) {
                                editHelper.errorView.setVisibility(View.VISIBLE);
                                editHelper.errorView.setText(StringRes.psdk_half_info_name_already_used);
                                LoginStatistics.sendPingbackWithBtype("", "nickname_repeat", "profile_edit_customize", "");
                                checkNickSuccess(nickname);
                            } else if (StringUtils.isEmpty(result)) {
                                ToastUtils2.showToast(activity, StringRes.psdk_half_info_save_failed);
                            } else {
                                ToastUtils2.showToastText(activity, result);
                            }
                        } else {
                            // Marking the editor dirty makes any later checkAndExit finish instead
                            // of opening the guide.
                            editHelper.dirty = true;

                            // Updates a copy of the stored user info with the new name and saves
                            // it.
                            UserInfo info = PassportApi.copyUserInfo();
                            info.getLoginResponse().uname=nickname;
                            PassportApi.saveUserInfo(info);

                            LoginStatistics.sendPassportPingback("click_confirm_success", "profile_edit_customize");
                            ToastUtils2.showToast(activity, StringRes.psdk_half_info_save_success);
                            PassportHelper.setNickHidden(false);
                            // needFinishWithSuccess chooses finishWithSuccess over a plain
                            // finishActivity.
                            if (LoginState.SingletonHolder.instance.needFinishWithSuccess) {
                                finishWithSuccess();
                            } else {
                                finishActivity();
                            }
                        }
                    }
                });
            }
        }

        /**
         * 回填后台推荐的昵称
         */
        public void checkNickSuccess(String nickname) {
            // A non-empty backNickname is put into the input with the recommended tip. It is
            // cleared afterwards in every case, so each recommendation is offered only once.
            String backNickname = UserSession.InstanceHolder.instance.backNickname;
            if (!StringUtils.isEmpty(backNickname)) {
                EditText nicknameInput = editHelper.nicknameInput;
                if (nicknameInput != null) {
                    nicknameInput.setText(backNickname);
                    editHelper.errorView.setVisibility(View.VISIBLE);
                    editHelper.errorView.setText(StringRes.psdk_half_info_name_recommend_by_back);
                }
            }
            UserSession.InstanceHolder.instance.backNickname = "";
        }
    };
}
