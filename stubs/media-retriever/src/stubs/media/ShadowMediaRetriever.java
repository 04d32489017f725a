/*
 * Stand-in for the phone's media framework reading a file's length (a device, not rebuilt here): a
 * Robolectric shadow of MediaMetadataRetriever, named in src/test/resources/robolectric.properties,
 * which the start and the tests share. See stubs/media-retriever in the README.
 */
package stubs.media;

import android.media.MediaMetadataRetriever;
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct;
import com.iqiyi.nle_editengine.editengine.NLEGlobal;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Robolectric's retriever, which answers only what was put in it, also answers a file's duration,
 * read from the file as the editing engine's stand-in reads it (an MP4's movie header, an MP3's frames).
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowMediaRetriever extends ShadowMediaMetadataRetriever {
    @Implementation
    @Override
    protected void setDataSource(String path) {
        super.setDataSource(path);
        EditEngine_Struct.MediaInfo info = NLEGlobal.native_GetMediaInfo(path);
        if (info != null) {
            int duration = Math.max(info.Video_Info.Duration, info.Audio_Info.Duration);
            addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
        }
    }
}
