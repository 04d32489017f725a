/*
 * Turns a HashTagItem into its id as a string through a shared singleton instance. The raw
 * Function1 bridge casts its argument, so any other type throws ClassCastException, and a null
 * item fails the not-null check.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdExtractor extends Lambda implements Function1 {
    public static final HashTagIdExtractor instance = new HashTagIdExtractor();

    public HashTagIdExtractor() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return invoke((HashTagItem) o);
    }

    public final String invoke(HashTagItem hashTagItem) {
        final HashTagItem it = hashTagItem;
        Intrinsics.checkNotNullParameter(it, "it");
        return String.valueOf(it.id);
    }
}
