/*
 * Stateless function mapping a hashtag item to the decimal string of its id, the same result
 * HashTagNameMapper produces.
 */
package app.solicit.detail;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagTextMapper extends Lambda implements Function1 {
    
    public HashTagTextMapper() {
        super(1);
    }
    
    @Override
    public Object invoke(Object item) {
        HashTagItem it = (HashTagItem) item;
        Intrinsics.checkNotNullParameter(it, "it");
        return String.valueOf(it.id);
    }
    
    /**
     * Shared single instance, possible because the mapper keeps no state.
     */
    public static final HashTagTextMapper instance = new HashTagTextMapper();
}
