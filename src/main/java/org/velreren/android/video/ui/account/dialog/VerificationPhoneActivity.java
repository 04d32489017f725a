/*
 * Hosts loading, verification and notice UI, driven by an integer "which" extra delivered to
 * onCreate or, for a reused instance, to onNewIntent. Each delivery runs handleIntent, so a later
 * intent with which 1 can hide a loading dialog that an earlier which 0 showed on the same
 * instance. Dismiss listeners finish the activity, except when a which 1 intent caused the
 * dismissal. The dialog fields persist across intents and are cleared in onDestroy.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import app.login.page.PassportStrings;
import app.login.third.VerifyPhoneClickListener;
import account.common.ToastUtils2;
import account.login.flow.LoginState;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.ui.dialog3.LoadingDialog;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class VerificationPhoneActivity extends Activity {
	public String message;
	public Dialog dialog;
	public LoadingDialog loadingDialog;
	/**
	 * Set only by the which 1 path just before it dismisses the loading dialog, so the dismiss
	 * listener keeps the activity open; the listener resets it to false.
	 */
	public boolean loadingDismissed = false;

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		handleIntent(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handleIntent(getIntent());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		dialog = null;
		loadingDialog = null;
		message = null;
	}

	public final void handleIntent(Intent intent) {
		// A missing "which" extra defaults to -1, which takes the close-only path.
		int type = StringUtils.getIntExtraSafe(intent, "which", -1);
		message = StringUtils.getStringExtraSafe(intent, "msg");
		// 代表不需要显示 只需要关闭掉 调起自己的Activivity
		if (type == -1) {
			finish();
			return;
		}
		if (type == 0) {
			String txt = getString(PassportStrings.psdk_loading_wait);

			// An existing loading dialog is reused, so repeated which 0 intents update and reshow
			// the same instance.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(VerificationPhoneActivity.this);
			}
			if (loadingDialog.getWindow() != null) {
				loadingDialog.getWindow().setGravity(Gravity.CENTER);
			}
			loadingDialog.setMessage(txt);
			// Because the dialog is cancelable, back cancels it; cancellation dismisses it with
			// the flag still false, so the activity finishes.
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
			if (!StringUtils.isEmpty(txt)) {
				loadingDialog.updateMessage(txt);
			}
			loadingDialog.show();
		} else if (1 == type) {
			// Trace for which 0 then which 1: the flag becomes true, dismiss fires the listener,
			// the listener resets the flag and the activity stays. The field is then nulled, so
			// the listener block below skips it.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDismissed = true;
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		} else if (2 == type) {
			dialog = FingerLoginHelper.showAlertDialog(this, getString(PassportStrings.psdk_verification_phone_entrance_title),
					getString(PassportStrings.psdk_verify_phone_by_law), getString(PassportStrings.psdk_phone_my_account_cancel),
					getString(PassportStrings.psdk_please_verify_phone), new VerifyPhoneClickListener(this, this), true);
		} else if (3 == type) {
			dialog = FingerLoginHelper.showAlertDialog(this, getString(PassportStrings.psdk_frequent_operation_tip),
					getString(PassportStrings.psdk_frequent_operation_try_later), getString(PassportStrings.psdk_btn_OK), null, null,
					false);

		} else if (4 == type) {

			// A null message falls back to the generic network-error string; the activity closes
			// right after the toast.
			if (message != null) {
				ToastUtils2.showToast(this, message);
			} else {
				ToastUtils2.showToast(this, getString(PassportStrings.psdk_net_err));
			}

			finish();
		} else if (5 == type) {
			finish();
		} else if (6 == type) {
			Bundle bundle = new Bundle();
			// The rpage is the verify token when one is set, otherwise "passport"; the lite
			// account screen opens with code 16.
			if (!StringUtils.isEmpty(LoginState.SingletonHolder.instance.getVerifyToken())) {
				bundle.putString("rpage", LoginState.SingletonHolder.instance.getVerifyToken());
			} else {
				bundle.putString("rpage", "passport");
			}
			LiteAccountActivity.startWithParams(this, 16, bundle);

			finish();
		}

		// The listener is re-attached on every intent. The field can still hold a dialog from an
		// earlier intent, and closing any such dialog ends the activity.
		if (dialog != null) {
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override public void onDismiss(DialogInterface d) {
					finish();
				}
			});
		}

		if (loadingDialog != null) {
			loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override public void onDismiss(DialogInterface d) {
					if (!loadingDismissed) {
						finish();
					} else {
						loadingDismissed = false;
					}
				}
			});
		}

	}
}
