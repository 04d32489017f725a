/*
 * A stateless singleton that maps a HashTagItem to the decimal text of its id, for the pingback
 * sent when the topic tag is switched.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TopicSwitchIdMapper extends Lambda implements Function1 { ;
    public static final TopicSwitchIdMapper INSTANCE = new TopicSwitchIdMapper();

    public TopicSwitchIdMapper() {
        super(1);
    }

    @Override
  
    public Object invoke(Object o) {
        HashTagItem hashTagItem = (HashTagItem)o;
        // A null element throws here, and id 12 gives "12".
        Intrinsics.checkNotNullParameter(hashTagItem, "it");
        return String.valueOf(hashTagItem.id);
    }
}
