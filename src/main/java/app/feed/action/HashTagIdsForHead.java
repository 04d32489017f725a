/*
 * Turns a hashtag into the text of its id for author ("head") events, so a tag with id 42 becomes
 * "42".
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdsForHead extends Lambda implements Function1 {
  /**
   * The mapper is stateless, so a single shared instance serves every call.
   */
  public static final HashTagIdsForHead instance = new HashTagIdsForHead();

  @Override public Object invoke(Object hashTagItem) {
    HashTagItem item = (HashTagItem) hashTagItem;
    Intrinsics.checkNotNullParameter(item, "it");
    return String.valueOf(item.id);
  }

  public HashTagIdsForHead() {
    super(1);
  }
}
