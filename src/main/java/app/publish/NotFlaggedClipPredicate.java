package app.publish;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

public final class NotFlaggedClipPredicate extends Lambda implements Function1 {
    public static final NotFlaggedClipPredicate INSTANCE = new NotFlaggedClipPredicate();

    public NotFlaggedClipPredicate() {
        super(1);
    }

    /**
     * Returns true only for clips whose isLocal flag is false; local clips give false.
     */
    @Override
    public Object invoke(Object obj) {
        VideoClipVO videoClipVO = (VideoClipVO) obj;
        Intrinsics.c(videoClipVO, "it");
        return !videoClipVO.isLocal;
    }
}
