/*
 * Forwards the string result of a fingerprint request to the bean's config listener, when one is
 * set, and logs it under the fingerprintModule tag.
 */
package app.fingerprint;

import com.velreren.security.fingerprint.action.Callback;
import log.core.DebugLog2;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;

public class FingerprintCallback implements Callback {
    public final FingerPrintExBean bean;

    public FingerprintCallback(FingerprintModule module, FingerPrintExBean bean) {
        this.bean = bean;
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailed(Object args) {
        // The argument is cast to String, so a non-string result raises ClassCastException before
        // the listener is reached.
        String failedStr = (String) args;
        if (null != bean.config) {
            bean.config.onFailed(failedStr);
        }
        DebugLog2.debug("fingerprintModule", "getCachedDfpOrDoRequest onFailed : " + failedStr);
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(Object args) {
        String successStr = (String) args;
        if (null != bean.config) {
            bean.config.onSuccess(successStr);
        }
        DebugLog2.debug("fingerprintModule", "getCachedDfpOrDoRequest success : " + successStr);
    }
}
