package app.publish;

import com.iqiyi.fry.template.TemplateVideoVO;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

public final class TemplateVideoTextMapper extends Lambda implements Function1 {
    public static final TemplateVideoTextMapper INSTANCE = new TemplateVideoTextMapper();

    public TemplateVideoTextMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        TemplateVideoVO templateVideoVO = (TemplateVideoVO) obj;
        Intrinsics.c(templateVideoVO, "it");
        String str = templateVideoVO.clipId;
        return str == null ? "" : str;
    }
}
