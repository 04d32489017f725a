/*
 * Maps one hashtag to its id as a string. FeedHeadClickHandler2 passes the shared, stateless
 * INSTANCE to joinToString for its report, and a null tag fails the parameter check.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdMapper11 extends Lambda<CharSequence> implements Function1<HashTagItem, CharSequence> {
    public static final HashTagIdMapper11 INSTANCE = new HashTagIdMapper11();

    public HashTagIdMapper11() {
        super(1);
    }

    @Override
    public CharSequence invoke(HashTagItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return String.valueOf(it.id);
    }
}
