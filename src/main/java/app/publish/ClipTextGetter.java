/*
 * Maps an edit-video clip object to its clip id as a one-argument Kotlin function, shared as
 * INSTANCE, returning an empty string instead of null.
 */
package app.publish;

import com.iqiyi.fry.edit.draft.EditVideoClipVO;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClipTextGetter extends Lambda implements Function1 {
    public static final ClipTextGetter INSTANCE = new ClipTextGetter();

    public ClipTextGetter() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // The cast throws ClassCastException for any argument that is not an EditVideoClipVO.
        EditVideoClipVO editVideoClipVO = (EditVideoClipVO) obj;
        Intrinsics.checkNotNullParameter(editVideoClipVO, "it");
        String clipId = editVideoClipVO.getClipId();
        return clipId == null ? "" : clipId;
    }
}
