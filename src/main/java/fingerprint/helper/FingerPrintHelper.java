/*
 * Returns a device fingerprint once the library is set up and the user is licensed. getFingerPrint
 * calls ensureConfigured, which on first use wires the async, log, storage and info adapters into
 * an FpConfigure and hands it to FingerPrintDelegate. Then isLicensed decides between failing fast
 * and asking FingerPrintManager for a cached fingerprint or a new request.
 */
package fingerprint.helper;

import android.content.Context;

import com.velreren.security.fingerprint.FingerPrintManager;
import com.velreren.security.fingerprint.action.Callback;
import com.velreren.security.fingerprint.wrapper.FingerPrintDelegate;
import com.velreren.security.fingerprint.wrapper.FpConfigure;

import fingerprint.adapter.AsyncPostAdapter;
import fingerprint.adapter.DebugLogAdapter;
import fingerprint.adapter.InfoAdapter;
import fingerprint.adapter.SpAdapter;

import log.core.DebugLog2;
import app.compat.RouterUtils;

import org.velreren.context.QyContext;

public class FingerPrintHelper {

    /**
     * Built by swapping each '|' for '.', then compared with the application context's package
     * name in isLicensed.
     */
    public static final String PACKAGE_NAME = "com|qiyi|video".replace('|', '.');

    /**
     * Set only after setFpConfig returns, so a setup that throws is tried again on the next call.
     */
    public static boolean configured = false;

    public static String getFingerPrint(Context context, Callback<String> callback) {
        ensureConfigured();
        if (!isLicensed()) {
            if (callback != null) {
                callback.onFailed("user not licensed");
            }
            // When unlicensed, the caller gets an empty string after the failure is reported to
            // any non-null callback.
            return "";
        }
        return FingerPrintManager.getInstance().getCachedFingerPrintOrDoRequest(context, callback);
    }

    public static boolean isLicensed() {
        // Any package other than the main app is treated as licensed
        Context context = QyContext.getAppContext();
        String pk = context.getPackageName();
        if (!PACKAGE_NAME.equals(pk)) {
            DebugLog2.infoObject("FpOuterUtils-->", "not examplevideo package ,so return true");
            return true;
        }

        return RouterUtils.isLicensed();
    }

    public static void ensureConfigured() {
        if (!configured) {
            FpConfigure fpConfigure = new FpConfigure.Builder()
                    .asyncPost(new AsyncPostAdapter())
                    .fingerPrintLog(new DebugLogAdapter())
                    .fingerPrintSp(new SpAdapter())
                    .fpDeviceInfo(new InfoAdapter())
                    .build();
            FingerPrintDelegate.getInstance().setFpConfig(QyContext.getAppContext(), fpConfigure);
            configured = true;
        }
    }
}
