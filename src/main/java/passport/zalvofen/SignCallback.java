/*
 * Reports the outcome of a caller-signature check to all remote callbacks as transaction 24. On
 * success, SignChecker.addCaller is called with both ids before code 200 is sent. On failure, the
 * server code and message are sent; on cancel, "neterr" is sent. When SignChecker.skipCheck is
 * set, failure and cancel are reported as authorized instead.
 */
package passport.zalvofen;

import android.os.Bundle;
import android.os.Parcel;

import account.callback.ActionCallback;
import zalvofen.sign.SignChecker;
import passport.statistics.LoginStatistics;

public class SignCallback implements ActionCallback {
    public final ZalvofenHandler stub;
    public final String appId;
    public final String packageName;

    public SignCallback(ZalvofenHandler stub, String appId, String packageName) {
        this.stub = stub;
        this.appId = appId;
        this.packageName = packageName;
    }

    @Override
    public void onSuccess() {
        SignChecker.addCaller(appId, packageName, true);
        broadcastAuthorized();
    }

    private void broadcastAuthorized() {
        // The Parcel is taken from the pool and recycled in finally, so it is returned even if
        // broadcast throws.
        final Parcel data = Parcel.obtain();
        final Bundle bundle = new Bundle();
        bundle.putInt("code", 200);
        data.writeBundle(bundle);
        try {
            stub.broadcast(24, data);
        } finally {
            data.recycle();
        }
    }

    @Override
    public void onFailed(String code, String msg) {
        if (SignChecker.skipCheck) {
            LoginStatistics.logMessage("registerGameSign", "skipCheckSign");
            broadcastAuthorized();
        } else {
            final Parcel data = Parcel.obtain();
            final Bundle bundle = new Bundle();
            // code must be a decimal integer string; a null or non-numeric code makes parseInt
            // throw NumberFormatException before anything is sent.
            bundle.putInt("code", Integer.parseInt(code));
            bundle.putString("msg", msg);
            data.writeBundle(bundle);
            try {
                stub.broadcast(24, data);
            } finally {
                data.recycle();
            }
        }
    }

    @Override
    public void onCancel() {
        if (SignChecker.skipCheck) {
            LoginStatistics.logMessage("registerGameSign", "skipCheckSign");
            broadcastAuthorized();
        } else {
            final Parcel data = Parcel.obtain();
            final Bundle bundle = new Bundle();
            // No code is put for cancel, so receivers see only the msg key.
            bundle.putString("msg", "neterr");
            data.writeBundle(bundle);
            try {
                stub.broadcast(24, data);
            } finally {
                data.recycle();
            }
        }
    }
}
