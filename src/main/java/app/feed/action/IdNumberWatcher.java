/*
 * Validates the ID number field as the user types. It shows the error hint when the text cannot
 * form a valid ID number, shows the clear button only while the field has text, and then asks the
 * activity to refresh the submit state.
 */
package app.feed.action;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.iqiyi.fry.main.CertificationActivity;

import app.ui.binding.FormBinding;

import kotlin.text.StringsKt;

/** Id Number Input Invalid Hint */
public final class IdNumberWatcher implements TextWatcher {
    public final CertificationActivity activity;

    public IdNumberWatcher(CertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        FormBinding binding = this.activity.binding;
        View hint = binding.titleText;
        CertificationActivity activity = this.activity;
        String text = String.valueOf(s);
        if (activity == null) {
            throw null;
        }
        boolean valid;
        // Empty text counts as valid, so no hint appears before typing. Text shorter than 18
        // characters must be all digits ("12345" passes, "12a" fails). At exactly 18 characters
        // only the last one is checked and must be a digit or X/x, so 17 digits plus "X" passes
        // and 17 digits plus "Y" fails. Text over 18 characters always fails.
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > 18 || (text.length() >= 18 || !TextUtils.isDigitsOnly(text)) && (text.length() != 18
                    || !Character.isDigit(StringsKt.last(text)) && StringsKt.last(text) != 'X'
                    && StringsKt.last(text) != 'x')) {
                valid = false;
            } else {
                valid = true;
            }
        } else {
            valid = true;
        }

        // 输入内容非法时展示错误提示
        hint.setVisibility(!valid ? View.VISIBLE : View.GONE);

        // 输入框无内容 则不展示清空按钮
        FormBinding clearBinding = this.activity.binding;
        View clear = clearBinding.clearImage;
        clear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        CertificationActivity.refreshSubmitState(this.activity);
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
}
