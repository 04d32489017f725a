/*
 * Maps an edit-draft clip to its clip id text, used through the shared stateless INSTANCE.
 */
package app.publish;

import com.iqiyi.fry.edit.draft.EditVideoClipVO;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EditClipTextMapper extends Lambda implements Function1 {
    public static final EditClipTextMapper INSTANCE = new EditClipTextMapper();

    public EditClipTextMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        EditVideoClipVO editVideoClipVO = (EditVideoClipVO) obj;
        Intrinsics.checkNotNullParameter(editVideoClipVO, "it");
        String clipId = editVideoClipVO.getClipId();
        // A null id becomes the empty string, so this mapper never returns null.
        return clipId == null ? "" : clipId;
    }
}
