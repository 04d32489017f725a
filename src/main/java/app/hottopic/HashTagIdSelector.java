/*
 * Turns a hashtag item into String.valueOf of its id, so 7 becomes "7". It is a shared stateless
 * INSTANCE, and a null argument throws on the not-null check.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

    public final class HashTagIdSelector extends Lambda implements Function1 {
        public static final HashTagIdSelector INSTANCE = new HashTagIdSelector();

        public HashTagIdSelector() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            HashTagItem hashTagItem = (HashTagItem) obj;
            Intrinsics.checkNotNullParameter(hashTagItem, "it");
            return String.valueOf(hashTagItem.id);
        }
    }
