/*
 * Turns a hashtag item into its id as text, in the form used as a joinToString transform for
 * listing a feed's labels in pingbacks.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdMapper10 extends Lambda<CharSequence> implements Function1<HashTagItem, CharSequence> {
    /**
     * A single shared instance; the mapper has no state.
     */
    public static final HashTagIdMapper10 INSTANCE = new HashTagIdMapper10();

    public HashTagIdMapper10() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final CharSequence invoke(HashTagItem it) {
        // A null item fails this check and throws before the id is read.
        Intrinsics.checkNotNullParameter(it, "it");
        return String.valueOf(it.id);
    }
}
