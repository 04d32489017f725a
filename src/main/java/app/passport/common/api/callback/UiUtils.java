package app.passport.common.api.callback;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.animation.CycleInterpolator;

import account.common.ToastUtils2;

/**
 * Tips of the lite sign-in pages: toasts, the protocol reminder that shakes the unticked box,
 * the masked e-mail and the error-code pingback.
 */
public final class UiUtils {

    private UiUtils() {
    }

    public static void showTip(Context context, int textRes) {
        ToastUtils2.showToast(context, textRes);
    }

    /** Shows the tip and shakes the protocol check box the user has to tick. */
    public static void showProtocolTip(Context context, View protocolView, int textRes) {
        ToastUtils2.showToast(context, textRes);
        if (protocolView != null) {
            TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
            shake.setDuration(500);
            shake.setInterpolator(new CycleInterpolator(4));
            protocolView.startAnimation(shake);
        }
    }

    public static String formatEmail(String email) {
        return ToastUtils2.maskEmail(email);
    }

    public static void printLog(String rpage, String[] codes) {
        ToastUtils2.sendErrorPingback(rpage, codes);
    }
}
