package app.oneclick.edit;

import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

public final class ProductionToParams extends Lambda implements Function1 {
    public static final ProductionToParams INSTANCE = new ProductionToParams();

    @Override
    public Object invoke(Object value) {
        RelationProductions productions = (RelationProductions) value;
        Intrinsics.c(productions, "it");
        // Only the production's video id is carried over, and the first two arguments stay null.
        return new VideoInfoParams(null, null, productions.videoId, 3);
    }

    public ProductionToParams() {
        super(1);
    }
}
