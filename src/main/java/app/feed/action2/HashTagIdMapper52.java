/*
 * Turns a hash tag into its id as a string, e.g. id 40 gives "40"; passing null throws before the
 * id is read.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdMapper52 extends Lambda implements Function1 {
    /**
     * Shared single instance, reusable since invoke keeps no state.
     */
    public static final HashTagIdMapper52 instance = new HashTagIdMapper52();

    public HashTagIdMapper52() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        HashTagItem it = (HashTagItem) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        return String.valueOf(it.id);
    }
}
