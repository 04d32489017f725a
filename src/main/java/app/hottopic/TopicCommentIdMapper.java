/*
 * A stateless singleton that turns a HashTagItem into the decimal text of its id, for the topic
 * comment pingback.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TopicCommentIdMapper extends Lambda implements Function1 { ;
    public static final TopicCommentIdMapper INSTANCE = new TopicCommentIdMapper();

    public TopicCommentIdMapper() {
        super(1);
    }

    @Override
  
    public Object invoke(Object o) {
        HashTagItem hashTagItem = (HashTagItem)o;
        // A null element throws here, and id 30 gives "30".
        Intrinsics.checkNotNullParameter(hashTagItem, "it");
        return String.valueOf(hashTagItem.id);
    }
}
