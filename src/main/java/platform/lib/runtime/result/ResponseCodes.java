package platform.lib.runtime.result;

import android.text.TextUtils;

/**
 * Sorts the passport server's answer codes: "A00000" is success, a few codes ask for one more
 * step of the same sign-in (environment check, second verification, new device), every other
 * code ends the sign-in as a failure.
 */
public final class ResponseCodes {

    private ResponseCodes() {
    }

    public static boolean isLoginFailure(String code) {
        if (TextUtils.isEmpty(code) || "A00000".equals(code)) {
            return false;
        }
        switch (code) {
            case "P00223": // environment (slide) check
            case "P00950": // second verification
            case "P00951":
            case "P00807": // sign-in from a new device
                return false;
            default:
                return true;
        }
    }
}
