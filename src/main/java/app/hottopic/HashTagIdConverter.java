/*
 * Maps a hashtag item to its id via String.valueOf, so an id of 42 becomes "42". It is a stateless
 * one-argument function shared through INSTANCE, and a null item fails the not-null check.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

    public final class HashTagIdConverter extends Lambda implements Function1 {
        public static final HashTagIdConverter INSTANCE = new HashTagIdConverter();

        public HashTagIdConverter() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            HashTagItem hashTagItem = (HashTagItem) obj;
            Intrinsics.checkNotNullParameter(hashTagItem, "it");
            return String.valueOf(hashTagItem.id);
        }
    }
