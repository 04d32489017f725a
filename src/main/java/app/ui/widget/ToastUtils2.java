/*
 * Static helpers that build toasts through CustomToast, setting the message, the duration and
 * optionally the text size before calling build and show. show2 and showText ignore a null
 * context, and every show method catches only NullPointerException and prints its trace.
 */
package app.ui.widget;

import android.content.Context;
import android.widget.Toast;

import app.display.DensityUtils;
import app.ui.toast.CustomToast;
import app.ui.toast.ViewTextStyler;

public class ToastUtils2 {

    public static ViewTextStyler current = null;

    static {
        DensityUtils.dip2pxWithoutContext(75.0F);
    }

    public static void show2(Context context, String text) {
        if (context != null) {
            try {
                // Duration 0 is Toast.LENGTH_SHORT.
                makeToast(context, text, 0).show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public static void showText(Context context, final int textId)
    {
        if (context != null)
        {
            try
            {
                // context.getText resolves textId as a resource; a missing id throws
                // Resources.NotFoundException, which propagates to the caller.
                makeToast(context, context.getText(textId), 0).show();
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has no null check on context, so a null is passed straight to CustomToast.
     */
    public static void show3(Context context, CharSequence text, int duration) {
        try {
            makeToast(context, text, duration).show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static void showCustom(Context context, CharSequence text, int duration, float textSize) {
        try {
            CustomToast customToast = new CustomToast(context);
            customToast.messageText = text;
            customToast.duration = duration;
            customToast.textSize = textSize;
            customToast.build().show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the built toast without showing it, so callers can adjust it or show it later.
     */
    public static Toast makeToast(Context context, CharSequence text, int duration) {
        CustomToast customToast = new CustomToast(context);
        customToast.messageText = text;
        customToast.duration = duration;
        return customToast.build();
    }
}
