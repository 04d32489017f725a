/*
 * Maps a video clip to the text of its clipId via String.valueOf; it is shared through INSTANCE.
 */
package app.publish;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VideoClipIdMapper extends Lambda implements Function1 {
    public static final VideoClipIdMapper INSTANCE = new VideoClipIdMapper();

    public VideoClipIdMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        VideoClipVO videoClipVO = (VideoClipVO) obj;
        Intrinsics.checkNotNullParameter(videoClipVO, "it");
        // Unlike the other id mappers there is no empty-string fallback here; the value is
        // rendered exactly as String.valueOf renders it.
        return String.valueOf(videoClipVO.clipId);
    }
}
