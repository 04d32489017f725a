/*
 * Local picker setup for at most 2 JPEG or PNG images. Results return under request code 258,
 * which differs from the video setup's 257.
 */
package app.mediapicker.select;

import com.iqiyi.fry.mediapicker.MimeType;

import java.util.EnumSet;

public final class ImagePickerConfig extends LocalMediaPickerFragment {
    @Override
    public int getRequestCode() {
        return 258;
    }

    @Override
    public int getMaxCount() {
        return 2;
    }

    @Override
    public EnumSet<MimeType> getMimeTypes() {
        return MimeType.Companion.of2(MimeType.JPEG, MimeType.PNG);
    }
}
