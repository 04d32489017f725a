/*
 * A stateless mapper, exposed through one shared INSTANCE, that gives a hashtag item's id as text;
 * DeleteCommentTrackAction joins these, so ids 7 and 9 become "7, 9".
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagTextMapper
  extends Lambda
  implements Function1
{
  public static final HashTagTextMapper INSTANCE = new HashTagTextMapper();
  
  public HashTagTextMapper()
  {
    super(1);
  }
  
  @Override
  public Object invoke(Object paramObject)
  {
    HashTagItem paramHashTagItem = (HashTagItem)paramObject;
    Intrinsics.checkNotNullParameter(paramHashTagItem, "it");
    return String.valueOf(paramHashTagItem.id);
  }
}
