/*
 * Keeps the host's submit controls in step with the phone field. After every edit, the submit
 * button and its layout are both enabled exactly when isPhoneValid returns true; the other two
 * TextWatcher hooks do nothing.
 */
package app.login.phone;

import android.text.Editable;
import android.text.TextWatcher;

public class PhoneInputWatcher implements TextWatcher {
    public final LiteVerifyPhonePage owner;

    public PhoneInputWatcher(LiteVerifyPhonePage owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.pageHost.submitButton.setEnabled(owner.pageHost.isPhoneValid());
        owner.pageHost.submitLayout.setEnabled(owner.pageHost.isPhoneValid());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
