/*
 * Turns a hashtag item into its id as a string, suited as the transform when label lists are
 * joined for pingbacks.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TagIdExtractorForHotTags extends Lambda implements Function1 {
    public static final TagIdExtractorForHotTags INSTANCE = new TagIdExtractorForHotTags();

    public TagIdExtractorForHotTags() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        HashTagItem hashTagItem = (HashTagItem) obj;
        Intrinsics.checkNotNullParameter(hashTagItem, "it");
        // A null item fails the not-null check before the id is read.
        return String.valueOf(hashTagItem.id);
    }
}
