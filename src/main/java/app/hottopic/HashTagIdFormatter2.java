/*
 * Stateless function, shared through INSTANCE, that turns a HashTagItem into its id as a string;
 * any other argument type throws ClassCastException.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdFormatter2 extends Lambda implements Function1 {
    public static final HashTagIdFormatter2 INSTANCE = new HashTagIdFormatter2();
    public HashTagIdFormatter2() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        HashTagItem it = (HashTagItem) o;
        return String.valueOf(it.id);
    }
}
