/*
 * Edits either the nickname or the self introduction on one page, chosen by editType from the
 * pending bundle. A value of 1 means nickname with a 32 limit; any other value means introduction
 * with a 280 limit. onViewCreated fills the field from the bundle or the current login response,
 * sets up the host's back and save controls, and loads the tips from preferences or a config
 * request. Saving runs through onSaveClicked and saveInfo, which check the display length and send
 * one request with only the edited field filled. The saved flag lets the back key through once
 * nothing is left to keep.
 */
package app.profile.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;

import app.helpers.Helpers;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.ui.NavActivity;
import app.passport.helper.PassportHelper;
import app.passport.helper.PsdkUtils;
import app.passport.parser.RawStringParser;
import app.passport.bridge.http.request.PassportRequest;
import account.common.ToastUtils2;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import app.ui.page.BasePage;
import net.rentarex.proxy.HttpProxy;
import app.account.status.StrategyCallback;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import psdk.view.PLL;

public class NicknameEditFragment extends BasePage implements View.OnClickListener {
    /**
     * getPageActivity and getHostActivity both return the same activity field.
     */
    public static NavActivity getPageActivity(NicknameEditFragment fragment) {
        return fragment.activity;
    }

    public static NavActivity getHostActivity(NicknameEditFragment fragment) {
        return fragment.activity;
    }

    /**
     * Shortens text to the limit, writes it back, and updates the counter. The counter always
     * shows maxLength as its denominator, whatever limit is passed.
     */
    public static void limitInputLength(NicknameEditFragment fragment, String text, int limit) {
        // drop trailing characters until the text fits the limit
        while (PsdkUtils.getDisplayLength(text) > limit) {
            text = text.substring(0, text.length() - 1);
        }
        // The selection is read before setText, which moves the cursor. It is then restored
        // clamped with Math.min, so a cursor at 34 in text cut to 32 chars lands at 32.
        int selection = fragment.inputEdit.getSelectionEnd();
        fragment.countTips.setText(PsdkUtils.getDisplayLength(text) + "/" + fragment.maxLength);
        fragment.inputEdit.setText(text);
        fragment.inputEdit.setSelection(Math.min(selection, text.length()));
    }

    /**
     * Set to "1" when the needsNick or needsSelfIntro check is false, otherwise "0". It is only
     * sent with the page pingback.
     */
    public String checkState;
    public TextView countTips;
    public ImageView clearIcon;
    public int editType;
    public EditText inputEdit;
    public String initialText;
    /**
     * 32 for nicknames and 280 for introductions; it is also the counter's denominator.
     */
    public int maxLength;
    public PLL nickRecList;
    public String pageKey;
    public RecyclerView recyclerView;
    /**
     * Once true, onKey lets the back key pass and confirmExit goes straight back without a dialog.
     */
    public boolean saved;
    public TextView tipsText;

    @Override
    public int getLayoutId() {
        return LayoutRes.psdk_fragment_edit_nickname_selfinfo;
    }

    @Override
    public boolean needsStatusBarPadding() {
        return false;
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // keyCode 4 is the back key. It is consumed only while the page is unsaved, so confirmExit
        // can ask first.
        if (this.saved || keyCode != 4) {
            return false;
        }
        confirmExit();
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.psdk_iv_nickname_clear) {
            this.inputEdit.setText(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View nickView = view.findViewById(IdRes.rl_nickname);
        View signView = view.findViewById(IdRes.rl_self_intro);
        // pendingData is used only when it is a Bundle. Otherwise editType keeps the field default
        // 0, so the introduction branch runs, not the bundle's default of 1.
        if (this.activity.pendingData instanceof Bundle) {
            Bundle bundle = (Bundle) this.activity.pendingData;
            this.editType = bundle.getInt("KEY_EDIT_REAL_INFO_TYPE", 1);
            this.initialText = bundle.getString("KEY_EDIT_INFO_IMPORT_NAME");
        }
        this.tipsText = (TextView) view.findViewById(IdRes.psdk_tv_tips);
        this.nickRecList = (PLL) view.findViewById(IdRes.psdk_ll_nick_rec);
        UserInfo user = PassportApi.getCurrentUser();
        if (this.editType == 1) {
            String str = "0";
            if (!PassportHelper.needsNick()) {
                str = "1";
            }
            this.checkState = str;
            this.countTips = (TextView) view.findViewById(IdRes.psdk_tv_nickname_num_tips);
            this.clearIcon = (ImageView) view.findViewById(IdRes.psdk_iv_nickname_clear);
            this.inputEdit = (EditText) view.findViewById(IdRes.psdk_et_nickname);
            PassportUtils.applyFontSize(this.inputEdit, 1);
            this.recyclerView = (RecyclerView) view.findViewById(IdRes.psdk_nick_rec);
            this.inputEdit.setHint(StringRes.psdk_editinfo_good_name_hint);
            this.maxLength = 32;
            this.clearIcon.setOnClickListener(this);
            nickView.setVisibility(0);
            signView.setVisibility(8);
            // The current login name fills the field only when no nickname is required and the
            // bundle carried no import name.
            if (!PassportHelper.needsNick() && StringUtils.isEmpty(this.initialText)) {
                this.initialText = user.getLoginResponse().uname;
            }
            this.pageKey = "nkname_edit";
        } else {
            this.checkState = !PassportHelper.needsSelfIntro() ? "1" : "0";
            this.countTips = (TextView) view.findViewById(IdRes.psdk_tv_self_intro_num_tips);
            this.inputEdit = (EditText) view.findViewById(IdRes.psdk_et_self_intro);
            PassportUtils.applyFontSize(this.inputEdit, 1);
            this.inputEdit.setHint(StringRes.psdk_editinfo_intro_hint);
            this.maxLength = 280;
            nickView.setVisibility(8);
            signView.setVisibility(0);
            if (StringUtils.isEmpty(this.initialText)) {
                this.initialText = user.getLoginResponse().self_intro;
            }
            this.pageKey = "sign_edit";
        }
        LoginStatistics.sendLoginPingbackWithDefaults("http://pingback.example/act/2_22_222?", this.pageKey, null, "", this.checkState, false);
        PhoneAccountActivity accountActivity = (PhoneAccountActivity) this.activity;
        ImageView backView = accountActivity.getLogoView();
        backView.setVisibility(0);
        backView.setOnClickListener(new BackClickListener2(this));
        TextView textView = accountActivity.rightTextView;
        textView.setVisibility(0);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Save starts disabled; nothing in this method enables it again.
        textView.setEnabled(false);
        textView.setText(StringRes.psdk_phone_my_account_save);
        PassportUtils.applyFontSize(textView, 2);
        textView.setOnClickListener(new SaveClickListener(this));
        // Cached tips under KEY_EDITINFO_DES are used when present. Otherwise the config reply
        // reaches showRecTips through RealInfoTipsCallback.
        String rec = PassportUtils.getStringValue("KEY_EDITINFO_DES", "", "com.iqiyi.passportsdk.SharedPreferences");
        if (StringUtils.isEmpty(rec)) {
            // no cached tips yet, fetch them from the config service
            RealInfoTipsCallback tipsCallback = new RealInfoTipsCallback(this);
            PassportRequest request = new PassportRequest<>();
            request.method = 0;
            request.url = "https://config-api.example/kestrel/fetch?key=passport-{msg-[all]}";
            request.callback = new StrategyCallback(tipsCallback);
            ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
        } else {
            showRecTips(rec);
        }
        // The watcher is added before the setText below, so the initial text also passes through
        // it.
        this.inputEdit.addTextChangedListener(new CountTextWatcher(this));
        if (!TextUtils.isEmpty(this.initialText)) {
            this.inputEdit.setText(this.initialText);
            this.inputEdit.setSelection(this.inputEdit.getText().toString().length());
        } else {
            // With no initial text, the counter is set directly to 0/max and the clear icon is
            // hidden. Introduction mode never assigns clearIcon, hence the null check.
            this.countTips.setText(Helpers.newBuilderOf("0/").append(this.maxLength).toString());
            ImageView imageView = this.clearIcon;
            if (imageView != null) {
                imageView.setVisibility(4);
            }
        }
        this.inputEdit.requestFocus();
        StringUtils.focusAndShowKeyboard(this.inputEdit, this.activity);
    }

    /**
     * tips is a JSON array: element 0 holds the nickname message and element 1 the introduction
     * message, each in its msg field. An empty msg leaves the current text, and a parse error is
     * only logged.
     */
    public final void showRecTips(String tips) {
        int i = 1;
        if (this.editType == 1) {
            i = 0;
        }
        try {
            String msg = PassportHelper.getJsonString(PassportHelper.getJsonObjectAt(new JSONArray(tips), i), "msg");
            if (!StringUtils.isEmpty(msg)) {
                this.tipsText.setText(msg);
            }
        } catch (JSONException e) {
            LoginStatistics.logMessage("PhoneEditRealInfoPage-->", e.getMessage());
        }
    }

    public static void applyRecTips(NicknameEditFragment fragment, String tips) {
        fragment.showRecTips(tips);
    }

    /**
     * Does nothing once the fragment is detached. It leaves at once when the field is empty,
     * already saved or equal to the stored value; for example, a stored name abc with abc in the
     * field goes straight back. Otherwise it asks through a dialog whose save button uses the same
     * SaveClickListener as the title bar.
     */
    public final void confirmExit() {
        StringUtils.hideKeyboardForActivity(this.activity);
        if (isAdded()) {
            String compareText;
            UserInfo user = PassportApi.getCurrentUser();
            if (this.editType == 1) {
                compareText = user.getLoginResponse().uname;
            } else {
                compareText = user.getLoginResponse().self_intro;
            }
            String text = this.inputEdit.getText().toString();
            if (TextUtils.isEmpty(text) || this.saved || text.equals(compareText)) {
                // saved is set so that a later back key goes through onKey untouched.
                this.saved = true;
                this.activity.handleBack();
                return;
            }
            FingerLoginHelper.showConfirmDialog(this.activity, null, getString(StringRes.psdk_phone_my_account_is_save), getString(StringRes.psdk_phone_my_account_not_save), new EditSaveCancelListener(this), getString(StringRes.psdk_phone_my_account_save), new SaveClickListener(this));
        }
    }

    public final void saveInfo(String nickname, String selfIntro) {
        // Without a login response, nothing is sent and no loading is shown.
        if (PassportApi.getCurrentUser().getLoginResponse() == null) {
            return;
        }
        this.activity.showLoading(getString(StringRes.psdk_tips_saving), false);
        InfoSaveCallback callback = new InfoSaveCallback(this, nickname);
        // updateInfo gets the nickname, four empty strings and the introduction, so the field not
        // being edited is sent empty.
        PassportRequest<String> request = PassportApi.getService(IPassportExtraApi.class).updateInfo(PassportUtils.getCookieQencry(), nickname, "", "", "", "", selfIntro);
        // The reply is kept as a raw string for InfoSaveCallback, which also holds the nickname
        // sent.
        request.parser = new RawStringParser();
        request.callback = callback;
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    public static void onSaveClicked(NicknameEditFragment fragment) {
        String text = fragment.inputEdit.getText().toString();
        int length = PsdkUtils.getDisplayLength(text);
        if (fragment.editType == 1) {
            // Nicknames need a display length of 4 to 32 inclusive, two more than the
            // name-and-icon page allows, so 33 shows the toast. Introductions only have the 280
            // upper bound, so an empty one is still sent.
            if (length > 32 || length < 4) {
                ToastUtils2.showToast(fragment.activity.getApplicationContext(), StringRes.psdk_half_info_nickname_must_be_legal);
                return;
            }
            fragment.saveInfo(text, "");
        } else if (length > 280) {
            ToastUtils2.showToast(fragment.activity.getApplicationContext(), StringRes.psdk_intro_max);
        } else {
            fragment.saveInfo("", text);
        }
    }

    /**
     * Requests nickname recommendations for the given text with the current cookie; the reply goes
     * to NicknameRecCallback.
     */
    public static void loadNickRec(NicknameEditFragment fragment, String nickname) {
        NicknameRecCallback callback = new NicknameRecCallback(fragment);
        PassportRequest<JSONObject> request = PassportApi.getService(IPassportExtraApi.class).nickRec(PassportUtils.getCookieQencry(), nickname);
        request.callback = callback;
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }
}
