/*
 * Bottom sheet for editing the self-introduction (mode 1) or, for any other mode, the nickname.
 * The constructor inflates the layout, docks the window full-width at the bottom, shows the
 * section for the mode, fills it from the current user and posts a delayed focus.
 * refreshSaveButton enables save only for non-empty input. The submit listener checks the display
 * length, shows loading and calls updatePassportInfo. SaveResultCallback2 then calls
 * onSaveFinished and dismisses on success. In nickname mode a NicknameEditor receives this dialog
 * as its NickSignView.
 */
package app.profile.edit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import app.helpers.Helpers;
import app.login.finger.StringUtils;
import app.login.ui.BaseLoginActivity;
import app.passport.helper.PassportHelper;
import app.passport.helper.PsdkUtils;
import app.passport.sdk.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import account.login.flow.LoginState;
import com.iqiyi.passportsdk.model.UserInfo;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import psdk.v.PRL;
import account.common.ToastUtils2;
import app.phone.vcode.NicknameEditor;
import fingerprint.core.FingerPrintUtils;

public class NickSignEditDialog extends Dialog implements View.OnClickListener,
        NickSignView {

    public TextView countText, saveButton;
    public EditText signEditText;
    public PRL nickLayout, signLayout;
    /**
     * 1 selects signature editing, and every other value selects nickname editing. The value is
     * fixed by the constructor's showType.
     */
    public int mode = 0;
    /**
     * maxLength is measured in display-length units. The counter shows half of it, so 280 appears
     * as 140.
     */
    public int maxLength = 280;
    public BaseLoginActivity host;
    /**
     * nickHelper stays null in signature mode or without a BaseLoginActivity host. Code that reads
     * nickHelper.nicknameInput assumes nickname mode with a host.
     */
    public NicknameEditor nickHelper;
    public String presetText;

    public NickSignEditDialog(Context context, int type, int showType, String text) {
        // type is passed to Dialog as its theme, while showType becomes mode.
        super(context, type);
        mode = showType;
        presetText = text;

        View view = LayoutInflater.from(context).inflate(LayoutRes.psdk_bottom_edit_nick_sign_layout, null);
        // host stays null for any other context. Loading is then never shown, and nickname mode
        // gets no nickHelper.
        if (context instanceof BaseLoginActivity) {
            host = (BaseLoginActivity) context;
        }
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The window background is made transparent, so only the inflated layout's own
            // background is drawn.
            Helpers.setWindowColor(Color.TRANSPARENT, window);
        }

        TextView cancelButton = (TextView) view.findViewById(IdRes.edit_sign_nick_cancel);
        saveButton = (TextView) view.findViewById(IdRes.edit_sign_nick_save);
        nickLayout = (PRL) view.findViewById(IdRes.edit_sign_nick_edit_layout);
        signLayout = (PRL) view.findViewById(IdRes.edit_sign_nick_edit_self_intro);

        TextView title = (TextView) view.findViewById(IdRes.edit_sign_nick_title);
        TextView bottomInfo = (TextView) view.findViewById(IdRes.psdk_edit_sign_nick_bottom_info);
        signEditText = (EditText) view.findViewById(IdRes.psdk_edit_self_intro);
        countText = (TextView) view.findViewById(IdRes.psdk_tv_self_intro_num_tips);

        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        if (saveButton != null) {
            saveButton.setOnClickListener(submitListener);
            // Save starts disabled and is enabled only once refreshSaveButton sees non-empty text.
            saveButton.setEnabled(false);
        }

        if (mode == 1) {
            bottomInfo.setVisibility(View.GONE);
            nickLayout.setVisibility(View.GONE);
            signLayout.setVisibility(View.VISIBLE);
            title.setText(StringRes.psdk_editinfo_set_intro);
            // Only signature mode installs textWatcher. Nickname edits are handled through
            // nickHelper instead.
            signEditText.addTextChangedListener(textWatcher);
            updateCounter(countText, 0);
        } else {
            bottomInfo.setVisibility(View.VISIBLE);
            nickLayout.setVisibility(View.VISIBLE);
            signLayout.setVisibility(View.GONE);
            if (host != null) {
                nickHelper = new NicknameEditor(host, this);
                nickHelper.countHint = (TextView) view.findViewById(IdRes.psdk_edit_nick_count);
                nickHelper.clearIcon = (ImageView) view.findViewById(IdRes.psdk_edit_nick_delete);
                nickHelper.errorView = null;
                nickHelper.nicknameInput = (EditText) view.findViewById(IdRes.psdk_edit_sign_nick_edit_name);
                nickHelper.setupInput();
                nickHelper.clearIcon.setOnClickListener(new ClearClickListener(this));
            }
            title.setText(StringRes.psdk_editinfo_set_nickname);
            // The bottom line fills the update-limit message with
            // PassportHelper.getUpdateTimesLimit(0).
            bottomInfo.setText(getContext().getString(StringRes.psdk_update_limit_info, PassportHelper.getUpdateTimesLimit(0)));
        }

        // The current user and its login response are used without null checks.
        UserInfo userInfo = PassportApi.getCurrentUser();
        if (mode == 1) {
            if (signEditText != null) {
                if (!StringUtils.isEmpty(userInfo.getLoginResponse().self_intro)) {
                    signEditText.setText(userInfo.getLoginResponse().self_intro);
                }
                // Focusing is posted 100 ms later on the view's thread instead of running inside
                // the constructor.
                signEditText.postDelayed(new FocusEditRunnable(this), 100L);
            }
        } else {
            if (nickHelper != null && nickHelper.nicknameInput != null) {
                if (!StringUtils.isEmpty(userInfo.getLoginResponse().uname)) {
                    nickHelper.nicknameInput.setText(userInfo.getLoginResponse().uname);
                }
                // A non-empty presetText replaces the stored nickname. It is then cleared, so it
                // applies only once.
                if (!StringUtils.isEmpty(presetText)) {
                    nickHelper.nicknameInput.setText(presetText);
                    presetText = "";
                }
                nickHelper.nicknameInput.postDelayed(new FocusSignRunnable(this), 100L);
            }
        }
        LoginStatistics.logMessage("EditNickSignBottomDialog", Helpers.newBuilderOf("SHOW TYPE : ").append(mode).toString());
    }

    /**
     * Ignores a null field. Otherwise it makes the field focusable in touch mode, places the
     * cursor after the last character and opens the keyboard. The dialog argument is not read.
     */
    public static void focusEditText(NickSignEditDialog dialog, EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            if (editText.getText() != null) {
                editText.setSelection(editText.getText().length());
            }
            StringUtils.showKeyboard(editText);
        }
    }

    @Override
    public void refreshSaveButton() {
        // Returns early once the dialog is no longer showing, so a late text change or save result
        // does not touch the hidden views.
        if (!isShowing())
            return;
        String name;
        if (mode == 1) {
            name = signEditText.getText().toString();
        } else {
            name = nickHelper.nicknameInput.getText().toString();
        }
        if (!StringUtils.isEmpty(name)) {
            if (mode == 0) {
                // In nickname mode, a non-empty name is also stored in LoginState.editingNickname.
                LoginState.SingletonHolder.instance.editingNickname = name;
            }
            // Only emptiness is checked here. The length limits are checked when save is pressed.
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }
    }

    @Override
    public void onSaveFinished() {
        refreshSaveButton();
        if (host != null) {
            host.dismissLoading();
        }
    }

    /**
     * In this dialog, onClear, onSaved and onError do nothing.
     */
    @Override
    public void onClear() {
    }

    @Override
    public void onSaved(String filePath) {
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener, because save uses
        // submitListener.
        if (v.getId() == IdRes.edit_sign_nick_cancel) {
            dismiss();
        }
    }

    @Override
    public void showSaving() {
        if (host != null) {
            host.showLoading(host.getString(StringRes.psdk_tips_saving), true);
        }
    }

    @Override
    public void onTextUpdated(String text) {
        refreshSaveButton();
    }

    @Override
    public void onError(String message) {
    }

    /**
     * Validates the current mode's text, then starts the save with a "saving" loading indicator.
     */
    public View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String content;
            if (mode == 1) {
                content = signEditText.getText().toString();
            } else {
                content = nickHelper.nicknameInput.getText().toString();
            }
            String action;
            int length = PsdkUtils.getDisplayLength(content);
            // A signature is rejected above maxLength, so 281 fails. A nickname must have a
            // display length of 4 to 32, so 3 or 33 is refused with a toast and no request.
            if (mode == 1) {
                if (length > maxLength) {
                    ToastUtils2.showToast(host, StringRes.psdk_intro_max);
                    return;
                }
            } else if (length < 4 || length > 32) {
                ToastUtils2.showToast(host, StringRes.psdk_half_info_nickname_must_be_legal);
                return;
            }

            showSaving();
            action = mode == 1 ? "save_sign" : "save_nkname";
            LoginStatistics.sendPingbackWithBtype(action, mode == 1 ? "sign_edit" : "nkname_edit", "profile_edit", "");
            // Only one field is filled per request: a signature is sent with an empty nick, and a
            // nickname with an empty sign.
            if (mode == 1) {
                saveNickOrSign(NickSignEditDialog.this, "", content);
            } else {
                saveNickOrSign(NickSignEditDialog.this, content, "");
            }
        }
    };

    /**
     * Used only in signature mode. It updates the counter with the display length (0 for empty
     * text) and then re-checks the save button.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = String.valueOf(s);
            if (StringUtils.isEmpty(text)) {
                updateCounter(countText, 0);
                refreshSaveButton();
            } else {
                int length = PsdkUtils.getDisplayLength(text);
                updateCounter(countText, length);
                refreshSaveButton();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * nick goes in as updatePassportInfo's first argument and sign as its sixth. The callback
     * receives sign as content and nick as nickname.
     */
    public static void saveNickOrSign(NickSignEditDialog owner, String nick, String sign) {
        FingerPrintUtils.updatePassportInfo(nick, "", "", "", "", sign, new SaveResultCallback2(owner, sign, nick));
    }

    /**
     * A null counter view is skipped.
     */
    public final void updateCounter(TextView text, int len) {
        if (text == null) {
            return;
        }
        // The limit is shown as maxLength / 2 (140 for 280). len goes through
        // StringUtils.ceilHalf before display.
        String counterText = StringUtils.ceilHalf(len) + "/" + maxLength / 2;
        text.setText(counterText);
    }
}
