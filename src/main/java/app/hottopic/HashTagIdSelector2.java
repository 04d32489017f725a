/*
 * Shared stateless function that returns a HashTagItem's id as a string, such as for joinToString
 * transforms; non-HashTagItem arguments throw ClassCastException.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdSelector2 extends Lambda implements Function1 {
    public static final HashTagIdSelector2 INSTANCE = new HashTagIdSelector2();
    public HashTagIdSelector2() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        HashTagItem it = (HashTagItem) o;
        return String.valueOf(it.id);
    }
}
