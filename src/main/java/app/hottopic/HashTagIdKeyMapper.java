/*
 * Stateless function, reused via INSTANCE, mapping a HashTagItem to String.valueOf of its id;
 * passing anything but a HashTagItem throws ClassCastException.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdKeyMapper extends Lambda implements Function1 {
    public static final HashTagIdKeyMapper INSTANCE = new HashTagIdKeyMapper();
    public HashTagIdKeyMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        HashTagItem it = (HashTagItem) o;
        return String.valueOf(it.id);
    }
}
