/*
 * Nickname editing screen that checks the entered name, sends it to the server and reacts to the
 * result string returned. createView inflates the layout, attaches the close, save and clear
 * listeners, and pre-fills the input from a shared draft or from a rejected nickname passed in the
 * arguments. A save click disables the button and shows loading through showSaving, and the
 * callback undoes that through onSaveFinished before acting on the result. upgradeMode,
 * repeatNickName and infoFromRepeat keep their defaults until onCreate reads them from the
 * arguments set by newInstance. The shared UserSession and LoginState singletons carry the
 * recommended nickname, the upgrade title and the draft text between screens.
 */
package account.lite.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.UserInfo;

import account.login.flow.LoginState;
import account.lite.ui2.LiteSnsBaseUi;
import app.login.finger.StringUtils;
import app.passport.login2.UserSession;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
import app.passport.helper.PsdkUtils;
import app.phone.vcode.NicknameEditor;
import app.profile.edit.NickSignView;
import app.zalrivik.res.DrawableRes;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import fingerprint.core.FingerPrintUtils;

public class NicknameEditUI extends LiteSnsBaseUi implements NickSignView {

    public ImageView closeButton;
    public TextView saveButton;
    public View rootView;
    public NicknameEditor nicknameEditor;
    public TextView titleView;
    /**
     * Nickname from an earlier attempt that the server rejected; createView puts it back in the
     * input only while infoFromRepeat is true.
     */
    public String repeatNickName;
    /**
     * Used only once: createView resets it to false after pre-filling, so building the view again
     * does not show the rejected name a second time.
     */
    public boolean infoFromRepeat;
    public TextView upgradeTitleView;
    /**
     * Set in onCreate; onDestroy uses it to report how many whole seconds the screen was open.
     */
    public long startTime;
    /**
     * Chooses the page tag, the title, what back press does and how the screen closes after a
     * successful save.
     */
    public boolean upgradeMode;
    /**
     * Built in the constructor so that createView only has to attach it to the save button.
     */
    public View.OnClickListener saveClickListener;

    public NicknameEditUI() {
        this.startTime = 0L;
        this.upgradeMode = false;
        this.saveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final String string = NicknameEditUI.this.nicknameEditor.nicknameInput.getText().toString();
                // nickname must be 4 to 32 display units long
                final int length = PsdkUtils.getDisplayLength(string);
                // A display length of 3 shows the toast and returns without sending anything; 4
                // and 32 are both accepted.
                final boolean b = length >= 4 && length <= 32;
                boolean b2 = true;
                if (!b) {
                    ToastUtils2.showToast(NicknameEditUI.this.activity, StringRes.psdk_half_info_nickname_must_be_legal);
                    b2 = false;
                }
                if (!b2) {
                    return;
                }
                // Disables the save button so that another click cannot send a second request
                // before the callback calls onSaveFinished.
                NicknameEditUI.this.showSaving();
                LoginStatistics.sendPassportPingback("click_confirm", NicknameEditUI.pageTagOf(NicknameEditUI.this));
                // Only the first field carries a value, the new nickname; the other five are
                // passed as empty strings.
                FingerPrintUtils.updatePassportInfo(string, "", "", "", "", "", new ResultCallback() {
                    @Override
                    public void onFailed(final Object o) {
                        // The callback can arrive after the screen has been removed, so it skips
                        // all UI work unless the screen is still added.
                        if (!NicknameEditUI.this.isAdded()) {
                            return;
                        }
                        NicknameEditUI.this.onSaveFinished();
                        ToastUtils2.showToast(NicknameEditUI.this.activity, StringRes.psdk_tips_network_fail_and_try);
                    }

                    @Override
                    public void onSuccess(final Object o) {
                        final String s = (String)o;
                        if (!NicknameEditUI.this.isAdded()) {
                            return;
                        }
                        NicknameEditUI.this.onSaveFinished();
                        // The save succeeded only when the result is exactly "success"; every
                        // other result takes one of the error branches below.
                        if (!TextUtils.isEmpty(s) && "success".equals(s)) {
                            // Marking the editor dirty makes a later back press close the activity
                            // instead of opening HalfInfoNicknameFragment.
                            NicknameEditUI.this.nicknameEditor.dirty = true;
                            // Writes the new name into a copy of the stored user info and saves
                            // that copy, so the locally stored name matches the server.
                            final UserInfo copyUserInfo = PassportApi.copyUserInfo();
                            copyUserInfo.getLoginResponse().uname = string;
                            PassportApi.saveUserInfo(copyUserInfo);
                            ToastUtils2.showToast(NicknameEditUI.this.activity, StringRes.psdk_half_info_save_success);
                            LoginStatistics.sendPassportPingback("click_confirm_success", NicknameEditUI.pageTagOf(NicknameEditUI.this));
                            PassportHelper.setNickUpgradeFlag(false);
                            UserSession.InstanceHolder.instance.nickUpgradeTitle = "";
                            // Closes with finishActivity only when neither the risk-check flag nor
                            // upgradeMode is set; otherwise it closes with finishWithSuccess.
                            if (!LoginState.SingletonHolder.instance.isRiskChecked && !NicknameEditUI.this.upgradeMode) {
                                NicknameEditUI.this.finishActivity();
                                return;
                            }
                            NicknameEditUI.this.finishWithSuccess();
                        }
                        else if ("P00600".equals(s)) {
                            NicknameEditUI.this.nicknameEditor.errorView.setVisibility(View.VISIBLE);
                            NicknameEditUI.this.nicknameEditor.errorView.setText(StringRes.psdk_half_info_name_already_used);
                            // offer the nickname recommended by the server, if any
                            final String recommendedNickname = UserSession.InstanceHolder.instance.recommendedNickname;
                            EditText nicknameInput;
                            if (!StringUtils.isEmpty(recommendedNickname) && (nicknameInput = NicknameEditUI.this.nicknameEditor.nicknameInput) != null) {
                                nicknameInput.setText(recommendedNickname);
                                NicknameEditUI.this.nicknameEditor.errorView.setVisibility(View.VISIBLE);
                                NicknameEditUI.this.nicknameEditor.errorView.setText(StringRes.psdk_half_info_name_recommend_by_back);
                                LoginStatistics.sendActPingbackWithCode(NicknameEditUI.pageTagOf(NicknameEditUI.this), "nickname_repeat_2");
                            }
                            else {
                                LoginStatistics.sendActPingbackWithCode(NicknameEditUI.pageTagOf(NicknameEditUI.this), "nickname_repeat_1");
                            }
                            // Cleared on both paths so that a later screen does not offer the same
                            // recommendation again.
                            UserSession.InstanceHolder.instance.recommendedNickname = "";
                        }
                        else if (s.startsWith("P00181")) {
                            // the message follows the '#' separator
                            PassportHelper.showFailedDialog(NicknameEditUI.this.activity, s.substring(s.indexOf(35) + 1), null);
                        }
                        else if (TextUtils.isEmpty(s)) {
                            // An empty result gets the generic failure toast; any other unmatched
                            // string is shown to the user as it is.
                            ToastUtils2.showToast(NicknameEditUI.this.activity, StringRes.psdk_half_info_save_failed);
                        }
                        else {
                            ToastUtils2.showToast(NicknameEditUI.this.activity, s);
                        }
                    }
                });
                // Sent right after the request is started, before any result has arrived, so it
                // counts clicks that passed the length check.
                LoginStatistics.sendPassportPingbackOnly("psprt_nkname_ok", NicknameEditUI.pageTagOf(NicknameEditUI.this));
            }
        };
    }

    /**
     * Static forwarders that let the anonymous listeners call these instance methods.
     */
    public static void handleBackPressOf(final NicknameEditUI nicknameEditUI) {
        nicknameEditUI.handleBackPress();
    }

    public static String pageTagOf(final NicknameEditUI nicknameEditUI) {
        return nicknameEditUI.getPageTag();
    }

    /**
     * s is the rejected nickname, b tells createView to pre-fill it, and b2 turns on upgradeMode;
     * onCreate reads all three back using the same keys.
     */
    public static NicknameEditUI newInstance(final String s, final boolean b, final boolean b2) {
        final Bundle arguments = new Bundle();
        arguments.putString("REPEAT_NICK_NAME", s);
        arguments.putBoolean("INFO_FROM_REPEAT", b);
        arguments.putBoolean("psdk_key_lite_jump_upgrade_nick_name", b2);
        final NicknameEditUI nicknameEditUI = new NicknameEditUI();
        nicknameEditUI.setArguments(arguments);
        return nicknameEditUI;
    }

    /**
     * This tag is passed to every pingback the screen sends, which keeps upgrade visits separate
     * from normal edits.
     */
    public final String getPageTag() {
        if (this.upgradeMode) {
            return "profile_edit_upgrade";
        }
        return "profile_edit_customize";
    }

    @Override
    public View createView(final Bundle bundle) {
        // The layout is chosen by orientation; both versions must contain every view id looked up
        // below.
        this.rootView = View.inflate(this.activity, this.activity.isLandscapeMode()? LayoutRes.psdk_half_info_single_nickname_land : LayoutRes.psdk_half_info_single_nickname, null);
        UserSession.InstanceHolder.instance.pageTag = "nickname";
        this.titleView = (TextView)this.rootView.findViewById(IdRes.psdk_half_info_title_middle);
        final String stringFromIntent = StringUtils.getStringExtraSafe(this.activity.getIntent(), "title");
        // Title order: a non-empty "title" intent extra wins; otherwise the default title is set
        // and then replaced with a fixed literal in upgradeMode.
        this.rootView.findViewById(IdRes.psdk_half_info_title).setVisibility(View.GONE);
        final TextView textView = (TextView)this.rootView.findViewById(IdRes.psdk_half_info_title_middle);
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(stringFromIntent)) {
                textView.setText(stringFromIntent);
            }
            else {
                textView.setText(StringRes.psdk_change_info_guide_nick_title_new);
                if (this.upgradeMode) {
                    textView.setText("昵称升级");
                }
            }
        }
        if (!TextUtils.isEmpty(stringFromIntent)) {
            this.titleView.setText(stringFromIntent);
        }
        this.closeButton = (ImageView)this.rootView.findViewById(IdRes.psdk_half_info_close);
        StringUtils.setImageResourceByTheme(this.closeButton, DrawableRes.psdk_base_close_42_icon_dark, DrawableRes.psdk_base_close_42_icon);
        this.saveButton = (TextView)this.rootView.findViewById(IdRes.psdk_half_info_save);
        if (this.saveButton != null) {
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.saveButton.getLayoutParams();
            // The cast requires the save button's parent to be a LinearLayout; the button gets a
            // 50dp top margin, converted to pixels.
            layoutParams.topMargin = StringUtils.dpToPx(this.getContext(), 50.0f);
            this.saveButton.setLayoutParams(layoutParams);
        }
        this.saveButton.setOnClickListener(this.saveClickListener);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                NicknameEditUI.this.handleBackPress();
                LoginStatistics.sendPassportPingbackOnly("click_close", NicknameEditUI.pageTagOf(NicknameEditUI.this));
            }
        });
        (this.nicknameEditor = new NicknameEditor(this.activity, this)).countHint = (TextView)this.rootView.findViewById(IdRes.psdk_half_info_edit_count);
        this.nicknameEditor.clearIcon = (ImageView)this.rootView.findViewById(IdRes.psdk_half_info_edit_delete);
        StringUtils.setImageResourceByTheme(this.nicknameEditor.clearIcon, DrawableRes.psdk_close_gray_icon_dark, DrawableRes.psdk_close_gray_icon);
        this.nicknameEditor.errorView = (TextView)this.rootView.findViewById(IdRes.psdk_half_info_nickname_already_used);
        this.nicknameEditor.nicknameInput = (EditText)this.rootView.findViewById(IdRes.psdk_half_info_edit_name);
        // refreshSaveButton stores every text change in newDevicePhone, so reopening the screen
        // restores the draft with the cursor at its end.
        if (!StringUtils.isEmpty(LoginState.SingletonHolder.instance.newDevicePhone)) {
            this.nicknameEditor.nicknameInput.setText(LoginState.SingletonHolder.instance.newDevicePhone);
            this.nicknameEditor.nicknameInput.setSelection(this.nicknameEditor.nicknameInput.length());
        }
        this.nicknameEditor.setupInput();
        this.nicknameEditor.nicknameInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                LoginStatistics.sendPingbackAndLog("click_nick_edit", "nick_edit", NicknameEditUI.pageTagOf(NicknameEditUI.this));
            }
        });
        this.nicknameEditor.clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                NicknameEditUI.this.nicknameEditor.nicknameInput.setText("");
                NicknameEditUI.this.nicknameEditor.clearIcon.setVisibility(View.INVISIBLE);
            }
        });
        // The upgrade subtitle appears only in upgradeMode and only if the layout has it; a
        // non-empty title from the session replaces the layout text.
        if ((this.upgradeTitleView = (TextView)this.rootView.findViewById(IdRes.psdk_lite_nick_upgrade_sec_title)) != null && this.upgradeMode) {
            this.upgradeTitleView.setVisibility(View.VISIBLE);
            final String nickUpgradeTitle = UserSession.InstanceHolder.instance.nickUpgradeTitle;
            if (!StringUtils.isEmpty(nickUpgradeTitle)) {
                this.upgradeTitleView.setText(nickUpgradeTitle);
            }
        }
        LoginStatistics.sendErrorPingback(pageTagOf(this));
        LoginStatistics.sendActPingbackWithCode(pageTagOf(this), "nick_edit");
        // Runs after the draft has been restored, so a rejected nickname overwrites the draft. The
        // "already used" message becomes the "recommended" message when that nickname equals the
        // session's recommendation.
        if (!StringUtils.isEmpty(this.repeatNickName) && this.infoFromRepeat) {
            final EditText editText = (EditText)this.rootView.findViewById(IdRes.psdk_half_info_edit_name);
            final TextView textView2 = (TextView)this.rootView.findViewById(IdRes.psdk_half_info_nickname_already_used);
            if (editText != null) {
                editText.setText(this.repeatNickName);
                textView2.setVisibility(View.VISIBLE);
                textView2.setText(StringRes.psdk_half_info_name_already_used);
            }
            if (this.repeatNickName.equals(UserSession.InstanceHolder.instance.recommendedNickname)) {
                textView2.setText(StringRes.psdk_half_info_name_recommend_by_back);
            }
            UserSession.InstanceHolder.instance.recommendedNickname = "";
            this.infoFromRepeat = false;
        }
        return this.rootView;
    }

    @Override
    public void handleBack() {
        this.handleBackPress();
    }

    /**
     * In upgradeMode the screen closes with success. After a save, whether here or one recorded in
     * the session, the activity is closed. Otherwise HalfInfoNicknameFragment is shown. The
     * upgrade title is cleared in all three cases.
     */
    public final void handleBackPress() {
        if (this.upgradeMode) {
            this.finishWithSuccess();
        }
        else if (this.nicknameEditor.dirty || UserSession.InstanceHolder.instance.infoSaved) {
            this.finishActivity();
        }
        else {
            HalfInfoNicknameFragment.show(this.activity, 201, null);
        }
        UserSession.InstanceHolder.instance.nickUpgradeTitle = "";
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.repeatNickName = arguments.getString("REPEAT_NICK_NAME");
            this.infoFromRepeat = arguments.getBoolean("INFO_FROM_REPEAT", false);
            this.upgradeMode = arguments.getBoolean("psdk_key_lite_jump_upgrade_nick_name", false);
        }
        // Used as the start of the time measured in onDestroy.
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Integer division rounds down to whole seconds: a screen open for 2500 ms reports 2.
        final long n = (System.currentTimeMillis() - this.startTime) / 1000L;
        LoginStatistics.logMessage("LiteSingleNicknameUI", n + "");
        LoginStatistics.sendActPingbackWithExtra(pageTagOf(this), n + "");
    }

    @Override
    public void onError(final String s) {
    }

    @Override
    public void onSaveFinished() {
        // Undoes showSaving: the button is enabled again and the loading indicator is dismissed.
        this.saveButton.setEnabled(true);
        this.activity.dismissLoading();
    }

    @Override
    public void onSaved(final String s) {
    }

    @Override
    public void onTextUpdated(final String s) {
        this.refreshSaveButton();
    }

    @Override
    public void refreshSaveButton() {
        final String string = this.nicknameEditor.nicknameInput.getText().toString();
        // Keeps the current text as the shared draft that createView restores later.
        LoginState.SingletonHolder.instance.newDevicePhone = string;
        // The button is enabled for any non-empty text; the 4 to 32 length rule is checked only
        // when save is clicked.
        this.saveButton.setEnabled(!TextUtils.isEmpty(string));
    }

    @Override
    public void showSaving() {
        this.saveButton.setEnabled(false);
        // The second argument passed to showLoading is true.
        this.activity.showLoading(this.getString(StringRes.psdk_tips_saving), true);
    }
}
