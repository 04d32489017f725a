package account.lite.ui;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

	public final DialogOwner outer;

    public DismissListener(DialogOwner outer) {
		this.outer = outer;
	}

	@Override
	public final void onDismiss(DialogInterface d) {
		// Any dismissal of the dialog completes the flow with success.
		outer.host.ui.finishWithSuccess();
	}

}
