/*
 * Singleton function like MimeTypeMatcher: it returns "mime_type=?" for any MimeType argument and
 * does not use the value.
 */
package app.media.album;

import com.iqiyi.fry.mediapicker.MimeType;

import kotlin.jvm.internal.Lambda;

public final class MimeTypeSelector extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final MimeTypeSelector INSTANCE = new MimeTypeSelector();

    public MimeTypeSelector() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        MimeType it = (MimeType) obj;
        return "mime_type=?";
    }
}
