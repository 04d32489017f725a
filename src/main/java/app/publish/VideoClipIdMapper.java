package app.publish;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

public final class VideoClipIdMapper extends Lambda implements Function1 {
    public static final VideoClipIdMapper INSTANCE = new VideoClipIdMapper();

    public VideoClipIdMapper() {
        super(1);
    }

    /**
     * Converts clipId with String.valueOf. If clipId is a null reference, the result is the text
     * "null", not "".
     */
    @Override
    public Object invoke(Object obj) {
        VideoClipVO videoClipVO = (VideoClipVO) obj;
        Intrinsics.c(videoClipVO, "it");
        return String.valueOf(videoClipVO.clipId);
    }
}
