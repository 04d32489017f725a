package account.core.common;

import android.content.Context;
import android.view.View;

import account.common.ToastUtils2;
import app.passport.common.api.callback.UiUtils;
import passport.statistics.LoginStatistics;

/**
 * Toasts and pingbacks of the full-screen sign-in pages.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, int textRes) {
        ToastUtils2.showToast(context, textRes);
    }

    public static void show(Context context, int textRes) {
        ToastUtils2.showToast(context, textRes);
    }

    /** The protocol reminder: the tip, and a shake of the box to tick. */
    public static void showMessage(Context context, View protocolView, int textRes) {
        UiUtils.showProtocolTip(context, protocolView, textRes);
    }

    public static void showProtocolTip(Context context, View protocolView, int textRes) {
        UiUtils.showProtocolTip(context, protocolView, textRes);
    }

    public static void showToastArgs(String rpage, String[] codes) {
        ToastUtils2.sendErrorPingback(rpage, codes);
    }

    public static void sendClickEvent(String rseat, String rpage, String block) {
        LoginStatistics.sendPassportPingback(rseat, rpage);
    }

    /** Whether the fingerprint key of this device is there. */
    public static boolean isValid() {
        return ToastUtils2.getPrivateKeyEntry() != null;
    }
}
