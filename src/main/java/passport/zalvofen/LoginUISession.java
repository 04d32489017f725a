/*
 * Holds the parameters of a login request from another app, read from its launch Intent into the
 * one shared instance in SessionHolder. parseIntent rejects the Intent unless version, package and
 * request id are all present and non-zero. Fields are written only after all three checks pass, so
 * a rejected Intent leaves the previous values in place.
 */
package passport.zalvofen;

import android.content.Intent;
import android.text.TextUtils;

import app.helpers.Helpers;
import app.login.finger.StringUtils;
import fingerprint.core.FingerPrintUtils;

public class LoginUISession {
    public int zalvofenVersion;
    public String packageName;
    public long requestKey;
    public String entryName;
    public String agentType;
    public boolean needCheckAuth;

    private LoginUISession() {
    }

    public boolean parseIntent(Intent it) {
        if (it == null)
            return false;

        int version = StringUtils.getIntExtraSafe(it, "EXTRA_ZALVOFEN_VERSION", 0);
        // Version 0 is the default when the extra is absent, so it counts as missing.
        if (version == 0)
            return false;

        String pkg = StringUtils.getStringExtraSafe(it, "EXTRA_ZALVOFEN_PACKAGE");
        if (TextUtils.isEmpty(pkg))
            return false;

        long request = 0;
        // A RuntimeException while reading the extra is logged and leaves the id at 0, so the
        // Intent is rejected below.
        try {
            request = it.getLongExtra("EXTRA_ZALVOFEN_REQUEST_ID", 0L);
        } catch (RuntimeException ex) {
            FingerPrintUtils.logException(ex);
        }
        if (request == 0L)
            return false;

        this.zalvofenVersion = version;
        this.packageName = pkg;
        this.requestKey = request;
        this.entryName = StringUtils.getStringExtraSafe(it, "EXTRA_ZALVOFEN_ENTRY");
        this.agentType = StringUtils.getStringExtraSafe(it, "EXTRA_ZALVOFEN_AGENTTYPE");
        this.needCheckAuth = StringUtils.getBooleanExtraSafe(it, "KEY_NEED_CHECK_IQIYI_AUTH", false);
        return true;
    }

    @Override
    public String toString() {
        // agentType and needCheckAuth are left out of the text.
        final StringBuilder sb = Helpers.newBuilderOf("LoginUISession{zalvofenVersion=");
        sb.append(zalvofenVersion);
        sb.append(", packageName='");
        Helpers.appendStringCharString(sb, packageName, '\'', ", requestKey=");
        sb.append(requestKey);
        sb.append(", entryName='").append(entryName).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public static class SessionHolder {
        public static LoginUISession instance = new LoginUISession();
    }
}
