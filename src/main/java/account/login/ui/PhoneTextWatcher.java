/*
 * Watches the phone field. After each change it shows the delete icon only while there is text,
 * and it re-enables the login button from the fragment's protocolAccepted flag and isPhoneValid.
 */
package account.login.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class PhoneTextWatcher implements TextWatcher {

	public final PhoneLoginFragment fragment;

	public PhoneTextWatcher(PhoneLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void beforeTextChanged(CharSequence print, int start, int count, int after) {

	}

	@Override public void onTextChanged(CharSequence print, int start, int before, int count) {

	}

	@Override public void afterTextChanged(Editable s) {
		if (s != null && s.length() > 0) {
			this.fragment.deleteIcon.setVisibility(View.VISIBLE);
		} else {
			this.fragment.deleteIcon.setVisibility(View.GONE);
		}
		// This watcher does not re-read the password field, so protocolAccepted is used as last
		// stored.
		this.fragment.loginView.setEnabled(this.fragment.protocolAccepted && this.fragment.isPhoneValid());
	}
}
