/*
 * Fallback source of fingerprint info. Every identity and credential getter returns an empty
 * string, and the server URL is the DEFAULT enum constant. FingerPrintConfig.info starts out
 * holding an instance of this class, so reads succeed with blank values until another
 * IFingerPrintInfo is assigned there.
 */
package fingerprint.config;

import android.content.Context;

import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;
import com.velreren.security.fingerprint.wrapper.info.IFingerPrintInfo;

public class DefaultFingerPrintInfo implements IFingerPrintInfo {
    @Override
    public String getIqid(Context context) {
        return "";
    }

    @Override
    public DfpServerUrlEnum getServerUrl() {
        return DfpServerUrlEnum.DEFAULT;
    }

    @Override
    public String getAuthCookie() {
        return "";
    }

    @Override
    public String getDeviceId(Context context) {
        return "";
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public String getOaid(Context context) {
        return "";
    }
}
