package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a tag to its id as a string. Used to join labels for unliked comments.
 */
public final class HashTagTextMapper extends Lambda implements Function1 {
    public static final HashTagTextMapper INSTANCE = new HashTagTextMapper();

    @Override
    public Object invoke(Object o) {
        HashTagItem it = (HashTagItem) o;
        return String.valueOf(it.id);
    }

    public HashTagTextMapper() {
        super(1);
    }
}
