/*
 * Handles choosing a hashtag, with the arguments arriving as (position, item). When the chosen
 * tag's id differs from the fragment's current hashTag, the tag becomes current, a "choosetopic"
 * pingback is sent and the view model loads that tag's feeds. Choosing the current tag again
 * returns without doing anything.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

    public final class HashTagSelectHandler extends Lambda implements Function2 {
        public final HashTagFragment $owner;

        public HashTagSelectHandler(HashTagFragment hashTagFragment) {
            super(2);
            this.$owner = hashTagFragment;
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            int intValue = ((Number) obj).intValue();
            HashTagItem hashTagItem = (HashTagItem) obj2;
            Intrinsics.checkNotNullParameter(hashTagItem, "hashTagItem");
            HashTagItem currentHashTag = this.$owner.hashTag;
            // hashTag must be set before any selection arrives, otherwise this throws.
            if (currentHashTag == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mHashTag");
                throw null;
            } else if (currentHashTag.id != hashTagItem.id) {
                // hashTag is set before loading, so later selections are compared against the
                // newly chosen tag.
                this.$owner.hashTag = hashTagItem;
                // The position and tag id are sent as strings; position 2 with id 7 sends "2" and
                // "7".
                PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "topic", "topic", String.valueOf(intValue), "choosetopic", null, null, String.valueOf(hashTagItem.id), null, null, null, 944);
                this.$owner.getViewModel().loadHashTagFeeds(String.valueOf(hashTagItem.id));
                return Unit.INSTANCE;
            } else {
                return Unit.INSTANCE;
            }
        }
    }
