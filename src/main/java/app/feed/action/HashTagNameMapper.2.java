package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a tag to its id as a string. Used to join labels for liked comments.
 */
public final class HashTagNameMapper extends Lambda implements Function1 {
    public static final HashTagNameMapper INSTANCE = new HashTagNameMapper();

    @Override
    public Object invoke(Object o) {
        HashTagItem it = (HashTagItem) o;
        return String.valueOf(it.id);
    }

    public HashTagNameMapper() {
        super(1);
    }
}
