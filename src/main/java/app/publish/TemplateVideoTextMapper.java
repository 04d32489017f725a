/*
 * Maps a template video to its clipId text, used through the shared stateless INSTANCE.
 */
package app.publish;

import com.iqiyi.fry.template.TemplateVideoVO;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TemplateVideoTextMapper extends Lambda implements Function1 {
    public static final TemplateVideoTextMapper INSTANCE = new TemplateVideoTextMapper();

    public TemplateVideoTextMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        TemplateVideoVO templateVideoVO = (TemplateVideoVO) obj;
        Intrinsics.checkNotNullParameter(templateVideoVO, "it");
        String clipId = templateVideoVO.clipId;
        // A null id becomes the empty string, the same rule EditClipTextMapper applies.
        return clipId == null ? "" : clipId;
    }
}
