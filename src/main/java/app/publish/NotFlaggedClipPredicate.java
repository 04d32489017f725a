/*
 * Predicate over video clips that keeps those whose isLocal flag is false; it is shared through
 * INSTANCE.
 */
package app.publish;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NotFlaggedClipPredicate extends Lambda implements Function1 {
    public static final NotFlaggedClipPredicate INSTANCE = new NotFlaggedClipPredicate();

    public NotFlaggedClipPredicate() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        VideoClipVO videoClipVO = (VideoClipVO) obj;
        Intrinsics.checkNotNullParameter(videoClipVO, "it");
        // Returns a boxed Boolean: true for non-local clips, false for local ones.
        return !videoClipVO.isLocal;
    }
}
