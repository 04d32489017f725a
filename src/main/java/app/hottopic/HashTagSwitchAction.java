/*
 * Switches the topic page to a tapped hash tag. It is invoked with the feed item, its position and
 * the tag, and compares the tag's id with the fragment's current hashTag. On a change, it sends a
 * "topic" pingback, stores the new tag on the fragment and asks the view model to load that tag's
 * items.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagSwitchAction extends Lambda implements Function3 {
    public HashTagSwitchAction(HashTagFragment presenter) {
        super(3);
        this.presenter = presenter;
    }

    ;

    @Override
   
    public Object invoke(Object o, Object o2, Object o3) {
        FeedInfo feedInfo = (FeedInfo)o;
        // The position is unboxed from the Number argument and only used as the report's position
        // text.
        int intValue = ((Number)o2).intValue();
        HashTagItem hashTagItem = (HashTagItem)o3;
        Intrinsics.checkNotNullParameter(hashTagItem, "hashTagItem");
        long selectedId = hashTagItem.id;
        HashTagItem hashTagItem2 = this.presenter.hashTag;
        // An unset current tag ends in UninitializedPropertyAccessException naming mHashTag,
        // whatever was tapped.
        if(hashTagItem2 != null) {
            // Tapping the tag already shown does nothing. With current id 5, tapping 5 returns at
            // once, while tapping 7 reports, switches and reloads.
            if(selectedId != hashTagItem2.id) {
                PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
                String valueOf = String.valueOf(intValue);
                // The feed may be null here. A null feed or content becomes the text "null"
                // instead of throwing, and a null feed also sends null tags.
                String valueOf2 = String.valueOf(feedInfo == null || feedInfo.feedContent == null ? null : feedInfo.feedContent.qipuId);
                List<HashTagItem> list = feedInfo == null ? null : feedInfo.labelList;
                PingbackReporter instance = pingbackReporter;
                PingbackReporter.sendBlockShowWithDefaults(instance, "topic", "feed", valueOf, "topic", null, valueOf2, list == null ? null : CollectionsKt.joinToString(list, ", ", "", "", -1, "...", TopicSwitchIdMapper.INSTANCE), null, null, null, 912);
                HashTagFragment hashTagFragment = this.presenter;
                // The tag is stored before the load, so the fragment already holds the new tag
                // when loading begins.
                hashTagFragment.hashTag = hashTagItem;
                HashTagViewModel viewModel = hashTagFragment.getViewModel();
                HashTagItem hashTagItem3 = this.presenter.hashTag;
                if(hashTagItem3 != null) {
                    viewModel.loadHashTagItems(hashTagItem3);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mHashTag");
                    throw null;
                }
            }
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mHashTag");
        throw null;
    }

    public final HashTagFragment presenter;
}
