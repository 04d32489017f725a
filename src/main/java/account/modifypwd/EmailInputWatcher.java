/*
 * Keeps the email page's clear icon and send button in step with the email input after each edit.
 * It uses the page's clearEmailIcon and sendCodeButton, so both must be assigned before the
 * input's text first changes.
 */
package account.modifypwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.passport.helper.PsdkUtils;

public class EmailInputWatcher implements TextWatcher {

    public final ModifyPwdEmailUI clearIconHolder;

    public EmailInputWatcher(ModifyPwdEmailUI ui) {
        clearIconHolder = ui;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The icon shows for any non-empty text and hides for empty or null text.
        if(s != null && s.length() > 0) {
            clearIconHolder.clearEmailIcon.setVisibility(View.VISIBLE);
        } else {
            clearIconHolder.clearEmailIcon.setVisibility(View.GONE);
        }

        if (s == null) {
            return;
        }

        boolean enable = false;
        // The button is enabled only when the text is non-empty and PsdkUtils.isEmptyString
        // returns true for it; every other input disables it.
        if (s.toString().length() != 0 && PsdkUtils.isEmptyString(s.toString())) {
            enable = true;
        }
        clearIconHolder.sendCodeButton.setEnabled(enable);
    }
}
