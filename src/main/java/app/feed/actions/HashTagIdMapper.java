/*
 * Maps a hashtag item to its id as text. HashTagClickHandler uses it as the per-element transform
 * when joining a feed's labels, and the single INSTANCE serves every call.
 */
package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdMapper extends Lambda<String> implements Function1<HashTagItem, String> {
    public static final HashTagIdMapper INSTANCE = new HashTagIdMapper();

    @Override
    public String invoke(HashTagItem it) {
        return String.valueOf(it.id);
    }

    public HashTagIdMapper() {
        super(1);
    }
}
