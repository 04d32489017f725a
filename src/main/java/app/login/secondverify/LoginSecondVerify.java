/*
 * Keeps the account details of the latest response whose result code calls for a second
 * verification in one shared static field, and clears them for any other code.
 */
package app.login.secondverify;

import org.json.JSONObject;

import app.passport.helper.PassportHelper;

import kotlin.jvm.internal.Intrinsics;

public final class LoginSecondVerify {
    // Account details kept while the server asks for a second verification step
    public static SecondVerifyBean secondVerifyInfo;

    public static final void updateSecondVerify(String code, JSONObject data) {
        if (isSecondVerifyRequired(code)) {
            secondVerifyInfo = new SecondVerifyBean(PassportHelper.getJsonString(data, "uid"), PassportHelper.getJsonString(data, "uid_enc"), PassportHelper.getJsonString(data, "phone"));
        } else {
            // Clearing here stops the details from an earlier challenge from outliving a later
            // response.
            secondVerifyInfo = null;
        }
    }

    public static final boolean isSecondVerifyRequired(String code) {
        return Intrinsics.areEqual("P00950", code) || Intrinsics.areEqual("P00951", code);
    }
}
