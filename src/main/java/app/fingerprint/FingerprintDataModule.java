/*
 * Implements the fingerprint getters by reading values that the fingerprint manager has cached for
 * the application context, and implements the user-info fetch as an asynchronous fingerprint
 * request. Each getter calls FingerPrintHelper.ensureConfigured before it touches the manager. The
 * device token and cookie getters return the same cached fingerprint. A successful fetch also
 * stores its result in the bi4sdk preference file under BI_FINGER_PRINT.
 */
package app.fingerprint;

import android.content.Context;

import fingerprint.helper.FingerPrintHelper;
import com.velreren.security.fingerprint.FingerPrintManager;

import fingerprint.core.FingerPrintUtils;
import log.core.DebugLog2;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;

public abstract class FingerprintDataModule extends AbstractFingerprintModule {
    @Override
    public String getDeviceToken() {
        Context mContext = QyContext.getAppContext();
        FingerPrintHelper.ensureConfigured();
        String outStr = FingerPrintManager.getInstance().getCachedFingerPrint(mContext);
        DebugLog2.debug("FpOuterUtils-->", "getSpCachedDfp result is : " + outStr);
        return outStr;
    }
    @Override
    public String getIccId() {
        String cachedEnvInfo;
        Context device = QyContext.getAppContext();
        FingerPrintHelper.ensureConfigured();
        // Without a license this returns the empty string rather than null, and the manager is not
        // queried.
        if (!FingerPrintHelper.isLicensed()) {
            cachedEnvInfo = "";
        } else {
            cachedEnvInfo = FingerPrintManager.getInstance().getCachedEnvInfo(device);
            DebugLog2.debug("FpOuterUtils-->", "getCachedEnvInfo result is : " + cachedEnvInfo);
        }
        return cachedEnvInfo;
    }
    @Override
    public JSONObject getExtraInfo() {
        // A new empty object is built on each call, so a caller that changes it affects no one
        // else.
        return new JSONObject();
    }
    @Override
    public String getCookie() {
        Context device = QyContext.getAppContext();
        FingerPrintHelper.ensureConfigured();
        String cachedFingerPrint = FingerPrintManager.getInstance().getCachedFingerPrint(device);
        DebugLog2.debug("FpOuterUtils-->", "getCachedDfp result is : " + cachedFingerPrint);
        return cachedFingerPrint;
    }
    @Override
    public void fetchUserInfo(final Callback listener) {
        FingerPrintHelper.getFingerPrint(QyContext.getAppContext(), new com.velreren.security.fingerprint.action.Callback() {
            @Override
            public void onFailed(Object error) {
                String failedStr = (String) error;
                // The listener is optional; with a null listener the result is still logged and,
                // on success, still persisted.
                if (null != listener) {
                    listener.onFail(failedStr);
                }
                DebugLog2.debug(FingerprintDataModule.TAG, "getCachedDfpOrDoRequest onFailed : " + failedStr);
            }

            @Override
            public void onSuccess(Object obj) {
                String successStr = (String) obj;
                if (null != listener) {
                    listener.onSuccess(successStr);
                }
                // The write happens after the listener is notified, so a listener that reads this
                // preference inside onSuccess still sees the previous value.
                FingerPrintUtils.putStringPrefWithFile(QyContext.getAppContext(), "BI_FINGER_PRINT", successStr, "bi4sdk", false);
                DebugLog2.debug(FingerprintDataModule.TAG, "getCachedDfpOrDoRequest success : " + successStr);
            }
        });
    }
}
