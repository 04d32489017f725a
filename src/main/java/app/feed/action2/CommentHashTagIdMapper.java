/*
 * Turns one hashtag into its id as text, and CommentClickReport passes the shared, stateless
 * INSTANCE to joinToString to build a pingback field.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CommentHashTagIdMapper extends Lambda<CharSequence> implements Function1<HashTagItem, CharSequence> {
    public static final CommentHashTagIdMapper INSTANCE = new CommentHashTagIdMapper();

    public CommentHashTagIdMapper() {
        super(1);
    }

    @Override
    public CharSequence invoke(HashTagItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return String.valueOf(it.id);
    }
}
