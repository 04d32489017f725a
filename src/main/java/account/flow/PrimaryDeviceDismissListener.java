/*
 * Handles dismissal of the primary-device success dialog that AccountServiceImpl.attachAnimation
 * shows. When DeviceHolder holds a listener, its callback gets onSuccess("0") and the activity
 * finishes. Otherwise result page 6009 is dispatched with the area code and phone number.
 */
package account.flow;

import android.content.DialogInterface;

import app.helpers.Helpers;
import app.login.ui.AnimatableLifecycleActivity;
import app.passport.bridge.DeviceCallbackAdapter;
import account.verify.DeviceHolder;
import account.verify.DeviceListener;

import org.velreren.video.module.icommunication.Callback;

public final class PrimaryDeviceDismissListener implements DialogInterface.OnDismissListener {
	public final AnimatableLifecycleActivity activity;
	public final String phoneNumber;
	public final String areaCode;
	public PrimaryDeviceDismissListener(final AnimatableLifecycleActivity activity, final String phoneNumber, final String areaCode) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
		this.areaCode = areaCode;
	}

	@Override
	public void onDismiss(final DialogInterface dialogInterface) {
		final DeviceListener listener = DeviceHolder.Singleton.instance.listener;
		if (listener != null) {
			// The listener is cast to DeviceCallbackAdapter; a null callback skips notification,
			// but the activity still finishes.
			final Callback callback = ((DeviceCallbackAdapter)listener).callback;
			if (callback != null) {
				callback.onSuccess("0");
			}
			this.activity.finish();
		} else {
			this.activity.dispatchResultPage(6009, true, true, Helpers.bundleOfPairs("areaCode", this.areaCode, "phoneNumber", this.phoneNumber));
		}
	}
}
