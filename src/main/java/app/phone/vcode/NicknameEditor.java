/*
 * Runs a nickname input box. setupInput attaches a watcher and a length filter to nicknameInput,
 * which the caller must assign, together with clearIcon and countHint, before typing starts;
 * errorView may be null. The watcher sends each change to the listener, hides any error, toggles
 * the clear icon and updates the count hint. The filter rejects input that would push the display
 * length past 32.
 */
package app.phone.vcode;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.login.finger.StringUtils;
import app.login.ui.BaseLoginActivity;
import account.common.ToastUtils2;
import app.passport.helper.PsdkUtils;
import app.profile.edit.NickSignView;
import app.zalrivik.res.ColorRes;
import app.zalrivik.res.StringRes;

/**
 * 昵称编辑器 —— 管理昵称输入框、字数限制、TextWatcher 和过滤器
 */
public class NicknameEditor {

    public EditText nicknameInput;
    public ImageView clearIcon;
    public TextView countHint;
    public TextView errorView;

    public BaseLoginActivity host;
    public NickSignView listener;
    public boolean dirty = false;

    public NicknameEditor(BaseLoginActivity host, NickSignView listener) {
        this.host = host;
        this.listener = listener;
    }

    public void setupInput() {
        // Only nicknameInput is used here. The watcher later reads clearIcon and countHint without
        // null checks.
        nicknameInput.addTextChangedListener(new NicknameWatcher());
        nicknameInput.setFilters(new InputFilter[]{new LengthFilter()});
        nicknameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // Places the cursor after any existing text.
        nicknameInput.setSelection(nicknameInput.getText().length());
    }

    public class NicknameWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = String.valueOf(s);
            listener.onTextUpdated(text);
            if (errorView != null) {
                errorView.setVisibility(View.INVISIBLE);
            }
            // Empty text hides the clear icon and shows a count of 0 in the hint color.
            if (TextUtils.isEmpty(s)) {
                clearIcon.setVisibility(View.INVISIBLE);
                countHint.setVisibility(View.VISIBLE);
                countHint.setText(host.getString(StringRes.psdk_half_info_edit_num_count, 0));
                countHint.setTextColor(host.getResources().getColor(ColorRes.psdk_text_hint_color));
                return;
            }
            clearIcon.setVisibility(View.VISIBLE);
            countHint.setVisibility(View.VISIBLE);
            // A display length above 32 turns the count red and shows a toast.
            if (PsdkUtils.getDisplayLength(text) > 32) {
                countHint.setTextColor(StringUtils.getColor("#d0021b"));
                ToastUtils2.showToastRes(host, StringRes.psdk_half_info_nickname_within_number);
            } else {
                countHint.setTextColor(host.getResources().getColor(ColorRes.psdk_text_hint_color));
            }
            // 显示的字数为显示长度的一半，向上取整
            int charCount = (int) Math.ceil(PsdkUtils.getDisplayLength(text) / 2.0);
            countHint.setText(host.getString(StringRes.psdk_half_info_edit_num_count, charCount));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /** 长度过滤器：输入后总显示长度超过 32 时拒绝新输入 */
    public static class LengthFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Measures dest with the replaced range [dstart, dend) removed and adds the display
            // length of the whole source.
            int currentLength = PsdkUtils.getDisplayLength(String.valueOf(dest.subSequence(0, dstart))
                    + dest.subSequence(dend, dest.length()));
            int newLength = PsdkUtils.getDisplayLength(String.valueOf(source));
            // Input that would go over the limit is rejected in full, never cut short. For
            // example, a current length of 30 plus a paste of length 4 gives 34, so "" is
            // returned. Returning null keeps the source unchanged.
            return (currentLength + newLength) > 32 ? "" : null;
        }
    }
}
