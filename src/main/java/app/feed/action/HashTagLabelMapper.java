/*
 * A single shared, stateless mapper for joinToString that turns a hashtag item into the text of
 * its id; a tag with id 42 yields "42". The null check rejects a null item before the id is read.
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagLabelMapper
  extends Lambda<CharSequence>
  implements Function1<HashTagItem, CharSequence>
{
  public static final HashTagLabelMapper INSTANCE = new HashTagLabelMapper();
  
  public HashTagLabelMapper()
  {
    super(1);
  }
  
  @Override
  public CharSequence invoke(HashTagItem paramHashTagItem)
  {
    Intrinsics.checkNotNullParameter(paramHashTagItem, "it");
    return String.valueOf(paramHashTagItem.id);
  }
}
