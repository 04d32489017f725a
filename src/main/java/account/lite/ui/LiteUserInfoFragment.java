/*
 * Lets the user set an avatar and a nickname, with optional import from QQ or WeChat, and saves
 * the nickname through FingerPrintUtils.updatePassportInfo. createView inflates the layout, hands
 * the avatar and name views to an EditNameIconHolder and a NicknameEditor, and pre-fills both from
 * the current login response. Those helpers call back through the NickSignView and
 * InfoEditListener methods, which update avatarUrl and hasAvatar and call refreshSaveButton. The
 * save button is enabled only when an avatar is known and the nickname is non-empty. Save
 * validates the length, sends the request and branches on the returned string; skip, back and some
 * errors all end in finishWithSuccess.
 */
package account.lite.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import account.login.flow.LoginState;
import app.passport.helper.PassportHelper;
import app.passport.helper.PsdkUtils;
import app.profile.edit.EditInfoUtils;
import app.profile.edit.EditNameIconHolder;
import app.profile.edit.InfoEditListener;
import app.profile.edit.NickSignView;
import app.phone.vcode.NicknameEditor;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.zalrivik.res.DrawableRes;
import app.passport.sdk.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import passport.ui.account.KeyboardHelper;
import account.lite.ui2.LiteSnsBaseUi;
import psdk.view.PDV;
import unnamed.ClearInputClickListener;
import fingerprint.core.FingerPrintUtils;

public final class LiteUserInfoFragment extends LiteSnsBaseUi implements View.OnClickListener, NickSignView, InfoEditListener {
    public View rootView;
    public PDV avatarView;
    public EditText nameEdit;
    public TextView nicknameErrorView;
    public TextView jumpView;
    public View saveButton;
    /**
     * Avatar location, set from the login response, from picker callbacks, and from
     * PassportUtils.getIcon() on every refreshSaveButton call, so the last of these wins.
     */
    public String avatarUrl;
    /**
     * Gate for the save button: refreshSaveButton enables it only while this is true. It becomes
     * true once an avatar URL is known, or on any picker error whose action is not "nickName".
     */
    public boolean hasAvatar;
    public View thirdPartyTitle;
    public View thirdPartyLayout;
    public View qqIcon;
    public View qqText;
    public View wxIcon;
    public View wxText;
    /**
     * Avatar picker and QQ/WeChat importer; it gets activity results through onActivityResult and
     * reports back through the listener methods below.
     */
    public EditNameIconHolder avatarPicker;
    /**
     * Owns the nickname input, counter, clear icon and error view. createView fills these fields
     * and save and refreshSaveButton read them; each access is null-checked because the holder
     * exists only after createView.
     */
    public NicknameEditor nicknameHolder;
    /**
     * Runs on save: validates, disables the button, sends the nickname, then dispatches on the
     * result string.
     */
    public final View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            LoginStatistics.sendPassportPingbackOnly("click_confirm", "lggd-zlws");
            boolean nicknameValid = true;
            EditText editText = nicknameHolder != null ? nicknameHolder.nicknameInput : null;
            Editable text = editText != null ? editText.getText() : null;
            final String nickname = String.valueOf(text);
            // valid nickname length is 4..32
            int length = PsdkUtils.getDisplayLength(nickname);
            // Example: a display length of 3 or 33 shows the "must be legal" toast. It returns
            // before the keyboard is hidden or any request is sent, so the button stays enabled
            // for another try.
            if (length < 4 || length > 32) {
                ToastUtils2.showToast(activity, StringRes.psdk_half_info_nickname_must_be_legal);
                nicknameValid = false;
            }
            if (!nicknameValid) {
                return;
            }
            KeyboardHelper.hideSoftKeyboard(nicknameHolder != null ? nicknameHolder.nicknameInput : null);
            // Disables the button while the request runs so a second tap cannot send a duplicate
            // update.
            showSaving();
            LoginStatistics.sendPassportPingback("lggd-zlws-save", "lggd-zlws");
            // Only the nickname is sent; the other five arguments are passed as empty strings.
            FingerPrintUtils.updatePassportInfo(nickname, "", "", "", "", "", new ResultCallback() {
                @Override
                public void onSuccess(Object obj) {
                    String result = (String) obj;
                    // The callback can arrive after the fragment is detached; touching activity or
                    // views then is skipped entirely.
                    if (LiteUserInfoFragment.this.isAdded()) {
                        // Runs before the result branches, so the loading dialog is dismissed and
                        // the button state recomputed whatever the outcome.
                        LiteUserInfoFragment.this.onSaveFinished();
                        if (!StringUtils.isEmpty(result) && "success".equals(result)) {
                            if (nicknameHolder != null) {
                                nicknameHolder.dirty = true;
                            }
                            // Writes the saved nickname into the stored user record, so later
                            // readers of PassportApi see it without another fetch.
                            UserInfo user = PassportApi.copyUserInfo();
                            user.getLoginResponse().uname = nickname;
                            PassportApi.saveUserInfo(user);
                            ToastUtils2.showToast(activity, StringRes.psdk_half_info_save_success);
                            finishWithSuccess();
                        } else if (result.contains("P00181")) {
                            // the message to show follows the '#' separator
                            int pos = result.indexOf("#");
                            LiteAccountActivity liteAccountActivity = activity;
                            String substring = result.substring(pos + 1);
                            PassportHelper.showFailedDialog(liteAccountActivity, substring, new DismissListener(LiteUserInfoFragment.this));
                        } else if ("P00600".equals(result)) {
                            TextView nameView;
                            NicknameEditor nicknameEditor = LiteUserInfoFragment.this.nicknameHolder;
                            if (!(nicknameEditor == null || (nameView = nicknameEditor.errorView) == null)) {
                                nameView.setVisibility(View.VISIBLE);
                            }
                            NicknameEditor usedEditor = LiteUserInfoFragment.this.nicknameHolder;
                            if (!(usedEditor == null || (nameView = usedEditor.errorView) == null)) {
                                nameView.setText(StringRes.psdk_half_info_name_already_used);
                            }
                            UserSession session = UserSession.InstanceHolder.instance;
                            String recommendedNickname = session.recommendedNickname;
                            if (!StringUtils.isEmpty(recommendedNickname)) {
                                EditText recommendEdit = null;
                                NicknameEditor checkedEditor = LiteUserInfoFragment.this.nicknameHolder;
                                if ((checkedEditor != null ? checkedEditor.nicknameInput : null) != null) {
                                    NicknameEditor recommendEditor = LiteUserInfoFragment.this.nicknameHolder;
                                    if (recommendEditor != null) {
                                        recommendEdit = recommendEditor.nicknameInput;
                                    }
                                    if (recommendEdit != null) {
                                        recommendEdit.setText(recommendedNickname);
                                    }
                                    NicknameEditor shownEditor = LiteUserInfoFragment.this.nicknameHolder;
                                    if (!(shownEditor == null || (nameView = shownEditor.errorView) == null)) {
                                        nameView.setVisibility(View.VISIBLE);
                                    }
                                    NicknameEditor tipEditor = LiteUserInfoFragment.this.nicknameHolder;
                                    if (!(tipEditor == null || (nameView = tipEditor.errorView) == null)) {
                                        nameView.setText(StringRes.psdk_half_info_name_recommend_by_back);
                                    }
                                    LoginStatistics.sendActPingbackWithCode("lggd-zlws", "nkname_repeat_2");
                                } else {
                                    LoginStatistics.sendActPingbackWithCode("lggd-zlws", "nkname_repeat_1");
                                }
                            } else {
                                LoginStatistics.sendActPingbackWithCode("lggd-zlws", "nkname_repeat_1");
                            }
                            // The recommendation is cleared after one use, so a later conflict
                            // cannot reuse it.
                            UserSession resetSession = UserSession.InstanceHolder.instance;
                            resetSession.recommendedNickname = "";
                        } else if (StringUtils.isEmpty(result)) {
                            // An empty result gets a generic save-failed toast; any other
                            // unrecognised result (145) is shown to the user verbatim.
                            ToastUtils2.showToast(activity, StringRes.psdk_half_info_save_failed);
                        } else {
                            ToastUtils2.show(activity, result);
                        }
                    }
                }

                @Override
                public void onFailed(Object obj) {
                    if (LiteUserInfoFragment.this.isAdded()) {
                        LiteUserInfoFragment.this.onSaveFinished();
                        // Transport failure: the button has already been restored by
                        // onSaveFinished, so the user can retry.
                        ToastUtils2.showToast(activity, StringRes.psdk_tips_network_fail_and_try);
                    }
                }
            });
        }
    };

    @Override
    public void showSaving() {
        View view = saveButton;
        if (view != null) {
            view.setEnabled(false);
        }
        activity.showLoading(getString(StringRes.psdk_tips_saving), true);
    }

    @Override
    public void onSaveFinished() {
        // Recomputes the enabled state instead of simply enabling, so a missing avatar or empty
        // nickname keeps the button disabled after a request finishes.
        refreshSaveButton();
        activity.dismissLoading();
    }

    @Override
    public void refreshSaveButton() {
        EditText editText = nicknameHolder != null ? nicknameHolder.nicknameInput : null;
        Editable text = editText != null ? editText.getText() : null;
        String nick = String.valueOf(text);
        LoginState loginState = LoginState.SingletonHolder.instance;
        loginState.editingNickname = nick;
        avatarUrl = PassportUtils.getIcon();
        View view = saveButton;
        if (view != null) {
            // Only non-emptiness is checked here; the 4..32 range is enforced on click. For
            // example "ab" enables the button, but tapping it shows the length toast.
            view.setEnabled(hasAvatar && !TextUtils.isEmpty(nick));
        }
    }

    @Override
    public View createView(Bundle savedInstanceState) {
        ImageView deleteIcon;
        View inflate = View.inflate(activity, LayoutRes.psdk_half_trans_icon_name, null);
        rootView = inflate;
        // The fragment is passed as both listener arguments, so picker events come back to the
        // callback methods of this class.
        EditNameIconHolder editNameIconHolder = new EditNameIconHolder(activity, this, this, inflate, savedInstanceState);
        avatarPicker = editNameIconHolder;
        View pickerRoot = rootView;
        // The picker and the fragment look up the same avatar and name IDs, so both hold
        // references to the same widgets.
        editNameIconHolder.avatarView = pickerRoot != null ? (PDV) pickerRoot.findViewById(IdRes.psdk_trans_modify_ui_avatar) : null;
        EditNameIconHolder pickerHolder = avatarPicker;
        if (!(pickerHolder == null)) {
            View pickerNameRoot = rootView;
            pickerHolder.nicknameEdit = pickerNameRoot != null ? (EditText) pickerNameRoot.findViewById(IdRes.psdk_trans_modify_ui_edit_name) : null;
        }
        View avatarRoot = rootView;
        avatarView = avatarRoot != null ? (PDV) avatarRoot.findViewById(IdRes.psdk_trans_modify_ui_avatar) : null;
        View nameRoot = rootView;
        nameEdit = nameRoot != null ? (EditText) nameRoot.findViewById(IdRes.psdk_trans_modify_ui_edit_name) : null;
        View errorRoot = rootView;
        nicknameErrorView = errorRoot != null ? (TextView) errorRoot.findViewById(IdRes.psdk_trans_modify_nickname_already_used) : null;
        View jumpRoot = rootView;
        jumpView = jumpRoot != null ? (TextView) jumpRoot.findViewById(IdRes.psdk_trans_modify_jump_tv) : null;
        TextView textView = jumpView;
        if (textView != null) {
            textView.setOnClickListener(this);
        }
        ImageView imageView = avatarView;
        if (imageView != null) {
            // The avatar and the clear icon (253) share one listener class, told apart only by the
            // first constructor argument.
            imageView.setOnClickListener(new ClearInputClickListener(0, this));
        }
        View saveRoot = rootView;
        saveButton = saveRoot != null ? saveRoot.findViewById(IdRes.psdk_trans_modify_ui_save) : null;
        View clickableSave = saveButton;
        if (clickableSave != null) {
            clickableSave.setOnClickListener(saveClickListener);
        }
        View disabledSave = saveButton;
        if (disabledSave != null) {
            disabledSave.setEnabled(false);
        }
        NicknameEditor nicknameEditor = new NicknameEditor(activity, this);
        nicknameHolder = nicknameEditor;
        View countRoot = rootView;
        // All of the editor's view fields are assigned before setupInput is called at 249; keep
        // new assignments ahead of that call.
        nicknameEditor.countHint = countRoot != null ? (TextView) countRoot.findViewById(IdRes.psdk_trans_modify_ui_edit_count) : null;
        NicknameEditor deleteEditor = nicknameHolder;
        if (!(deleteEditor == null)) {
            View deleteRoot = rootView;
            deleteEditor.clearIcon = deleteRoot != null ? (ImageView) deleteRoot.findViewById(IdRes.psdk_trans_modify_ui_edit_delete) : null;
        }
        NicknameEditor tipEditor = nicknameHolder;
        if (tipEditor != null) {
            tipEditor.errorView = nicknameErrorView;
        }
        NicknameEditor editEditor = nicknameHolder;
        if (editEditor != null) {
            editEditor.nicknameInput = nameEdit;
        }
        NicknameEditor initEditor = nicknameHolder;
        if (initEditor != null) {
            initEditor.setupInput();
        }
        NicknameEditor clearEditor = nicknameHolder;
        if (clearEditor != null && (deleteIcon = clearEditor.clearIcon) != null) {
            deleteIcon.setOnClickListener(new ClearInputClickListener(1, this));
        }
        // Pre-fills from the signed-in user: the icon only when PassportHelper.needsIcon() is
        // false, and the name only when needsNick() is false and the name is non-empty.
        UserInfo userInfo = PassportApi.getCurrentUser();
        UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
        if (loginResponse != null) {
            if (!PassportHelper.needsIcon() && !StringUtils.isEmpty(loginResponse.icon)) {
                avatarUrl = loginResponse.icon;
            }
            if (!PassportHelper.needsNick()) {
                if (!StringUtils.isEmpty(loginResponse.uname) && nameEdit != null) {
                    nameEdit.setText(loginResponse.uname);
                }
            }
        }
        // With a known avatar, hasAvatar becomes true and the button state is computed now.
        // Otherwise a placeholder image is shown and the button stays disabled until a picker
        // callback sets hasAvatar.
        if (!TextUtils.isEmpty(avatarUrl)) {
            hasAvatar = true;
            PDV avatar = avatarView;
            if (avatar != null) {
                avatar.setImageURI(Uri.parse(avatarUrl));
            }
            refreshSaveButton();
        } else {
            PDV avatar = avatarView;
            if (avatar != null) {
                avatar.setImageResource(DrawableRes.psdk_half_info_upload_img);
            }
        }
        View titleRoot = rootView;
        thirdPartyTitle = titleRoot != null ? titleRoot.findViewById(IdRes.psdk_trans_modify_ui_third_title) : null;
        View layoutRoot = rootView;
        thirdPartyLayout = layoutRoot != null ? layoutRoot.findViewById(IdRes.psdk_trans_modify_ui_third_layout) : null;
        View qqIconRoot = rootView;
        qqIcon = qqIconRoot != null ? qqIconRoot.findViewById(IdRes.psdk_trans_modify_ui_qq_icon) : null;
        View qqTextRoot = rootView;
        qqText = qqTextRoot != null ? qqTextRoot.findViewById(IdRes.psdk_trans_modify_ui_qq_tv) : null;
        View wxIconRoot = rootView;
        wxIcon = wxIconRoot != null ? wxIconRoot.findViewById(IdRes.psdk_trans_modify_ui_wx_icon) : null;
        View wxTextRoot = rootView;
        wxText = wxTextRoot != null ? wxTextRoot.findViewById(IdRes.psdk_trans_modify_ui_wx_tv) : null;
        View qqIconView = qqIcon;
        if (qqIconView != null) {
            qqIconView.setOnClickListener(this);
        }
        View qqTextView = qqText;
        if (qqTextView != null) {
            qqTextView.setOnClickListener(this);
        }
        View wxIconView = wxIcon;
        if (wxIconView != null) {
            wxIconView.setOnClickListener(this);
        }
        View wxTextView = wxText;
        if (wxTextView != null) {
            wxTextView.setOnClickListener(this);
        }
        // QQ availability comes from isQqLoginShown and WeChat from isWechatInstalled. When
        // neither holds, only the title and layout are hidden; the individual entries keep the
        // visibility the layout gives them.
        boolean supportQqLogin = FingerLoginHelper.isQqLoginShown(activity);
        boolean supportWechatLogin = FingerLoginHelper.isWechatInstalled(activity);
        // The section is shown when at least one import
        // source is available, and only the entries for the available sources are made visible.
        if (supportQqLogin || supportWechatLogin) {
            View shownTitle = thirdPartyTitle;
            if (shownTitle != null) {
                shownTitle.setVisibility(View.VISIBLE);
            }
            View shownLayout = thirdPartyLayout;
            if (shownLayout != null) {
                shownLayout.setVisibility(View.VISIBLE);
            }
            if (supportQqLogin) {
                View shownQqIcon = qqIcon;
                if (shownQqIcon != null) {
                    shownQqIcon.setVisibility(View.VISIBLE);
                }
                View shownQqText = qqText;
                if (shownQqText != null) {
                    shownQqText.setVisibility(View.VISIBLE);
                }
            }
            if (supportWechatLogin) {
                View shownWxIcon = wxIcon;
                if (shownWxIcon != null) {
                    shownWxIcon.setVisibility(View.VISIBLE);
                }
                View shownWxText = wxText;
                if (shownWxText != null) {
                    shownWxText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            View hiddenTitle = thirdPartyTitle;
            if (hiddenTitle != null) {
                hiddenTitle.setVisibility(View.GONE);
            }
            View hiddenLayout = thirdPartyLayout;
            if (hiddenLayout != null) {
                hiddenLayout.setVisibility(View.GONE);
            }
        }
        return rootView;
    }

    @Override
    public void onSaved(String str) {
        avatarUrl = str;
    }

    @Override
    public void onNicknameChanged(String nick) {
        if (!StringUtils.isEmpty(nick)) {
            avatarUrl = nick;
            hasAvatar = true;
        }
    }

    @Override
    public void onTextUpdated(String str) {
        refreshSaveButton();
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onError(String action) {
        LoginStatistics.logMessage("LiteTransparentUserInfo", action);
        if ("nickName".equals(action)) {
            finishWithSuccess();
            return;
        }
        hasAvatar = true;
        PassportHelper.setIconHidden(false);
    }

    @Override
    public void onSignatureChanged(String nick) {
        if (!StringUtils.isEmpty(avatarUrl)) {
            PDV avatar = avatarView;
            if (avatar != null) {
                avatar.setImageURI(Uri.parse(avatarUrl));
            }
            hasAvatar = true;
        }
        if (!StringUtils.isEmpty(nick) && nameEdit != null) {
            EditText editText = nameEdit;
            if (editText != null) {
                editText.setText(nick);
            }
            refreshSaveButton();
            TextView textView = nicknameErrorView;
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
            UserSession session = UserSession.InstanceHolder.instance;
            if (nick.equals(session.recommendedNickname)) {
                TextView recommendView = nicknameErrorView;
                if (recommendView != null) {
                    recommendView.setText(StringRes.psdk_half_info_name_recommend_by_back);
                }
                LoginStatistics.sendActPingbackWithCode("lggd-zlws", "nkname_repeat_2");
            } else {
                TextView usedView = nicknameErrorView;
                if (usedView != null) {
                    usedView.setText(StringRes.psdk_half_info_name_already_used);
                }
                LoginStatistics.sendActPingbackWithCode("lggd-zlws", "nkname_repeat_1");
            }
            // Cleared only when a non-empty nick was applied; an empty nick leaves any
            // recommendation in place.
            UserSession resetSession = UserSession.InstanceHolder.instance;
            resetSession.recommendedNickname = "";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EditNameIconHolder editNameIconHolder = avatarPicker;
        if (!(editNameIconHolder == null)) {
            editNameIconHolder.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        int qqIconId = IdRes.psdk_trans_modify_ui_qq_icon;
        if (viewId == null || viewId.intValue() != qqIconId) {
            int qqTextId = IdRes.psdk_trans_modify_ui_qq_tv;
            if (viewId == null || viewId.intValue() != qqTextId) {
                int wxIconId = IdRes.psdk_trans_modify_ui_wx_icon;
                if (viewId == null || viewId.intValue() != wxIconId) {
                    int wxTextId = IdRes.psdk_trans_modify_ui_wx_tv;
                    if (viewId == null || viewId.intValue() != wxTextId) {
                        int jumpId = IdRes.psdk_trans_modify_jump_tv;
                        if (viewId != null) {
                            if (viewId.intValue() == jumpId) {
                                finishWithSuccess();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // WeChat text branch; the WeChat icon branch below at 463 does the same.
                    LoginStatistics.sendPassportPingbackOnly("ins_icon_from_whchat", "lggd-zlws");
                    EditNameIconHolder holder = avatarPicker;
                    if (holder == null) {
                        return;
                    }
                    holder.importWechatProfile();
                    return;
                }
                LoginStatistics.sendPassportPingbackOnly("ins_icon_from_whchat", "lggd-zlws");
                EditNameIconHolder holder = avatarPicker;
                if (holder == null) {
                    return;
                }
                holder.importWechatProfile();
                return;
            }
            // QQ text branch; the QQ icon branch at 479 does the same.
            LoginStatistics.sendPassportPingbackOnly("ins_icon_from_qq", "lggd-zlws");
            EditNameIconHolder holder = avatarPicker;
            if (holder == null) {
                return;
            }
            holder.importQqProfile();
            return;
        }
        LoginStatistics.sendPassportPingbackOnly("ins_icon_from_qq", "lggd-zlws");
        EditNameIconHolder holder = avatarPicker;
        if (holder == null) {
            return;
        }
        holder.importQqProfile();
    }

    @Override
    public void handleBack() {
        StringUtils.hideKeyboardForActivity(activity);
        finishWithSuccess();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the temporary file stored under "qqImgTemp" when the fragment is destroyed.
        EditInfoUtils.clearTempFile(activity, "qqImgTemp");
    }
}
