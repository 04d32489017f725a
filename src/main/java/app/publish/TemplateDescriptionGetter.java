/*
 * One-argument function, shared as INSTANCE, that maps a template video object to its clipId
 * field, returning an empty string when that field is null; any other argument type fails the
 * cast.
 */
package app.publish;

import com.iqiyi.fry.template.TemplateVideoVO;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TemplateDescriptionGetter extends Lambda implements Function1 {
    public static final TemplateDescriptionGetter INSTANCE = new TemplateDescriptionGetter();

    public TemplateDescriptionGetter() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        TemplateVideoVO templateVideoVO = (TemplateVideoVO) obj;
        Intrinsics.checkNotNullParameter(templateVideoVO, "it");
        String clipId = templateVideoVO.clipId;
        return clipId == null ? "" : clipId;
    }
}
