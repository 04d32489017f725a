/*
 * Dialog dismiss callback: whenever the dialog is dismissed, it ends the held LiteSnsBaseUi screen
 * through its finishWithSuccess method.
 */
package account.lite.ui;

import android.content.DialogInterface;

import account.lite.ui2.LiteSnsBaseUi;

public final class DismissListener implements DialogInterface.OnDismissListener {

	public final LiteSnsBaseUi outer;

    public DismissListener(LiteSnsBaseUi outer) {
		this.outer = outer;
	}

	@Override
	public final void onDismiss(DialogInterface d) {
		outer.finishWithSuccess();
	}

}
