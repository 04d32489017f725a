/*
 * Local picker setup for at most 3 MP4 or QuickTime videos. Results return under request code 257,
 * which differs from the image setup's 258.
 */
package app.mediapicker.select;

import com.iqiyi.fry.mediapicker.MimeType;

import java.util.EnumSet;

public final class VideoPickerConfig extends LocalMediaPickerFragment {
    @Override
    public int getRequestCode() {
        return 257;
    }

    @Override
    public int getMaxCount() {
        return 3;
    }

    @Override
    public EnumSet<MimeType> getMimeTypes() {
        return MimeType.Companion.of2(MimeType.MP4, MimeType.QUICKTIME);
    }
}
