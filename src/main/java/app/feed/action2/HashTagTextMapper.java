/*
 * Maps one hashtag to its id as a string, not to any tag text. FeedListAdapter uses the shared
 * INSTANCE when it joins a row's tags for the exposure report.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagTextMapper extends Lambda<CharSequence> implements Function1<HashTagItem, CharSequence> {
    public static final HashTagTextMapper INSTANCE = new HashTagTextMapper();

    public HashTagTextMapper() {
        super(1);
    }

    @Override
    public CharSequence invoke(HashTagItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return String.valueOf(it.id);
    }
}
