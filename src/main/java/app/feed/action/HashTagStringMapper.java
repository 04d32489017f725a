/*
 * Stateless mapper, shared through INSTANCE, that turns a HashTagItem into its id as text. For
 * example, an item with id 42 yields "42".
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HashTagStringMapper extends Lambda implements Function1 {
    public static final HashTagStringMapper INSTANCE = new HashTagStringMapper();

    @Override
    public Object invoke(Object o) {
        HashTagItem it = (HashTagItem) o;
        return String.valueOf(it.id);
    }

    public HashTagStringMapper() {
        super(1);
    }
}
