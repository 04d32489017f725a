/*
 * A stateless singleton that turns a HashTagItem into the decimal text of its id. It serves as the
 * element transform when tag lists are joined.
 */
package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdMapper3 extends Lambda implements Function1 { ;
    public static final HashTagIdMapper3 INSTANCE = new HashTagIdMapper3();

    public HashTagIdMapper3() {
        super(1);
    }

    @Override
  
    public Object invoke(Object o) {
        HashTagItem hashTagItem = (HashTagItem)o;
        // A null element throws here, and id 42 yields "42".
        Intrinsics.checkNotNullParameter(hashTagItem, "it");
        return String.valueOf(hashTagItem.id);
    }
}
