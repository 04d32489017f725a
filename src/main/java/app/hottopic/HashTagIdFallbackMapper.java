/*
 * A stateless singleton that maps a HashTagItem to the decimal text of its id, for use as a
 * joinToString element transform.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdFallbackMapper extends Lambda implements Function1 { ;
    public static final HashTagIdFallbackMapper INSTANCE = new HashTagIdFallbackMapper();

    public HashTagIdFallbackMapper() {
        super(1);
    }

    @Override
  
    public Object invoke(Object o) {
        HashTagItem hashTagItem = (HashTagItem)o;
        // A null element throws here, and id 15 gives "15".
        Intrinsics.checkNotNullParameter(hashTagItem, "it");
        return String.valueOf(hashTagItem.id);
    }
}
