/*
 * Dialog dismiss listener that restarts fingerprint setup once the dialog closes. It uses the
 * login page, page flow and countdown handler captured at construction.
 */
package account.login.fingerprint;

import android.content.DialogInterface;

import app.login.finger.FingerLoginHelper;
import app.login.sms.CountdownHandler;
import app.login.ui.BaseLoginActivity;
import app.ui.page.PhoneBasePage;

public final class FingerprintDismissListener implements DialogInterface.OnDismissListener {
	public final BaseLoginActivity activity;
	public final PhoneBasePage flow;
	public final CountdownHandler info;
	public final String pageAction;
	public final String pageSource;

	public FingerprintDismissListener(BaseLoginActivity activity, PhoneBasePage flow, CountdownHandler info, String pageAction, String pageSource) {
		super();
		this.activity = activity;
		this.flow = flow;
		this.info = info;
		this.pageAction = pageAction;
		this.pageSource = pageSource;
	}

	/**
	 * Passes the stored pageAction and pageSource through to retryFingerSetup, unlike the setup
	 * callbacks in this package, which pass empty strings.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		FingerLoginHelper.retryFingerSetup(activity, flow, info, pageAction, pageSource);
	}
}
