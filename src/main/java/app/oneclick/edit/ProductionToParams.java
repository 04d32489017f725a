/*
 * Stateless mapper from a RelationProductions item to a VideoInfoParams request. It carries over
 * only the videoId. It passes null for the first two arguments and 3 as the last.
 */
package app.oneclick.edit;

import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProductionToParams extends Lambda implements Function1 {
    public static final ProductionToParams INSTANCE = new ProductionToParams();

    @Override
    public Object invoke(Object value) {
        RelationProductions productions = (RelationProductions) value;
        Intrinsics.checkNotNullParameter(productions, "it");
        return new VideoInfoParams(null, null, productions.videoId, 3);
    }

    public ProductionToParams() {
        super(1);
    }
}
