/*
 * Empties the fragment's phone field on tap, and PhoneTextWatcher then hides the delete icon and
 * recomputes the login button.
 */
package account.login.ui;

import android.view.View;

public class ClearInputListener implements View.OnClickListener {

	public final PhoneLoginFragment fragment;

	public ClearInputListener(PhoneLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onClick(final View v) {
		this.fragment.phoneInput.setText(null);
	}
}
