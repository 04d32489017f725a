/*
 * Stateless function mapping a hashtag item to the decimal string of its id, so an item with id 42
 * gives the text 42.
 */
package app.solicit.detail;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagNameMapper extends Lambda implements Function1 {
    
    public HashTagNameMapper() {
        super(1);
    }
    
    @Override
    public Object invoke(Object item) {
        HashTagItem it = (HashTagItem) item;
        Intrinsics.checkNotNullParameter(it, "it");
        return String.valueOf(it.id);
    }
    
    /**
     * One shared instance suffices because the mapper keeps no state.
     */
    public static final HashTagNameMapper instance = new HashTagNameMapper();
}
