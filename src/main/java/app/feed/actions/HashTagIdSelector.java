/*
 * A stateless singleton that maps a HashTagItem to the decimal text of its id. It is meant as a
 * joinToString element transform.
 */
package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdSelector extends Lambda implements Function1 { ;
    public static final HashTagIdSelector INSTANCE = new HashTagIdSelector();

    public HashTagIdSelector() {
        super(1);
    }

    @Override
  
    public Object invoke(Object o) {
        HashTagItem hashTagItem = (HashTagItem)o;
        // A null element throws here, and id 7 yields "7".
        Intrinsics.checkNotNullParameter(hashTagItem, "it");
        return String.valueOf(hashTagItem.id);
    }
}
