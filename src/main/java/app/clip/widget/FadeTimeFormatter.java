/*
 * Progress-text formatter for the fade seek bars: it turns a millisecond value into seconds with
 * an s suffix and is shared through its single instance.
 */
package app.clip.widget;

import java.util.Arrays;

import app.helpers.Helpers;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FadeTimeFormatter extends Lambda implements Function1 {
    public static final FadeTimeFormatter instance = new FadeTimeFormatter();

    @Override
    public final Object invoke(Object v) {
        int progress = ((Number)v).intValue();
        // Example: 3000 is a whole second and becomes 3s, while 2500 becomes 2.5s through the
        // format branch.
        float args = (float)progress * 1.0F / (float)1000;
        CharSequence text;
        // Whole seconds are shown without a decimal part
        if (progress % 1000 == 0) {
            text = Helpers.appendIntChar((new StringBuilder()), (int)args, 's');
        } else {
            // String.format uses the default locale, so the decimal separator may be a comma.
            Object[] argArray = new Object[]{args};
            text = (CharSequence)(Intrinsics.stringPlus(String.format("%.1f", Arrays.copyOf(argArray, argArray.length)), (Object)"s"));
        }

        return text;
    }

    public FadeTimeFormatter() {
        super(1);
    }
}
