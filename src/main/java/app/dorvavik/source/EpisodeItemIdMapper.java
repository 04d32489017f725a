/*
 * Singleton function mapping an EpisodeItemVO to the string form of its qipuId, rejecting a null
 * item. Its input type matches the elements of the list that EpisodeItemsGetter returns.
 */
package app.dorvavik.source;

import com.iqiyi.fry.quick.advance.vo.EpisodeItemVO;

public final class EpisodeItemIdMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public static final EpisodeItemIdMapper INSTANCE = new EpisodeItemIdMapper();

  public EpisodeItemIdMapper() {
    super(1);
  }
  
  @Override public Object invoke(Object any) {
    EpisodeItemVO material = (EpisodeItemVO) any;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(material, "it");
    return String.valueOf(material.qipuId);
  }
}
