/*
 * Function that turns a hash tag into the text of its id; its shared INSTANCE joins feed label ids
 * in HashTagFragment.trackComment.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdMapper extends Lambda<String> implements Function1<HashTagItem, String> {
    public static final HashTagIdMapper INSTANCE = new HashTagIdMapper();

    public HashTagIdMapper() {
        super(1);
    }

    @Override
    public final String invoke(final HashTagItem hashTagItem) {
        return String.valueOf(hashTagItem.id);
    }
}
