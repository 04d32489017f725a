/*
 * Converts a hashtag to the text of its id for "likecancel" events; an id of 3 becomes "3" before
 * the ids are joined.
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdsForUnlike extends Lambda implements Function1 {
  /**
   * The mapper carries no state, so one shared instance is enough.
   */
  public static final HashTagIdsForUnlike instance = new HashTagIdsForUnlike();

  @Override public Object invoke(Object hashTagItem) {
    HashTagItem item = (HashTagItem) hashTagItem;
    Intrinsics.checkNotNullParameter(item, "it");
    return String.valueOf(item.id);
  }

  public HashTagIdsForUnlike() {
    super(1);
  }
}
