/*
 * A single shared mapper that maps a hashtag item to the string form of its id, such as 3 to "3";
 * a null item fails the null check and a non-HashTagItem fails the cast.
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagTitleMapper
  extends Lambda
  implements Function1
{
  public static final HashTagTitleMapper INSTANCE = new HashTagTitleMapper();
  
  public HashTagTitleMapper()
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
