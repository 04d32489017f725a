/*
 * A single shared mapper object that turns a hashtag item into its id as text, so id 15 becomes
 * "15". The argument is cast to HashTagItem, so any other type throws ClassCastException.
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagNameMapper2
  extends Lambda
  implements Function1
{
  public static final HashTagNameMapper2 INSTANCE = new HashTagNameMapper2();
  
  public HashTagNameMapper2()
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
