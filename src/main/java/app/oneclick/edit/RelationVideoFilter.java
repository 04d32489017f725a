/*
 * Shared stateless predicate that keeps a RelationProductions entry only when its videoId is
 * non-null. A null entry throws instead of being filtered out.
 */
package app.oneclick.edit;

import com.iqiyi.fry.quick.vo.RelationProductions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RelationVideoFilter extends Lambda implements Function1 {
    public static final RelationVideoFilter INSTANCE = new RelationVideoFilter();

    public RelationVideoFilter() {
        super(1);
    }

    @Override
    public Object invoke(Object relationProductions) {
        RelationProductions relationProductions2 = (RelationProductions) relationProductions;
        Intrinsics.checkNotNullParameter(relationProductions2, "it");
        return relationProductions2.videoId != null;
    }
}
