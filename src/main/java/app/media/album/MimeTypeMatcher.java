/*
 * Singleton one-argument function that casts its argument to MimeType and returns the fixed
 * fragment "mime_type=?" whatever the value.
 */
package app.media.album;

import com.iqiyi.fry.mediapicker.MimeType;

import kotlin.jvm.internal.Lambda;

public final class MimeTypeMatcher extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final MimeTypeMatcher INSTANCE = new MimeTypeMatcher();

    public MimeTypeMatcher() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        MimeType it = (MimeType) obj;
        return "mime_type=?";
    }
}
