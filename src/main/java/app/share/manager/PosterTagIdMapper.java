/*
 * Singleton transform used by SharePosterAction's joinToString: it checks that each HashTagItem is
 * non-null and returns its id as a string, so ids 3 and 7 join to "3, 7".
 */
package app.share.manager;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PosterTagIdMapper extends Lambda implements Function1 {
    public static final PosterTagIdMapper INSTANCE = new PosterTagIdMapper();

    public PosterTagIdMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        HashTagItem hashTagItem = (HashTagItem) obj;
        Intrinsics.checkNotNullParameter(hashTagItem, "it");
        return String.valueOf(hashTagItem.id);
    }
}
