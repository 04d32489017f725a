package account.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the password's delete icon and the login button in step with the password field, as
 * PhoneTextWatcher does for the phone field.
 */
public class PwdTextWatcher implements TextWatcher {

	public final PhoneLoginFragment fragment;

	public PwdTextWatcher(PhoneLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void beforeTextChanged(CharSequence print, int start, int count, int after) {

	}

	@Override public void onTextChanged(CharSequence print, int start, int before, int count) {

	}

	@Override public void afterTextChanged(Editable s) {
		this.fragment.refreshInputState();
		this.fragment.loginView.setEnabled(this.fragment.protocolAccepted && this.fragment.isPhoneValid());
	}
}
